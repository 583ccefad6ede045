/*
 * Gives typed access to the fourteen child views of the fragment_bike_settings layout, whose root
 * is a ScrollView. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up each child by
 * resource ID and hands them all to the private constructor. If any one view is absent, bind
 * throws rather than return a partly filled binding, so every public field of an existing instance
 * is non-null. The fields are final, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentBikeSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; kept private so callers reach it only through
   * that method.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView actualDisplacement;

  /**
   * One of two RelativeLayout fields, with sunrayDashboard; the rest are TextViews. bind assigns
   * each lookup to a variable of the matching type, so the layout's view must be that class or a
   * subclass.
   */
  @NonNull
  public final RelativeLayout actualDisplacementContainer;

  @NonNull
  public final TextView backlight;

  @NonNull
  public final TextView dashboardId;

  @NonNull
  public final TextView deviceCode;

  @NonNull
  public final TextView factoryReset;

  @NonNull
  public final TextView firmwareUpdate;

  @NonNull
  public final TextView firmwareVersion;

  @NonNull
  public final TextView hardwareVersion;

  @NonNull
  public final TextView pinCode;

  @NonNull
  public final TextView scooterModel;

  @NonNull
  public final TextView scooterName;

  @NonNull
  public final RelativeLayout sunrayDashboard;

  @NonNull
  public final TextView vinNumber;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null.
   */
  private FragmentBikeSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView actualDisplacement, @NonNull RelativeLayout actualDisplacementContainer,
      @NonNull TextView backlight, @NonNull TextView dashboardId, @NonNull TextView deviceCode,
      @NonNull TextView factoryReset, @NonNull TextView firmwareUpdate,
      @NonNull TextView firmwareVersion, @NonNull TextView hardwareVersion,
      @NonNull TextView pinCode, @NonNull TextView scooterModel, @NonNull TextView scooterName,
      @NonNull RelativeLayout sunrayDashboard, @NonNull TextView vinNumber) {
    this.rootView = rootView;
    this.actualDisplacement = actualDisplacement;
    this.actualDisplacementContainer = actualDisplacementContainer;
    this.backlight = backlight;
    this.dashboardId = dashboardId;
    this.deviceCode = deviceCode;
    this.factoryReset = factoryReset;
    this.firmwareUpdate = firmwareUpdate;
    this.firmwareVersion = firmwareVersion;
    this.hardwareVersion = hardwareVersion;
    this.pinCode = pinCode;
    this.scooterModel = scooterModel;
    this.scooterName = scooterName;
    this.sunrayDashboard = sunrayDashboard;
    this.vinNumber = vinNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds the root's layout params for it. false keeps the
    // inflater from attaching the view, because attaching is done only by the explicit addView
    // below; attaching in both places would add the view twice.
    View root = inflater.inflate(R.layout.fragment_bike_settings, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    // Lookups run in field order, so only the first absent view is reported. With both backlight
    // and pin_code missing, the break happens at backlight, and the exception names that ID.
    missingId: {
      id = R.id.actual_displacement;
      TextView actualDisplacement = ViewBindings.findChildViewById(rootView, id);
      if (actualDisplacement == null) {
        break missingId;
      }

      id = R.id.actual_displacement_container;
      RelativeLayout actualDisplacementContainer = ViewBindings.findChildViewById(rootView, id);
      if (actualDisplacementContainer == null) {
        break missingId;
      }

      id = R.id.backlight;
      TextView backlight = ViewBindings.findChildViewById(rootView, id);
      if (backlight == null) {
        break missingId;
      }

      id = R.id.dashboard_id;
      TextView dashboardId = ViewBindings.findChildViewById(rootView, id);
      if (dashboardId == null) {
        break missingId;
      }

      id = R.id.device_code;
      TextView deviceCode = ViewBindings.findChildViewById(rootView, id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.factory_reset;
      TextView factoryReset = ViewBindings.findChildViewById(rootView, id);
      if (factoryReset == null) {
        break missingId;
      }

      id = R.id.firmware_update;
      TextView firmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdate == null) {
        break missingId;
      }

      id = R.id.firmware_version;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.hardware_version;
      TextView hardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersion == null) {
        break missingId;
      }

      id = R.id.pin_code;
      TextView pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.scooter_model;
      TextView scooterModel = ViewBindings.findChildViewById(rootView, id);
      if (scooterModel == null) {
        break missingId;
      }

      id = R.id.scooter_name;
      TextView scooterName = ViewBindings.findChildViewById(rootView, id);
      if (scooterName == null) {
        break missingId;
      }

      id = R.id.sunray_dashboard;
      RelativeLayout sunrayDashboard = ViewBindings.findChildViewById(rootView, id);
      if (sunrayDashboard == null) {
        break missingId;
      }

      id = R.id.vin_number;
      TextView vinNumber = ViewBindings.findChildViewById(rootView, id);
      if (vinNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other type, even when every ID was
      // found.
      return new FragmentBikeSettingsBinding((ScrollView) rootView, actualDisplacement,
          actualDisplacementContainer, backlight, dashboardId, deviceCode, factoryReset,
          firmwareUpdate, firmwareVersion, hardwareVersion, pinCode, scooterModel, scooterName,
          sunrayDashboard, vinNumber);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; the message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
