/*
 * Binds a color list item layout whose root is itself the only view, an ImageButton, so no child
 * lookup is needed. The inflate methods pass the inflated root to bind, which casts it and stores
 * it as both root and colorItem.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class LayoutControlColorListItemBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton colorItem;

  private LayoutControlColorListItemBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton colorItem) {
    this.rootView = rootView;
    this.colorItem = colorItem;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControlColorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControlColorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_control_color_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControlColorListItemBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root throws with the message rootView, while a
    // root that is not an ImageButton fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButton colorItem = (ImageButton) rootView;

    // rootView and colorItem refer to the same ImageButton instance.
    return new LayoutControlColorListItemBinding((ImageButton) rootView, colorItem);
  }
}
