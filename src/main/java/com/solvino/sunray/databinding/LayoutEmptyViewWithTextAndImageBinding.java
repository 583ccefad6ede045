/*
 * Gives typed access to an empty-state layout holding an image and two text lines. inflate builds
 * R.layout.layout_empty_view_with_text_and_image and passes its root to bind. bind uses the root
 * ConstraintLayout itself as constraintlayoutEmptyView. It then looks up emptyViewIv, emptyViewTv1
 * and emptyViewTv2 among the root's children, in that order. The first missing child ends the
 * lookups with a NullPointerException naming its id.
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

public final class LayoutEmptyViewWithTextAndImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so a change made through either reference affects the
   * same view.
   */
  @NonNull
  public final ConstraintLayout constraintlayoutEmptyView;

  @NonNull
  public final AppCompatImageView emptyViewIv;

  @NonNull
  public final AppCompatTextView emptyViewTv1;

  @NonNull
  public final AppCompatTextView emptyViewTv2;

  private LayoutEmptyViewWithTextAndImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintlayoutEmptyView, @NonNull AppCompatImageView emptyViewIv,
      @NonNull AppCompatTextView emptyViewTv1, @NonNull AppCompatTextView emptyViewTv2) {
    this.rootView = rootView;
    this.constraintlayoutEmptyView = constraintlayoutEmptyView;
    this.emptyViewIv = emptyViewIv;
    this.emptyViewTv1 = emptyViewTv1;
    this.emptyViewTv2 = emptyViewTv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewWithTextAndImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewWithTextAndImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root rather than the parent because attachToRoot is false.
    // A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_empty_view_with_text_and_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewWithTextAndImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than searched for, so this field can never trigger the
      // missing-view path. A root that is not a ConstraintLayout throws ClassCastException here,
      // before any lookup runs.
      ConstraintLayout constraintlayoutEmptyView = (ConstraintLayout) rootView;

      id = R.id.emptyViewIv;
      AppCompatImageView emptyViewIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIv == null) {
        break missingId;
      }

      id = R.id.emptyViewTv1;
      AppCompatTextView emptyViewTv1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv1 == null) {
        break missingId;
      }

      id = R.id.emptyViewTv2;
      AppCompatTextView emptyViewTv2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTv2 == null) {
        break missingId;
      }

      return new LayoutEmptyViewWithTextAndImageBinding((ConstraintLayout) rootView,
          constraintlayoutEmptyView, emptyViewIv, emptyViewTv1, emptyViewTv2);
    }
    // id holds the lookup that came back null. For example, if emptyViewIv and emptyViewTv1 are
    // found but emptyViewTv2 is not, the message ends in id/emptyViewTv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
