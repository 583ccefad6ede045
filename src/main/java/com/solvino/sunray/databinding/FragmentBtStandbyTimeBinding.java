/*
 * Gives typed access to the single RecyclerView in the fragment_bt_standby_time layout, whose root
 * is a FrameLayout. Both inflate overloads funnel into bind. bind either returns a binding that
 * holds the list and the root, or throws when the list's ID is absent.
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

public final class FragmentBtStandbyTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView standbyTimeRecyclerView;

  private FragmentBtStandbyTimeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView standbyTimeRecyclerView) {
    this.rootView = rootView;
    this.standbyTimeRecyclerView = standbyTimeRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtStandbyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtStandbyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, and false defers attaching to the addView call,
    // so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_bt_standby_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtStandbyTimeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // With only one lookup, any failure here names standby_time_recycler_view.
      id = R.id.standby_time_recycler_view;
      RecyclerView standbyTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (standbyTimeRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a FrameLayout.
      return new FragmentBtStandbyTimeBinding((FrameLayout) rootView, standbyTimeRecyclerView);
    }
    // Reached only when the lookup above returned null; the ID is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
