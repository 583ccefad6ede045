/*
 * Inflates and binds the setting item hint layout, a ConstraintLayout root holding one
 * AppCompatTextView for the hint. Every inflate route passes through bind, which looks the hint up
 * once and throws if it is not among the root's children.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSettingItemHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvHint;

  private LayoutSettingItemHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingItemHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingItemHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation; the view is attached by addView
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_setting_item_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingItemHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    int id;
    missingId: {
      // Only one child is required, so an early exit always reports tv_hint.
      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new LayoutSettingItemHintBinding((ConstraintLayout) rootView, tvHint);
    }
    // The resource name replaces the raw integer id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
