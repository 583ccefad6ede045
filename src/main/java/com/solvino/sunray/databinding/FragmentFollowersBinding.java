/*
 * Maps the fragment_followers layout onto a RecyclerView found by id and exposes the LinearLayout
 * root under two fields. inflate creates the layout and delegates to bind, which throws if
 * follower_list is absent.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentFollowersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView followerList;

  /**
   * Not a separate view: bind stores the root here, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout swipeRefreshLayout;

  private FragmentFollowersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView followerList, @NonNull LinearLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.followerList = followerList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added by addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowersBinding bind(@NonNull View rootView) {
    // Only follower_list is looked up, so on the error path id is always R.id.follower_list.
    int id;
    missingId: {
      id = R.id.follower_list;
      RecyclerView followerList = ViewBindings.findChildViewById(rootView, id);
      if (followerList == null) {
        break missingId;
      }

      // The root view itself serves as the swipe refresh layout.
      LinearLayout swipeRefreshLayout = (LinearLayout) rootView;

      // A root that is not a LinearLayout fails with a ClassCastException at the cast assigning
      // swipeRefreshLayout, before this constructor is reached.
      return new FragmentFollowersBinding((LinearLayout) rootView, followerList,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
