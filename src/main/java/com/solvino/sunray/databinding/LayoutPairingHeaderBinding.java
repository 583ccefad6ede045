/*
 * Inflates and binds the pairing header layout, holding its RelativeLayout root and the single
 * title TextView. Callers can use either inflate overload or pass an already inflated view to
 * bind. Every path ends in bind, which looks the title up once and stores it in a final field, so
 * later code reads the field instead of searching the view tree again.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutPairingHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pairBikeTitle;

  private LayoutPairingHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pairBikeTitle) {
    this.rootView = rootView;
    this.pairBikeTitle = pairBikeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPairingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPairingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout params.
    // It is attached by the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pairing_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPairingHeaderBinding bind(@NonNull View rootView) {
    TextView pairBikeTitle = ViewBindings.findChildViewById(rootView, R.id.pairBikeTitle);
    // A missing title fails fast with the id's resource name instead of yielding a binding whose
    // field is null.
    if (pairBikeTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.pairBikeTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a RelativeLayout; any other root type throws
    // ClassCastException.
    return new LayoutPairingHeaderBinding((RelativeLayout) rootView, pairBikeTitle);
  }
}
