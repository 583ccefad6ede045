/*
 * Binds the default footer layout, a LinearLayout root holding one AppCompatButton with id
 * btn_auto. The inflate methods load the layout and pass the root to bind, which throws a
 * NullPointerException naming btn_auto if the button cannot be found.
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

public final class LayoutDefaultFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAuto;

  private LayoutDefaultFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAuto) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and attaching is done separately below, so the
    // binding is built the same way in both cases.
    View root = inflater.inflate(R.layout.layout_default_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_auto;
      AppCompatButton btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the button was found; any other root type
      // throws ClassCastException.
      return new LayoutDefaultFooterBinding((LinearLayout) rootView, btnAuto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
