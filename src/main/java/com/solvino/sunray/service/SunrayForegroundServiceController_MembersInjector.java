/*
 * Sets the five fields of an existing SunrayForegroundServiceController, from the app foreground
 * state to the local broadcast manager, out of javax.inject providers held since construction.
 * injectMembers fetches each object once per call and hands it to one static setter per field, in
 * declaration order. The static setters can also be used alone to put given objects in place.
 */
package com.solvino.sunray.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.AppForegroundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The listed names only silence compiler and IDE warnings and change no behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SunrayForegroundServiceController_MembersInjector implements MembersInjector<SunrayForegroundServiceController> {
  private final Provider<AppForegroundManager> appForegroundManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public SunrayForegroundServiceController_MembersInjector(Provider<AppForegroundManager> appForegroundManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.appForegroundManagerProvider = appForegroundManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  // Gives the same result as calling the constructor, but returns the interface type, so callers
  // do not depend on this class.
  public static MembersInjector<SunrayForegroundServiceController> create(Provider<AppForegroundManager> appForegroundManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new SunrayForegroundServiceController_MembersInjector(appForegroundManagerProvider, eventManagerProvider, appSettingsProvider, trackerDatabaseProvider, localBroadcastManagerProvider);
  }

  // Each get() runs at call time, so a provider bound without a scope may hand this controller a
  // different instance from the one other users get. A throwing provider stops the sequence with
  // the earlier fields already set, and null results are stored unchecked.
  @Override
  public void injectMembers(SunrayForegroundServiceController instance) {
    injectAppForegroundManager(instance, appForegroundManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectTrackerDatabase(instance, trackerDatabaseProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  public static void injectAppForegroundManager(SunrayForegroundServiceController instance, AppForegroundManager appForegroundManager) {
    instance.appForegroundManager = appForegroundManager;
  }

  public static void injectEventManager(SunrayForegroundServiceController instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectAppSettings(SunrayForegroundServiceController instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectTrackerDatabase(SunrayForegroundServiceController instance, TrackerDatabase trackerDatabase) {
    instance.trackerDatabase = trackerDatabase;
  }

  // Direct field writes need the target field to be reachable from this package, so making that
  // field private breaks this class.
  public static void injectLocalBroadcastManager(SunrayForegroundServiceController instance, LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
