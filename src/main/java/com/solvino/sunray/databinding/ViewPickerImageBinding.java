/*
 * Binds the view_picker_image layout: two image buttons and an image view under a ConstraintLayout
 * root. Inflating the layout and binding an existing tree both pass through bind. bind looks up
 * the three IDs in order and builds the binding only when all exist; otherwise it throws with the
 * first missing ID's name.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ViewPickerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnAddPhoto;

  @NonNull
  public final AppCompatImageButton btnDelPhoto;

  @NonNull
  public final AppCompatImageView ivPhoto;

  /**
   * Private; reached only from bind, once all three views were found.
   */
  private ViewPickerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnAddPhoto, @NonNull AppCompatImageButton btnDelPhoto,
      @NonNull AppCompatImageView ivPhoto) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnDelPhoto = btnDelPhoto;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent-based layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the call returns the layout root, not the
    // parent. Attaching happens below when asked.
    View root = inflater.inflate(R.layout.view_picker_image, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if btn_del_photo is absent, the break leaves id at R.id.btn_del_photo and
      // iv_photo is never looked up.
      id = R.id.btn_add_photo;
      AppCompatImageButton btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btn_del_photo;
      AppCompatImageButton btnDelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnDelPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ViewPickerImageBinding((ConstraintLayout) rootView, btnAddPhoto, btnDelPhoto,
          ivPhoto);
    }
    // Resolves id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
