/*
 * Wraps the views of the activity_navigation_poi layout in one immutable object. inflate builds
 * the tree, attaches it to a parent if asked, and hands it to bind. bind resolves eleven IDs in
 * order and constructs the holder only when all of them are present. Toolbar children such as the
 * keyword field, region image and search row are resolved from the root like every other view, not
 * through the toolbar field.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityNavigationPoiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CardView filter;

  @NonNull
  public final RecyclerView pois;

  @NonNull
  public final RecyclerView result;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view under toolbar_keyword must be an AppCompatEditText or a subclass; any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText toolbarKeyword;

  @NonNull
  public final AppCompatImageView toolbarRegion;

  @NonNull
  public final LinearLayoutCompat toolbarSearch;

  /**
   * Same ID as the title in the other layouts, but typed AppCompatTextView rather than TextView.
   * Each binding resolves it only against its own root.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvFilter;

  private ActivityNavigationPoiBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout container,
      @NonNull CardView filter, @NonNull RecyclerView pois, @NonNull RecyclerView result,
      @NonNull Toolbar toolbar, @NonNull AppCompatEditText toolbarKeyword,
      @NonNull AppCompatImageView toolbarRegion, @NonNull LinearLayoutCompat toolbarSearch,
      @NonNull AppCompatTextView toolbarTitle, @NonNull AppCompatTextView tvFilter) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.container = container;
    this.filter = filter;
    this.pois = pois;
    this.result = result;
    this.toolbar = toolbar;
    this.toolbarKeyword = toolbarKeyword;
    this.toolbarRegion = toolbarRegion;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTitle = toolbarTitle;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationPoiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned root has no parent layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done by hand after
    // inflation, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_navigation_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationPoiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported.
    int id;
    // Lookups run in field order, and the first null ends the block early. None of the later views
    // is looked up, and no binding object is created.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.filter;
      CardView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.pois;
      RecyclerView pois = ViewBindings.findChildViewById(rootView, id);
      if (pois == null) {
        break missingId;
      }

      id = R.id.result;
      RecyclerView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_keyword;
      AppCompatEditText toolbarKeyword = ViewBindings.findChildViewById(rootView, id);
      if (toolbarKeyword == null) {
        break missingId;
      }

      id = R.id.toolbar_region;
      AppCompatImageView toolbarRegion = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRegion == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      LinearLayoutCompat toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. A root that is not a RelativeLayout fails
      // this cast.
      return new ActivityNavigationPoiBinding((RelativeLayout) rootView, appbarLayout, container,
          filter, pois, result, toolbar, toolbarKeyword, toolbarRegion, toolbarSearch, toolbarTitle,
          tvFilter);
    }
    // id is the ID of the lookup that broke out. If filter and tvFilter are both missing, filter
    // is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
