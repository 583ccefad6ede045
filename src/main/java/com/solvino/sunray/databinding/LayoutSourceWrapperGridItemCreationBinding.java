/*
 * Binds a grid card for creation items. The CardView root serves as both rootView and container,
 * and an install toggle, a name label and a SimpleDraweeView preview are found by id. bind looks
 * them up in the order install, name, preview_circle and stops at the first one missing, throwing
 * with its resource name. Callers get either a holder with every field set or an exception.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutSourceWrapperGridItemCreationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView; bind does not search for a separate child for it.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ToggleButton install;

  @NonNull
  public final TextView name;

  @NonNull
  public final SimpleDraweeView previewCircle;

  private LayoutSourceWrapperGridItemCreationBinding(@NonNull CardView rootView,
      @NonNull CardView container, @NonNull ToggleButton install, @NonNull TextView name,
      @NonNull SimpleDraweeView previewCircle) {
    this.rootView = rootView;
    this.container = container;
    this.install = install;
    this.name = name;
    this.previewCircle = previewCircle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceWrapperGridItemCreationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceWrapperGridItemCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. The addView below does that, and only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.layout_source_wrapper_grid_item_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceWrapperGridItemCreationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This value is taken from the root itself, so the cast also requires the layout root to be
      // a CardView.
      CardView container = (CardView) rootView;

      id = R.id.install;
      ToggleButton install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview_circle;
      // findChildViewById is generic, so the assignment casts the found view to SimpleDraweeView;
      // a view of another type under this id throws ClassCastException.
      SimpleDraweeView previewCircle = ViewBindings.findChildViewById(rootView, id);
      if (previewCircle == null) {
        break missingId;
      }

      return new LayoutSourceWrapperGridItemCreationBinding((CardView) rootView, container, install,
          name, previewCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
