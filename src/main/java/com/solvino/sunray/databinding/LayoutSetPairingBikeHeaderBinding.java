/*
 * Inflates and binds the header for pairing a bike: two TextViews, for the connected bike and the
 * pairing instruction, and a key ImageView under a RelativeLayout root. Every inflate path ends in
 * bind, which resolves the three children once in a fixed order. If any child is missing, bind
 * throws instead of returning a partial binding.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSetPairingBikeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectedBike;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final TextView pairBikeInstruction;

  private LayoutSetPairingBikeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectedBike, @NonNull ImageView keyImage,
      @NonNull TextView pairBikeInstruction) {
    this.rootView = rootView;
    this.connectedBike = connectedBike;
    this.keyImage = keyImage;
    this.pairBikeInstruction = pairBikeInstruction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetPairingBikeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetPairingBikeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if passed, only contributes layout params during inflation; attachToParent true
    // adds the view by addView and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_set_pairing_bike_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetPairingBikeHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run connectedBike, keyImage, pairBikeInstruction. A root with only connectedBike
      // present exits with id set to keyImage.
      id = R.id.connectedBike;
      TextView connectedBike = ViewBindings.findChildViewById(rootView, id);
      if (connectedBike == null) {
        break missingId;
      }

      id = R.id.keyImage;
      ImageView keyImage = ViewBindings.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      id = R.id.pairBikeInstruction;
      TextView pairBikeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (pairBikeInstruction == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new LayoutSetPairingBikeHeaderBinding((RelativeLayout) rootView, connectedBike,
          keyImage, pairBikeInstruction);
    }
    // The numeric id is resolved to its resource name so the failure message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
