/*
 * Binds the pairing flow layout, a ConstraintLayout root, to eight required views: a Toolbar, two
 * buttons, a LinearLayout, a Lottie animation view and three text views. The one-argument inflate
 * defers to the three-argument one, which inflates and passes the root to bind; bind resolves each
 * id in turn and builds the immutable binding only when all eight resolve. Callers can also call
 * bind directly on a tree they inflated themselves.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class ActivityPairingFlowBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barMainPage;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnPairing;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final LottieAnimationView lavScanCode;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to build an instance, which ensures each field refers to
   * a view that was found.
   */
  private ActivityPairingFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barMainPage, @NonNull AppCompatButton btnNext,
      @NonNull AppCompatButton btnPairing, @NonNull LinearLayout buttonView,
      @NonNull LottieAnimationView lavScanCode, @NonNull TextView tvBarTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barMainPage = barMainPage;
    this.btnNext = btnNext;
    this.btnPairing = btnPairing;
    this.buttonView = buttonView;
    this.lavScanCode = lavScanCode;
    this.tvBarTitle = tvBarTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_pairing_flow, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id at the first missing view; e.g. with
    // bar_main_page, btn_next and btn_pairing present but button_view absent, the error names
    // button_view and the last four are skipped.
    missingId: {
      id = R.id.bar_main_page;
      Toolbar barMainPage = ViewBindings.findChildViewById(rootView, id);
      if (barMainPage == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pairing;
      AppCompatButton btnPairing = ViewBindings.findChildViewById(rootView, id);
      if (btnPairing == null) {
        break missingId;
      }

      id = R.id.button_view;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.lav_scan_code;
      LottieAnimationView lavScanCode = ViewBindings.findChildViewById(rootView, id);
      if (lavScanCode == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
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

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityPairingFlowBinding((ConstraintLayout) rootView, barMainPage, btnNext,
          btnPairing, buttonView, lavScanCode, tvBarTitle, tvSubtitle, tvTitle);
    }
    // Converts the int id to its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
