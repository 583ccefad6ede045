/*
 * Inflates and binds the repeat-password layout, keeping its LinearLayout root and the EditText
 * for the repeated password. Both inflate overloads funnel into bind, which resolves that one
 * child and throws if it is absent, so a constructed binding always has both fields set.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutRepeatPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText repeatPasswordInput;

  private LayoutRepeatPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText repeatPasswordInput) {
    this.rootView = rootView;
    this.repeatPasswordInput = repeatPasswordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepeatPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepeatPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; the explicit addView
    // attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_repeat_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepeatPasswordInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    int id;
    missingId: {
      // With a single required child, id holds only this value whenever the block is left early.
      id = R.id.repeat_password_input;
      EditText repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new LayoutRepeatPasswordInputBinding((LinearLayout) rootView, repeatPasswordInput);
    }
    // The id is turned into its resource name so the error identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
