/*
 * Binds the connect footer layout, whose root is a LinearLayout holding one AppCompatButton with
 * id connect. The inflate methods load the layout and hand the root to bind, which throws a
 * NullPointerException naming the id if that button is absent.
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

public final class LayoutConnectFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton connect;

  private LayoutConnectFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton connect) {
    this.rootView = rootView;
    this.connect = connect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the view is added to it by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_connect_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, even when
      // the button was found.
      return new LayoutConnectFooterBinding((LinearLayout) rootView, connect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
