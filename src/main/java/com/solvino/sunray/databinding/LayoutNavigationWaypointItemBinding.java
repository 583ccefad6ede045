/*
 * Wraps a ConstraintLayout item containing address and label texts and an image button named
 * remove. Each inflate overload creates the layout and returns bind's result, so every entry point
 * applies the same checks. bind looks up address, label and remove in that order. The first
 * missing one leaves its ID in id, ends the labeled block, and becomes a NullPointerException
 * naming that resource.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationWaypointItemBinding implements ViewBinding {
  /**
   * The layout's root, kept typed as ConstraintLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageButton remove;

  private LayoutNavigationWaypointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull TextView label, @NonNull ImageButton remove) {
    this.rootView = rootView;
    this.address = address;
    this.label = label;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationWaypointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationWaypointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects;
    // attaching to the parent is a separate addView step.
    View root = inflater.inflate(R.layout.layout_navigation_waypoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationWaypointItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root of another class makes this cast
      // throw ClassCastException.
      return new LayoutNavigationWaypointItemBinding((ConstraintLayout) rootView, address, label,
          remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
