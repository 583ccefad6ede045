/*
 * Binds the layout_disconnect_footer layout: a LinearLayout root and a disconnect button. inflate
 * builds the view tree and calls bind. bind either returns a binding holding the button or throws
 * NullPointerException naming the id it could not find.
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

/**
 * Binds the disconnect footer layout, whose only required child is the disconnect button.
 */
public final class LayoutDisconnectFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the layout's root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton disconnect;

  private LayoutDisconnectFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton disconnect) {
    this.rootView = rootView;
    this.disconnect = disconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisconnectFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisconnectFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only contributes layout params. A true
    // attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_disconnect_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisconnectFooterBinding bind(@NonNull View rootView) {
    int id;
    // The label block lets a failed lookup jump to the error path with id still set to the missing
    // view.
    missingId: {
      id = R.id.disconnect;
      AppCompatButton disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutDisconnectFooterBinding((LinearLayout) rootView, disconnect);
    }
    // Turns the id into its full resource name, for example package:id/disconnect, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
