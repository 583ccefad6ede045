/*
 * Binds the activity_search layout, whose root is a CoordinatorLayout, to typed fields for its
 * filter and search containers, the ViewPager, the TabLayout and the toolbar. inflate creates the
 * tree from the layout and passes it to bind; bind resolves each required child id in a fixed
 * order and constructs the binding. The root is exposed twice, as getRoot and as rootLayout, and
 * both refer to the same object. All fields are final and non-null once bind returns.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat creationFilterContainer;

  @NonNull
  public final LinearLayout creationUserSearchContainer;

  @NonNull
  public final AppCompatTextView filterContent;

  @NonNull
  public final LinearLayout groupSearchContainer;

  /**
   * Same object as rootView. It comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ViewPager searchPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat creationFilterContainer,
      @NonNull LinearLayout creationUserSearchContainer, @NonNull AppCompatTextView filterContent,
      @NonNull LinearLayout groupSearchContainer, @NonNull CoordinatorLayout rootLayout,
      @NonNull ViewPager searchPager, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.creationFilterContainer = creationFilterContainer;
    this.creationUserSearchContainer = creationUserSearchContainer;
    this.filterContent = filterContent;
    this.groupSearchContainer = groupSearchContainer;
    this.rootLayout = rootLayout;
    this.searchPager = searchPager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. When attachToParent is true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids mix camelCase and snake_case names; each must match the layout exactly, or the lookup
      // returns null and bind reports it.
      id = R.id.creationFilterContainer;
      LinearLayoutCompat creationFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (creationFilterContainer == null) {
        break missingId;
      }

      id = R.id.creation_user_search_container;
      LinearLayout creationUserSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (creationUserSearchContainer == null) {
        break missingId;
      }

      id = R.id.filterContent;
      AppCompatTextView filterContent = ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }

      id = R.id.group_search_container;
      LinearLayout groupSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchContainer == null) {
        break missingId;
      }

      // No lookup and no change to id here. The cast runs before searchPager is checked, so a
      // non-CoordinatorLayout root throws ClassCastException before the later views are looked
      // for.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.search_pager;
      ViewPager searchPager = ViewBindings.findChildViewById(rootView, id);
      if (searchPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached once all seven lookups succeed. rootView is cast again, so the same object is
      // passed as both rootView and rootLayout.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, creationFilterContainer,
          creationUserSearchContainer, filterContent, groupSearchContainer, rootLayout, searchPager,
          tabs, toolbar);
    }
    // Names the first missing id in lookup order, e.g. "Missing required view with ID:
    // com.solvino.sunray:id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
