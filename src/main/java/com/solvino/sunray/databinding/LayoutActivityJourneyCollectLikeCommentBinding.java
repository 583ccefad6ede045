/*
 * Holds typed references to the views of the layout_activity_journey_collect_like_comment layout,
 * whose root is a ConstraintLayout exposed both through getRoot and as container. bind looks up
 * the text view, the avatar and the preview image in that order and stops at the first that is
 * absent, reporting its id in a NullPointerException. Both inflate overloads inflate the layout
 * and pass the result to bind.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutActivityJourneyCollectLikeCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTextView;

  @NonNull
  public final ImageView avatarOfFromUser;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView targetPreview;

  private LayoutActivityJourneyCollectLikeCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTextView, @NonNull ImageView avatarOfFromUser,
      @NonNull ConstraintLayout container, @NonNull ImageView targetPreview) {
    this.rootView = rootView;
    this.activityTextView = activityTextView;
    this.avatarOfFromUser = avatarOfFromUser;
    this.container = container;
    this.targetPreview = targetPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityJourneyCollectLikeCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityJourneyCollectLikeCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the same root whatever the flag;
    // passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_activity_journey_collect_like_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityJourneyCollectLikeCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.activity_text_view;
      // Searches below rootView; a view found with this id that is not a TextView throws
      // ClassCastException instead of taking the missing-view path.
      TextView activityTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityTextView == null) {
        break missingId;
      }

      id = R.id.avatar_of_from_user;
      ImageView avatarOfFromUser = ViewBindings.findChildViewById(rootView, id);
      if (avatarOfFromUser == null) {
        break missingId;
      }

      // Reuses the root rather than searching, since it is the container; a root that is not a
      // ConstraintLayout throws ClassCastException here, after the first two ids were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.target_preview;
      ImageView targetPreview = ViewBindings.findChildViewById(rootView, id);
      if (targetPreview == null) {
        break missingId;
      }

      return new LayoutActivityJourneyCollectLikeCommentBinding((ConstraintLayout) rootView,
          activityTextView, avatarOfFromUser, container, targetPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
