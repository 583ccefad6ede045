/*
 * Binds the vehicle-name editing layout. inflate builds activity_edit_vehicle_name, and bind finds
 * an app-bar subtree, wrapped in its own binding, and an edit field before constructing the
 * object. If either id is absent, bind throws a NullPointerException naming the first one missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityEditVehicleNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding wrapping the app-bar subtree, not a view.
   */
  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final AppCompatEditText editVehicleName;

  private ActivityEditVehicleNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull AppCompatEditText editVehicleName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editVehicleName = editVehicleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditVehicleNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditVehicleNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView so that bind receives
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_edit_vehicle_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditVehicleNameBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.appBar;
      // Looked up as a plain View because only the nested binding built from it is stored. That
      // binding is created before editVehicleName is searched.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.editVehicleName;
      AppCompatEditText editVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (editVehicleName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new ActivityEditVehicleNameBinding((ConstraintLayout) rootView, binding_appBar,
          editVehicleName);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
