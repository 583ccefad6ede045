/*
 * Fills the dependency fields of a PairingConfigViewModel instance for Dagger. One javax.inject
 * Provider is held per dependency, and injectMembers asks each for a value in turn and stores it.
 * The fifteen fields inherited from the base view model are set through
 * BaseViewModel_MembersInjector, and the three pairing fields through this class's own static
 * injectors. Instances come from create or the constructor, both taking the eighteen providers in
 * the same order. The injector keeps no per-view-model state, so one instance can inject many view
 * models.
 */
package com.solvino.sunray.ui.pairing;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The suppression covers the whole class, so members added here would not report unchecked or
 * raw-type warnings either.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PairingConfigViewModel_MembersInjector implements MembersInjector<PairingConfigViewModel> {
  // Providers for the fields declared on the base view model. Each one is read once per
  // injectMembers call.
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  // Providers for the three fields that belong to PairingConfigViewModel itself, written directly
  // by the static injectors below.
  private final Provider<PairingInfoCache> pairingInfoCacheProvider;

  private final Provider<PairingStatusController> pairingStatusControllerProvider;

  private final Provider<CcuSettingsHandler> ccuSettingsHandlerProvider;

  // Only stores the providers and calls no get, so no dependency is created until injectMembers
  // runs. Every parameter has a distinct type argument, so passing two providers in swapped order
  // fails to compile.
  public PairingConfigViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider, Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<PairingInfoCache> pairingInfoCacheProvider,
      Provider<PairingStatusController> pairingStatusControllerProvider,
      Provider<CcuSettingsHandler> ccuSettingsHandlerProvider) {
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
    this.pairingInfoCacheProvider = pairingInfoCacheProvider;
    this.pairingStatusControllerProvider = pairingStatusControllerProvider;
    this.ccuSettingsHandlerProvider = ccuSettingsHandlerProvider;
  }

  // Static factory that forwards its arguments unchanged and in the same order to the constructor,
  // returning the result typed as MembersInjector<PairingConfigViewModel>.
  public static MembersInjector<PairingConfigViewModel> create(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider, Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<PairingInfoCache> pairingInfoCacheProvider,
      Provider<PairingStatusController> pairingStatusControllerProvider,
      Provider<CcuSettingsHandler> ccuSettingsHandlerProvider) {
    return new PairingConfigViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, pairingInfoCacheProvider, pairingStatusControllerProvider, ccuSettingsHandlerProvider);
  }

  @Override
  public void injectMembers(PairingConfigViewModel instance) {
    // Each get runs at injection time, so whether a field receives a shared or a fresh object
    // depends on how that provider is bound, not on this class. If any get throws, the fields
    // before it are already set and the rest stay unset, leaving the instance partly injected.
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
    // The three pairing fields are set only after all fifteen inherited fields are in place.
    injectPairingInfoCache(instance, pairingInfoCacheProvider.get());
    injectPairingStatusController(instance, pairingStatusControllerProvider.get());
    injectCcuSettingsHandler(instance, ccuSettingsHandlerProvider.get());
  }

  // Writes the field directly, so pairingInfoCache must not be private for this to compile.
  // Because it is public and static, it can set the field on an instance without any providers.
  public static void injectPairingInfoCache(PairingConfigViewModel instance,
      PairingInfoCache pairingInfoCache) {
    instance.pairingInfoCache = pairingInfoCache;
  }

  // Same direct write as above for pairingStatusController. A null argument is stored as it is.
  public static void injectPairingStatusController(PairingConfigViewModel instance,
      PairingStatusController pairingStatusController) {
    instance.pairingStatusController = pairingStatusController;
  }

  // Same direct write for ccuSettingsHandler, the last field that injectMembers sets.
  public static void injectCcuSettingsHandler(PairingConfigViewModel instance,
      CcuSettingsHandler ccuSettingsHandler) {
    instance.ccuSettingsHandler = ccuSettingsHandler;
  }
}
