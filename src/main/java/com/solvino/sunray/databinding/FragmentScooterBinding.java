/*
 * Binds the fragment_scooter layout to typed fields, one per required view. Each inflate overload
 * loads the layout and hands its root to bind, which looks up the nineteen child views by ID and
 * passes them, with the root, to the private constructor. Each field is final and set once, so a
 * binding stays tied to the view tree it was built from. Lookup stops at the first missing ID and
 * throws a NullPointerException naming it, so no binding is built from a partial tree.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.widgets.CustomizableRecyclerView;
import com.solvino.sunray.widgets.SimpleCircleIndicatorVertical;

public final class FragmentScooterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type is fixed by the cast in bind, so a layout whose root is not a
   * RelativeLayout fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatButton dashboardAction0;

  @NonNull
  public final AppCompatButton dashboardAction1;

  @NonNull
  public final AppCompatButton dashboardAction2;

  @NonNull
  public final ConstraintLayout dashboardActions;

  @NonNull
  public final ImageView dashboardBg;

  @NonNull
  public final TextView dashboardDescription;

  /**
   * Typed as the app's own indicator widget. Whatever view carries R.id.dashboard_indicator must
   * be that class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SimpleCircleIndicatorVertical dashboardIndicator;

  @NonNull
  public final LinearLayout dashboardInfo;

  @NonNull
  public final ImageButton dashboardRemove;

  @NonNull
  public final View dashboardRemovePadding;

  @NonNull
  public final TextView dashboardTime;

  @NonNull
  public final View dashboardTimePadding;

  /**
   * As with the indicator, the view with R.id.dashboards must be a CustomizableRecyclerView for
   * bind to succeed.
   */
  @NonNull
  public final CustomizableRecyclerView dashboards;

  @NonNull
  public final RelativeLayout dashboardsLayout;

  @NonNull
  public final View dividerRecents;

  @NonNull
  public final TextView labelRecents;

  @NonNull
  public final RecyclerView recents;

  @NonNull
  public final TextView subtitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order in bind's constructor call must match this parameter list exactly, since
   * several parameters share a type and would not be caught if swapped.
   */
  private FragmentScooterBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatButton dashboardAction0, @NonNull AppCompatButton dashboardAction1,
      @NonNull AppCompatButton dashboardAction2, @NonNull ConstraintLayout dashboardActions,
      @NonNull ImageView dashboardBg, @NonNull TextView dashboardDescription,
      @NonNull SimpleCircleIndicatorVertical dashboardIndicator,
      @NonNull LinearLayout dashboardInfo, @NonNull ImageButton dashboardRemove,
      @NonNull View dashboardRemovePadding, @NonNull TextView dashboardTime,
      @NonNull View dashboardTimePadding, @NonNull CustomizableRecyclerView dashboards,
      @NonNull RelativeLayout dashboardsLayout, @NonNull View dividerRecents,
      @NonNull TextView labelRecents, @NonNull RecyclerView recents, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.dashboardAction0 = dashboardAction0;
    this.dashboardAction1 = dashboardAction1;
    this.dashboardAction2 = dashboardAction2;
    this.dashboardActions = dashboardActions;
    this.dashboardBg = dashboardBg;
    this.dashboardDescription = dashboardDescription;
    this.dashboardIndicator = dashboardIndicator;
    this.dashboardInfo = dashboardInfo;
    this.dashboardRemove = dashboardRemove;
    this.dashboardRemovePadding = dashboardRemovePadding;
    this.dashboardTime = dashboardTime;
    this.dashboardTimePadding = dashboardTimePadding;
    this.dashboards = dashboards;
    this.dashboardsLayout = dashboardsLayout;
    this.dividerRecents = dividerRecents;
    this.labelRecents = labelRecents;
    this.recents = recents;
    this.subtitle = subtitle;
  }

  /**
   * Gives back the same root view that bind received and cast, not a newly looked-up view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root gets no layout params from a container and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root. With true, LayoutInflater
    // returns the parent instead, and bind would search and cast the wrong view. The parent is
    // still passed so the root's layout params are built against it.
    View root = inflater.inflate(R.layout.fragment_scooter, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree whose root is a RelativeLayout. The lookups run in a
   * fixed order, so if both dashboard_time and subtitle are absent, the exception names
   * dashboard_time, because it is checked first.
   */
  @NonNull
  public static FragmentScooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup. On a break, id then still holds the ID of
      // the view that was not found, which the code after the block turns into the message.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dashboard_action0;
      AppCompatButton dashboardAction0 = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAction0 == null) {
        break missingId;
      }

      id = R.id.dashboard_action1;
      AppCompatButton dashboardAction1 = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAction1 == null) {
        break missingId;
      }

      id = R.id.dashboard_action2;
      AppCompatButton dashboardAction2 = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAction2 == null) {
        break missingId;
      }

      id = R.id.dashboard_actions;
      ConstraintLayout dashboardActions = ViewBindings.findChildViewById(rootView, id);
      if (dashboardActions == null) {
        break missingId;
      }

      id = R.id.dashboard_bg;
      ImageView dashboardBg = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBg == null) {
        break missingId;
      }

      id = R.id.dashboard_description;
      TextView dashboardDescription = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDescription == null) {
        break missingId;
      }

      id = R.id.dashboard_indicator;
      SimpleCircleIndicatorVertical dashboardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dashboardIndicator == null) {
        break missingId;
      }

      id = R.id.dashboard_info;
      LinearLayout dashboardInfo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardInfo == null) {
        break missingId;
      }

      id = R.id.dashboard_remove;
      ImageButton dashboardRemove = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRemove == null) {
        break missingId;
      }

      id = R.id.dashboard_remove_padding;
      View dashboardRemovePadding = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRemovePadding == null) {
        break missingId;
      }

      id = R.id.dashboard_time;
      TextView dashboardTime = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTime == null) {
        break missingId;
      }

      id = R.id.dashboard_time_padding;
      View dashboardTimePadding = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTimePadding == null) {
        break missingId;
      }

      id = R.id.dashboards;
      CustomizableRecyclerView dashboards = ViewBindings.findChildViewById(rootView, id);
      if (dashboards == null) {
        break missingId;
      }

      id = R.id.dashboards_layout;
      RelativeLayout dashboardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardsLayout == null) {
        break missingId;
      }

      id = R.id.divider_recents;
      View dividerRecents = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecents == null) {
        break missingId;
      }

      id = R.id.label_recents;
      TextView labelRecents = ViewBindings.findChildViewById(rootView, id);
      if (labelRecents == null) {
        break missingId;
      }

      id = R.id.recents;
      RecyclerView recents = ViewBindings.findChildViewById(rootView, id);
      if (recents == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. The cast of rootView is the only
      // check made on the root's own type.
      return new FragmentScooterBinding((RelativeLayout) rootView, container, dashboardAction0,
          dashboardAction1, dashboardAction2, dashboardActions, dashboardBg, dashboardDescription,
          dashboardIndicator, dashboardInfo, dashboardRemove, dashboardRemovePadding, dashboardTime,
          dashboardTimePadding, dashboards, dashboardsLayout, dividerRecents, labelRecents, recents,
          subtitle);
    }
    // Reached only through a break. Turns the numeric ID into a name of the form
    // "package:id/entry", e.g. "com.solvino.sunray:id/dashboard_time", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's return
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
