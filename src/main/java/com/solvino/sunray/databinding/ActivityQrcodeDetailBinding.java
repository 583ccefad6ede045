/*
 * Gives typed access to the QR-code detail screen: an image view for the code, a reset image
 * button, a share button, a title and a toolbar. inflate builds the tree from
 * R.layout.activity_qrcode_detail, optionally adds it to a parent and calls bind. bind finds the
 * five child views in a fixed order and builds the binding only when all are present. Otherwise it
 * throws, naming the first missing ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityQrcodeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView qrCodeImage;

  @NonNull
  public final AppCompatImageButton reset;

  @NonNull
  public final AppCompatButton share;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityQrcodeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView qrCodeImage, @NonNull AppCompatImageButton reset,
      @NonNull AppCompatButton share, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.qrCodeImage = qrCodeImage;
    this.reset = reset;
    this.share = share;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root by hand keeps the returned root the
    // inflated view itself, while the parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_qrcode_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeDetailBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id set to the ID being sought, so the error
    // message below names exactly that view.
    missingId: {
      id = R.id.qr_code_image;
      AppCompatImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.reset;
      AppCompatImageButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityQrcodeDetailBinding((LinearLayout) rootView, qrCodeImage, reset, share,
          title, toolbar);
    }
    // If share is absent, qr_code_image and reset have already been found, id is R.id.share, and
    // its full resource name goes into the message; title and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
