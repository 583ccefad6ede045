/*
 * Binds the tab bar layout, exposing five BottomNavTabView tabs under a LinearLayout root. Both
 * inflate overloads funnel into bind. bind looks up the tabs in order and builds the object only
 * when all five are found; otherwise it throws with the name of the first absent ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.views.BottomNavTabView;

public final class SunrayTabBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavTabView creationTab;

  @NonNull
  public final BottomNavTabView journeyTab;

  @NonNull
  public final BottomNavTabView mineTab;

  @NonNull
  public final BottomNavTabView settingsTab;

  @NonNull
  public final BottomNavTabView vehicleTab;

  /**
   * Private, so instances come only from bind, after every tab was found.
   */
  private SunrayTabBarBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavTabView creationTab, @NonNull BottomNavTabView journeyTab,
      @NonNull BottomNavTabView mineTab, @NonNull BottomNavTabView settingsTab,
      @NonNull BottomNavTabView vehicleTab) {
    this.rootView = rootView;
    this.creationTab = creationTab;
    this.journeyTab = journeyTab;
    this.mineTab = mineTab;
    this.settingsTab = settingsTab;
    this.vehicleTab = vehicleTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunrayTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunrayTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout parameters only. Attaching happens below, so
    // the view passed to bind is the tab bar root itself.
    View root = inflater.inflate(R.layout.sunray_tab_bar, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunrayTabBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the ID being searched. For example, if journeyTab is missing, the break leaves
      // id at R.id.journeyTab, and mineTab, settingsTab and vehicleTab are not looked up.
      id = R.id.creationTab;
      BottomNavTabView creationTab = ViewBindings.findChildViewById(rootView, id);
      if (creationTab == null) {
        break missingId;
      }

      id = R.id.journeyTab;
      BottomNavTabView journeyTab = ViewBindings.findChildViewById(rootView, id);
      if (journeyTab == null) {
        break missingId;
      }

      id = R.id.mineTab;
      BottomNavTabView mineTab = ViewBindings.findChildViewById(rootView, id);
      if (mineTab == null) {
        break missingId;
      }

      id = R.id.settingsTab;
      BottomNavTabView settingsTab = ViewBindings.findChildViewById(rootView, id);
      if (settingsTab == null) {
        break missingId;
      }

      id = R.id.vehicleTab;
      BottomNavTabView vehicleTab = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTab == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new SunrayTabBarBinding((LinearLayout) rootView, creationTab, journeyTab, mineTab,
          settingsTab, vehicleTab);
    }
    // The resource name of the first missing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
