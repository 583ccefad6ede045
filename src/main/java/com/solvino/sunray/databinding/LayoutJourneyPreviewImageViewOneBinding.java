/*
 * Binds the single-image preview layout: the inflate overloads inflate it and hand the root to
 * bind, which finds imgOne, throws a named error if it is absent, and wraps the root and image in
 * an immutable holder.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutJourneyPreviewImageViewOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgOne;

  private LayoutJourneyPreviewImageViewOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgOne) {
    this.rootView = rootView;
    this.imgOne = imgOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the layout root, which bind
    // expects. Attaching, when asked for, is done by addView next and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_journey_preview_image_view_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewOneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgOne;
      AppCompatImageView imgOne = ViewBindings.findChildViewById(rootView, id);
      if (imgOne == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new LayoutJourneyPreviewImageViewOneBinding((ConstraintLayout) rootView, imgOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
