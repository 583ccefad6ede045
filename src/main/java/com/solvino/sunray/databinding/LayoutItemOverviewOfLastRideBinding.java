/*
 * Binds the layout_item_overview_of_last_ride layout, holding its ConstraintLayout root plus 23
 * child views as final typed fields. These are five Guidelines, two Ring views, two plain
 * background Views and fourteen TextViews. The TextViews cover label, content and unit for average
 * speed, distance and top speed; label and content for duration; and a top speed value, a last
 * update view and a title. The inflate overloads build the tree and defer to bind. bind resolves
 * all 23 ids in the same order as the constructor parameters and either returns a fully populated
 * instance or throws, naming the first id it could not find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.widgets.Ring;

public final class LayoutItemOverviewOfLastRideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are layout helpers that other children can be constrained to. They are still
   * required children, and bind fails if any of the five is absent.
   */
  @NonNull
  public final Guideline guideline43;

  @NonNull
  public final Guideline guideline49;

  @NonNull
  public final Guideline guideline58;

  @NonNull
  public final Guideline guideline85;

  @NonNull
  public final Guideline guideline89;

  /**
   * Typed as Ring, so the generic lookup in bind casts the found view to Ring. A view of another
   * type at iv_speed_icon_inner makes bind throw ClassCastException.
   */
  @NonNull
  public final Ring ivSpeedIconInner;

  @NonNull
  public final Ring ivSpeedIconOutter;

  @NonNull
  public final TextView tvAvgspeedContent;

  @NonNull
  public final TextView tvAvgspeedLabel;

  @NonNull
  public final TextView tvAvgspeedUnit;

  @NonNull
  public final TextView tvDistanceContent;

  @NonNull
  public final TextView tvDistanceLabel;

  @NonNull
  public final TextView tvDistanceUnit;

  /**
   * Duration has a label and a content view but, unlike average speed, distance and top speed, no
   * unit view.
   */
  @NonNull
  public final TextView tvDurationContent;

  @NonNull
  public final TextView tvDurationLabel;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopspeedContent;

  @NonNull
  public final TextView tvTopspeedLabel;

  @NonNull
  public final TextView tvTopspeedUnit;

  /**
   * Top speed alone carries a fourth text view beside its content, label and unit.
   */
  @NonNull
  public final TextView tvTopspeedValue;

  /**
   * Declared as plain View, so bind accepts any view type at this id.
   */
  @NonNull
  public final View vContentBg;

  @NonNull
  public final View vFooterBg;

  /**
   * Private so that instances come only from bind, which ensures every argument was found.
   * Parameter order matches both the field order and the lookup order in bind.
   */
  private LayoutItemOverviewOfLastRideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline43, @NonNull Guideline guideline49, @NonNull Guideline guideline58,
      @NonNull Guideline guideline85, @NonNull Guideline guideline89,
      @NonNull Ring ivSpeedIconInner, @NonNull Ring ivSpeedIconOutter,
      @NonNull TextView tvAvgspeedContent, @NonNull TextView tvAvgspeedLabel,
      @NonNull TextView tvAvgspeedUnit, @NonNull TextView tvDistanceContent,
      @NonNull TextView tvDistanceLabel, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvDurationContent, @NonNull TextView tvDurationLabel,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvTitle,
      @NonNull TextView tvTopspeedContent, @NonNull TextView tvTopspeedLabel,
      @NonNull TextView tvTopspeedUnit, @NonNull TextView tvTopspeedValue, @NonNull View vContentBg,
      @NonNull View vFooterBg) {
    this.rootView = rootView;
    this.guideline43 = guideline43;
    this.guideline49 = guideline49;
    this.guideline58 = guideline58;
    this.guideline85 = guideline85;
    this.guideline89 = guideline89;
    this.ivSpeedIconInner = ivSpeedIconInner;
    this.ivSpeedIconOutter = ivSpeedIconOutter;
    this.tvAvgspeedContent = tvAvgspeedContent;
    this.tvAvgspeedLabel = tvAvgspeedLabel;
    this.tvAvgspeedUnit = tvAvgspeedUnit;
    this.tvDistanceContent = tvDistanceContent;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDurationContent = tvDurationContent;
    this.tvDurationLabel = tvDurationLabel;
    this.tvLastUpdate = tvLastUpdate;
    this.tvTitle = tvTitle;
    this.tvTopspeedContent = tvTopspeedContent;
    this.tvTopspeedLabel = tvTopspeedLabel;
    this.tvTopspeedUnit = tvTopspeedUnit;
    this.tvTopspeedValue = tvTopspeedValue;
    this.vContentBg = vContentBg;
    this.vFooterBg = vFooterBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOverviewOfLastRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOverviewOfLastRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation, so parent only contributes layout parameters and the call
    // returns the new root. Attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_overview_of_last_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere as long as its subtree holds all 23 ids. It does no
   * inflation itself, so calling it twice on one tree gives two instances that refer to the same
   * views.
   */
  @NonNull
  public static LayoutItemOverviewOfLastRideBinding bind(@NonNull View rootView) {
    int id;
    // All 23 lookups share this labeled block: each sets id before searching, and any null result
    // breaks out with id unchanged. For example, if every view up to tv_duration_label is found
    // but tv_last_update is missing, id equals R.id.tv_last_update at the break. The exception
    // then names it, and the later ids are never searched.
    missingId: {
      id = R.id.guideline_43;
      Guideline guideline43 = ViewBindings.findChildViewById(rootView, id);
      if (guideline43 == null) {
        break missingId;
      }

      id = R.id.guideline_49;
      Guideline guideline49 = ViewBindings.findChildViewById(rootView, id);
      if (guideline49 == null) {
        break missingId;
      }

      id = R.id.guideline_58;
      Guideline guideline58 = ViewBindings.findChildViewById(rootView, id);
      if (guideline58 == null) {
        break missingId;
      }

      id = R.id.guideline_85;
      Guideline guideline85 = ViewBindings.findChildViewById(rootView, id);
      if (guideline85 == null) {
        break missingId;
      }

      id = R.id.guideline_89;
      Guideline guideline89 = ViewBindings.findChildViewById(rootView, id);
      if (guideline89 == null) {
        break missingId;
      }

      id = R.id.iv_speed_icon_inner;
      Ring ivSpeedIconInner = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedIconInner == null) {
        break missingId;
      }

      id = R.id.iv_speed_icon_outter;
      Ring ivSpeedIconOutter = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedIconOutter == null) {
        break missingId;
      }

      id = R.id.tv_avgspeed_content;
      TextView tvAvgspeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgspeedContent == null) {
        break missingId;
      }

      id = R.id.tv_avgspeed_label;
      TextView tvAvgspeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgspeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_avgspeed_unit;
      TextView tvAvgspeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgspeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_distance_content;
      TextView tvDistanceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceContent == null) {
        break missingId;
      }

      id = R.id.tv_distance_label;
      TextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_duration_content;
      TextView tvDurationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationContent == null) {
        break missingId;
      }

      id = R.id.tv_duration_label;
      TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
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

      id = R.id.tv_topspeed_content;
      TextView tvTopspeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopspeedContent == null) {
        break missingId;
      }

      id = R.id.tv_topspeed_label;
      TextView tvTopspeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopspeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_topspeed_unit;
      TextView tvTopspeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTopspeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_topspeed_value;
      TextView tvTopspeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTopspeedValue == null) {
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

      // Reached only when every lookup above returned a view. The root cast requires the layout's
      // root to be a ConstraintLayout.
      return new LayoutItemOverviewOfLastRideBinding((ConstraintLayout) rootView, guideline43,
          guideline49, guideline58, guideline85, guideline89, ivSpeedIconInner, ivSpeedIconOutter,
          tvAvgspeedContent, tvAvgspeedLabel, tvAvgspeedUnit, tvDistanceContent, tvDistanceLabel,
          tvDistanceUnit, tvDurationContent, tvDurationLabel, tvLastUpdate, tvTitle,
          tvTopspeedContent, tvTopspeedLabel, tvTopspeedUnit, tvTopspeedValue, vContentBg,
          vFooterBg);
    }
    // getResourceName turns the numeric id into a package:id/name string for the message. This
    // line is reached only through a break, so id is always one that was searched and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
