/*
 * Maps the activity_scooter_map layout onto typed final fields for the scooter-finding screen: map
 * and compass containers, the CompassView, two bottom sheets, reading and address texts, and the
 * toolbar. Data flows one way. inflate builds the tree from the layout resource, bind looks up
 * each required id under the root in a fixed order, and the private constructor stores the found
 * views. Callers that already hold an inflated tree call bind directly. The fields hold the only
 * state, each is set once and is non-null, since bind throws before construction whenever a lookup
 * returns null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.findscooter.CompassView;

public final class ActivityScooterMapBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout only after all lookups succeed, so a layout
   * with another root class fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNoteTv;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView calibrateNeededTv;

  @NonNull
  public final FrameLayout compassContainer;

  @NonNull
  public final RelativeLayout compassLayout;

  @NonNull
  public final TextView compassReadingText;

  /**
   * Custom compass view from the findscooter package. Its declared type is checked when bind
   * assigns the lookup result, so a view of another class under compass_view throws
   * ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView directionReadingText;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView editLocationButton;

  @NonNull
  public final TextView editLocationGuideTv;

  /**
   * Host for the edit bottom sheet. infoBottomSheet below is a separate required host, and both
   * must exist in the tree for bind to succeed.
   */
  @NonNull
  public final FrameLayout editViewBottomSheet;

  @NonNull
  public final TextView etaTv;

  @NonNull
  public final FrameLayout infoBottomSheet;

  @NonNull
  public final TextView lastParkAddressTv;

  @NonNull
  public final TextView lastParkTv;

  /**
   * This class never adds children to the map container; bind only checks that it exists.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final TextView scooterAddressTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes through bind and holds only views that bind found non-null.
   */
  private ActivityScooterMapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addNoteTv,
      @NonNull AppBarLayout appBar, @NonNull TextView calibrateNeededTv,
      @NonNull FrameLayout compassContainer, @NonNull RelativeLayout compassLayout,
      @NonNull TextView compassReadingText, @NonNull CompassView compassView,
      @NonNull TextView directionReadingText, @NonNull TextView distanceTv,
      @NonNull TextView editLocationButton, @NonNull TextView editLocationGuideTv,
      @NonNull FrameLayout editViewBottomSheet, @NonNull TextView etaTv,
      @NonNull FrameLayout infoBottomSheet, @NonNull TextView lastParkAddressTv,
      @NonNull TextView lastParkTv, @NonNull FrameLayout mapContainer, @NonNull TextView noteTv,
      @NonNull TextView scooterAddressTv, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addNoteTv = addNoteTv;
    this.appBar = appBar;
    this.calibrateNeededTv = calibrateNeededTv;
    this.compassContainer = compassContainer;
    this.compassLayout = compassLayout;
    this.compassReadingText = compassReadingText;
    this.compassView = compassView;
    this.directionReadingText = directionReadingText;
    this.distanceTv = distanceTv;
    this.editLocationButton = editLocationButton;
    this.editLocationGuideTv = editLocationGuideTv;
    this.editViewBottomSheet = editViewBottomSheet;
    this.etaTv = etaTv;
    this.infoBottomSheet = infoBottomSheet;
    this.lastParkAddressTv = lastParkAddressTv;
    this.lastParkTv = lastParkTv;
    this.mapContainer = mapContainer;
    this.noteTv = noteTv;
    this.scooterAddressTv = scooterAddressTv;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScooterMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScooterMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater uses parent only for layout params, and the
    // root is added below when requested. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scooter_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScooterMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order inside this labelled block. The first null result breaks out
    // with id left at that view's id, so only one view is reported even when several are missing.
    missingId: {
      id = R.id.add_note_tv;
      TextView addNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTv == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.calibrate_needed_tv;
      TextView calibrateNeededTv = ViewBindings.findChildViewById(rootView, id);
      if (calibrateNeededTv == null) {
        break missingId;
      }

      id = R.id.compass_container;
      FrameLayout compassContainer = ViewBindings.findChildViewById(rootView, id);
      if (compassContainer == null) {
        break missingId;
      }

      id = R.id.compass_layout;
      RelativeLayout compassLayout = ViewBindings.findChildViewById(rootView, id);
      if (compassLayout == null) {
        break missingId;
      }

      id = R.id.compass_reading_text;
      TextView compassReadingText = ViewBindings.findChildViewById(rootView, id);
      if (compassReadingText == null) {
        break missingId;
      }

      id = R.id.compass_view;
      // The lookup result is cast to CompassView on assignment. A view of the wrong class fails
      // here with ClassCastException, and only an absent view takes the null branch.
      CompassView compassView = ViewBindings.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.direction_reading_text;
      TextView directionReadingText = ViewBindings.findChildViewById(rootView, id);
      if (directionReadingText == null) {
        break missingId;
      }

      id = R.id.distance_tv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.edit_location_button;
      TextView editLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (editLocationButton == null) {
        break missingId;
      }

      id = R.id.edit_location_guide_tv;
      TextView editLocationGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (editLocationGuideTv == null) {
        break missingId;
      }

      id = R.id.edit_view_bottom_sheet;
      FrameLayout editViewBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (editViewBottomSheet == null) {
        break missingId;
      }

      id = R.id.eta_tv;
      TextView etaTv = ViewBindings.findChildViewById(rootView, id);
      if (etaTv == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet;
      FrameLayout infoBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheet == null) {
        break missingId;
      }

      id = R.id.last_park_address_tv;
      TextView lastParkAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (lastParkAddressTv == null) {
        break missingId;
      }

      id = R.id.last_park_tv;
      TextView lastParkTv = ViewBindings.findChildViewById(rootView, id);
      if (lastParkTv == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.scooter_address_tv;
      TextView scooterAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (scooterAddressTv == null) {
        break missingId;
      }

      // toolbar and toolbar_title use the same ids as the other screen bindings, but the lookup is
      // scoped to this root, so views from another tree are never returned.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root cast comes last, so a missing
      // view is reported before a wrong root type.
      return new ActivityScooterMapBinding((ConstraintLayout) rootView, addNoteTv, appBar,
          calibrateNeededTv, compassContainer, compassLayout, compassReadingText, compassView,
          directionReadingText, distanceTv, editLocationButton, editLocationGuideTv,
          editViewBottomSheet, etaTv, infoBottomSheet, lastParkAddressTv, lastParkTv, mapContainer,
          noteTv, scooterAddressTv, toolbar, toolbarTitle);
    }
    // id is the id whose lookup just failed. The message carries its full resource name, e.g.
    // "com.solvino.sunray:id/eta_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
