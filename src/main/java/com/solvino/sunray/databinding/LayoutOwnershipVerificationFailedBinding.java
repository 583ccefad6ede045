/*
 * Binds the ownership verification failure screen: a ConstraintLayout with a report button, a
 * vertical centre guideline, a Lottie warning animation and six text views. Some of these text
 * views are typed as AppCompatTextView and some as plain TextView. Both inflate overloads build
 * the tree unattached, optionally add it to a parent, then defer to bind. bind checks nine ids in
 * a fixed order and stops at the first one that is absent. An instance therefore exists only when
 * every field holds a view of its declared type. Callers read the public fields to fill in text
 * and wire the button after bind returns.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class LayoutOwnershipVerificationFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnReportIssue;

  /**
   * A ConstraintLayout Guideline is a layout helper that is not drawn, but bind still requires it
   * to be present.
   */
  @NonNull
  public final Guideline guidelineVerticalCenter;

  /**
   * The Lottie view is bound like any other child; this class never starts, stops or loads an
   * animation on it.
   */
  @NonNull
  public final LottieAnimationView lavWarning;

  @NonNull
  public final AppCompatTextView tvOwner;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVehicleOwner;

  @NonNull
  public final AppCompatTextView tvVehicleVinNumber;

  @NonNull
  public final AppCompatTextView tvVinNumber;

  /**
   * Private, so the ten references arrive only from bind after all nine lookups have succeeded.
   */
  private LayoutOwnershipVerificationFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnReportIssue, @NonNull Guideline guidelineVerticalCenter,
      @NonNull LottieAnimationView lavWarning, @NonNull AppCompatTextView tvOwner,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvVehicleOwner, @NonNull AppCompatTextView tvVehicleVinNumber,
      @NonNull AppCompatTextView tvVinNumber) {
    this.rootView = rootView;
    this.btnReportIssue = btnReportIssue;
    this.guidelineVerticalCenter = guidelineVerticalCenter;
    this.lavWarning = lavWarning;
    this.tvOwner = tvOwner;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvVehicleOwner = tvVehicleOwner;
    this.tvVehicleVinNumber = tvVehicleVinNumber;
    this.tvVinNumber = tvVinNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOwnershipVerificationFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params; the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOwnershipVerificationFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false means inflate returns this layout's ConstraintLayout, which bind needs
    // as its root.
    View root = inflater.inflate(R.layout.layout_ownership_verification_failed, parent, false);
    // When true, parent must be non-null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOwnershipVerificationFailedBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    // The checks run in this order: btn_report_issue, guidelineVerticalCenter, lav_warning,
    // tv_owner, tv_subtitle, tv_title, tv_vehicle_owner, tv_vehicle_vin_number, tv_vin_number. Id
    // names mix snake case and camel case, so a renamed resource must match the exact R.id name
    // used here.
    missingId: {
      id = R.id.btn_report_issue;
      AppCompatButton btnReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnReportIssue == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalCenter;
      Guideline guidelineVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalCenter == null) {
        break missingId;
      }

      id = R.id.lav_warning;
      LottieAnimationView lavWarning = ViewBindings.findChildViewById(rootView, id);
      if (lavWarning == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      AppCompatTextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_owner;
      AppCompatTextView tvVehicleOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleOwner == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_vin_number;
      AppCompatTextView tvVehicleVinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleVinNumber == null) {
        break missingId;
      }

      id = R.id.tv_vin_number;
      AppCompatTextView tvVinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVinNumber == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException.
      return new LayoutOwnershipVerificationFailedBinding((ConstraintLayout) rootView, btnReportIssue,
          guidelineVerticalCenter, lavWarning, tvOwner, tvSubtitle, tvTitle, tvVehicleOwner,
          tvVehicleVinNumber, tvVinNumber);
    }
    // id holds the id being checked when the break happened, so only the first gap is reported.
    // For example, if the first four views are found but tv_subtitle is absent, the message names
    // tv_subtitle and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
