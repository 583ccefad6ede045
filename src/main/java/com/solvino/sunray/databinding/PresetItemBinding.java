/*
 * Binds the preset_item layout, a FrameLayout root holding one image view. inflate creates the
 * views and passes the root to bind. bind throws if the preset_image id is absent, and otherwise
 * wraps the root and that image.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class PresetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView presetImage;

  private PresetItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView presetImage) {
    this.rootView = rootView;
    this.presetImage = presetImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching, then attached by hand only when
    // asked. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.preset_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.preset_image;
      ImageView presetImage = ViewBindings.findChildViewById(rootView, id);
      if (presetImage == null) {
        break missingId;
      }

      // The image is the only required child, so reaching this line means the lookup succeeded.
      // The cast still throws if the root is not a FrameLayout.
      return new PresetItemBinding((FrameLayout) rootView, presetImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
