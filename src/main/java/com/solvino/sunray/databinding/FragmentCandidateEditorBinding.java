/*
 * Holds the three views of the fragment_candidate_editor layout under its RelativeLayout root: a
 * RecyclerView, a LinearLayout and a TextView. Either inflate overload ends in bind. bind resolves
 * the IDs candidate, content_view and empty_view in that order and builds the binding only if all
 * three exist. Otherwise it throws with the name of the first ID that was not found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentCandidateEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView candidate;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView emptyView;

  /**
   * Private so that instances come only from bind, after all three lookups have returned non-null
   * views.
   */
  private FragmentCandidateEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView candidate, @NonNull LinearLayout contentView,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.candidate = candidate;
    this.contentView = contentView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params suited to it. The false flag leaves
    // attaching to the addView call below, so the root is never added twice.
    View root = inflater.inflate(R.layout.fragment_candidate_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateEditorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // Order decides the error message. If candidate is found but content_view and empty_view are
      // both absent, the exception names content_view.
      id = R.id.candidate;
      RecyclerView candidate = ViewBindings.findChildViewById(rootView, id);
      if (candidate == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a RelativeLayout.
      return new FragmentCandidateEditorBinding((RelativeLayout) rootView, candidate, contentView,
          emptyView);
    }
    // Converts the ID left by the failed lookup into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
