/*
 * Holds typed references to five children of a RelativeLayout item: address and label texts, two
 * plain views named connectorTop and connectorBottom, and an icon container. The view comes from
 * inflate or is passed straight to bind. bind resolves the children in the order address,
 * connector_bottom, connector_top, icon_container, label, and builds the holder only if all five
 * are found. Because the connectors are typed as plain View, any view class in the layout
 * satisfies them, while the other fields need the matching widget type.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationSpotItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Typed as View, so only view-level properties such as visibility and layout are reachable
   * without a cast.
   */
  @NonNull
  public final View connectorBottom;

  @NonNull
  public final View connectorTop;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final TextView label;

  private LayoutNavigationSpotItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull View connectorBottom, @NonNull View connectorTop,
      @NonNull RelativeLayout iconContainer, @NonNull TextView label) {
    this.rootView = rootView;
    this.address = address;
    this.connectorBottom = connectorBottom;
    this.connectorTop = connectorTop;
    this.iconContainer = iconContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationSpotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationSpotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.layout_navigation_spot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationSpotItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.connector_bottom;
      // Example: if the layout has address but lacks connector_bottom, id now holds
      // connector_bottom's value. The thrown message names that entry, even if later views are
      // missing too.
      View connectorBottom = ViewBindings.findChildViewById(rootView, id);
      if (connectorBottom == null) {
        break missingId;
      }

      id = R.id.connector_top;
      View connectorTop = ViewBindings.findChildViewById(rootView, id);
      if (connectorTop == null) {
        break missingId;
      }

      id = R.id.icon_container;
      RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LayoutNavigationSpotItemBinding((RelativeLayout) rootView, address,
          connectorBottom, connectorTop, iconContainer, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
