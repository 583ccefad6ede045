/*
 * Binds the layout_vehicle_control_adapter layout: a CardView root with a ConstraintLayout, two
 * AppCompat image views and a text view, all found by id. The inflate overloads create the tree
 * and hand its root to bind. bind checks each child in turn and either returns the holder or
 * throws, naming the first one missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutVehicleControlAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView vehicleControlBackground;

  @NonNull
  public final AppCompatImageView vehicleControlForeground;

  @NonNull
  public final ConstraintLayout vehicleControlLayout;

  @NonNull
  public final AppCompatTextView vehicleControlTitle;

  /**
   * Background and foreground share a type, so only the argument order that bind uses keeps them
   * apart.
   */
  private LayoutVehicleControlAdapterBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView vehicleControlBackground,
      @NonNull AppCompatImageView vehicleControlForeground,
      @NonNull ConstraintLayout vehicleControlLayout,
      @NonNull AppCompatTextView vehicleControlTitle) {
    this.rootView = rootView;
    this.vehicleControlBackground = vehicleControlBackground;
    this.vehicleControlForeground = vehicleControlForeground;
    this.vehicleControlLayout = vehicleControlLayout;
    this.vehicleControlTitle = vehicleControlTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVehicleControlAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVehicleControlAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result the new CardView, so bind gets the right root. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_vehicle_control_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVehicleControlAdapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // id is assigned before each search, in the order vehicleControlBackground,
    // vehicleControlForeground, vehicleControlLayout, vehicleControlTitle. So with both Layout and
    // Title missing, the error names vehicleControlLayout.
    missingId: {
      id = R.id.vehicleControlBackground;
      AppCompatImageView vehicleControlBackground = ViewBindings.findChildViewById(rootView, id);
      if (vehicleControlBackground == null) {
        break missingId;
      }

      id = R.id.vehicleControlForeground;
      AppCompatImageView vehicleControlForeground = ViewBindings.findChildViewById(rootView, id);
      if (vehicleControlForeground == null) {
        break missingId;
      }

      // The lookup searches below the card, so this view need not be a direct child.
      id = R.id.vehicleControlLayout;
      ConstraintLayout vehicleControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleControlLayout == null) {
        break missingId;
      }

      id = R.id.vehicleControlTitle;
      AppCompatTextView vehicleControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleControlTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CardView.
      return new LayoutVehicleControlAdapterBinding((CardView) rootView, vehicleControlBackground,
          vehicleControlForeground, vehicleControlLayout, vehicleControlTitle);
    }
    // Reached only by a break; the resource name makes the exception say which id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
