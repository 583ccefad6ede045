/*
 * Wraps a CardView root holding two text views, address and distance, and exposes them as final
 * fields. inflate creates the view from its layout and delegates to bind. bind looks up address,
 * then distance, and a missing one ends in a NullPointerException that names it by resource name
 * rather than by number.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  private LayoutNavigationSearchResultItemBinding(@NonNull CardView rootView,
      @NonNull TextView address, @NonNull TextView distance) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but is not used to attach the view; that happens, if
    // requested, through addView on the next step.
    View root = inflater.inflate(R.layout.layout_navigation_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationSearchResultItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      return new LayoutNavigationSearchResultItemBinding((CardView) rootView, address, distance);
    }
    // getResourceName turns the stored ID into its package:type/entry form for the message, where
    // the ID is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
