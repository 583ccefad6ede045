/*
 * Binds the devices item layout, a CardView root containing a TextView with id sunrayDevices. bind
 * casts the root once and passes it as both rootView and cardView. It then looks up the single
 * text view and throws with its resource name if it is absent.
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

public final class LayoutDevicesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView sunrayDevices;

  private LayoutDevicesItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView sunrayDevices) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sunrayDevices = sunrayDevices;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevicesItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before the text view is searched.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.sunrayDevices;
      TextView sunrayDevices = ViewBindings.findChildViewById(rootView, id);
      if (sunrayDevices == null) {
        break missingId;
      }

      // The same CardView fills both the private root and the public cardView field.
      return new LayoutDevicesItemBinding(cardView, cardView, sunrayDevices);
    }
    // Only reachable when sunrayDevices was not found, so id always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
