/*
 * Wraps the fragment_vehicle_control layout, whose root is the RecyclerView itself, so bind does
 * no child lookup. Both inflate methods end in bind, which checks the root for null and casts it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class FragmentVehicleControlBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView vehicleControlRecyclerView;

  private FragmentVehicleControlBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView vehicleControlRecyclerView) {
    this.rootView = rootView;
    this.vehicleControlRecyclerView = vehicleControlRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the RecyclerView root, not parent.
    View root = inflater.inflate(R.layout.fragment_vehicle_control, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleControlBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and vehicleControlRecyclerView are the same object, and a root that is not a
    // RecyclerView throws ClassCastException here.
    RecyclerView vehicleControlRecyclerView = (RecyclerView) rootView;

    return new FragmentVehicleControlBinding((RecyclerView) rootView,
        vehicleControlRecyclerView);
  }
}
