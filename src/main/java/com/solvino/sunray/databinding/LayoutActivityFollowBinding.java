/*
 * Holds typed references to the views of the layout_activity_follow layout: a LinearLayout root
 * holding a text view, a SimpleDraweeView avatar and a follow control typed as a plain TextView.
 * bind resolves three ids in order and reuses the root as container. Both inflate overloads end in
 * bind, so they fail the same way on a malformed layout.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutActivityFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityTextView;

  @NonNull
  public final SimpleDraweeView avatarOfFromUser;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as TextView, so code using it gets only TextView methods even if the layout declares a
   * subclass.
   */
  @NonNull
  public final TextView followBtn;

  private LayoutActivityFollowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityTextView, @NonNull SimpleDraweeView avatarOfFromUser,
      @NonNull LinearLayout container, @NonNull TextView followBtn) {
    this.rootView = rootView;
    this.activityTextView = activityTextView;
    this.avatarOfFromUser = avatarOfFromUser;
    this.container = container;
    this.followBtn = followBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The trailing false keeps the inflater from attaching; the attachToParent branch below does
    // it instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityFollowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.activity_text_view;
      TextView activityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTextView == null) {
        break missingId;
      }

      id = R.id.avatar_of_from_user;
      SimpleDraweeView avatarOfFromUser = ViewBindings.findChildViewById(rootView, id);
      if (avatarOfFromUser == null) {
        break missingId;
      }

      // Same object as rootView, so container and getRoot are interchangeable; the cast throws
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      return new LayoutActivityFollowBinding((LinearLayout) rootView, activityTextView,
          avatarOfFromUser, container, followBtn);
    }
    // getResourceName turns the stored int into a readable package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
