/*
 * Dagger factory that builds the TrackerDatabase by handing the Application from its provider to
 * DatabaseModule.provideTrackerDatabase. Every get() call repeats both steps, so this factory
 * keeps no database of its own. The static create and provideTrackerDatabase methods let callers
 * build the factory or call the module method directly without an instance.
 */
package com.solvino.sunray;

import android.app.Application;

import com.solvino.sunray.tracker.TrackerDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTrackerDatabaseFactory
    implements Factory<TrackerDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideTrackerDatabaseFactory(
      DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TrackerDatabase get() {
    return provideTrackerDatabase(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvideTrackerDatabaseFactory create(
      DatabaseModule module, Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideTrackerDatabaseFactory(module, applicationProvider);
  }

  public static TrackerDatabase provideTrackerDatabase(
      DatabaseModule instance, Application application) {
    // Throws NullPointerException if the module returns null, so no null database is injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTrackerDatabase(application));
  }
}
