/*
 * Wraps the custom_home_tab layout, a single TextView that is both the root and the tabDescription
 * field, so both references point to one view.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class CustomHomeTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabDescription;

  private CustomHomeTabBinding(@NonNull TextView rootView, @NonNull TextView tabDescription) {
    this.rootView = rootView;
    this.tabDescription = tabDescription;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHomeTabBinding bind(@NonNull View rootView) {
    // No child lookup happens, so this check is what rejects a null root. The casts below would
    // accept null silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException. Text set through
    // tabDescription changes the root itself.
    TextView tabDescription = (TextView) rootView;

    return new CustomHomeTabBinding((TextView) rootView, tabDescription);
  }
}
