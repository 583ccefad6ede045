/*
 * Binds a layout whose root is itself an AppCompatButton with no children to look up. The inflate
 * methods load it and pass it to bind, which rejects a null root and casts it. getRoot is the
 * single access point to the button.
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

public final class LayoutDialogActionNegativeBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  private LayoutDialogActionNegativeBinding(@NonNull AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogActionNegativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogActionNegativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_action_negative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogActionNegativeBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView; a root of another type throws
    // ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDialogActionNegativeBinding((AppCompatButton) rootView);
  }
}
