/*
 * Holds typed references to the views of the activity_navigation_info layout so callers reach them
 * through fields instead of repeated lookups. Control enters through either inflate method, which
 * inflates the layout and passes its root to bind, or goes straight to bind when a view tree
 * already exists. bind looks up 57 child ids in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Otherwise it hands every view to the private constructor,
 * which stores them in final fields. The object keeps no state besides these references, all of
 * which sit in the one tree returned by getRoot.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

/**
 * Implements ViewBinding so code written against any binding can call getRoot. Instances come only
 * from bind, because the constructor is private, so every instance has passed all of bind's null
 * checks.
 */
public final class ActivityNavigationInfoBinding implements ViewBinding {
  /**
   * Root of the tree, typed as RelativeLayout because bind casts the view it was given to that
   * class. It is private and reached only through getRoot, the one method ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final TextView changeComplimentaryMap;

  /**
   * Typed as NestedScrollView, so a view with this id must be that class or a subclass. Any other
   * class makes bind throw ClassCastException rather than report a missing id.
   */
  @NonNull
  public final NestedScrollView container;

  /**
   * The three day/night TextViews are separate required fields, not alternatives. A layout holding
   * only one of them would fail in bind.
   */
  @NonNull
  public final TextView dayNightModeAuto;

  @NonNull
  public final TextView dayNightModeDay;

  @NonNull
  public final TextView dayNightModeNight;

  @NonNull
  public final TextView get1FreeMapForScooter;

  @NonNull
  public final TextView mapStore;

  /**
   * Only the RecyclerView is bound here. This class sets no adapter or layout manager, so whoever
   * uses it must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView personalMaps;

  @NonNull
  public final LinearLayout personalMapsContainer;

  @NonNull
  public final LinearLayout personalMapsContent;

  /**
   * Declared as plain View, as are the other mask and padding fields, so any view class with this
   * id satisfies bind and callers get only View methods without casting. The personal maps, route
   * options and scooter maps groups each have a container, content and mask field.
   */
  @NonNull
  public final View personalMapsMask;

  @NonNull
  public final SwitchCompat repeatPlay;

  @NonNull
  public final LinearLayout repeatPlayContainer;

  @NonNull
  public final LinearLayout routeInfoContainer;

  @NonNull
  public final LinearLayout routeOptionsContainer;

  @NonNull
  public final LinearLayout routeOptionsContent;

  @NonNull
  public final View routeOptionsMask;

  /**
   * The avoid-congestion, avoid-highway and avoid-tollway groups each have four fields: switch,
   * container, padding View and text. The other switch groups below have only a switch and its
   * container.
   */
  @NonNull
  public final SwitchCompat routePlanAvoidCongestionSwitch;

  @NonNull
  public final LinearLayout routePlanAvoidCongestionSwitchContainer;

  @NonNull
  public final View routePlanAvoidCongestionSwitchPadding;

  @NonNull
  public final TextView routePlanAvoidCongestionSwitchText;

  @NonNull
  public final SwitchCompat routePlanAvoidFerrySwitch;

  @NonNull
  public final LinearLayout routePlanAvoidFerrySwitchContainer;

  @NonNull
  public final SwitchCompat routePlanAvoidHighwaySwitch;

  @NonNull
  public final LinearLayout routePlanAvoidHighwaySwitchContainer;

  @NonNull
  public final View routePlanAvoidHighwaySwitchPadding;

  @NonNull
  public final TextView routePlanAvoidHighwaySwitchText;

  @NonNull
  public final SwitchCompat routePlanAvoidTollwaySwitch;

  @NonNull
  public final LinearLayout routePlanAvoidTollwaySwitchContainer;

  @NonNull
  public final View routePlanAvoidTollwaySwitchPadding;

  @NonNull
  public final TextView routePlanAvoidTollwaySwitchText;

  @NonNull
  public final SwitchCompat routePlanAvoidTrailSwitch;

  @NonNull
  public final LinearLayout routePlanAvoidTrailSwitchContainer;

  @NonNull
  public final SwitchCompat routePlanDistanceFirstSwitch;

  @NonNull
  public final LinearLayout routePlanDistanceFirstSwitchContainer;

  @NonNull
  public final SwitchCompat routePlanOthersSwitch;

  @NonNull
  public final LinearLayout routePlanOthersSwitchContainer;

  /**
   * Container plus two TextViews for the priority choices. They are plain TextViews, and this
   * class holds no state, so any selection between them is tracked elsewhere.
   */
  @NonNull
  public final LinearLayout routePlanPriorityContainer;

  @NonNull
  public final TextView routePlanPriorityFastest;

  @NonNull
  public final TextView routePlanPriorityShortest;

  @NonNull
  public final SwitchCompat routePlanTimeFirstSwitch;

  @NonNull
  public final LinearLayout routePlanTimeFirstSwitchContainer;

  @NonNull
  public final RecyclerView scooterMaps;

  @NonNull
  public final LinearLayout scooterMapsContainer;

  @NonNull
  public final LinearLayout scooterMapsContent;

  @NonNull
  public final View scooterMapsMask;

  @NonNull
  public final SwitchCompat speedCameraSwitch;

  @NonNull
  public final LinearLayout speedCameraSwitchContainer;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout that puts the
   * framework class under this id fails the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound by its own id, independently of toolbar. bind does not check that this TextView sits
   * inside the toolbar.
   */
  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout voiceCommandsContainer;

  @NonNull
  public final TextView voiceLanguage;

  @NonNull
  public final LinearLayout voiceLanguageContainer;

  @NonNull
  public final TextView voiceLanguageStatus;

  @NonNull
  public final SwitchCompat voiceMuteSwitch;

  @NonNull
  public final LinearLayout voiceMuteSwitchContainer;

  /**
   * Private and called only from bind, which passes the 57 child views by position in this
   * parameter order. Many neighbouring parameters share a type, such as the LinearLayout and
   * SwitchCompat runs, so swapping two of them would still compile. This list and the call in bind
   * must therefore change together.
   */
  private ActivityNavigationInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull TextView changeComplimentaryMap,
      @NonNull NestedScrollView container, @NonNull TextView dayNightModeAuto,
      @NonNull TextView dayNightModeDay, @NonNull TextView dayNightModeNight,
      @NonNull TextView get1FreeMapForScooter, @NonNull TextView mapStore,
      @NonNull RecyclerView personalMaps, @NonNull LinearLayout personalMapsContainer,
      @NonNull LinearLayout personalMapsContent, @NonNull View personalMapsMask,
      @NonNull SwitchCompat repeatPlay, @NonNull LinearLayout repeatPlayContainer,
      @NonNull LinearLayout routeInfoContainer, @NonNull LinearLayout routeOptionsContainer,
      @NonNull LinearLayout routeOptionsContent, @NonNull View routeOptionsMask,
      @NonNull SwitchCompat routePlanAvoidCongestionSwitch,
      @NonNull LinearLayout routePlanAvoidCongestionSwitchContainer,
      @NonNull View routePlanAvoidCongestionSwitchPadding,
      @NonNull TextView routePlanAvoidCongestionSwitchText,
      @NonNull SwitchCompat routePlanAvoidFerrySwitch,
      @NonNull LinearLayout routePlanAvoidFerrySwitchContainer,
      @NonNull SwitchCompat routePlanAvoidHighwaySwitch,
      @NonNull LinearLayout routePlanAvoidHighwaySwitchContainer,
      @NonNull View routePlanAvoidHighwaySwitchPadding,
      @NonNull TextView routePlanAvoidHighwaySwitchText,
      @NonNull SwitchCompat routePlanAvoidTollwaySwitch,
      @NonNull LinearLayout routePlanAvoidTollwaySwitchContainer,
      @NonNull View routePlanAvoidTollwaySwitchPadding,
      @NonNull TextView routePlanAvoidTollwaySwitchText,
      @NonNull SwitchCompat routePlanAvoidTrailSwitch,
      @NonNull LinearLayout routePlanAvoidTrailSwitchContainer,
      @NonNull SwitchCompat routePlanDistanceFirstSwitch,
      @NonNull LinearLayout routePlanDistanceFirstSwitchContainer,
      @NonNull SwitchCompat routePlanOthersSwitch,
      @NonNull LinearLayout routePlanOthersSwitchContainer,
      @NonNull LinearLayout routePlanPriorityContainer,
      @NonNull TextView routePlanPriorityFastest, @NonNull TextView routePlanPriorityShortest,
      @NonNull SwitchCompat routePlanTimeFirstSwitch,
      @NonNull LinearLayout routePlanTimeFirstSwitchContainer, @NonNull RecyclerView scooterMaps,
      @NonNull LinearLayout scooterMapsContainer, @NonNull LinearLayout scooterMapsContent,
      @NonNull View scooterMapsMask, @NonNull SwitchCompat speedCameraSwitch,
      @NonNull LinearLayout speedCameraSwitchContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout voiceCommandsContainer,
      @NonNull TextView voiceLanguage, @NonNull LinearLayout voiceLanguageContainer,
      @NonNull TextView voiceLanguageStatus, @NonNull SwitchCompat voiceMuteSwitch,
      @NonNull LinearLayout voiceMuteSwitchContainer) {
    // Plain stores with no checks of their own; the non-null guarantee comes entirely from the
    // lookups in bind.
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.changeComplimentaryMap = changeComplimentaryMap;
    this.container = container;
    this.dayNightModeAuto = dayNightModeAuto;
    this.dayNightModeDay = dayNightModeDay;
    this.dayNightModeNight = dayNightModeNight;
    this.get1FreeMapForScooter = get1FreeMapForScooter;
    this.mapStore = mapStore;
    this.personalMaps = personalMaps;
    this.personalMapsContainer = personalMapsContainer;
    this.personalMapsContent = personalMapsContent;
    this.personalMapsMask = personalMapsMask;
    this.repeatPlay = repeatPlay;
    this.repeatPlayContainer = repeatPlayContainer;
    this.routeInfoContainer = routeInfoContainer;
    this.routeOptionsContainer = routeOptionsContainer;
    this.routeOptionsContent = routeOptionsContent;
    this.routeOptionsMask = routeOptionsMask;
    this.routePlanAvoidCongestionSwitch = routePlanAvoidCongestionSwitch;
    this.routePlanAvoidCongestionSwitchContainer = routePlanAvoidCongestionSwitchContainer;
    this.routePlanAvoidCongestionSwitchPadding = routePlanAvoidCongestionSwitchPadding;
    this.routePlanAvoidCongestionSwitchText = routePlanAvoidCongestionSwitchText;
    this.routePlanAvoidFerrySwitch = routePlanAvoidFerrySwitch;
    this.routePlanAvoidFerrySwitchContainer = routePlanAvoidFerrySwitchContainer;
    this.routePlanAvoidHighwaySwitch = routePlanAvoidHighwaySwitch;
    this.routePlanAvoidHighwaySwitchContainer = routePlanAvoidHighwaySwitchContainer;
    this.routePlanAvoidHighwaySwitchPadding = routePlanAvoidHighwaySwitchPadding;
    this.routePlanAvoidHighwaySwitchText = routePlanAvoidHighwaySwitchText;
    this.routePlanAvoidTollwaySwitch = routePlanAvoidTollwaySwitch;
    this.routePlanAvoidTollwaySwitchContainer = routePlanAvoidTollwaySwitchContainer;
    this.routePlanAvoidTollwaySwitchPadding = routePlanAvoidTollwaySwitchPadding;
    this.routePlanAvoidTollwaySwitchText = routePlanAvoidTollwaySwitchText;
    this.routePlanAvoidTrailSwitch = routePlanAvoidTrailSwitch;
    this.routePlanAvoidTrailSwitchContainer = routePlanAvoidTrailSwitchContainer;
    this.routePlanDistanceFirstSwitch = routePlanDistanceFirstSwitch;
    this.routePlanDistanceFirstSwitchContainer = routePlanDistanceFirstSwitchContainer;
    this.routePlanOthersSwitch = routePlanOthersSwitch;
    this.routePlanOthersSwitchContainer = routePlanOthersSwitchContainer;
    this.routePlanPriorityContainer = routePlanPriorityContainer;
    this.routePlanPriorityFastest = routePlanPriorityFastest;
    this.routePlanPriorityShortest = routePlanPriorityShortest;
    this.routePlanTimeFirstSwitch = routePlanTimeFirstSwitch;
    this.routePlanTimeFirstSwitchContainer = routePlanTimeFirstSwitchContainer;
    this.scooterMaps = scooterMaps;
    this.scooterMapsContainer = scooterMapsContainer;
    this.scooterMapsContent = scooterMapsContent;
    this.scooterMapsMask = scooterMapsMask;
    this.speedCameraSwitch = speedCameraSwitch;
    this.speedCameraSwitchContainer = speedCameraSwitchContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.voiceCommandsContainer = voiceCommandsContainer;
    this.voiceLanguage = voiceLanguage;
    this.voiceLanguageContainer = voiceLanguageContainer;
    this.voiceLanguageStatus = voiceLanguageStatus;
    this.voiceMuteSwitch = voiceMuteSwitch;
    this.voiceMuteSwitchContainer = voiceMuteSwitchContainer;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, which Java allows for an override
   * through a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, so root-level calls such as setContentView(getRoot())
    // use the whole inflated tree.
    return rootView;
  }

  /**
   * For a standalone tree: no parent and no attaching. The inflater has no parent to generate
   * LayoutParams for the root, so the root is created without any.
   */
  @NonNull
  public static ActivityNavigationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates rather than repeating the inflate-then-bind steps, so both entry points share one
    // path and one failure behaviour.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it.
   * When it is false, parent may be null and is used only by the inflater.
   */
  @NonNull
  public static ActivityNavigationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the call returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build LayoutParams for the root; the explicit
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_navigation_info, parent, false);
    if (attachToParent) {
      // The attach happens before bind. The lookups search only below root, so attaching first
      // does not change which views bind finds.
      parent.addView(root);
    }
    // If bind throws here after an attach, root stays added to parent, because nothing removes it
    // on failure.
    return bind(root);
  }

  /**
   * Accepts any existing tree, including one inflated elsewhere. rootView must be a RelativeLayout
   * or the final cast throws ClassCastException, and that cast runs only after all 57 lookups
   * succeed.
   */
  @NonNull
  public static ActivityNavigationInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // The label missingId and the String local of the same name below do not clash, since Java
    // keeps labels in a separate namespace. Every break skips the return and lands on the
    // exception code.
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that failed. Because the
      // order is fixed, if both toolbar and voice_language were absent, the exception would name
      // toolbar, which is checked first.
      id = R.id.appbarLayout;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when none has the id. Its generic result is cast to the declared local type at this
      // assignment, so a wrong class fails here and never reaches the null check.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.change_complimentary_map;
      TextView changeComplimentaryMap = ViewBindings.findChildViewById(rootView, id);
      if (changeComplimentaryMap == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Each of the three day/night lookups can end bind on its own, so the first missing one of
      // auto, day, night is the one reported.
      id = R.id.day_night_mode_auto;
      TextView dayNightModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (dayNightModeAuto == null) {
        break missingId;
      }

      id = R.id.day_night_mode_day;
      TextView dayNightModeDay = ViewBindings.findChildViewById(rootView, id);
      if (dayNightModeDay == null) {
        break missingId;
      }

      id = R.id.day_night_mode_night;
      TextView dayNightModeNight = ViewBindings.findChildViewById(rootView, id);
      if (dayNightModeNight == null) {
        break missingId;
      }

      id = R.id.get_1_free_map_for_scooter;
      TextView get1FreeMapForScooter = ViewBindings.findChildViewById(rootView, id);
      if (get1FreeMapForScooter == null) {
        break missingId;
      }

      id = R.id.map_store;
      TextView mapStore = ViewBindings.findChildViewById(rootView, id);
      if (mapStore == null) {
        break missingId;
      }

      // A RecyclerView found in an existing tree is bound as it stands, keeping whatever adapter
      // it already has.
      id = R.id.personal_maps;
      RecyclerView personalMaps = ViewBindings.findChildViewById(rootView, id);
      if (personalMaps == null) {
        break missingId;
      }

      id = R.id.personal_maps_container;
      LinearLayout personalMapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalMapsContainer == null) {
        break missingId;
      }

      id = R.id.personal_maps_content;
      LinearLayout personalMapsContent = ViewBindings.findChildViewById(rootView, id);
      if (personalMapsContent == null) {
        break missingId;
      }

      // The target is plain View, so only an absent id can make this check fail, whatever class
      // the view is.
      id = R.id.personal_maps_mask;
      View personalMapsMask = ViewBindings.findChildViewById(rootView, id);
      if (personalMapsMask == null) {
        break missingId;
      }

      // A SwitchCompat is required. An android.widget.Switch under this id is not a SwitchCompat,
      // since the two classes share only CompoundButton as an ancestor, and it would throw at the
      // assignment.
      id = R.id.repeat_play;
      SwitchCompat repeatPlay = ViewBindings.findChildViewById(rootView, id);
      if (repeatPlay == null) {
        break missingId;
      }

      id = R.id.repeat_play_container;
      LinearLayout repeatPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatPlayContainer == null) {
        break missingId;
      }

      // Unlike route_options below, route_info_container has no content or mask lookups alongside
      // it.
      id = R.id.route_info_container;
      LinearLayout routeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoContainer == null) {
        break missingId;
      }

      id = R.id.route_options_container;
      LinearLayout routeOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeOptionsContainer == null) {
        break missingId;
      }

      id = R.id.route_options_content;
      LinearLayout routeOptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (routeOptionsContent == null) {
        break missingId;
      }

      id = R.id.route_options_mask;
      View routeOptionsMask = ViewBindings.findChildViewById(rootView, id);
      if (routeOptionsMask == null) {
        break missingId;
      }

      // Each four-view group is checked as switch, container, padding, text. A layout missing both
      // a switch and its container therefore reports the switch.
      id = R.id.route_plan_avoid_congestion_switch;
      SwitchCompat routePlanAvoidCongestionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidCongestionSwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_congestion_switch_container;
      LinearLayout routePlanAvoidCongestionSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidCongestionSwitchContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_congestion_switch_padding;
      View routePlanAvoidCongestionSwitchPadding = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidCongestionSwitchPadding == null) {
        break missingId;
      }

      // A TextView subclass such as Button also passes this typed assignment, because the cast
      // accepts subclasses.
      id = R.id.route_plan_avoid_congestion_switch_text;
      TextView routePlanAvoidCongestionSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidCongestionSwitchText == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_ferry_switch;
      SwitchCompat routePlanAvoidFerrySwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidFerrySwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_ferry_switch_container;
      LinearLayout routePlanAvoidFerrySwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidFerrySwitchContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_highway_switch;
      SwitchCompat routePlanAvoidHighwaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidHighwaySwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_highway_switch_container;
      LinearLayout routePlanAvoidHighwaySwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidHighwaySwitchContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_highway_switch_padding;
      View routePlanAvoidHighwaySwitchPadding = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidHighwaySwitchPadding == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_highway_switch_text;
      TextView routePlanAvoidHighwaySwitchText = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidHighwaySwitchText == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_tollway_switch;
      SwitchCompat routePlanAvoidTollwaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidTollwaySwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_tollway_switch_container;
      LinearLayout routePlanAvoidTollwaySwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidTollwaySwitchContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_tollway_switch_padding;
      View routePlanAvoidTollwaySwitchPadding = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidTollwaySwitchPadding == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_tollway_switch_text;
      TextView routePlanAvoidTollwaySwitchText = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidTollwaySwitchText == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_trail_switch;
      SwitchCompat routePlanAvoidTrailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidTrailSwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_avoid_trail_switch_container;
      LinearLayout routePlanAvoidTrailSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanAvoidTrailSwitchContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_distance_first_switch;
      SwitchCompat routePlanDistanceFirstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanDistanceFirstSwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_distance_first_switch_container;
      LinearLayout routePlanDistanceFirstSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanDistanceFirstSwitchContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_others_switch;
      SwitchCompat routePlanOthersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanOthersSwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_others_switch_container;
      LinearLayout routePlanOthersSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanOthersSwitchContainer == null) {
        break missingId;
      }

      // The priority container is checked before its two TextViews, so it is named first when the
      // whole group is absent.
      id = R.id.route_plan_priority_container;
      LinearLayout routePlanPriorityContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanPriorityContainer == null) {
        break missingId;
      }

      id = R.id.route_plan_priority_fastest;
      TextView routePlanPriorityFastest = ViewBindings.findChildViewById(rootView, id);
      if (routePlanPriorityFastest == null) {
        break missingId;
      }

      id = R.id.route_plan_priority_shortest;
      TextView routePlanPriorityShortest = ViewBindings.findChildViewById(rootView, id);
      if (routePlanPriorityShortest == null) {
        break missingId;
      }

      id = R.id.route_plan_time_first_switch;
      SwitchCompat routePlanTimeFirstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (routePlanTimeFirstSwitch == null) {
        break missingId;
      }

      id = R.id.route_plan_time_first_switch_container;
      LinearLayout routePlanTimeFirstSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlanTimeFirstSwitchContainer == null) {
        break missingId;
      }

      // The scooter maps group follows the same RecyclerView, container, content, mask order as
      // the personal maps group above.
      id = R.id.scooter_maps;
      RecyclerView scooterMaps = ViewBindings.findChildViewById(rootView, id);
      if (scooterMaps == null) {
        break missingId;
      }

      id = R.id.scooter_maps_container;
      LinearLayout scooterMapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scooterMapsContainer == null) {
        break missingId;
      }

      id = R.id.scooter_maps_content;
      LinearLayout scooterMapsContent = ViewBindings.findChildViewById(rootView, id);
      if (scooterMapsContent == null) {
        break missingId;
      }

      id = R.id.scooter_maps_mask;
      View scooterMapsMask = ViewBindings.findChildViewById(rootView, id);
      if (scooterMapsMask == null) {
        break missingId;
      }

      id = R.id.speed_camera_switch;
      SwitchCompat speedCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speedCameraSwitch == null) {
        break missingId;
      }

      id = R.id.speed_camera_switch_container;
      LinearLayout speedCameraSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedCameraSwitchContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The toolbar_title lookup searches the whole tree under rootView, so the view is found
      // wherever it sits, inside the toolbar or not.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.voice_commands_container;
      LinearLayout voiceCommandsContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceCommandsContainer == null) {
        break missingId;
      }

      id = R.id.voice_language;
      TextView voiceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (voiceLanguage == null) {
        break missingId;
      }

      id = R.id.voice_language_container;
      LinearLayout voiceLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceLanguageContainer == null) {
        break missingId;
      }

      id = R.id.voice_language_status;
      TextView voiceLanguageStatus = ViewBindings.findChildViewById(rootView, id);
      if (voiceLanguageStatus == null) {
        break missingId;
      }

      id = R.id.voice_mute_switch;
      SwitchCompat voiceMuteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceMuteSwitch == null) {
        break missingId;
      }

      // Last of the 57 checks; reaching the return below means every id was found with a
      // compatible class.
      id = R.id.voice_mute_switch_container;
      LinearLayout voiceMuteSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceMuteSwitchContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The RelativeLayout cast is the
      // only check on rootView's own class.
      return new ActivityNavigationInfoBinding((RelativeLayout) rootView, appbarLayout,
          changeComplimentaryMap, container, dayNightModeAuto, dayNightModeDay, dayNightModeNight,
          get1FreeMapForScooter, mapStore, personalMaps, personalMapsContainer, personalMapsContent,
          personalMapsMask, repeatPlay, repeatPlayContainer, routeInfoContainer,
          routeOptionsContainer, routeOptionsContent, routeOptionsMask, routePlanAvoidCongestionSwitch,
          routePlanAvoidCongestionSwitchContainer, routePlanAvoidCongestionSwitchPadding,
          routePlanAvoidCongestionSwitchText, routePlanAvoidFerrySwitch,
          routePlanAvoidFerrySwitchContainer, routePlanAvoidHighwaySwitch,
          routePlanAvoidHighwaySwitchContainer, routePlanAvoidHighwaySwitchPadding,
          routePlanAvoidHighwaySwitchText, routePlanAvoidTollwaySwitch,
          routePlanAvoidTollwaySwitchContainer, routePlanAvoidTollwaySwitchPadding,
          routePlanAvoidTollwaySwitchText, routePlanAvoidTrailSwitch,
          routePlanAvoidTrailSwitchContainer, routePlanDistanceFirstSwitch,
          routePlanDistanceFirstSwitchContainer, routePlanOthersSwitch,
          routePlanOthersSwitchContainer, routePlanPriorityContainer, routePlanPriorityFastest,
          routePlanPriorityShortest, routePlanTimeFirstSwitch, routePlanTimeFirstSwitchContainer,
          scooterMaps, scooterMapsContainer, scooterMapsContent, scooterMapsMask, speedCameraSwitch,
          speedCameraSwitchContainer, toolbar, toolbarTitle, voiceCommandsContainer, voiceLanguage,
          voiceLanguageContainer, voiceLanguageStatus, voiceMuteSwitch,
          voiceMuteSwitchContainer);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // integer into a readable package:type/entry name, for example one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so nothing forces callers to handle it. It
    // propagates out of bind and both inflate methods unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
