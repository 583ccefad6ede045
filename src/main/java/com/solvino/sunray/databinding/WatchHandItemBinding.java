/*
 * Binds the watch_hand_item layout: two image views and a text view under a FrameLayout root.
 * Whether the layout is inflated here or taken from an existing tree, the views are resolved in
 * bind. bind either returns a complete binding or throws, naming the first ID it could not find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class WatchHandItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView draggableIndicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView workaroundImageView;

  /**
   * Private; bind is the only caller, and it passes only views it found.
   */
  private WatchHandItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView draggableIndicator, @NonNull TextView name,
      @NonNull ImageView workaroundImageView) {
    this.rootView = rootView;
    this.draggableIndicator = draggableIndicator;
    this.name = name;
    this.workaroundImageView = workaroundImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchHandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchHandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters, but not attached by the inflater. The
    // check below attaches it when asked.
    View root = inflater.inflate(R.layout.watch_hand_item, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchHandItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is draggable_indicator, name, workaroundImageView, and the first null breaks
      // out. For example, a missing name view leaves id at R.id.name, and workaroundImageView is
      // never searched.
      id = R.id.draggable_indicator;
      ImageView draggableIndicator = ViewBindings.findChildViewById(rootView, id);
      if (draggableIndicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.workaroundImageView;
      ImageView workaroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (workaroundImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise ClassCastException is thrown.
      return new WatchHandItemBinding((FrameLayout) rootView, draggableIndicator, name,
          workaroundImageView);
    }
    // The resource name of the missing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
