/*
 * Holds direct references to the views of the energy-voltage item layout so callers can skip
 * repeated id lookups. Both inflate overloads end in bind. bind looks up each of the seven child
 * views by resource id under the root and only then calls the private constructor. A binding
 * therefore exists only when all seven views were found, and bind requires the root to be a
 * ConstraintLayout, because it casts the root to that type.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemEnergyVoltageBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which narrows the ViewBinding return type
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoltageIcon;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoltageIconSubtitle;

  @NonNull
  public final TextView tvVoltageLevel;

  @NonNull
  public final View vContentBg;

  @NonNull
  public final View vFooterBg;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each final field stays
   * non-null for the binding's lifetime.
   */
  private LayoutItemEnergyVoltageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVoltageIcon, @NonNull TextView tvLastUpdate, @NonNull TextView tvTitle,
      @NonNull TextView tvVoltageIconSubtitle, @NonNull TextView tvVoltageLevel,
      @NonNull View vContentBg, @NonNull View vFooterBg) {
    this.rootView = rootView;
    this.ivVoltageIcon = ivVoltageIcon;
    this.tvLastUpdate = tvLastUpdate;
    this.tvTitle = tvTitle;
    this.tvVoltageIconSubtitle = tvVoltageIconSubtitle;
    this.tvVoltageLevel = tvVoltageLevel;
    this.vContentBg = vContentBg;
    this.vFooterBg = vFooterBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemEnergyVoltageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemEnergyVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because an attaching inflate returns the parent rather than the
    // layout root that bind needs. The parent is still passed so the root's layout params fit that
    // container.
    View root = inflater.inflate(R.layout.layout_item_energy_voltage, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemEnergyVoltageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view in
    // this order: icon, last update, title, subtitle, level, content background, footer
    // background.
    missingId: {
      id = R.id.iv_voltage_icon;
      ImageView ivVoltageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVoltageIcon == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voltage_icon_subtitle;
      TextView tvVoltageIconSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageIconSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_voltage_level;
      TextView tvVoltageLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageLevel == null) {
        break missingId;
      }

      id = R.id.v_content_bg;
      View vContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vContentBg == null) {
        break missingId;
      }

      id = R.id.v_footer_bg;
      View vFooterBg = ViewBindings.findChildViewById(rootView, id);
      if (vFooterBg == null) {
        break missingId;
      }

      return new LayoutItemEnergyVoltageBinding((ConstraintLayout) rootView, ivVoltageIcon,
          tvLastUpdate, tvTitle, tvVoltageIconSubtitle, tvVoltageLevel, vContentBg, vFooterBg);
    }
    // getResourceName turns the numeric id back into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
