/*
 * Collects the views of the activity_navigation layout in one immutable object, so callers reach
 * its buttons, lists, map and labels through typed fields. Data flows one way. inflate builds the
 * tree from the layout, attaches it to a parent if asked, and passes it to bind. bind resolves
 * thirty-one IDs in a fixed order and calls the private constructor only when every one resolves.
 * Nothing is looked up again after construction, and getRoot returns the same view that bind was
 * given.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.map.SolvinoMapView;
import com.solvino.sunray.R;
import com.solvino.sunray.widgets.NestedScrollingRelativeLayout;

public final class ActivityNavigationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton actionCancel;

  @NonNull
  public final AppCompatButton actionCreate;

  @NonNull
  public final AppCompatButton actionInstall;

  @NonNull
  public final AppCompatButton actionPreview;

  @NonNull
  public final LinearLayout actionPreviewInstall;

  @NonNull
  public final AppCompatButton actionUninstall;

  @NonNull
  public final AppCompatButton actionUpdate;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout brief;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout containerActions;

  @NonNull
  public final LinearLayout containerSpots;

  /**
   * Typed as the app's own NestedScrollingRelativeLayout, so the view under container_turns must
   * be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollingRelativeLayout containerTurns;

  @NonNull
  public final TextView dtg;

  @NonNull
  public final TextView hintNoInternet;

  @NonNull
  public final AppCompatImageView imgReorderWaypoints;

  @NonNull
  public final ConstraintLayout layoutReorderWaypoints;

  @NonNull
  public final LinearLayoutCompat llWaypoints;

  /**
   * The map view class comes from a separate package; a view of any other class under the map ID
   * fails the typed lookup in bind.
   */
  @NonNull
  public final SolvinoMapView map;

  @NonNull
  public final LinearLayout mapWidgets;

  @NonNull
  public final ImageView northAtTheTop;

  @NonNull
  public final RecyclerView spots;

  @NonNull
  public final TextView titleSpots;

  @NonNull
  public final ImageView toCurrentLocation;

  @NonNull
  public final ToggleButton toggle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView ttg;

  @NonNull
  public final RecyclerView turns;

  @NonNull
  public final RecyclerView waypoints;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null. Arguments
   * come in the same order as the fields and as the lookups in bind.
   */
  private ActivityNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton actionCancel, @NonNull AppCompatButton actionCreate,
      @NonNull AppCompatButton actionInstall, @NonNull AppCompatButton actionPreview,
      @NonNull LinearLayout actionPreviewInstall, @NonNull AppCompatButton actionUninstall,
      @NonNull AppCompatButton actionUpdate, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout brief, @NonNull RelativeLayout container,
      @NonNull RelativeLayout containerActions, @NonNull LinearLayout containerSpots,
      @NonNull NestedScrollingRelativeLayout containerTurns, @NonNull TextView dtg,
      @NonNull TextView hintNoInternet, @NonNull AppCompatImageView imgReorderWaypoints,
      @NonNull ConstraintLayout layoutReorderWaypoints, @NonNull LinearLayoutCompat llWaypoints,
      @NonNull SolvinoMapView map, @NonNull LinearLayout mapWidgets, @NonNull ImageView northAtTheTop,
      @NonNull RecyclerView spots, @NonNull TextView titleSpots,
      @NonNull ImageView toCurrentLocation, @NonNull ToggleButton toggle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle, @NonNull TextView ttg,
      @NonNull RecyclerView turns, @NonNull RecyclerView waypoints) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionCreate = actionCreate;
    this.actionInstall = actionInstall;
    this.actionPreview = actionPreview;
    this.actionPreviewInstall = actionPreviewInstall;
    this.actionUninstall = actionUninstall;
    this.actionUpdate = actionUpdate;
    this.appbarLayout = appbarLayout;
    this.brief = brief;
    this.container = container;
    this.containerActions = containerActions;
    this.containerSpots = containerSpots;
    this.containerTurns = containerTurns;
    this.dtg = dtg;
    this.hintNoInternet = hintNoInternet;
    this.imgReorderWaypoints = imgReorderWaypoints;
    this.layoutReorderWaypoints = layoutReorderWaypoints;
    this.llWaypoints = llWaypoints;
    this.map = map;
    this.mapWidgets = mapWidgets;
    this.northAtTheTop = northAtTheTop;
    this.spots = spots;
    this.titleSpots = titleSpots;
    this.toCurrentLocation = toCurrentLocation;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.ttg = ttg;
    this.turns = turns;
    this.waypoints = waypoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attaching happens by hand just below. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported.
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out to the shared error
    // path after the block, and execution reaches that path only on a failure.
    missingId: {
      id = R.id.action_cancel;
      // findChildViewById takes its result type from the variable it is assigned to. A view that
      // exists under action_cancel but is not an AppCompatButton therefore throws
      // ClassCastException at this assignment instead of reaching the null check.
      AppCompatButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_create;
      AppCompatButton actionCreate = ViewBindings.findChildViewById(rootView, id);
      if (actionCreate == null) {
        break missingId;
      }

      id = R.id.action_install;
      AppCompatButton actionInstall = ViewBindings.findChildViewById(rootView, id);
      if (actionInstall == null) {
        break missingId;
      }

      id = R.id.action_preview;
      AppCompatButton actionPreview = ViewBindings.findChildViewById(rootView, id);
      if (actionPreview == null) {
        break missingId;
      }

      // Unlike the AppCompatButton lookups around it, action_preview_install is bound as a
      // LinearLayout. Changing that view's class in the layout means changing this type and the
      // field together.
      id = R.id.action_preview_install;
      LinearLayout actionPreviewInstall = ViewBindings.findChildViewById(rootView, id);
      if (actionPreviewInstall == null) {
        break missingId;
      }

      id = R.id.action_uninstall;
      AppCompatButton actionUninstall = ViewBindings.findChildViewById(rootView, id);
      if (actionUninstall == null) {
        break missingId;
      }

      id = R.id.action_update;
      AppCompatButton actionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (actionUpdate == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.brief;
      RelativeLayout brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_actions;
      RelativeLayout containerActions = ViewBindings.findChildViewById(rootView, id);
      if (containerActions == null) {
        break missingId;
      }

      id = R.id.container_spots;
      LinearLayout containerSpots = ViewBindings.findChildViewById(rootView, id);
      if (containerSpots == null) {
        break missingId;
      }

      id = R.id.container_turns;
      NestedScrollingRelativeLayout containerTurns = ViewBindings.findChildViewById(rootView, id);
      if (containerTurns == null) {
        break missingId;
      }

      id = R.id.dtg;
      TextView dtg = ViewBindings.findChildViewById(rootView, id);
      if (dtg == null) {
        break missingId;
      }

      id = R.id.hint_no_internet;
      TextView hintNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (hintNoInternet == null) {
        break missingId;
      }

      // R.id constants match the IDs exactly as written, so camelCase IDs such as this one and
      // snake_case IDs elsewhere must keep their spelling. The field names only follow them.
      id = R.id.imgReorderWaypoints;
      AppCompatImageView imgReorderWaypoints = ViewBindings.findChildViewById(rootView, id);
      if (imgReorderWaypoints == null) {
        break missingId;
      }

      id = R.id.layoutReorderWaypoints;
      ConstraintLayout layoutReorderWaypoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutReorderWaypoints == null) {
        break missingId;
      }

      id = R.id.llWaypoints;
      LinearLayoutCompat llWaypoints = ViewBindings.findChildViewById(rootView, id);
      if (llWaypoints == null) {
        break missingId;
      }

      // The lookup returns the first matching view below rootView; a second view with the ID map
      // elsewhere in the tree is never seen.
      id = R.id.map;
      SolvinoMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_widgets;
      LinearLayout mapWidgets = ViewBindings.findChildViewById(rootView, id);
      if (mapWidgets == null) {
        break missingId;
      }

      id = R.id.north_at_the_top;
      ImageView northAtTheTop = ViewBindings.findChildViewById(rootView, id);
      if (northAtTheTop == null) {
        break missingId;
      }

      id = R.id.spots;
      RecyclerView spots = ViewBindings.findChildViewById(rootView, id);
      if (spots == null) {
        break missingId;
      }

      id = R.id.title_spots;
      TextView titleSpots = ViewBindings.findChildViewById(rootView, id);
      if (titleSpots == null) {
        break missingId;
      }

      id = R.id.to_current_location;
      ImageView toCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (toCurrentLocation == null) {
        break missingId;
      }

      id = R.id.toggle;
      ToggleButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.ttg;
      TextView ttg = ViewBindings.findChildViewById(rootView, id);
      if (ttg == null) {
        break missingId;
      }

      id = R.id.turns;
      RecyclerView turns = ViewBindings.findChildViewById(rootView, id);
      if (turns == null) {
        break missingId;
      }

      id = R.id.waypoints;
      RecyclerView waypoints = ViewBindings.findChildViewById(rootView, id);
      if (waypoints == null) {
        break missingId;
      }

      // Reached only when all thirty-one views have resolved. The cast requires a RelativeLayout
      // root.
      return new ActivityNavigationBinding((RelativeLayout) rootView, actionCancel, actionCreate,
          actionInstall, actionPreview, actionPreviewInstall, actionUninstall, actionUpdate,
          appbarLayout, brief, container, containerActions, containerSpots, containerTurns, dtg,
          hintNoInternet, imgReorderWaypoints, layoutReorderWaypoints, llWaypoints, map, mapWidgets,
          northAtTheTop, spots, titleSpots, toCurrentLocation, toggle, toolbar, toolbarSubtitle,
          toolbarTitle, ttg, turns, waypoints);
    }
    // id holds the first failing lookup in the order above. For example, with dtg and ttg both
    // absent the message names dtg, because dtg is checked first. getResourceName turns the int
    // into a readable package:id/entry string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
