/*
 * Binds the fragment_trip_logs_filter_distance layout, a FrameLayout root with one required
 * RecyclerView child, rvDistance. Both inflate methods inflate the layout and pass its root to
 * bind, which either finds the list or throws.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentTripLogsFilterDistanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDistance;

  private FragmentTripLogsFilterDistanceBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDistance) {
    this.rootView = rootView;
    this.rvDistance = rvDistance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripLogsFilterDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripLogsFilterDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout as the returned view; parent only shapes layout
    // params.
    View root = inflater.inflate(R.layout.fragment_trip_logs_filter_distance, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripLogsFilterDistanceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the throw always means rvDistance was not found.
    missingId: {
      id = R.id.rvDistance;
      // A view with this ID that is not a RecyclerView throws ClassCastException on assignment.
      RecyclerView rvDistance = ViewBindings.findChildViewById(rootView, id);
      if (rvDistance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentTripLogsFilterDistanceBinding((FrameLayout) rootView, rvDistance);
    }
    // The message carries the full resource name looked up from the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
