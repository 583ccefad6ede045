/*
 * Binds the fragment_controls_compound_with_divider layout, whose views match the plain compound
 * binding: a ScrollView root holding two FrameLayouts, with the root also exposed as
 * scrollableContainer. inflate creates the layout and hands its root to bind. bind resolves
 * fragment_container_1 and fragment_container_2 in that order and throws naming the first one
 * missing. Any other views in the layout have no field here.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsCompoundWithDividerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout fragmentContainer1;

  @NonNull
  public final FrameLayout fragmentContainer2;

  @NonNull
  public final ScrollView scrollableContainer;

  private FragmentControlsCompoundWithDividerBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout fragmentContainer1, @NonNull FrameLayout fragmentContainer2,
      @NonNull ScrollView scrollableContainer) {
    this.rootView = rootView;
    this.fragmentContainer1 = fragmentContainer1;
    this.fragmentContainer2 = fragmentContainer2;
    this.scrollableContainer = scrollableContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsCompoundWithDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached ScrollView with no container layout params; the caller decides where to
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsCompoundWithDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the inflated ScrollView instead of the parent; attaching
    // then happens through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_controls_compound_with_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsCompoundWithDividerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container_1;
      FrameLayout fragmentContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fragment_container_2;
      FrameLayout fragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      // The cast root is stored as scrollableContainer without a lookup, so both constructor
      // arguments built from rootView refer to the same view.
      ScrollView scrollableContainer = (ScrollView) rootView;

      return new FragmentControlsCompoundWithDividerBinding((ScrollView) rootView,
          fragmentContainer1, fragmentContainer2, scrollableContainer);
    }
    // Reached only through a break, when id holds the first container id that findChildViewById
    // did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
