/*
 * Binds the fragement_maintenancerecord_list layout, whose root is itself a RecyclerView, so there
 * are no child lookups. The root is checked for null, cast, and stored both as the root and as
 * maintenanceRecordRecyclerView. These two fields refer to the same object.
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

public final class FragementMaintenancerecordListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView maintenanceRecordRecyclerView;

  private FragementMaintenancerecordListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView maintenanceRecordRecyclerView) {
    this.rootView = rootView;
    this.maintenanceRecordRecyclerView = maintenanceRecordRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementMaintenancerecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementMaintenancerecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragement_maintenancerecord_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementMaintenancerecordListBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, hence the explicit null check before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the list itself; a root of any other type throws ClassCastException at this
    // cast.
    RecyclerView maintenanceRecordRecyclerView = (RecyclerView) rootView;

    return new FragementMaintenancerecordListBinding((RecyclerView) rootView,
        maintenanceRecordRecyclerView);
  }
}
