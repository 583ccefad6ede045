/*
 * Binds the layout_item_carbon_fingerprint layout, a ConstraintLayout with six guidelines, two
 * image views, six text views and two plain background views, to one object with a final field per
 * view. Both inflate overloads build the tree and hand it to bind. bind finds the sixteen children
 * by id in declaration order and either returns the filled object or throws a NullPointerException
 * naming the first id it could not find. Once built, the object never queries the tree again, so
 * its fields stay tied to that one inflated tree.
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

public final class LayoutItemCarbonFingerprintBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, the one accessor the ViewBinding interface offers
   * to callers that know only the interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields hold ConstraintLayout Guideline helpers; they take part in the constraint layout
   * but draw nothing, and bind requires them just like the visible views.
   */
  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline38;

  @NonNull
  public final Guideline guideline63;

  @NonNull
  public final Guideline guideline64;

  @NonNull
  public final Guideline guideline89;

  /**
   * ivLeafIcon and ivLeafsIcon map to the separate ids iv_leaf_icon and iv_leafs_icon; the
   * one-letter difference matters when editing the layout or this lookup.
   */
  @NonNull
  public final ImageView ivLeafIcon;

  @NonNull
  public final ImageView ivLeafsIcon;

  @NonNull
  public final TextView tvLastRideContent;

  @NonNull
  public final TextView tvLastRideSave;

  @NonNull
  public final TextView tvLastRideTitle;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalRideContent;

  /**
   * Typed as plain View, so the layout may use any widget type under this id without the lookup or
   * the assignment failing.
   */
  @NonNull
  public final View vContentBg;

  @NonNull
  public final View vFooterBg;

  private LayoutItemCarbonFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16, @NonNull Guideline guideline38,
      @NonNull Guideline guideline63, @NonNull Guideline guideline64, @NonNull Guideline guideline89,
      @NonNull ImageView ivLeafIcon, @NonNull ImageView ivLeafsIcon,
      @NonNull TextView tvLastRideContent, @NonNull TextView tvLastRideSave,
      @NonNull TextView tvLastRideTitle, @NonNull TextView tvLastUpdate, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalRideContent, @NonNull View vContentBg, @NonNull View vFooterBg) {
    this.rootView = rootView;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.guideline38 = guideline38;
    this.guideline63 = guideline63;
    this.guideline64 = guideline64;
    this.guideline89 = guideline89;
    this.ivLeafIcon = ivLeafIcon;
    this.ivLeafsIcon = ivLeafsIcon;
    this.tvLastRideContent = tvLastRideContent;
    this.tvLastRideSave = tvLastRideSave;
    this.tvLastRideTitle = tvLastRideTitle;
    this.tvLastUpdate = tvLastUpdate;
    this.tvTitle = tvTitle;
    this.tvTotalRideContent = tvTotalRideContent;
    this.vContentBg = vContentBg;
    this.vFooterBg = vFooterBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCarbonFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCarbonFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater derive layout params from
    // it while still returning the item's own root; attaching here instead would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_item_carbon_fingerprint, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since the inflated root is added to
      // it before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCarbonFingerprintBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each step assigns id before its lookup, so a break leaves id at the view that failed; for
    // example, if only tv_last_update is absent, the six guidelines, both icons and the three
    // earlier text views are found, the break fires at tv_last_update, and the last four lookups
    // never run.
    missingId: {
      id = R.id.guideline_15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline_16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline_38;
      Guideline guideline38 = ViewBindings.findChildViewById(rootView, id);
      if (guideline38 == null) {
        break missingId;
      }

      id = R.id.guideline_63;
      Guideline guideline63 = ViewBindings.findChildViewById(rootView, id);
      if (guideline63 == null) {
        break missingId;
      }

      id = R.id.guideline_64;
      Guideline guideline64 = ViewBindings.findChildViewById(rootView, id);
      if (guideline64 == null) {
        break missingId;
      }

      id = R.id.guideline_89;
      Guideline guideline89 = ViewBindings.findChildViewById(rootView, id);
      if (guideline89 == null) {
        break missingId;
      }

      id = R.id.iv_leaf_icon;
      ImageView ivLeafIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeafIcon == null) {
        break missingId;
      }

      id = R.id.iv_leafs_icon;
      ImageView ivLeafsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeafsIcon == null) {
        break missingId;
      }

      id = R.id.tv_last_ride_content;
      TextView tvLastRideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLastRideContent == null) {
        break missingId;
      }

      id = R.id.tv_last_ride_save;
      TextView tvLastRideSave = ViewBindings.findChildViewById(rootView, id);
      if (tvLastRideSave == null) {
        break missingId;
      }

      id = R.id.tv_last_ride_title;
      TextView tvLastRideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastRideTitle == null) {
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

      id = R.id.tv_total_ride_content;
      TextView tvTotalRideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRideContent == null) {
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

      // Reached only when all sixteen lookups succeed; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutItemCarbonFingerprintBinding((ConstraintLayout) rootView, guideline15,
          guideline16, guideline38, guideline63, guideline64, guideline89, ivLeafIcon, ivLeafsIcon,
          tvLastRideContent, tvLastRideSave, tvLastRideTitle, tvLastUpdate, tvTitle,
          tvTotalRideContent, vContentBg, vFooterBg);
    }
    // Only the first missing id is reported even if several are absent; getResourceName renders it
    // as a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
