/*
 * Fills four manager fields of a CandidateEditorPresenter from Dagger providers. The constructor
 * or the static create factory stores one Provider per dependency. injectMembers then calls get on
 * each provider in a fixed order (user, group, location, activity) and hands each result to a
 * static setter. Each setter writes the matching presenter field directly, so those fields must
 * stay visible within this package. The static setters can also be called on their own to set a
 * single field without touching the others.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CandidateEditorPresenter_MembersInjector
    implements MembersInjector<CandidateEditorPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public CandidateEditorPresenter_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  /**
   * Builds the same injector as the constructor but returns it typed as the MembersInjector
   * interface, so callers need not name this class.
   */
  public static MembersInjector<CandidateEditorPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new CandidateEditorPresenter_MembersInjector(
        userManagerProvider,
        groupManagerProvider,
        locationManagerProvider,
        activityManagerProvider);
  }

  @Override
  public void injectMembers(CandidateEditorPresenter instance) {
    // get is called once per injectMembers call, so whether two presenters share a manager
    // instance is decided by each provider, not here.
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
  }

  public static void injectUserManager(CandidateEditorPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(
      CandidateEditorPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectLocationManager(
      CandidateEditorPresenter instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectActivityManager(
      CandidateEditorPresenter instance, ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }
}
