/*
 * Wraps the ConstraintLayout inflated from layout_journey_preview_image_view, which holds three
 * included sub-layouts. bind finds each sub-layout's root by ID and hands it to that sub-layout's
 * own binding class. The result keeps those nested bindings as fields, so callers reach the inner
 * image views through them. A missing sub-layout root raises a NullPointerException naming its ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutJourneyPreviewImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields are binding objects rather than views; layoutFour.getRoot() gives the container,
   * and its fields give the four images.
   */
  @NonNull
  public final LayoutJourneyPreviewImageViewFourBinding layoutFour;

  @NonNull
  public final LayoutJourneyPreviewImageViewNineBinding layoutNine;

  @NonNull
  public final LayoutJourneyPreviewImageViewOneBinding layoutOne;

  private LayoutJourneyPreviewImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutJourneyPreviewImageViewFourBinding layoutFour,
      @NonNull LayoutJourneyPreviewImageViewNineBinding layoutNine,
      @NonNull LayoutJourneyPreviewImageViewOneBinding layoutOne) {
    this.rootView = rootView;
    this.layoutFour = layoutFour;
    this.layoutNine = layoutNine;
    this.layoutOne = layoutOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only contributes layout params; when attachToParent is
    // true, addView does the attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_journey_preview_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutFour;
      View layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a missing image inside the four-image
      // layout throws from LayoutJourneyPreviewImageViewFourBinding.bind, with that inner ID,
      // before layoutNine is checked.
      LayoutJourneyPreviewImageViewFourBinding binding_layoutFour = LayoutJourneyPreviewImageViewFourBinding.bind(layoutFour);

      id = R.id.layoutNine;
      View layoutNine = ViewBindings.findChildViewById(rootView, id);
      if (layoutNine == null) {
        break missingId;
      }
      LayoutJourneyPreviewImageViewNineBinding binding_layoutNine = LayoutJourneyPreviewImageViewNineBinding.bind(layoutNine);

      id = R.id.layoutOne;
      View layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }
      LayoutJourneyPreviewImageViewOneBinding binding_layoutOne = LayoutJourneyPreviewImageViewOneBinding.bind(layoutOne);

      // It is reached only after all three sub-layout roots were found and bound; the cast then
      // requires the outer root to be a ConstraintLayout.
      return new LayoutJourneyPreviewImageViewBinding((ConstraintLayout) rootView, binding_layoutFour,
          binding_layoutNine, binding_layoutOne);
    }
    // Only a break leads here, and id then holds the first absent sub-layout root among
    // layoutFour, layoutNine and layoutOne, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
