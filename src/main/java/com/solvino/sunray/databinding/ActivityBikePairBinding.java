/*
 * Binds the bike pairing screen: a FrameLayout root holding a ViewFlipper, a device RecyclerView,
 * connect, skip and finish buttons, a completed image, a toolbar and an included pairing header.
 * inflate loads activity_bike_pair and hands its root to bind, which looks up nine children in a
 * fixed order and throws a NullPointerException naming the first missing id. The header is found
 * by its own id and wrapped in a LayoutPairingHeaderBinding, so its inner views are reached
 * through headerLogo.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityBikePairBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; that cast throws a ClassCastException for any
   * other root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView completedImage;

  @NonNull
  public final AppCompatButton connect;

  @NonNull
  public final FrameLayout connectContainer;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final AppCompatButton finish;

  /**
   * Nested binding for an included layout. Its root is found by R.id.headerLogo in bind().
   */
  @NonNull
  public final LayoutPairingHeaderBinding headerLogo;

  @NonNull
  public final AppCompatButton skip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private ActivityBikePairBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView completedImage, @NonNull AppCompatButton connect,
      @NonNull FrameLayout connectContainer, @NonNull RecyclerView deviceList,
      @NonNull AppCompatButton finish, @NonNull LayoutPairingHeaderBinding headerLogo,
      @NonNull AppCompatButton skip, @NonNull Toolbar toolbar, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.completedImage = completedImage;
    this.connect = connect;
    this.connectContainer = connectContainer;
    this.deviceList = deviceList;
    this.finish = finish;
    this.headerLogo = headerLogo;
    this.skip = skip;
    this.toolbar = toolbar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBikePairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the following lines, so bind always receives this
    // layout's root rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bike_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree that has these ids; each lookup searches rootView's descendants,
   * and a view of another class fails its typed assignment with a ClassCastException.
   */
  @NonNull
  public static ActivityBikePairBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.completedImage;
      ImageView completedImage = ViewBindings.findChildViewById(rootView, id);
      if (completedImage == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect_container;
      FrameLayout connectContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectContainer == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.finish;
      AppCompatButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      // The include's id is checked like any other view, so an absent header is reported as
      // headerLogo before skip, toolbar and view_flipper are tried.
      id = R.id.headerLogo;
      View headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }
      // The header's own children are bound here, between the outer lookups, so anything
      // LayoutPairingHeaderBinding.bind does on failure comes before the remaining lookups.
      LayoutPairingHeaderBinding binding_headerLogo = LayoutPairingHeaderBinding.bind(headerLogo);

      id = R.id.skip;
      AppCompatButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new ActivityBikePairBinding((FrameLayout) rootView, completedImage, connect,
          connectContainer, deviceList, finish, binding_headerLogo, skip, toolbar, viewFlipper);
    }
    // Turns the id of the first absent view into its package:id/entry name; for example, a layout
    // without the flipper gives a name ending in :id/view_flipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
