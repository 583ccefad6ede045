/*
 * Binds the three sort-option text views of the adapter_filter_sorted_by layout, whose root must
 * be a RelativeLayout. Callers either inflate the layout through one of the inflate overloads,
 * which end in bind, or pass an already inflated root straight to bind. Either way they get an
 * object whose public fields hold direct references to the views, so no further lookups are
 * needed. bind stops at the first view it cannot find and throws an error that names it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class AdapterFilterSortedByBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView sortedByPopularity;

  @NonNull
  public final AppCompatTextView sortedByTime;

  @NonNull
  public final AppCompatTextView sortedByTitle;

  private AdapterFilterSortedByBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView sortedByPopularity, @NonNull AppCompatTextView sortedByTime,
      @NonNull AppCompatTextView sortedByTitle) {
    this.rootView = rootView;
    this.sortedByPopularity = sortedByPopularity;
    this.sortedByTime = sortedByTime;
    this.sortedByTitle = sortedByTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFilterSortedByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFilterSortedByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is left
    // false here and is done by addView below when asked, so the view is attached at most once.
    View root = inflater.inflate(R.layout.adapter_filter_sorted_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFilterSortedByBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first miss. If sorted_by_time is absent, id still
    // holds R.id.sorted_by_time when the break leaves the block, so the message names that view
    // and not a later one.
    missingId: {
      id = R.id.sorted_by_popularity;
      AppCompatTextView sortedByPopularity = ViewBindings.findChildViewById(rootView, id);
      if (sortedByPopularity == null) {
        break missingId;
      }

      id = R.id.sorted_by_time;
      AppCompatTextView sortedByTime = ViewBindings.findChildViewById(rootView, id);
      if (sortedByTime == null) {
        break missingId;
      }

      id = R.id.sorted_by_title;
      AppCompatTextView sortedByTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortedByTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all three views were found.
      return new AdapterFilterSortedByBinding((RelativeLayout) rootView, sortedByPopularity,
          sortedByTime, sortedByTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
