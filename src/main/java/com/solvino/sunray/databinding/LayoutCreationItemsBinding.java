/*
 * Binds the creation item card layout: a CardView root containing a RelativeLayout background, a
 * SimpleDraweeView preview image and two TextViews for date and title. The inflate methods load
 * the layout and delegate to bind, which resolves each child by id in a fixed order. bind stops at
 * the first missing child and throws with its resource name. The container field is not looked up;
 * it is the root itself, so rootView and container are the same object.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutCreationItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout collectionPreviewBackground;

  /**
   * Same CardView as rootView, exposed publicly because rootView is private.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView creationDate;

  @NonNull
  public final SimpleDraweeView creationPreviewImage;

  @NonNull
  public final TextView creationTitle;

  private LayoutCreationItemsBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout collectionPreviewBackground, @NonNull CardView container,
      @NonNull TextView creationDate, @NonNull SimpleDraweeView creationPreviewImage,
      @NonNull TextView creationTitle) {
    this.rootView = rootView;
    this.collectionPreviewBackground = collectionPreviewBackground;
    this.container = container;
    this.creationDate = creationDate;
    this.creationPreviewImage = creationPreviewImage;
    this.creationTitle = creationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreationItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreationItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so that layout params are resolved; addView
    // attaches the view only when requested.
    View root = inflater.inflate(R.layout.layout_creation_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreationItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection_preview_background;
      RelativeLayout collectionPreviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (collectionPreviewBackground == null) {
        break missingId;
      }

      // The cast sits inside the labeled block after the background lookup, so a root that is not
      // a CardView throws ClassCastException here only when collection_preview_background exists.
      CardView container = (CardView) rootView;

      id = R.id.creation_date;
      TextView creationDate = ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.creation_preview_image;
      SimpleDraweeView creationPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (creationPreviewImage == null) {
        break missingId;
      }

      id = R.id.creation_title;
      TextView creationTitle = ViewBindings.findChildViewById(rootView, id);
      if (creationTitle == null) {
        break missingId;
      }

      return new LayoutCreationItemsBinding((CardView) rootView, collectionPreviewBackground,
          container, creationDate, creationPreviewImage, creationTitle);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // it is creation_date when the background was found but the date view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
