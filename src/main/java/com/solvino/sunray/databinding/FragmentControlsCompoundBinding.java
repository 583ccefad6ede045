/*
 * Binds the fragment_controls_compound layout, a ScrollView root that contains two FrameLayouts.
 * bind looks up fragment_container_1 and then fragment_container_2 below the given root, and
 * throws naming the first absent id. inflate builds the layout and routes its root through bind.
 * scrollableContainer is not a separate child but the root itself, so the field and getRoot()
 * refer to one ScrollView.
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

public final class FragmentControlsCompoundBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout fragmentContainer1;

  @NonNull
  public final FrameLayout fragmentContainer2;

  @NonNull
  public final ScrollView scrollableContainer;

  private FragmentControlsCompoundBinding(@NonNull ScrollView rootView,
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
  public static FragmentControlsCompoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsCompoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it, not parent, is what bind receives; a non-null parent
    // is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_controls_compound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsCompoundBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container_1;
      // Container 1 is checked first, so if both frames are absent the message names
      // fragment_container_1.
      FrameLayout fragmentContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fragment_container_2;
      FrameLayout fragmentContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      // The root is reused here instead of being searched for, so no id check applies; the cast
      // fails with ClassCastException when the root is not a ScrollView.
      ScrollView scrollableContainer = (ScrollView) rootView;

      return new FragmentControlsCompoundBinding((ScrollView) rootView, fragmentContainer1,
          fragmentContainer2, scrollableContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
