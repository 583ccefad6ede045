/*
 * Binds the fragment_user_profile layout, whose root is a CoordinatorLayout. The layout holds
 * seven required views: an AppBarLayout, a CollapsingToolbarLayout, a ToggleButton, a
 * SimpleDraweeView, an AppCompatImageView, a TabLayout and a ViewPager. The inflate overloads
 * inflate the layout and hand its root to bind. bind looks up each view by ID in turn and
 * constructs the binding only after all seven are found. If one is missing, it throws a
 * NullPointerException naming it, so callers can rely on every public field being non-null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final ToggleButton followStatus;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final AppCompatImageView profileImageBg;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  private FragmentUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull ToggleButton followStatus, @NonNull SimpleDraweeView profileImage,
      @NonNull AppCompatImageView profileImageBg, @NonNull TabLayout tabs,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapseToolbar = collapseToolbar;
    this.followStatus = followStatus;
    this.profileImage = profileImage;
    this.profileImageBg = profileImageBg;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the CoordinatorLayout rather than parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // Requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so leaving the block after a failed lookup
    // lets the code below report exactly that view. For example, with app_bar and collapse_toolbar
    // found but follow_status absent, the message names follow_status.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.follow_status;
      ToggleButton followStatus = ViewBindings.findChildViewById(rootView, id);
      if (followStatus == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // findChildViewById is generic, so a view with this ID of another class throws
      // ClassCastException here rather than returning null.
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_bg;
      AppCompatImageView profileImageBg = ViewBindings.findChildViewById(rootView, id);
      if (profileImageBg == null) {
        break missingId;
      }

      id = R.id.tabs;
      // TabLayout here is the Material component, unlike the RadioGroup named tabs in the other
      // bindings.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentUserProfileBinding((CoordinatorLayout) rootView, appBar, collapseToolbar,
          followStatus, profileImage, profileImageBg, tabs, viewpager);
    }
    // Converts the failing int ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
