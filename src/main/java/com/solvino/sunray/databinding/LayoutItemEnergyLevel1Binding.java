/*
 * Binds layout_item_energy_level_1, a ConstraintLayout with five guidelines, three battery image
 * views, eight text views and two background views, into one object of final view fields. Callers
 * get it through inflate, which builds the tree and passes it on, or through bind on a root that
 * is already inflated. bind looks up all eighteen children in declaration order and throws a
 * NullPointerException naming the first id it cannot find. The object holds no other state and
 * does not refresh its references afterwards.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemEnergyLevel1Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which is what code holding the ViewBinding interface uses to
   * place or attach this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline helpers from ConstraintLayout; they position other views but draw nothing, yet bind
   * still fails if any of them is missing from the layout.
   */
  @NonNull
  public final Guideline guideline41;

  @NonNull
  public final Guideline guideline44;

  @NonNull
  public final Guideline guideline52;

  @NonNull
  public final Guideline guideline67;

  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Three separate required ids, iv_battery_icon_1_1, iv_battery_icon_2_1 and iv_battery_icon_2_2;
   * the lookup ignores visibility, so each must exist in the layout even if it is hidden at
   * runtime.
   */
  @NonNull
  public final ImageView ivBatteryIcon11;

  @NonNull
  public final ImageView ivBatteryIcon21;

  @NonNull
  public final ImageView ivBatteryIcon22;

  @NonNull
  public final TextView tvBatteryUnit;

  /**
   * R.id constants are shared across the app, so tv_last_update, tv_title, v_content_bg and
   * v_footer_bg use the same id values as the carbon fingerprint binding; each bind searches only
   * its own tree, so the shared ids never collide.
   */
  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvMileRangeContent;

  @NonNull
  public final TextView tvMileRangeTitle;

  @NonNull
  public final TextView tvMileRangeUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoltageLevelTitle;

  @NonNull
  public final TextView tvVoltagePercent;

  /**
   * Declared as plain View, so any widget type under v_content_bg or v_footer_bg satisfies the
   * lookup.
   */
  @NonNull
  public final View vContentBg;

  @NonNull
  public final View vFooterBg;

  /**
   * Private so that instances come only from bind, after all eighteen lookups have succeeded; that
   * is what guarantees every field is non-null.
   */
  private LayoutItemEnergyLevel1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline41, @NonNull Guideline guideline44, @NonNull Guideline guideline52,
      @NonNull Guideline guideline67, @NonNull Guideline guidelineCenter,
      @NonNull ImageView ivBatteryIcon11, @NonNull ImageView ivBatteryIcon21,
      @NonNull ImageView ivBatteryIcon22, @NonNull TextView tvBatteryUnit,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvMileRangeContent,
      @NonNull TextView tvMileRangeTitle, @NonNull TextView tvMileRangeUnit,
      @NonNull TextView tvTitle, @NonNull TextView tvVoltageLevelTitle,
      @NonNull TextView tvVoltagePercent, @NonNull View vContentBg, @NonNull View vFooterBg) {
    this.rootView = rootView;
    this.guideline41 = guideline41;
    this.guideline44 = guideline44;
    this.guideline52 = guideline52;
    this.guideline67 = guideline67;
    this.guidelineCenter = guidelineCenter;
    this.ivBatteryIcon11 = ivBatteryIcon11;
    this.ivBatteryIcon21 = ivBatteryIcon21;
    this.ivBatteryIcon22 = ivBatteryIcon22;
    this.tvBatteryUnit = tvBatteryUnit;
    this.tvLastUpdate = tvLastUpdate;
    this.tvMileRangeContent = tvMileRangeContent;
    this.tvMileRangeTitle = tvMileRangeTitle;
    this.tvMileRangeUnit = tvMileRangeUnit;
    this.tvTitle = tvTitle;
    this.tvVoltageLevelTitle = tvVoltageLevelTitle;
    this.tvVoltagePercent = tvVoltagePercent;
    this.vContentBg = vContentBg;
    this.vFooterBg = vFooterBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemEnergyLevel1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemEnergyLevel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; with attachToRoot false the inflater
    // returns this layout's root, and attaching happens afterwards only when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_energy_level_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemEnergyLevel1Binding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Lookups run in field order, each setting id first; for example, if guideline_center is
    // missing, the four numbered guidelines are found, the break fires on the fifth lookup, and
    // the remaining thirteen are skipped, so the message names guideline_center.
    missingId: {
      id = R.id.guideline_41;
      Guideline guideline41 = ViewBindings.findChildViewById(rootView, id);
      if (guideline41 == null) {
        break missingId;
      }

      id = R.id.guideline_44;
      Guideline guideline44 = ViewBindings.findChildViewById(rootView, id);
      if (guideline44 == null) {
        break missingId;
      }

      id = R.id.guideline_52;
      Guideline guideline52 = ViewBindings.findChildViewById(rootView, id);
      if (guideline52 == null) {
        break missingId;
      }

      id = R.id.guideline_67;
      Guideline guideline67 = ViewBindings.findChildViewById(rootView, id);
      if (guideline67 == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.iv_battery_icon_1_1;
      ImageView ivBatteryIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryIcon11 == null) {
        break missingId;
      }

      id = R.id.iv_battery_icon_2_1;
      ImageView ivBatteryIcon21 = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryIcon21 == null) {
        break missingId;
      }

      id = R.id.iv_battery_icon_2_2;
      ImageView ivBatteryIcon22 = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryIcon22 == null) {
        break missingId;
      }

      id = R.id.tv_battery_unit;
      TextView tvBatteryUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryUnit == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_mile_range_content;
      TextView tvMileRangeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMileRangeContent == null) {
        break missingId;
      }

      id = R.id.tv_mile_range_title;
      TextView tvMileRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMileRangeTitle == null) {
        break missingId;
      }

      id = R.id.tv_mile_range_unit;
      TextView tvMileRangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileRangeUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voltage_level_title;
      TextView tvVoltageLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageLevelTitle == null) {
        break missingId;
      }

      id = R.id.tv_voltage_percent;
      TextView tvVoltagePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltagePercent == null) {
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

      // Reached only when every lookup returned a view; the cast needs a ConstraintLayout root and
      // throws ClassCastException for any other type.
      return new LayoutItemEnergyLevel1Binding((ConstraintLayout) rootView, guideline41, guideline44,
          guideline52, guideline67, guidelineCenter, ivBatteryIcon11, ivBatteryIcon21,
          ivBatteryIcon22, tvBatteryUnit, tvLastUpdate, tvMileRangeContent, tvMileRangeTitle,
          tvMileRangeUnit, tvTitle, tvVoltageLevelTitle, tvVoltagePercent, vContentBg, vFooterBg);
    }
    // getResourceName maps the failing numeric id back to its resource name, so the exception
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
