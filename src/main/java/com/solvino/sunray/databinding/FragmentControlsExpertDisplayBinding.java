/*
 * Binds the fragment_controls_expert_display layout, a LinearLayout root with a RecyclerView and a
 * title TextView below it. inflate creates the layout and hands the root to bind. bind finds
 * locations_list and then title, and throws naming the first one absent. Otherwise it returns the
 * binding with both views as typed fields.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsExpertDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView locationsList;

  @NonNull
  public final TextView title;

  private FragmentControlsExpertDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView locationsList, @NonNull TextView title) {
    this.rootView = rootView;
    this.locationsList = locationsList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsExpertDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the layout unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsExpertDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the LinearLayout rather than parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_controls_expert_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsExpertDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.locations_list;
      // The RecyclerView is checked first, so when both views are absent the exception names
      // locations_list.
      RecyclerView locationsList = ViewBindings.findChildViewById(rootView, id);
      if (locationsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a lookup, and the cast throws ClassCastException if it is not a
      // LinearLayout.
      return new FragmentControlsExpertDisplayBinding((LinearLayout) rootView, locationsList,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
