/*
 * Binds the fragment_controls_common_expert_frame_with_title layout, a ScrollView root with a
 * FrameLayout and a TextView below it. inflate creates the layout and passes the root to bind.
 * bind finds both children by id, then either returns the binding or throws with the name of the
 * first missing id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsCommonExpertFrameWithTitleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView title;

  private FragmentControlsCommonExpertFrameWithTitleBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsCommonExpertFrameWithTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated ScrollView is returned detached and takes no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsCommonExpertFrameWithTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own ScrollView; when attachToParent
    // is true, parent must be non-null and receives the root through addView.
    View root = inflater.inflate(R.layout.fragment_controls_common_expert_frame_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsCommonExpertFrameWithTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // fragment_container is checked before title, so the exception reports it first when both
      // are absent.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a ScrollView,
      // even after both children were found.
      return new FragmentControlsCommonExpertFrameWithTitleBinding((ScrollView) rootView,
          fragmentContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
