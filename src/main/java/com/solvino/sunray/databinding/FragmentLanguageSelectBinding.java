/*
 * Binds the fragment_language_select layout, whose root is a FrameLayout, and exposes its one
 * RecyclerView as a field. inflate builds the layout and passes the root to bind, which throws if
 * the list is absent, so the field is never null.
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

public final class FragmentLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView languageRecyclerView;

  private FragmentLanguageSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView languageRecyclerView) {
    this.rootView = rootView;
    this.languageRecyclerView = languageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the FrameLayout itself; adding it to a parent is a
    // separate step below.
    View root = inflater.inflate(R.layout.fragment_language_select, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageSelectBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // With only one view to check, the block's one break leads straight to the throw.
    missingId: {
      id = R.id.language_recycler_view;
      RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout at the layout root; any other type throws ClassCastException.
      return new FragmentLanguageSelectBinding((FrameLayout) rootView, languageRecyclerView);
    }
    // The message carries the full resource name of language_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
