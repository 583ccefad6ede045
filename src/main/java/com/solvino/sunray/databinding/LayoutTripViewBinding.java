/*
 * Binds the layout_trip_view layout: a ConstraintLayout root holding a Google Maps MapView and a
 * TripOverlayView. inflate builds the tree and passes it to bind. bind finds both views by id and
 * returns the holder, or throws naming the one not found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.solvino.sunray.R;
import com.solvino.sunray.views.TripOverlayView;

public final class LayoutTripViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held; this binding forwards no lifecycle calls to the MapView.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TripOverlayView tripOverlayView;

  private LayoutTripViewBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapView,
      @NonNull TripOverlayView tripOverlayView) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.tripOverlayView = tripOverlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTripViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the new ConstraintLayout. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // mapView is checked before tripOverlayView, so if both are missing only mapView is named.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tripOverlayView;
      TripOverlayView tripOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (tripOverlayView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutTripViewBinding((ConstraintLayout) rootView, mapView, tripOverlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
