/*
 * Wraps the layout_main_setting_item_decoration layout, which exposes no child views by id, so the
 * binding holds only its ConstraintLayout root. inflate builds the view and hands it to bind,
 * which only checks for null and casts.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class LayoutMainSettingItemDecorationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutMainSettingItemDecorationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainSettingItemDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainSettingItemDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_setting_item_decoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainSettingItemDecorationBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this check is the only place a null root is rejected before
    // the cast. A root that is not a ConstraintLayout fails below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMainSettingItemDecorationBinding((ConstraintLayout) rootView);
  }
}
