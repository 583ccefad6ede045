/*
 * Binds a single-button confirm footer: a RelativeLayout root holding one positive
 * AppCompatButton, looked up by the same btn_positive id the two-button footer uses. bind throws,
 * naming that id, when the button is absent.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutConfirmDialogFooterSingleButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnPositive;

  private LayoutConfirmDialogFooterSingleButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnPositive) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent-based layout parameters are
   * applied.
   */
  @NonNull
  public static LayoutConfirmDialogFooterSingleButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmDialogFooterSingleButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the footer root itself reaches bind; the parent, when given,
    // only guides its layout parameters.
    View root = inflater.inflate(R.layout.layout_confirm_dialog_footer_single_button, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmDialogFooterSingleButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the error path always means btn_positive was not found.
    missingId: {
      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new LayoutConfirmDialogFooterSingleButtonBinding((RelativeLayout) rootView, btnPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
