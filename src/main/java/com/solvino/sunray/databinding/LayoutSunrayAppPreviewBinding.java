/*
 * Binds the layout_sunray_app_preview layout: a RelativeLayout root with four Fresco
 * SimpleDraweeViews, one ImageView and one TextView. The inflate overloads build the tree and pass
 * its root to bind. bind resolves all six children by id. It either returns the holder or throws,
 * naming the first child that is absent.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutSunrayAppPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView likeBackground;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final SimpleDraweeView previewImage;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final SimpleDraweeView rofileBackground;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, once all six views were found, so every public field is non-null.
   */
  private LayoutSunrayAppPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView likeBackground, @NonNull ImageView likeImage,
      @NonNull SimpleDraweeView previewImage, @NonNull SimpleDraweeView profileImage,
      @NonNull SimpleDraweeView rofileBackground, @NonNull TextView time) {
    this.rootView = rootView;
    this.likeBackground = likeBackground;
    this.likeImage = likeImage;
    this.previewImage = previewImage;
    this.profileImage = profileImage;
    this.rofileBackground = rofileBackground;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunrayAppPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the result to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSunrayAppPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than parent, and
    // bind gets the right view. Attaching happens in the next step when requested, and a non-null
    // parent is needed then.
    View root = inflater.inflate(R.layout.layout_sunray_app_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSunrayAppPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in the order declared, and id is overwritten only just before each search. So if
    // like_background and time are both missing, like_background is the one reported.
    missingId: {
      id = R.id.like_background;
      SimpleDraweeView likeBackground = ViewBindings.findChildViewById(rootView, id);
      if (likeBackground == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.preview_image;
      SimpleDraweeView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The id rofile_background must match the layout's spelling exactly, or bind throws here.
      id = R.id.rofile_background;
      SimpleDraweeView rofileBackground = ViewBindings.findChildViewById(rootView, id);
      if (rofileBackground == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new LayoutSunrayAppPreviewBinding((RelativeLayout) rootView, likeBackground,
          likeImage, previewImage, profileImage, rofileBackground, time);
    }
    // Reached only through a break; id then names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
