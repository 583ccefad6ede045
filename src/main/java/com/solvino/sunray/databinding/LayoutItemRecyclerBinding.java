/*
 * Binds the layout_item_recycler layout, exposing its ConstraintLayout root and the single
 * RecyclerView field scooterMaps. inflate builds the tree and calls bind, which finds the
 * RecyclerView by id or throws, then wraps both views.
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

public final class LayoutItemRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView scooterMaps;

  private LayoutItemRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView scooterMaps) {
    this.rootView = rootView;
    this.scooterMaps = scooterMaps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only sets layout parameters and the new root is returned.
    // The addView call below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemRecyclerBinding bind(@NonNull View rootView) {
    int id = R.id.scooter_maps;
    RecyclerView scooterMaps = ViewBindings.findChildViewById(rootView, id);
    if (scooterMaps == null) {
      // Only one view is required, so the failure is thrown inline, naming scooter_maps through
      // its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutItemRecyclerBinding((ConstraintLayout) rootView, scooterMaps);
  }
}
