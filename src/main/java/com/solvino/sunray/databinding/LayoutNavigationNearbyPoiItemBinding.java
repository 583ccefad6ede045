/*
 * Binds the layout_navigation_nearby_poi_item row, a LinearLayoutCompat holding an icon plus name,
 * address and distance texts. The inflate overloads create the view tree and pass its root to
 * bind. bind looks up these four children in order and stores them for callers that fill each row.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationNearbyPoiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView name;

  private LayoutNavigationNearbyPoiItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView address, @NonNull AppCompatTextView distance,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationNearbyPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationNearbyPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching is left to the conditional step below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation_nearby_poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationNearbyPoiItemBinding bind(@NonNull View rootView) {
    // Tracks which of the four ids is being resolved, so the single throw after the block reports
    // the right one.
    int id;
    missingId: {
      id = R.id.address;
      AppCompatTextView address = ViewBindings.findChildViewById(rootView, R.id.address);
      if (address == null) {
        break missingId;
      }

      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, R.id.distance);
      if (distance == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, otherwise the cast throws ClassCastException.
      return new LayoutNavigationNearbyPoiItemBinding((LinearLayoutCompat) rootView, address,
          distance, icon, name);
    }
    // If, say, icon is missing, address and distance were found first, id equals R.id.icon, and
    // the exception carries icon's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
