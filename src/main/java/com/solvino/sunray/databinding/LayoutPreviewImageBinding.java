/*
 * Inflates and binds the preview image layout, caching a SimpleDraweeView for the preview, a type
 * icon, a type label and the LinearLayoutCompat named layoutTypeInfo, all under a RelativeLayout
 * root. bind checks the four children in a fixed order and builds the binding only when all of
 * them exist. The inflate overloads inflate the layout and hand the result to bind. The binding
 * holds nothing but these view references, so it keeps no state of its own.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutPreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView creationPreview;

  @NonNull
  public final AppCompatImageView imgType;

  @NonNull
  public final LinearLayoutCompat layoutTypeInfo;

  @NonNull
  public final AppCompatTextView textType;

  private LayoutPreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView creationPreview, @NonNull AppCompatImageView imgType,
      @NonNull LinearLayoutCompat layoutTypeInfo, @NonNull AppCompatTextView textType) {
    this.rootView = rootView;
    this.creationPreview = creationPreview;
    this.imgType = imgType;
    this.layoutTypeInfo = layoutTypeInfo;
    this.textType = textType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent only sets its layout params.
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in the order creation_preview, imgType, layoutTypeInfo, textType, and only the
      // first gap is reported. A layout lacking both imgType and textType throws naming imgType.
      id = R.id.creation_preview;
      SimpleDraweeView creationPreview = ViewBindings.findChildViewById(rootView, id);
      if (creationPreview == null) {
        break missingId;
      }

      id = R.id.imgType;
      AppCompatImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.layoutTypeInfo;
      LinearLayoutCompat layoutTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeInfo == null) {
        break missingId;
      }

      id = R.id.textType;
      AppCompatTextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new LayoutPreviewImageBinding((RelativeLayout) rootView, creationPreview, imgType,
          layoutTypeInfo, textType);
    }
    // The message carries the resource name of whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
