/*
 * Wraps the simulation screen's layout and exposes its thirteen required child views as final
 * fields, beside the LinearLayout root. Callers either inflate the layout through one of the two
 * inflate overloads or hand an existing view tree to bind. Both paths end in bind, which resolves
 * every ID and only then calls the private constructor. A binding therefore either holds every
 * view or is never built, because any missing ID aborts with an exception.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.map.SolvinoMapView;
import com.solvino.sunray.R;

public final class SimulateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton advancedSetting;

  @NonNull
  public final LinearLayout advancedSettingMenu;

  @NonNull
  public final CheckBox displayBySpeed;

  @NonNull
  public final SolvinoMapView map;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final CheckBox navLog;

  @NonNull
  public final AppCompatButton pause;

  @NonNull
  public final CheckBox setCarMode;

  @NonNull
  public final AppCompatButton show;

  @NonNull
  public final AppCompatButton simulate;

  @NonNull
  public final EditText speed;

  @NonNull
  public final TextView text;

  @NonNull
  public final CheckBox waypointStart;

  /**
   * Private, so an instance can only come from bind, which has already checked that each argument
   * is non-null.
   */
  private SimulateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton advancedSetting, @NonNull LinearLayout advancedSettingMenu,
      @NonNull CheckBox displayBySpeed, @NonNull SolvinoMapView map, @NonNull Toolbar myToolbar,
      @NonNull CheckBox navLog, @NonNull AppCompatButton pause, @NonNull CheckBox setCarMode,
      @NonNull AppCompatButton show, @NonNull AppCompatButton simulate, @NonNull EditText speed,
      @NonNull TextView text, @NonNull CheckBox waypointStart) {
    this.rootView = rootView;
    this.advancedSetting = advancedSetting;
    this.advancedSettingMenu = advancedSettingMenu;
    this.displayBySpeed = displayBySpeed;
    this.map = map;
    this.myToolbar = myToolbar;
    this.navLog = navLog;
    this.pause = pause;
    this.setCarMode = setCarMode;
    this.show = show;
    this.simulate = simulate;
    this.speed = speed;
    this.text = text;
    this.waypointStart = waypointStart;
  }

  /**
   * Returns the same LinearLayout that bind received, with a narrower type than the View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimulateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root gets no layout parameters from a container and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimulateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout parameters are resolved against
    // it. Attaching is left false here and done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.simulate_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimulateActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each required view is looked up in a fixed order inside this labeled block. The first lookup
    // that returns null breaks out past the return, so the views after it are never searched.
    missingId: {
      // id is rewritten before every lookup, so after a break it holds exactly the ID that was not
      // found.
      id = R.id.advanced_setting;
      AppCompatButton advancedSetting = ViewBindings.findChildViewById(rootView, id);
      if (advancedSetting == null) {
        break missingId;
      }

      id = R.id.advanced_setting_menu;
      LinearLayout advancedSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingMenu == null) {
        break missingId;
      }

      id = R.id.display_by_speed;
      CheckBox displayBySpeed = ViewBindings.findChildViewById(rootView, id);
      if (displayBySpeed == null) {
        break missingId;
      }

      // Example: if the map view is absent, the break fires here with id still set to R.id.map.
      // The message then names that resource, and the lookups for myToolbar through waypointStart
      // are skipped.
      id = R.id.map;
      SolvinoMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.nav_log;
      CheckBox navLog = ViewBindings.findChildViewById(rootView, id);
      if (navLog == null) {
        break missingId;
      }

      id = R.id.pause;
      AppCompatButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.set_car_mode;
      CheckBox setCarMode = ViewBindings.findChildViewById(rootView, id);
      if (setCarMode == null) {
        break missingId;
      }

      id = R.id.show;
      AppCompatButton show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.simulate;
      AppCompatButton simulate = ViewBindings.findChildViewById(rootView, id);
      if (simulate == null) {
        break missingId;
      }

      id = R.id.speed;
      EditText speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.waypoint_start;
      CheckBox waypointStart = ViewBindings.findChildViewById(rootView, id);
      if (waypointStart == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the root to be a
      // LinearLayout; any other root throws ClassCastException instead.
      return new SimulateActivityBinding((LinearLayout) rootView, advancedSetting,
          advancedSettingMenu, displayBySpeed, map, myToolbar, navLog, pause, setCarMode, show,
          simulate, speed, text, waypointStart);
    }
    // Turns the numeric ID into its resource name, so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
