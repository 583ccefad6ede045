/*
 * Binds the layout_item_label_text layout, holding its ConstraintLayout root, a RelativeLayout
 * content container and two text views as final typed fields. inflate builds the tree and calls
 * bind. bind alone checks that each of the three child ids is present before the private
 * constructor runs, so every field of a returned instance is non-null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemLabelTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSettingsLabel;

  private LayoutItemLabelTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvSettingsLabel) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvContent = tvContent;
    this.tvSettingsLabel = tvSettingsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLabelTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields the inflated root with layout parameters taken from
    // parent. Adding it by hand afterwards keeps root as the value that gets bound.
    View root = inflater.inflate(R.layout.layout_item_label_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLabelTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is layout_content, tv_content, tv_settings_label. If the first two are found
    // but tv_settings_label is not, id is left at R.id.tv_settings_label and the thrown message
    // names that id.
    missingId: {
      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_settings_label;
      AppCompatTextView tvSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // passed to bind raises ClassCastException here, after all lookups have succeeded.
      return new LayoutItemLabelTextBinding((ConstraintLayout) rootView, layoutContent, tvContent,
          tvSettingsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
