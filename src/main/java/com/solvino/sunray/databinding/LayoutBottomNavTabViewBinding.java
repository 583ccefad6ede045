/*
 * Gives typed access to a bottom navigation tab's views: a ConstraintLayout root holding a tab
 * icon and a notifier icon. The inflate overloads load the layout and delegate to bind, which
 * requires both icons and reports the first missing one by resource name.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Both icon fields are AppCompatImageView and non-null in any instance, because bind throws before
 * constructing a holder with a missing view.
 */
public final class LayoutBottomNavTabViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView notifierIcon;

  @NonNull
  public final AppCompatImageView tabIcon;

  private LayoutBottomNavTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notifierIcon, @NonNull AppCompatImageView tabIcon) {
    this.rootView = rootView;
    this.notifierIcon = notifierIcon;
    this.tabIcon = tabIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the tab root, not the parent, is what
    // gets bound.
    View root = inflater.inflate(R.layout.layout_bottom_nav_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // notifierIcon is checked first, so if both icons are missing the error names notifierIcon.
      id = R.id.notifierIcon;
      AppCompatImageView notifierIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifierIcon == null) {
        break missingId;
      }

      id = R.id.tabIcon;
      AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's root must be of that type.
      return new LayoutBottomNavTabViewBinding((ConstraintLayout) rootView, notifierIcon, tabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
