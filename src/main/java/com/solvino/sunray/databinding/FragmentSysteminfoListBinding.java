/*
 * Wraps the fragment_systeminfo_list layout, whose root view is itself the RecyclerView, so no
 * child lookup is needed. Both inflate methods end in bind, which only checks the root and casts
 * it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvino.sunray.R;

public final class FragmentSysteminfoListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView systemInfoList;

  private FragmentSysteminfoListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView systemInfoList) {
    this.rootView = rootView;
    this.systemInfoList = systemInfoList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSysteminfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSysteminfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the RecyclerView itself; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_systeminfo_list, parent, false);
    // attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSysteminfoListBinding bind(@NonNull View rootView) {
    // The explicit check fails with a named NullPointerException before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and systemInfoList end up as the same object, and a root of any other type throws
    // ClassCastException here.
    RecyclerView systemInfoList = (RecyclerView) rootView;

    return new FragmentSysteminfoListBinding((RecyclerView) rootView, systemInfoList);
  }
}
