/*
 * Binds the dashboard item layout: a RelativeLayout root holding an add button, a CreationView, a
 * preview image and a trip preview group with from and to text views. Both inflate methods
 * converge on bind, which resolves the six children by id in field order and constructs the
 * binding only when all are present. If any lookup returns null, the labeled block is left early
 * and a NullPointerException names that id, so a caller never receives a binding with a null
 * field.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.widgets.CreationView;

public final class LayoutDashboardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton add;

  /**
   * Custom view from the app's widgets package; bind requires a view with id creation_view of this
   * type.
   */
  @NonNull
  public final CreationView creationView;

  @NonNull
  public final AppCompatImageView preview;

  /**
   * Container for previewTripFrom and previewTripTo; bind searches all three from the root, not
   * from this group.
   */
  @NonNull
  public final RelativeLayout previewTrip;

  @NonNull
  public final AppCompatTextView previewTripFrom;

  @NonNull
  public final AppCompatTextView previewTripTo;

  private LayoutDashboardItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton add,
      @NonNull CreationView creationView, @NonNull AppCompatImageView preview,
      @NonNull RelativeLayout previewTrip, @NonNull AppCompatTextView previewTripFrom,
      @NonNull AppCompatTextView previewTripTo) {
    this.rootView = rootView;
    this.add = add;
    this.creationView = creationView;
    this.preview = preview;
    this.previewTrip = previewTrip;
    this.previewTripFrom = previewTripFrom;
    this.previewTripTo = previewTripTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is add, creation_view, preview, preview_trip, preview_trip_from,
    // preview_trip_to. When several are absent, the exception names the earliest in this order.
    missingId: {
      id = R.id.add;
      AppCompatButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.creation_view;
      CreationView creationView = ViewBindings.findChildViewById(rootView, id);
      if (creationView == null) {
        break missingId;
      }

      id = R.id.preview;
      AppCompatImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_trip;
      RelativeLayout previewTrip = ViewBindings.findChildViewById(rootView, id);
      if (previewTrip == null) {
        break missingId;
      }

      id = R.id.preview_trip_from;
      AppCompatTextView previewTripFrom = ViewBindings.findChildViewById(rootView, id);
      if (previewTripFrom == null) {
        break missingId;
      }

      id = R.id.preview_trip_to;
      AppCompatTextView previewTripTo = ViewBindings.findChildViewById(rootView, id);
      if (previewTripTo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all six
      // lookups have succeeded.
      return new LayoutDashboardItemBinding((RelativeLayout) rootView, add, creationView, preview,
          previewTrip, previewTripFrom, previewTripTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
