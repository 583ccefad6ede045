/*
 * Binds a layout whose root view is itself an EditText, so the binding has no child fields and
 * getRoot returns the input field directly.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class LayoutSearchInputBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private LayoutSearchInputBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView only when attachToParent is true, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInputBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, bind checks the root explicitly and rejects null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not an EditText.
    return new LayoutSearchInputBinding((EditText) rootView);
  }
}
