/*
 * Holds typed references to the ConstraintLayout root and three child views of the
 * layout_item_label_indicator layout, so callers reach them without repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every child by id and then
 * calls the private constructor. bind also works on a view tree inflated elsewhere, as long as
 * that tree's root is a ConstraintLayout.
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

public final class LayoutItemLabelIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSettingsLabel;

  private LayoutItemLabelIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIndicator, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvSettingsLabel) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvHint = tvHint;
    this.tvSettingsLabel = tvSettingsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLabelIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLabelIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply only layout parameters, so the call
    // returns the new root rather than parent. The root is added by hand below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_label_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLabelIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path. id still holds
    // the id just searched, so the exception names the first missing view; for example, a missing
    // tv_hint yields a message ending in id/tv_hint.
    missingId: {
      id = R.id.iv_indicator;
      AppCompatImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_settings_label;
      AppCompatTextView tvSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLabel == null) {
        break missingId;
      }

      return new LayoutItemLabelIndicatorBinding((ConstraintLayout) rootView, ivIndicator, tvHint,
          tvSettingsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
