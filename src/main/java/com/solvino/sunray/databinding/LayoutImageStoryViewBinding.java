/*
 * Gives typed access to layout_image_story_view, a ConstraintLayout root with an
 * AppCompatImageView and an AppCompatTextView. Callers either inflate the layout, optionally
 * adding it to a parent, or call bind on an existing tree; both paths end in bind. bind looks up
 * spotImage, then spotName, and throws a NullPointerException naming the first one that is absent.
 * The object holds no other state and only exposes the two views.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutImageStoryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView spotImage;

  @NonNull
  public final AppCompatTextView spotName;

  private LayoutImageStoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView spotImage, @NonNull AppCompatTextView spotName) {
    this.rootView = rootView;
    this.spotImage = spotImage;
    this.spotName = spotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it while
    // returning this layout's root; attaching through the inflater would return the parent
    // instead, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.layout_image_story_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageStoryViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The labeled block gives one shared exit for every failed lookup: break skips the constructor
    // call and drops to the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.spotImage;
      AppCompatImageView spotImage = ViewBindings.findChildViewById(rootView, id);
      if (spotImage == null) {
        break missingId;
      }

      id = R.id.spotName;
      AppCompatTextView spotName = ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      // Reached only when both views are found; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutImageStoryViewBinding((ConstraintLayout) rootView, spotImage, spotName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
