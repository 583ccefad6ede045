/*
 * Sets the dependencies of a JourneyGalleryViewModel that already exists, under Dagger's
 * MembersInjector contract. Building the injector, by the constructor or by create, only stores
 * sixteen javax.inject Providers and fetches nothing. Each injectMembers call asks every provider
 * once through get() and passes the value to a static setter. Fifteen setters of
 * BaseViewModel_MembersInjector fill the inherited fields, then injectIntentExtraCache fills the
 * class's own field. The providers are final and kept, so one injector can fill many view models,
 * and each fill asks the providers again.
 */
package com.solvino.sunray.journey.gallery;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.cache.IntentExtraCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills JourneyGalleryViewModel's fields: the fifteen of BaseViewModel, then its own intentExtraCache.
 */
public final class JourneyGalleryViewModel_MembersInjector implements MembersInjector<JourneyGalleryViewModel> {
  /**
   * This provider and every one below are stored as given, with no check; a null one passes the
   * constructor and only throws NullPointerException when injectMembers calls get() on it.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Unlike its neighbours, this name lacks the Provider suffix, but the field is still a Provider;
   * s3Provider.get() yields the S3Provider that injectS3Provider receives.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * The ccu fields are named after their setters, not their types: this one supplies a
   * VehicleRepository to injectCcuVehicleRepository, and the next three pair with
   * injectCcuInstance, injectCcuStatusManager and injectCcuOperator.
   */
  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The one provider that serves the subclass itself; the fifteen above all feed
   * BaseViewModel_MembersInjector.
   */
  private final Provider<IntentExtraCache> intentExtraCacheProvider;

  /**
   * Each parameter has a different Provider type, so passing two arguments in the wrong order
   * fails to compile instead of wiring the wrong object.
   */
  public JourneyGalleryViewModel_MembersInjector(
      Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<IntentExtraCache> intentExtraCacheProvider) {
    // Only assignments happen here: no get() runs, so creating the injector resolves no dependency
    // and cannot fail because one is missing.
    this.applicationProvider = applicationProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.s3Provider = s3Provider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.apiSubscriptionProvider = apiSubscriptionProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.ccuVehicleRepositoryProvider = ccuVehicleRepositoryProvider;
    this.ccuInstanceProvider = ccuInstanceProvider;
    this.ccuStatusManagerProvider = ccuStatusManagerProvider;
    this.ccuOperatorProvider = ccuOperatorProvider;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.intentExtraCacheProvider = intentExtraCacheProvider;
  }

  /**
   * Static factory that takes the constructor's sixteen arguments in the same order; each call
   * returns a new injector, typed as the MembersInjector interface.
   */
  public static MembersInjector<JourneyGalleryViewModel> create(
      Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<IntentExtraCache> intentExtraCacheProvider) {
    return new JourneyGalleryViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, intentExtraCacheProvider);
  }

  /**
   * Needs an instance that is already constructed, and should run before that instance reads any
   * of these fields.
   */
  @Override
  public void injectMembers(JourneyGalleryViewModel instance) {
    // The calls run top to bottom, with each get() just before its setter. If one get() throws,
    // the fields above keep their new values and the fields below are never set, so the instance
    // is left partly filled.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    BaseViewModel_MembersInjector.injectS3Provider(instance, s3Provider.get());
    BaseViewModel_MembersInjector.injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectApiSubscription(instance, apiSubscriptionProvider.get());
    BaseViewModel_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, ccuVehicleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectCcuInstance(instance, ccuInstanceProvider.get());
    BaseViewModel_MembersInjector.injectCcuStatusManager(instance, ccuStatusManagerProvider.get());
    BaseViewModel_MembersInjector.injectCcuOperator(instance, ccuOperatorProvider.get());
    BaseViewModel_MembersInjector.injectTrackerDatabase(instance, trackerDatabaseProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    // This runs last. Calling injectMembers again on the same instance repeats every get() and
    // overwrites all sixteen fields with what the providers return at that time.
    injectIntentExtraCache(instance, intentExtraCacheProvider.get());
  }

  /**
   * Public and static, so one field can be set without any provider, in the same way this class
   * calls the BaseViewModel_MembersInjector setters. The method writes the field directly, so
   * intentExtraCache has to stay visible from this package.
   */
  public static void injectIntentExtraCache(JourneyGalleryViewModel instance, IntentExtraCache intentExtraCache) {
    instance.intentExtraCache = intentExtraCache;
  }
}
