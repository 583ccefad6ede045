/*
 * Binds the fragment_activity layout: a RelativeLayout root holding a RecyclerView, a Space, an
 * empty-state TextView and two SwipeRefreshLayouts. inflate creates the layout and hands its root
 * to bind. bind looks up the five children in order and either returns a binding with all of them
 * set or throws an exception naming the first missing id. Both SwipeRefreshLayouts are required,
 * and each is found by its own id, refresh_activity_layout and swipeRefreshLayout_emptyView.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activityRecyclerView;

  @NonNull
  public final Space centralPoint;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshActivityLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutEmptyView;

  private FragmentActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activityRecyclerView, @NonNull Space centralPoint,
      @NonNull TextView emptyView, @NonNull SwipeRefreshLayout refreshActivityLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutEmptyView) {
    this.rootView = rootView;
    this.activityRecyclerView = activityRecyclerView;
    this.centralPoint = centralPoint;
    this.emptyView = emptyView;
    this.refreshActivityLayout = refreshActivityLayout;
    this.swipeRefreshLayoutEmptyView = swipeRefreshLayoutEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters, so the returned view is the layout root. It is added
    // to parent below when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The order decides what is reported. If both empty_view and swipeRefreshLayout_emptyView are
    // missing, the block stops at empty_view and reports only that id.
    missingId: {
      id = R.id.activity_recycler_view;
      RecyclerView activityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityRecyclerView == null) {
        break missingId;
      }

      id = R.id.central_point;
      Space centralPoint = ViewBindings.findChildViewById(rootView, id);
      if (centralPoint == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refresh_activity_layout;
      SwipeRefreshLayout refreshActivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshActivityLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout_emptyView;
      SwipeRefreshLayout swipeRefreshLayoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutEmptyView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new FragmentActivityBinding((RelativeLayout) rootView, activityRecyclerView,
          centralPoint, emptyView, refreshActivityLayout, swipeRefreshLayoutEmptyView);
    }
    // Reached only via a break, where id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
