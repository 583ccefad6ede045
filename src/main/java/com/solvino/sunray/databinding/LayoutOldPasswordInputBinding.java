/*
 * Wraps the old-password input layout: a LinearLayout root containing one EditText. Both inflate
 * overloads pass the new root to bind, which is also usable on a view inflated elsewhere. bind
 * yields a binding only when the EditText is present and throws naming its id otherwise.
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

public final class LayoutOldPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText oldPasswordInput;

  /**
   * Private; bind is the single entry point and runs it only once the lookup succeeds.
   */
  private LayoutOldPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText oldPasswordInput) {
    this.rootView = rootView;
    this.oldPasswordInput = oldPasswordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOldPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOldPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the result is the layout's own root; the parent, if
    // any, only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_old_password_input, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOldPasswordInputBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.old_password_input;
      EditText oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a LinearLayout.
      return new LayoutOldPasswordInputBinding((LinearLayout) rootView, oldPasswordInput);
    }
    // A missing view here always means old_password_input, reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
