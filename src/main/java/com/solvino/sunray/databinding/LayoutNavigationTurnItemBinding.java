/*
 * Binds the distance text, street text and symbol image found under a RelativeLayout root. Both
 * inflate overloads create the layout and pass the root to bind. bind fetches the three children
 * in the order distance, street, symbol and returns a holder only when all are present. A missing
 * child produces a NullPointerException whose message carries that child's resource name, and a
 * root of another class fails the final cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationTurnItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * If the view found for one of these IDs is not an AppCompatTextView, the assignment throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatTextView street;

  @NonNull
  public final AppCompatImageView symbol;

  private LayoutNavigationTurnItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView distance, @NonNull AppCompatTextView street,
      @NonNull AppCompatImageView symbol) {
    this.rootView = rootView;
    this.distance = distance;
    this.street = street;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root; the caller is responsible for placing getRoot() into a container.
   */
  @NonNull
  public static LayoutNavigationTurnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationTurnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_turn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationTurnItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.street;
      AppCompatTextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.symbol;
      AppCompatImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null.
      return new LayoutNavigationTurnItemBinding((RelativeLayout) rootView, distance, street,
          symbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
