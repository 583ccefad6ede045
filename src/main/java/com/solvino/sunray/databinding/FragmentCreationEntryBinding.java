/*
 * Wraps the creation entry layout, a LinearLayout root with a CirclePageIndicator and a ViewPager,
 * so callers reach both by field instead of by ID lookup. bind finds indicator and then
 * type_view_pager, and throws NullPointerException naming whichever is missing first.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentCreationEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager typeViewPager;

  private FragmentCreationEntryBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager typeViewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.typeViewPager = typeViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is created detached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentCreationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creation_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      // The lookup's return type is taken from this variable, so a view with this ID of another
      // class throws ClassCastException.
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.type_view_pager;
      ViewPager typeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (typeViewPager == null) {
        break missingId;
      }

      return new FragmentCreationEntryBinding((LinearLayout) rootView, indicator, typeViewPager);
    }
    // Reached only through break; if indicator is present but type_view_pager is not, this names
    // type_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
