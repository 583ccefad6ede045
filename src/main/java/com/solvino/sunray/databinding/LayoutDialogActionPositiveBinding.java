/*
 * Binds a layout consisting of a single AppCompatButton root, with no child views. Both inflate
 * methods load the layout and delegate to bind, which checks for null and casts the root. Callers
 * reach the button through getRoot.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class LayoutDialogActionPositiveBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  private LayoutDialogActionPositiveBinding(@NonNull AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogActionPositiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogActionPositiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_action_positive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogActionPositiveBinding bind(@NonNull View rootView) {
    // The only validation here: a null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDialogActionPositiveBinding((AppCompatButton) rootView);
  }
}
