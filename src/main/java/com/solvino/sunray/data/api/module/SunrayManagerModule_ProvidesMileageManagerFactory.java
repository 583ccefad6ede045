/*
 * Supplies a MileageManager to Dagger by wrapping the module's providesMileageManager method. Each
 * get call first pulls an ApiDataRepository and a TrackerDatabase from their providers. It then
 * hands both, together with the module, to the static providesMileageManager, which calls the
 * module and rejects a null result.
 */
package com.solvino.sunray.data.api.module;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.model.MileageManager;
import com.solvino.sunray.tracker.TrackerDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SunrayManagerModule_ProvidesMileageManagerFactory implements Factory<MileageManager> {
  private final SunrayManagerModule module;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  /**
   * Stores the module and both providers without calling them, so no dependency is resolved until
   * get runs.
   */
  public SunrayManagerModule_ProvidesMileageManagerFactory(SunrayManagerModule module,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider) {
    this.module = module;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
  }

  @Override
  public MileageManager get() {
    // Both providers are queried on every call, so whether the repository and database are shared
    // instances depends on how those providers are set up.
    return providesMileageManager(module, apiDataRepositoryProvider.get(), trackerDatabaseProvider.get());
  }

  public static SunrayManagerModule_ProvidesMileageManagerFactory create(SunrayManagerModule module,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider) {
    return new SunrayManagerModule_ProvidesMileageManagerFactory(module, apiDataRepositoryProvider, trackerDatabaseProvider);
  }

  public static MileageManager providesMileageManager(SunrayManagerModule instance,
      ApiDataRepository apiDataRepository, TrackerDatabase trackerDatabase) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller never receives a null MileageManager.
    return Preconditions.checkNotNullFromProvides(instance.providesMileageManager(apiDataRepository, trackerDatabase));
  }
}
