/*
 * Wraps the ConstraintLayout inflated from layout_item_tire_pressure_type2 and exposes nineteen
 * required child views as final fields. These are four tire icons; a content, label and unit text
 * view for each of the four corners; a last-update text, a title and a background view. inflate
 * loads the layout without attaching it, optionally adds it to the parent, and calls bind. bind
 * checks the nineteen IDs one after another and either builds the binding or throws a
 * NullPointerException naming the first missing view.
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

public final class LayoutItemTirePressureType2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four icon fields are typed ImageView, so the layout may use any ImageView subclass for
   * them; a view of another class fails the assignment inside bind with ClassCastException.
   */
  @NonNull
  public final ImageView ivFrontLeftTireIcon;

  @NonNull
  public final ImageView ivFrontRightTireIcon;

  @NonNull
  public final ImageView ivRearLeftTireIcon;

  @NonNull
  public final ImageView ivRearRightTireIcon;

  /**
   * Each corner has three text views (content, label and unit), and all three must exist, or bind
   * fails on the first absent one.
   */
  @NonNull
  public final TextView tvFrontLeftTireContent;

  @NonNull
  public final TextView tvFrontLeftTireLabel;

  @NonNull
  public final TextView tvFrontLeftTireUnit;

  @NonNull
  public final TextView tvFrontRightTireContent;

  @NonNull
  public final TextView tvFrontRightTireLabel;

  @NonNull
  public final TextView tvFrontRightTireUnit;

  /**
   * Unlike the per-corner fields, tvLastUpdate and tvTitle belong to no corner and are single
   * views of the layout.
   */
  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvRearLeftTireContent;

  @NonNull
  public final TextView tvRearLeftTireLabel;

  @NonNull
  public final TextView tvRearLeftTireUnit;

  @NonNull
  public final TextView tvRearRightTireContent;

  @NonNull
  public final TextView tvRearRightTireLabel;

  @NonNull
  public final TextView tvRearRightTireUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * It is typed as a plain View, so its lookup accepts any view class and can fail only when the
   * ID is absent.
   */
  @NonNull
  public final View vContentBg;

  /**
   * The constructor is private and stores the nineteen children plus the root without checks; bind
   * has already confirmed that each one is non-null before calling it.
   */
  private LayoutItemTirePressureType2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFrontLeftTireIcon, @NonNull ImageView ivFrontRightTireIcon,
      @NonNull ImageView ivRearLeftTireIcon, @NonNull ImageView ivRearRightTireIcon,
      @NonNull TextView tvFrontLeftTireContent, @NonNull TextView tvFrontLeftTireLabel,
      @NonNull TextView tvFrontLeftTireUnit, @NonNull TextView tvFrontRightTireContent,
      @NonNull TextView tvFrontRightTireLabel, @NonNull TextView tvFrontRightTireUnit,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvRearLeftTireContent,
      @NonNull TextView tvRearLeftTireLabel, @NonNull TextView tvRearLeftTireUnit,
      @NonNull TextView tvRearRightTireContent, @NonNull TextView tvRearRightTireLabel,
      @NonNull TextView tvRearRightTireUnit, @NonNull TextView tvTitle, @NonNull View vContentBg) {
    this.rootView = rootView;
    this.ivFrontLeftTireIcon = ivFrontLeftTireIcon;
    this.ivFrontRightTireIcon = ivFrontRightTireIcon;
    this.ivRearLeftTireIcon = ivRearLeftTireIcon;
    this.ivRearRightTireIcon = ivRearRightTireIcon;
    this.tvFrontLeftTireContent = tvFrontLeftTireContent;
    this.tvFrontLeftTireLabel = tvFrontLeftTireLabel;
    this.tvFrontLeftTireUnit = tvFrontLeftTireUnit;
    this.tvFrontRightTireContent = tvFrontRightTireContent;
    this.tvFrontRightTireLabel = tvFrontRightTireLabel;
    this.tvFrontRightTireUnit = tvFrontRightTireUnit;
    this.tvLastUpdate = tvLastUpdate;
    this.tvRearLeftTireContent = tvRearLeftTireContent;
    this.tvRearLeftTireLabel = tvRearLeftTireLabel;
    this.tvRearLeftTireUnit = tvRearLeftTireUnit;
    this.tvRearRightTireContent = tvRearRightTireContent;
    this.tvRearRightTireLabel = tvRearRightTireLabel;
    this.tvRearRightTireUnit = tvRearRightTireUnit;
    this.tvTitle = tvTitle;
    this.vContentBg = vContentBg;
  }

  /**
   * It returns the same ConstraintLayout that bind received, so callers add this view, not a copy,
   * to their hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTirePressureType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and is not attached; the
    // caller must add it and set params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTirePressureType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, which lets the parent's layout params
    // apply while attachment happens through addView. A true attachToParent with a null parent
    // would fail at that call.
    View root = inflater.inflate(R.layout.layout_item_tire_pressure_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTirePressureType2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields: icons first, then the front-left, front-right,
    // last-update, rear-left and rear-right text views, then title and background. id is set
    // before each lookup, so after a break it names the first gap. For example, a layout lacking
    // both tv_last_update and v_content_bg reports tv_last_update.
    missingId: {
      id = R.id.iv_front_left_tire_icon;
      ImageView ivFrontLeftTireIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontLeftTireIcon == null) {
        break missingId;
      }

      id = R.id.iv_front_right_tire_icon;
      ImageView ivFrontRightTireIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontRightTireIcon == null) {
        break missingId;
      }

      id = R.id.iv_rear_left_tire_icon;
      ImageView ivRearLeftTireIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRearLeftTireIcon == null) {
        break missingId;
      }

      id = R.id.iv_rear_right_tire_icon;
      ImageView ivRearRightTireIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRearRightTireIcon == null) {
        break missingId;
      }

      id = R.id.tv_front_left_tire_content;
      TextView tvFrontLeftTireContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontLeftTireContent == null) {
        break missingId;
      }

      id = R.id.tv_front_left_tire_label;
      TextView tvFrontLeftTireLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontLeftTireLabel == null) {
        break missingId;
      }

      id = R.id.tv_front_left_tire_unit;
      TextView tvFrontLeftTireUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontLeftTireUnit == null) {
        break missingId;
      }

      id = R.id.tv_front_right_tire_content;
      TextView tvFrontRightTireContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontRightTireContent == null) {
        break missingId;
      }

      id = R.id.tv_front_right_tire_label;
      TextView tvFrontRightTireLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontRightTireLabel == null) {
        break missingId;
      }

      id = R.id.tv_front_right_tire_unit;
      TextView tvFrontRightTireUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontRightTireUnit == null) {
        break missingId;
      }

      // The last-update view is checked between the front and rear groups, so a missing one is
      // reported before any rear-side gap.
      id = R.id.tv_last_update;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_rear_left_tire_content;
      TextView tvRearLeftTireContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRearLeftTireContent == null) {
        break missingId;
      }

      id = R.id.tv_rear_left_tire_label;
      TextView tvRearLeftTireLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRearLeftTireLabel == null) {
        break missingId;
      }

      id = R.id.tv_rear_left_tire_unit;
      TextView tvRearLeftTireUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRearLeftTireUnit == null) {
        break missingId;
      }

      id = R.id.tv_rear_right_tire_content;
      TextView tvRearRightTireContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRearRightTireContent == null) {
        break missingId;
      }

      id = R.id.tv_rear_right_tire_label;
      TextView tvRearRightTireLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRearRightTireLabel == null) {
        break missingId;
      }

      id = R.id.tv_rear_right_tire_unit;
      TextView tvRearRightTireUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRearRightTireUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The background view is the final lookup; reaching it means the other eighteen IDs were all
      // found.
      id = R.id.v_content_bg;
      View vContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vContentBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found, so a wrong
      // root type surfaces as ClassCastException rather than the missing-ID exception.
      return new LayoutItemTirePressureType2Binding((ConstraintLayout) rootView, ivFrontLeftTireIcon,
          ivFrontRightTireIcon, ivRearLeftTireIcon, ivRearRightTireIcon, tvFrontLeftTireContent,
          tvFrontLeftTireLabel, tvFrontLeftTireUnit, tvFrontRightTireContent,
          tvFrontRightTireLabel, tvFrontRightTireUnit, tvLastUpdate, tvRearLeftTireContent,
          tvRearLeftTireLabel, tvRearLeftTireUnit, tvRearRightTireContent, tvRearRightTireLabel,
          tvRearRightTireUnit, tvTitle, vContentBg);
    }
    // getResourceName turns the stored ID into its resource name for the message; it is reached
    // only through a break from the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
