/*
 * Binds one comment list entry: an image view, name, time and message text, plus the layouts that
 * frame them. One field, cardView, is the root view itself. bind fills it by casting the root,
 * then searches for the six other children by id and throws with the resource name of the first
 * one not found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutCommentsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so any change made through one is seen through the
   * other.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView commentMessage;

  @NonNull
  public final TextView commentName;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final RelativeLayout commentView;

  @NonNull
  public final LinearLayout thumbnail;

  /**
   * A Fresco image view; like the other views, it must exist in the layout for bind to succeed.
   */
  @NonNull
  public final SimpleDraweeView userImage;

  private LayoutCommentsListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardView, @NonNull TextView commentMessage,
      @NonNull TextView commentName, @NonNull TextView commentTime,
      @NonNull RelativeLayout commentView, @NonNull LinearLayout thumbnail,
      @NonNull SimpleDraweeView userImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.commentMessage = commentMessage;
    this.commentName = commentName;
    this.commentTime = commentTime;
    this.commentView = commentView;
    this.thumbnail = thumbnail;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the entry root itself; passing a parent only
    // informs its layout parameters.
    View root = inflater.inflate(R.layout.layout_comments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardView is the root itself, and findChildViewById searches only below the root, so it is
      // taken by cast rather than by lookup; this cast runs first, so a root that is not a
      // LinearLayout fails with ClassCastException before any missing-view check.
      LinearLayout cardView = (LinearLayout) rootView;

      // From here on, id tracks each lookup, so a break reports the first absent view, for example
      // R.id.commentName when commentMessage was found but commentName was not.
      id = R.id.commentMessage;
      TextView commentMessage = ViewBindings.findChildViewById(rootView, id);
      if (commentMessage == null) {
        break missingId;
      }

      id = R.id.commentName;
      TextView commentName = ViewBindings.findChildViewById(rootView, id);
      if (commentName == null) {
        break missingId;
      }

      id = R.id.commentTime;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.comment_view;
      RelativeLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      LinearLayout thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.user_image;
      SimpleDraweeView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new LayoutCommentsListBinding((LinearLayout) rootView, cardView, commentMessage,
          commentName, commentTime, commentView, thumbnail, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
