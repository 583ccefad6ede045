/*
 * Holds typed references to one image picker row: a TextView for the title and a Fresco
 * SimpleDraweeView for the thumbnail, under a RelativeLayout root. inflate builds the row from
 * layout_image_picker_list_item and passes its root to bind. bind finds both children by id in a
 * fixed order and throws if either one is missing, so an instance always carries both views.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutImagePickerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView singleImageTitle;

  @NonNull
  public final SimpleDraweeView thumbImage;

  private LayoutImagePickerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView singleImageTitle, @NonNull SimpleDraweeView thumbImage) {
    this.rootView = rootView;
    this.singleImageTitle = singleImageTitle;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImagePickerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImagePickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout params suited to that
    // parent and still returns the row root itself; if attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_image_picker_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImagePickerListItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each lookup first stores its id, so a break leaves id on the view that was not found; the
    // title is checked before the thumbnail, so if both are missing the message names
    // single_image_title.
    missingId: {
      id = R.id.single_image_title;
      TextView singleImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleImageTitle == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      SimpleDraweeView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new LayoutImagePickerListItemBinding((RelativeLayout) rootView, singleImageTitle,
          thumbImage);
    }
    // getResourceName turns the numeric id into its package-qualified entry name, for example one
    // ending in id/thumb_image, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
