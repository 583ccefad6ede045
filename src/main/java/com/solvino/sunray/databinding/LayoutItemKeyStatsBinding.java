/*
 * Binds the key-stats item layout, a ConstraintLayout that holds a group, eight guidelines, eleven
 * text views and two background views. inflate hands the new root to bind. bind resolves all
 * twenty-two children by id in a fixed order and passes them with the root to the private
 * constructor. Any lookup that returns null stops the chain and throws. As a result every public
 * field is guaranteed non-null, and a missing view in the layout fails at bind time instead of
 * later, when a field is used.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemKeyStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references in the
   * layout, so those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group groupTripAb;

  /**
   * The eight guideline fields are invisible anchors that other views constrain against. They draw
   * nothing, yet bind still requires each one.
   */
  @NonNull
  public final Guideline guideline07;

  @NonNull
  public final Guideline guideline19;

  @NonNull
  public final Guideline guideline43;

  @NonNull
  public final Guideline guideline47;

  @NonNull
  public final Guideline guideline53;

  @NonNull
  public final Guideline guideline65;

  @NonNull
  public final Guideline guideline89;

  @NonNull
  public final Guideline guideline93;

  /**
   * The text view fields are plain TextViews. Callers set their text; this class never writes to
   * them.
   */
  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvOdoUnitLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalKeyStatsContent;

  @NonNull
  public final TextView tvTotalKeyStatsOdo;

  @NonNull
  public final TextView tvTripaContent;

  @NonNull
  public final TextView tvTripaLabel;

  @NonNull
  public final TextView tvTripaUnitLabel;

  @NonNull
  public final TextView tvTripbContent;

  @NonNull
  public final TextView tvTripbLabel;

  @NonNull
  public final TextView tvTripbUnitLabel;

  /**
   * Content and footer backgrounds are typed as plain View because only their presence and layout
   * are needed, not any widget behaviour.
   */
  @NonNull
  public final View vContentBg;

  @NonNull
  public final View vFooterBg;

  /**
   * Parameter order matches the call in bind exactly. Adding or removing a view means changing the
   * field, the parameter, the assignment and the bind lookup together.
   */
  private LayoutItemKeyStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupTripAb, @NonNull Guideline guideline07, @NonNull Guideline guideline19,
      @NonNull Guideline guideline43, @NonNull Guideline guideline47, @NonNull Guideline guideline53,
      @NonNull Guideline guideline65, @NonNull Guideline guideline89, @NonNull Guideline guideline93,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvOdoUnitLabel, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalKeyStatsContent, @NonNull TextView tvTotalKeyStatsOdo,
      @NonNull TextView tvTripaContent, @NonNull TextView tvTripaLabel,
      @NonNull TextView tvTripaUnitLabel, @NonNull TextView tvTripbContent,
      @NonNull TextView tvTripbLabel, @NonNull TextView tvTripbUnitLabel, @NonNull View vContentBg,
      @NonNull View vFooterBg) {
    this.rootView = rootView;
    this.groupTripAb = groupTripAb;
    this.guideline07 = guideline07;
    this.guideline19 = guideline19;
    this.guideline43 = guideline43;
    this.guideline47 = guideline47;
    this.guideline53 = guideline53;
    this.guideline65 = guideline65;
    this.guideline89 = guideline89;
    this.guideline93 = guideline93;
    this.tvLastUpdate = tvLastUpdate;
    this.tvOdoUnitLabel = tvOdoUnitLabel;
    this.tvTitle = tvTitle;
    this.tvTotalKeyStatsContent = tvTotalKeyStatsContent;
    this.tvTotalKeyStatsOdo = tvTotalKeyStatsOdo;
    this.tvTripaContent = tvTripaContent;
    this.tvTripaLabel = tvTripaLabel;
    this.tvTripaUnitLabel = tvTripaUnitLabel;
    this.tvTripbContent = tvTripbContent;
    this.tvTripbLabel = tvTripbLabel;
    this.tvTripbUnitLabel = tvTripbUnitLabel;
    this.vContentBg = vContentBg;
    this.vFooterBg = vFooterBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemKeyStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemKeyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, comes back for bind; parent only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.layout_item_key_stats, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemKeyStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If both the group and a text view
      // were missing, the message would name the group only.
      id = R.id.group_trip_ab;
      Group groupTripAb = ViewBindings.findChildViewById(rootView, id);
      if (groupTripAb == null) {
        break missingId;
      }

      // The guidelines are required here like any other view, so deleting one from the layout
      // makes every bind call throw, even though nothing is drawn for it.
      id = R.id.guideline_07;
      Guideline guideline07 = ViewBindings.findChildViewById(rootView, id);
      if (guideline07 == null) {
        break missingId;
      }

      id = R.id.guideline_19;
      Guideline guideline19 = ViewBindings.findChildViewById(rootView, id);
      if (guideline19 == null) {
        break missingId;
      }

      id = R.id.guideline_43;
      Guideline guideline43 = ViewBindings.findChildViewById(rootView, id);
      if (guideline43 == null) {
        break missingId;
      }

      id = R.id.guideline_47;
      Guideline guideline47 = ViewBindings.findChildViewById(rootView, id);
      if (guideline47 == null) {
        break missingId;
      }

      id = R.id.guideline_53;
      Guideline guideline53 = ViewBindings.findChildViewById(rootView, id);
      if (guideline53 == null) {
        break missingId;
      }

      id = R.id.guideline_65;
      Guideline guideline65 = ViewBindings.findChildViewById(rootView, id);
      if (guideline65 == null) {
        break missingId;
      }

      id = R.id.guideline_89;
      Guideline guideline89 = ViewBindings.findChildViewById(rootView, id);
      if (guideline89 == null) {
        break missingId;
      }

      id = R.id.guideline_93;
      Guideline guideline93 = ViewBindings.findChildViewById(rootView, id);
      if (guideline93 == null) {
        break missingId;
      }

      // From here the text views are resolved in the same order as the constructor parameters,
      // which keeps the call below easy to check against them.
      id = R.id.tv_last_update;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_odo_unit_label;
      TextView tvOdoUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOdoUnitLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_key_stats_content;
      TextView tvTotalKeyStatsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKeyStatsContent == null) {
        break missingId;
      }

      id = R.id.tv_total_key_stats_odo;
      TextView tvTotalKeyStatsOdo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKeyStatsOdo == null) {
        break missingId;
      }

      id = R.id.tv_tripa_content;
      TextView tvTripaContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTripaContent == null) {
        break missingId;
      }

      id = R.id.tv_tripa_label;
      TextView tvTripaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripaLabel == null) {
        break missingId;
      }

      id = R.id.tv_tripa_unit_label;
      TextView tvTripaUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripaUnitLabel == null) {
        break missingId;
      }

      id = R.id.tv_tripb_content;
      TextView tvTripbContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTripbContent == null) {
        break missingId;
      }

      id = R.id.tv_tripb_label;
      TextView tvTripbLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripbLabel == null) {
        break missingId;
      }

      id = R.id.tv_tripb_unit_label;
      TextView tvTripbUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripbUnitLabel == null) {
        break missingId;
      }

      // The background views come last; reaching the return means all twenty-two lookups
      // succeeded.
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

      // The cast assumes the layout root is a ConstraintLayout; bind on any other root type throws
      // ClassCastException here.
      return new LayoutItemKeyStatsBinding((ConstraintLayout) rootView, groupTripAb, guideline07,
          guideline19, guideline43, guideline47, guideline53, guideline65, guideline89, guideline93,
          tvLastUpdate, tvOdoUnitLabel, tvTitle, tvTotalKeyStatsContent, tvTotalKeyStatsOdo,
          tvTripaContent, tvTripaLabel, tvTripaUnitLabel, tvTripbContent, tvTripbLabel,
          tvTripbUnitLabel, vContentBg, vFooterBg);
    }
    // The id left from the failed step is turned into its package:type/name text, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
