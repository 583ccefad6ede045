/*
 * Maps the fragment_double_switcher_holder layout onto a DoubleSwitcher and a FrameLayout
 * container beneath a LinearLayout root. inflate creates the layout and delegates to bind, which
 * resolves both children and throws if either is missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.uicomponents.DoubleSwitcher;

public final class FragmentDoubleSwitcherHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DoubleSwitcher doubleSwitcher;

  @NonNull
  public final FrameLayout subChildContainer;

  private FragmentDoubleSwitcherHolderBinding(@NonNull LinearLayout rootView,
      @NonNull DoubleSwitcher doubleSwitcher, @NonNull FrameLayout subChildContainer) {
    this.rootView = rootView;
    this.doubleSwitcher = doubleSwitcher;
    this.subChildContainer = subChildContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubleSwitcherHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubleSwitcherHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the addView below, so the
    // view is never added twice.
    View root = inflater.inflate(R.layout.fragment_double_switcher_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubleSwitcherHolderBinding bind(@NonNull View rootView) {
    // Ends as R.id.double_switcher if the switcher is absent, or as R.id.sub_child_container if
    // only the container is absent.
    int id;
    missingId: {
      id = R.id.double_switcher;
      DoubleSwitcher doubleSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (doubleSwitcher == null) {
        break missingId;
      }

      id = R.id.sub_child_container;
      FrameLayout subChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (subChildContainer == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root types raise a ClassCastException here.
      return new FragmentDoubleSwitcherHolderBinding((LinearLayout) rootView, doubleSwitcher,
          subChildContainer);
    }
    // getResourceName turns the numeric id into the package:type/entry form, for example a name
    // ending in id/sub_child_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
