/*
 * Holds typed references to the nine image views of a preview layout so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, which is the one place that finds each
 * child by ID, checks that it exists and builds the holder. The private constructor makes bind the
 * only way in. Once built, the references are final, and getRoot returns the ConstraintLayout that
 * was inflated or passed in.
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

public final class LayoutJourneyPreviewImageViewNineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every image field is final and non-null once bind returns, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final AppCompatImageView imgNineBottom;

  @NonNull
  public final AppCompatImageView imgNineLeftBottom;

  @NonNull
  public final AppCompatImageView imgNineLeftDown;

  @NonNull
  public final AppCompatImageView imgNineLeftTop;

  @NonNull
  public final AppCompatImageView imgNineLeftUp;

  @NonNull
  public final AppCompatImageView imgNineRight;

  @NonNull
  public final AppCompatImageView imgNineRightBottom;

  @NonNull
  public final AppCompatImageView imgNineRightTop;

  @NonNull
  public final AppCompatImageView imgNineTop;

  private LayoutJourneyPreviewImageViewNineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgNineBottom, @NonNull AppCompatImageView imgNineLeftBottom,
      @NonNull AppCompatImageView imgNineLeftDown, @NonNull AppCompatImageView imgNineLeftTop,
      @NonNull AppCompatImageView imgNineLeftUp, @NonNull AppCompatImageView imgNineRight,
      @NonNull AppCompatImageView imgNineRightBottom, @NonNull AppCompatImageView imgNineRightTop,
      @NonNull AppCompatImageView imgNineTop) {
    this.rootView = rootView;
    this.imgNineBottom = imgNineBottom;
    this.imgNineLeftBottom = imgNineLeftBottom;
    this.imgNineLeftDown = imgNineLeftDown;
    this.imgNineLeftTop = imgNineLeftTop;
    this.imgNineLeftUp = imgNineLeftUp;
    this.imgNineRight = imgNineRight;
    this.imgNineRightBottom = imgNineRightBottom;
    this.imgNineRightTop = imgNineRightTop;
    this.imgNineTop = imgNineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewNineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewNineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the parent supply layout params for
    // the root without adding it. Adding happens separately below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_journey_preview_image_view_nine, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJourneyPreviewImageViewNineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and id is updated before each one, so on the first null it
      // still names the missing view. For example, if imgNineLeftTop is absent, the three earlier
      // lookups succeed and the break leaves id equal to R.id.imgNineLeftTop.
      id = R.id.imgNineBottom;
      AppCompatImageView imgNineBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgNineBottom == null) {
        break missingId;
      }

      id = R.id.imgNineLeftBottom;
      AppCompatImageView imgNineLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgNineLeftBottom == null) {
        break missingId;
      }

      id = R.id.imgNineLeftDown;
      AppCompatImageView imgNineLeftDown = ViewBindings.findChildViewById(rootView, id);
      if (imgNineLeftDown == null) {
        break missingId;
      }

      id = R.id.imgNineLeftTop;
      AppCompatImageView imgNineLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (imgNineLeftTop == null) {
        break missingId;
      }

      id = R.id.imgNineLeftUp;
      AppCompatImageView imgNineLeftUp = ViewBindings.findChildViewById(rootView, id);
      if (imgNineLeftUp == null) {
        break missingId;
      }

      id = R.id.imgNineRight;
      AppCompatImageView imgNineRight = ViewBindings.findChildViewById(rootView, id);
      if (imgNineRight == null) {
        break missingId;
      }

      id = R.id.imgNineRightBottom;
      AppCompatImageView imgNineRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgNineRightBottom == null) {
        break missingId;
      }

      id = R.id.imgNineRightTop;
      AppCompatImageView imgNineRightTop = ViewBindings.findChildViewById(rootView, id);
      if (imgNineRightTop == null) {
        break missingId;
      }

      id = R.id.imgNineTop;
      AppCompatImageView imgNineTop = ViewBindings.findChildViewById(rootView, id);
      if (imgNineTop == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new LayoutJourneyPreviewImageViewNineBinding((ConstraintLayout) rootView,
          imgNineBottom, imgNineLeftBottom, imgNineLeftDown, imgNineLeftTop, imgNineLeftUp,
          imgNineRight, imgNineRightBottom, imgNineRightTop, imgNineTop);
    }
    // Turns the numeric ID of the failed lookup into its resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
