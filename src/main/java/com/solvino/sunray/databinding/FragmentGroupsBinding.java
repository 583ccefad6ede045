/*
 * Maps the fragment_groups layout onto a RecyclerView and a SwipeRefreshLayout, both found as
 * descendants of a RelativeLayout root. inflate creates the layout and delegates to bind. bind
 * checks groupList first and refresh_group_layout second, throwing on the first one absent.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentGroupsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView groupList;

  /**
   * Unlike the followers binding, this is a distinct SwipeRefreshLayout child, not the root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshGroupLayout;

  private FragmentGroupsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView groupList,
      @NonNull SwipeRefreshLayout refreshGroupLayout) {
    this.rootView = rootView;
    this.groupList = groupList;
    this.refreshGroupLayout = refreshGroupLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; the inflater gets false, so only the addView
    // call attaches the root.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    // If both views are missing, id stays R.id.groupList because the first break skips the second
    // lookup.
    int id;
    missingId: {
      id = R.id.groupList;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.refresh_group_layout;
      SwipeRefreshLayout refreshGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroupLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws a ClassCastException.
      return new FragmentGroupsBinding((RelativeLayout) rootView, groupList, refreshGroupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
