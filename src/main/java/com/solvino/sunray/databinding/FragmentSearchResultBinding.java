/*
 * Binds the fragment_search_result layout, whose root is a SwipeRefreshLayout, to typed fields.
 * Inflate loads the layout and passes the root to bind, which finds the two child views by ID and
 * reuses the root as the refresh layout. The first missing ID ends the lookup with a
 * NullPointerException naming it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView emptyView;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  private FragmentSearchResultBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView emptyView, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView searchResultRecyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutRefresh = layoutRefresh;
    this.searchResultRecyclerView = searchResultRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent, so bind can cast it to
    // SwipeRefreshLayout.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is taken by a cast instead of a lookup. This
      // step cannot break out, so id is left unchanged.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.search_result_recycler_view;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      return new FragmentSearchResultBinding((SwipeRefreshLayout) rootView, emptyView,
          layoutRefresh, searchResultRecyclerView);
    }
    // id holds whichever of empty_view or search_result_recycler_view was checked last, and that
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
