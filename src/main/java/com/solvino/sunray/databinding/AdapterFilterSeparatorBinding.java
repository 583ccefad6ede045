/*
 * Binds the adapter_filter_separator layout, which exposes only its RelativeLayout root and no
 * child views, so the binding's sole use is a typed getRoot.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class AdapterFilterSeparatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AdapterFilterSeparatorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFilterSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFilterSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_filter_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no labeled block or resource-name lookup here, because there are no child IDs to
   * report. The only checks are the null test and the RelativeLayout cast.
   */
  @NonNull
  public static AdapterFilterSeparatorBinding bind(@NonNull View rootView) {
    // Explicit null check, because @NonNull is not enforced at runtime; the message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdapterFilterSeparatorBinding((RelativeLayout) rootView);
  }
}
