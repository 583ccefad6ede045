/*
 * Gives the reorder page typed access to its list. Both inflate overloads end in bind, which
 * checks that the RecyclerView with the expected id exists and throws otherwise. A returned
 * binding therefore always holds a non-null list.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Binds the waypoint reorder page, whose only required child is the list.
 */
public final class FragmentNavigationReorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView reorderRecyclerView;

  private FragmentNavigationReorderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView reorderRecyclerView) {
    this.rootView = rootView;
    this.reorderRecyclerView = reorderRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationReorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached. A true attachToParent then adds it to the parent, which must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_navigation_reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationReorderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, any break here means the list is missing, and id still holds
      // its resource id for the message.
      id = R.id.reorderRecyclerView;
      RecyclerView reorderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reorderRecyclerView == null) {
        break missingId;
      }

      // Fails with a cast error if the layout's root is not a FrameLayout.
      return new FragmentNavigationReorderBinding((FrameLayout) rootView, reorderRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
