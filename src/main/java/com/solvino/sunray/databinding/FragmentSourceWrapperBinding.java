/*
 * Binds the fragment_source_wrapper layout to two typed fields: an empty-state LinearLayout and a
 * RecyclerView. Inflate loads the layout and passes its RelativeLayout root to bind. Bind finds
 * both views by ID or throws a NullPointerException naming the first one missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentSourceWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through R.id.emptyView, so the layout must use that exact ID spelling. This is a
   * LinearLayout, unlike the TextView of the same name in the search-result binding.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView sourceWrappers;

  private FragmentSourceWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView sourceWrappers) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.sourceWrappers = sourceWrappers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSourceWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSourceWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_source_wrapper, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSourceWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.source_wrappers;
      RecyclerView sourceWrappers = ViewBindings.findChildViewById(rootView, id);
      if (sourceWrappers == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root's type, and it runs after both
      // lookups succeed.
      return new FragmentSourceWrapperBinding((RelativeLayout) rootView, emptyView, sourceWrappers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
