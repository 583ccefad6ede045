/*
 * Binds the views of the activity_invalid_vin_number_hint layout to typed fields under a
 * ConstraintLayout root: two buttons, a button container, a Lottie animation view and two text
 * views. The inflate overloads inflate that layout and pass its root to bind. bind looks up the
 * six children in a fixed order and constructs the binding only when all are present. The first
 * child it cannot find ends the process with an exception that names the child's resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class ActivityInvalidVinNumberHintBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts to ConstraintLayout, so the layout must use one as
   * its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button bound from btn_enter_vin_no. Click handling is not set here; the owner of the binding
   * attaches it.
   */
  @NonNull
  public final AppCompatButton btnEnterVinNo;

  @NonNull
  public final AppCompatButton btnTryAgain;

  /**
   * Layout bound from button_view. It is looked up independently of the two buttons, so nothing
   * here relies on them being its children.
   */
  @NonNull
  public final LinearLayout buttonView;

  /**
   * Lottie animation view from lav_warning. The binding only finds it; loading and playing an
   * animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView lavWarning;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityInvalidVinNumberHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEnterVinNo, @NonNull AppCompatButton btnTryAgain,
      @NonNull LinearLayout buttonView, @NonNull LottieAnimationView lavWarning,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnterVinNo = btnEnterVinNo;
    this.btnTryAgain = btnTryAgain;
    this.buttonView = buttonView;
    this.lavWarning = lavWarning;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form that inflates with no parent and returns a detached tree.
   */
  @NonNull
  public static ActivityInvalidVinNumberHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvalidVinNumberHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be resolved for the root. Attachment happens
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_invalid_vin_number_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvalidVinNumberHintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run through six ids in this order. When several are absent, only the earliest in
      // this sequence is named in the error.
      id = R.id.btn_enter_vin_no;
      AppCompatButton btnEnterVinNo = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterVinNo == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      AppCompatButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.button_view;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.lav_warning;
      // The generic lookup casts to the declared type. A view of another class under lav_warning
      // would raise a ClassCastException here rather than counting as missing.
      LottieAnimationView lavWarning = ViewBindings.findChildViewById(rootView, id);
      if (lavWarning == null) {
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

      return new ActivityInvalidVinNumberHintBinding((ConstraintLayout) rootView, btnEnterVinNo,
          btnTryAgain, buttonView, lavWarning, tvSubtitle, tvTitle);
    }
    // If only tv_subtitle were missing, id would be R.id.tv_subtitle at this point, and the
    // message would end in id/tv_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
