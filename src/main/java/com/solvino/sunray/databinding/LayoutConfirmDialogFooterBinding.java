/*
 * Binds a two-button confirm footer: a LinearLayout holding a negative and a positive
 * AppCompatButton. bind finds both by id, negative first, and then either wraps them with the root
 * or throws naming the missing one.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutConfirmDialogFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are required; bind throws if either id is absent below the root.
   */
  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  private LayoutConfirmDialogFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnPositive) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmDialogFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached footer with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmDialogFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView afterwards so that the value passed to bind is the footer
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_confirm_dialog_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmDialogFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both buttons are missing, this first lookup breaks out, so the message names
      // btn_negative.
      id = R.id.btn_negative;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException for any other root type.
      return new LayoutConfirmDialogFooterBinding((LinearLayout) rootView, btnNegative, btnPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
