/*
 * Holds typed references to the views of the waypoint reorder row layout: two text views for
 * address and label, a drag handle image, and the ConstraintLayout that wraps that handle. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and builds an
 * instance only when all four are found, so every public field is non-null once an object exists.
 * Callers either inflate a fresh row or pass bind a view that was inflated elsewhere from the same
 * layout.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationWaypointReorderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatImageView imgWaypointDrag;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ConstraintLayout layoutWaypointDrag;

  /**
   * Private, so bind is the only way to create an instance, and that keeps the non-null guarantee
   * on every field.
   */
  private LayoutNavigationWaypointReorderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView address, @NonNull AppCompatImageView imgWaypointDrag,
      @NonNull AppCompatTextView label, @NonNull ConstraintLayout layoutWaypointDrag) {
    this.rootView = rootView;
    this.address = address;
    this.imgWaypointDrag = imgWaypointDrag;
    this.label = label;
    this.layoutWaypointDrag = layoutWaypointDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationWaypointReorderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationWaypointReorderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is always false here and is handled below, so the inflater returns the row root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_navigation_waypoint_reorder_item, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationWaypointReorderItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.address;
      AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.imgWaypointDrag;
      AppCompatImageView imgWaypointDrag = ViewBindings.findChildViewById(rootView, id);
      if (imgWaypointDrag == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layoutWaypointDrag;
      ConstraintLayout layoutWaypointDrag = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaypointDrag == null) {
        break missingId;
      }

      // The cast assumes the given view is the layout's ConstraintLayout root; any other root type
      // throws ClassCastException.
      return new LayoutNavigationWaypointReorderItemBinding((ConstraintLayout) rootView, address,
          imgWaypointDrag, label, layoutWaypointDrag);
    }
    // id still holds the last id tried, so the message names the first missing view in check
    // order. For example, with address and imgWaypointDrag present but label absent, it reports
    // the label resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
