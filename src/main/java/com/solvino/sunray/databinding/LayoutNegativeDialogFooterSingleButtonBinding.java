/*
 * Wraps the one-button negative dialog footer layout: a RelativeLayout root holding a single
 * button. The inflate overloads funnel into bind, which either returns a binding whose btnNegative
 * is non-null or throws naming the missing id. Callers can also call bind directly on a view
 * already inflated from this layout.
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

public final class LayoutNegativeDialogFooterSingleButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnNegative;

  /**
   * Reachable only through bind, which has already checked the button before calling it.
   */
  private LayoutNegativeDialogFooterSingleButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnNegative) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNegativeDialogFooterSingleButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNegativeDialogFooterSingleButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned root is the footer itself; the parent only
    // shapes its layout params. Attaching happens below.
    View root = inflater.inflate(R.layout.layout_negative_dialog_footer_single_button, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNegativeDialogFooterSingleButtonBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_negative;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new LayoutNegativeDialogFooterSingleButtonBinding((RelativeLayout) rootView, btnNegative);
    }
    // With only one lookup, any failure here reports the btn_negative id as a full
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
