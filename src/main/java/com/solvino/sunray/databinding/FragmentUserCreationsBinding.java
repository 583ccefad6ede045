/*
 * Binds the fragment_user_creations layout: a LinearLayout root with one required RecyclerView,
 * creations_list. Both inflate overloads inflate the layout and call bind, which returns a binding
 * only when the list is found under the root and throws otherwise.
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

public final class FragmentUserCreationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView creationsList;

  private FragmentUserCreationsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView creationsList) {
    this.rootView = rootView;
    this.creationsList = creationsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayout root as the return value; parent contributes only layout
    // params.
    View root = inflater.inflate(R.layout.fragment_user_creations, parent, false);
    // attachToParent set to true is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCreationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since there is one lookup, breaking out always means creations_list is missing.
      id = R.id.creations_list;
      RecyclerView creationsList = ViewBindings.findChildViewById(rootView, id);
      if (creationsList == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new FragmentUserCreationsBinding((LinearLayout) rootView, creationsList);
    }
    // The ID is resolved to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
