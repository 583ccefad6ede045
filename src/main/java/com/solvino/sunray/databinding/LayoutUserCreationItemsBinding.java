/*
 * Binds the layout_user_creation_items layout: a CardView root containing a SimpleDraweeView found
 * by id. inflate creates the tree and passes it to bind. bind returns the holder, or throws if
 * preview_image is absent.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutUserCreationItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView, exposed under its own name.
   */
  @NonNull
  public final CardView creationItem;

  @NonNull
  public final SimpleDraweeView previewImage;

  private LayoutUserCreationItemsBinding(@NonNull CardView rootView, @NonNull CardView creationItem,
      @NonNull SimpleDraweeView previewImage) {
    this.rootView = rootView;
    this.creationItem = creationItem;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCreationItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCreationItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new CardView instead of parent. Passing attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_creation_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserCreationItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The card is the root, so it is taken by cast before any lookup. A root that is not a
      // CardView throws ClassCastException before id is set. The error path below is reached only
      // after id holds preview_image.
      CardView creationItem = (CardView) rootView;

      id = R.id.preview_image;
      SimpleDraweeView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      return new LayoutUserCreationItemsBinding((CardView) rootView, creationItem, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
