/*
 * Binds the base settings screen, whose ConstraintLayout root holds an included app bar and a
 * RecyclerView of settings. inflate loads activity_base_settings and passes the root to bind,
 * which resolves both children or throws a NullPointerException naming the first missing id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityBaseSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view: bind finds the include's root by R.id.appBar and
   * binds its contents through LayoutAppBarBinding.
   */
  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final RecyclerView rvSettings;

  private ActivityBaseSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull RecyclerView rvSettings) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rvSettings = rvSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so bind gets the layout's own
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before rv_settings is looked up, so whatever LayoutAppBarBinding.bind does with the
      // include's contents happens first.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      return new ActivityBaseSettingsBinding((ConstraintLayout) rootView, binding_appBar,
          rvSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
