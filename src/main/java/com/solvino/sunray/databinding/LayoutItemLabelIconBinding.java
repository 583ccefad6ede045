/*
 * Binds the label-with-icon item layout, a ConstraintLayout root holding an AppCompatImageView and
 * an AppCompatTextView. inflate funnels into bind, which finds both views by id. bind either
 * builds the binding holding both or throws naming the first one missing, so neither field can be
 * null.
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

public final class LayoutItemLabelIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Shares its id name with the label in the chip item layout, but each binding resolves it under
   * its own root, so the two never mix.
   */
  @NonNull
  public final AppCompatTextView tvSettingsLabel;

  private LayoutItemLabelIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvSettingsLabel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSettingsLabel = tvSettingsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLabelIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLabelIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the item root, not the parent, is returned and bound. The parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.layout_item_label_icon, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLabelIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up first, so if both views are missing the message names the icon.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_settings_label;
      AppCompatTextView tvSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLabel == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root must be a ConstraintLayout for the
      // cast.
      return new LayoutItemLabelIconBinding((ConstraintLayout) rootView, ivIcon, tvSettingsLabel);
    }
    // Turns the stored id of the failed lookup into readable resource-name text for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
