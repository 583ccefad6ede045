/*
 * Wraps the ConstraintLayout inflated from layout_journey_preview_image_view_four and exposes its
 * four corner image views. It can be created alone through inflate, or reached from
 * LayoutJourneyPreviewImageViewBinding, whose bind calls this class's bind on the child view found
 * under layoutFour. bind checks the four IDs in order and throws a NullPointerException naming the
 * first missing one.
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

public final class LayoutJourneyPreviewImageViewFourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four images are named by corner (left or right, top or bottom), and all four are required,
   * so a layout without any one of them cannot be bound.
   */
  @NonNull
  public final AppCompatImageView imgFourLeftBottom;

  @NonNull
  public final AppCompatImageView imgFourLeftTop;

  @NonNull
  public final AppCompatImageView imgFourRightBottom;

  @NonNull
  public final AppCompatImageView imgFourRightTop;

  private LayoutJourneyPreviewImageViewFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgFourLeftBottom,
      @NonNull AppCompatImageView imgFourLeftTop,
      @NonNull AppCompatImageView imgFourRightBottom,
      @NonNull AppCompatImageView imgFourRightTop) {
    this.rootView = rootView;
    this.imgFourLeftBottom = imgFourLeftBottom;
    this.imgFourLeftTop = imgFourLeftTop;
    this.imgFourRightBottom = imgFourRightBottom;
    this.imgFourRightTop = imgFourRightTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewFourBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and no attachment, so the caller is left to add the
    // returned root to a hierarchy and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps getRoot() equal to the
    // inflated layout root whether or not it is attached.
    View root = inflater.inflate(R.layout.layout_journey_preview_image_view_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewFourBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it on the failing ID. The order
    // is imgFourLeftBottom, imgFourLeftTop, imgFourRightBottom, then imgFourRightTop; if the two
    // right-side images are missing, the message names imgFourRightBottom.
    missingId: {
      id = R.id.imgFourLeftBottom;
      AppCompatImageView imgFourLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgFourLeftBottom == null) {
        break missingId;
      }

      id = R.id.imgFourLeftTop;
      AppCompatImageView imgFourLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (imgFourLeftTop == null) {
        break missingId;
      }

      id = R.id.imgFourRightBottom;
      AppCompatImageView imgFourRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgFourRightBottom == null) {
        break missingId;
      }

      id = R.id.imgFourRightTop;
      AppCompatImageView imgFourRightTop = ViewBindings.findChildViewById(rootView, id);
      if (imgFourRightTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four images were found; when bind is
      // called from the parent binding, a failure here aborts that parent's bind as well.
      return new LayoutJourneyPreviewImageViewFourBinding((ConstraintLayout) rootView,
          imgFourLeftBottom, imgFourLeftTop, imgFourRightBottom, imgFourRightTop);
    }
    // The message carries the resource name rather than the integer, and when bind was called from
    // the parent binding this exception propagates out through it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
