/*
 * Maps the fragment_following layout onto its LinearLayout root and a single RecyclerView child,
 * following_list. inflate delegates to bind, which throws if that child is missing.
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

public final class FragmentFollowingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView followingList;

  private FragmentFollowingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView followingList) {
    this.rootView = rootView;
    this.followingList = followingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only to build layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowingBinding bind(@NonNull View rootView) {
    // With just one lookup, the error path can only ever report R.id.following_list.
    int id;
    missingId: {
      id = R.id.following_list;
      RecyclerView followingList = ViewBindings.findChildViewById(rootView, id);
      if (followingList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type raises a ClassCastException rather
      // than the missing-view error.
      return new FragmentFollowingBinding((LinearLayout) rootView, followingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
