/*
 * Binds the view_binder_pairing_ble_connection layout, exposing an action button, a Lottie
 * progress animation and four text views under a ConstraintLayout root. Both inflate overloads
 * delegate to bind, which searches the six IDs in a fixed order. A binding exists only when all
 * six are present. The first absent ID ends the search with an exception that names it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class ViewBinderPairingBleConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnderAnimation;

  @NonNull
  public final TextView tvUpButton;

  /**
   * Only bind calls this, after checking that every view was found.
   */
  private ViewBinderPairingBleConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction, @NonNull LottieAnimationView progressAnimation,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvUnderAnimation,
      @NonNull TextView tvUpButton) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.progressAnimation = progressAnimation;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUnderAnimation = tvUnderAnimation;
    this.tvUpButton = tvUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinderPairingBleConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinderPairingBleConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent is handled below by addView, so
    // bind always gets the inflated root.
    View root = inflater.inflate(R.layout.view_binder_pairing_ble_connection, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBinderPairingBleConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so after a break id is the missing one. For
      // example, if tvUnderAnimation is absent, id is left at R.id.tvUnderAnimation and tvUpButton
      // is never searched.
      id = R.id.btnAction;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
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

      id = R.id.tvUnderAnimation;
      TextView tvUnderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderAnimation == null) {
        break missingId;
      }

      id = R.id.tvUpButton;
      TextView tvUpButton = ViewBindings.findChildViewById(rootView, id);
      if (tvUpButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ViewBinderPairingBleConnectionBinding((ConstraintLayout) rootView, btnAction,
          progressAnimation, tvSubtitle, tvTitle, tvUnderAnimation, tvUpButton);
    }
    // The resource name of the first missing ID feeds the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; any absence surfaces as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
