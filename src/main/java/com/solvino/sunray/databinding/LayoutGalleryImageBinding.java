/*
 * Gives typed access to a gallery image slot card with a round image, a control button and a slot
 * label. inflate builds R.layout.layout_gallery_image and passes its root to bind. bind uses the
 * root CardView as container and looks up controlButton, imageSlot and slotIdTextView among its
 * children, in that order. The first missing child stops the lookups, and bind throws a
 * NullPointerException naming its id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutGalleryImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView controlButton;

  /**
   * Typed as the de.hdodenhof CircleImageView, so the layout must declare that class for the
   * generic lookup in bind to return it.
   */
  @NonNull
  public final CircleImageView imageSlot;

  @NonNull
  public final TextView slotIdTextView;

  private LayoutGalleryImageBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull ImageView controlButton, @NonNull CircleImageView imageSlot,
      @NonNull TextView slotIdTextView) {
    this.rootView = rootView;
    this.container = container;
    this.controlButton = controlButton;
    this.imageSlot = imageSlot;
    this.slotIdTextView = slotIdTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only if asked. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.layout_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself obtained by cast, so a root that is not a CardView throws
      // ClassCastException before any lookup.
      CardView container = (CardView) rootView;

      id = R.id.controlButton;
      ImageView controlButton = ViewBindings.findChildViewById(rootView, id);
      if (controlButton == null) {
        break missingId;
      }

      id = R.id.imageSlot;
      CircleImageView imageSlot = ViewBindings.findChildViewById(rootView, id);
      if (imageSlot == null) {
        break missingId;
      }

      id = R.id.slotIdTextView;
      TextView slotIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (slotIdTextView == null) {
        break missingId;
      }

      return new LayoutGalleryImageBinding((CardView) rootView, container, controlButton,
          imageSlot, slotIdTextView);
    }
    // For example, if controlButton is found but imageSlot is not, id still holds R.id.imageSlot,
    // so the message ends in id/imageSlot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
