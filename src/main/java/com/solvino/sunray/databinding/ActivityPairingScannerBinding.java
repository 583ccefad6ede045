/*
 * Binds the pairing scanner layout, a ConstraintLayout root, to three TextViews and a FrameLayout.
 * The inflate methods inflate the layout and defer to bind, which requires all four views and
 * throws, naming the first missing one.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityPairingScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, narrowing the ViewBinding return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvQrError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vwScanner;

  private ActivityPairingScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHint, @NonNull TextView tvQrError, @NonNull TextView tvTitle,
      @NonNull FrameLayout vwScanner) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvQrError = tvQrError;
    this.tvTitle = tvTitle;
    this.vwScanner = vwScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind; the parent, if
    // any, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_pairing_scanner, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingScannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_hint, tv_qr_error, tv_title, vw_scanner, and id is set before each; with
    // tv_hint and tv_qr_error present but tv_title missing, id stays at tv_title and vw_scanner is
    // never looked up.
    missingId: {
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_qr_error;
      TextView tvQrError = ViewBindings.findChildViewById(rootView, id);
      if (tvQrError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vw_scanner;
      FrameLayout vwScanner = ViewBindings.findChildViewById(rootView, id);
      if (vwScanner == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null views.
      return new ActivityPairingScannerBinding((ConstraintLayout) rootView, tvHint, tvQrError,
          tvTitle, vwScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
