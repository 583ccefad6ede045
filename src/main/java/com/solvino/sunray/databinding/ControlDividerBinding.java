/*
 * Wraps the control_divider layout, which exposes no child views, so the binding holds only its
 * LinearLayout root.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class ControlDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ControlDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that inflate returns the layout root rather than the parent.
    // Attaching, if asked, happens through addView below.
    View root = inflater.inflate(R.layout.control_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlDividerBinding bind(@NonNull View rootView) {
    // Nothing else would reject null here. Casting null succeeds, so without this check a null
    // root would produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ControlDividerBinding((LinearLayout) rootView);
  }
}
