/*
 * Binds a layout whose root is itself the only view, a Fresco SimpleDraweeView. inflate builds
 * R.layout.layout_image_item and passes it to bind, which wraps the root as both rootView and
 * imageItem. Because there are no child lookups, bind has no missing-id path; its only checks are
 * the null test and the cast.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutImageItemBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  /**
   * Same object as rootView, so either reference reaches the one image view.
   */
  @NonNull
  public final SimpleDraweeView imageItem;

  private LayoutImageItemBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView imageItem) {
    this.rootView = rootView;
    this.imageItem = imageItem;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageItemBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so this explicit test is what keeps a null root from being stored. A
    // cast of null would pass silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SimpleDraweeView throws ClassCastException here.
    SimpleDraweeView imageItem = (SimpleDraweeView) rootView;

    return new LayoutImageItemBinding((SimpleDraweeView) rootView, imageItem);
  }
}
