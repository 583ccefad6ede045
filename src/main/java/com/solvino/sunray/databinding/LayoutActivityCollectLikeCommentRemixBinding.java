/*
 * Holds typed references to the views of the layout_activity_collect_like_comment_remix layout,
 * whose root is a LinearLayout. The inflate overloads build the tree and pass its root to bind.
 * bind looks up three child ids and takes the root itself as container, building an instance only
 * if every lookup succeeds.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutActivityCollectLikeCommentRemixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityTextView;

  @NonNull
  public final ImageView avatarOfFromUser;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView targetPreview;

  private LayoutActivityCollectLikeCommentRemixBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityTextView, @NonNull ImageView avatarOfFromUser,
      @NonNull LinearLayout container, @NonNull ImageView targetPreview) {
    this.rootView = rootView;
    this.activityTextView = activityTextView;
    this.avatarOfFromUser = avatarOfFromUser;
    this.container = container;
    this.targetPreview = targetPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityCollectLikeCommentRemixBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityCollectLikeCommentRemixBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done by addView, so the
    // binding sees the same root either way, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_activity_collect_like_comment_remix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityCollectLikeCommentRemixBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.activity_text_view;
      TextView activityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTextView == null) {
        break missingId;
      }

      id = R.id.avatar_of_from_user;
      ImageView avatarOfFromUser = ViewBindings.findChildViewById(rootView, id);
      if (avatarOfFromUser == null) {
        break missingId;
      }

      // container is the root, not a child lookup, so it and getRoot return the same object; the
      // cast runs after the first two lookups, so a root of another type throws ClassCastException
      // before target_preview is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.target_preview;
      ImageView targetPreview = ViewBindings.findChildViewById(rootView, id);
      if (targetPreview == null) {
        break missingId;
      }

      return new LayoutActivityCollectLikeCommentRemixBinding((LinearLayout) rootView,
          activityTextView, avatarOfFromUser, container, targetPreview);
    }
    // If only target_preview is missing, id was set to R.id.target_preview just before the failed
    // lookup, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
