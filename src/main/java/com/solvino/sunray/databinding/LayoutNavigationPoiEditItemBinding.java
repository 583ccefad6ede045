/*
 * Wraps one inflated layout and hands out typed references to five of its children: an action
 * container, a delete image, an icon, an info text and a toggle. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated view to bind. Both paths
 * end in bind, which resolves every child once and builds the immutable holder. If any child
 * cannot be found, or the root is not a LinearLayout, no holder is produced and an exception is
 * thrown instead.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Instances are only made through bind, so every public field is non-null once a holder exists.
 */
public final class LayoutNavigationPoiEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout action;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final ToggleButton toggle;

  private LayoutNavigationPoiEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout action, @NonNull ImageView delete, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView info, @NonNull ToggleButton toggle) {
    this.rootView = rootView;
    this.action = action;
    this.delete = delete;
    this.icon = icon;
    this.info = info;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationPoiEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationPoiEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root can get layout params from it.
    // Attaching is done by hand below, and with attachToParent true a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.layout_navigation_poi_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationPoiEditItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.action;
      RelativeLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.toggle;
      ToggleButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutNavigationPoiEditItemBinding((LinearLayout) rootView, action, delete, icon,
          info, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
