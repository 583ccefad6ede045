/*
 * Fills a NavigationInfoSettingsViewModel in three layers: the fifteen fields handled by
 * BaseViewModel_MembersInjector, the three handled by BaseSettingsViewModel_MembersInjector, then
 * three of its own for the map manager, service and map SDK. Twenty-one providers are stored at
 * construction, and each is read once per injectMembers call. This class calls the parent
 * injectors' static setters rather than their injectMembers, so it must list every provider
 * itself. A dependency added to a parent injector must also be added here, to the constructor,
 * create and injectMembers, or this injector never assigns it.
 */
package com.solvino.sunray.ui.settings;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The first eighteen provider fields repeat BaseSettingsViewModel_MembersInjector's in the same
 * order; the last three are specific to this class.
 */
public final class NavigationInfoSettingsViewModel_MembersInjector implements MembersInjector<NavigationInfoSettingsViewModel> {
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

  private final Provider<VehicleSettingController> vehicleSettingControllerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Providers for the fields this class owns; injectMembers reads them last.
   */
  private final Provider<MapManager> mapManagerProvider;

  private final Provider<SolvinoService> solvinoServiceProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  /**
   * Takes the twenty-one providers in the same order as create, with no null checks. A null
   * provider surfaces as a NullPointerException at the matching get() in injectMembers. Each
   * parameter has its own Provider type, so a misordered call fails to compile.
   */
  public NavigationInfoSettingsViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<VehicleSettingController> vehicleSettingControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<MapManager> mapManagerProvider,
      Provider<SolvinoService> solvinoServiceProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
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
    this.vehicleSettingControllerProvider = vehicleSettingControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.solvinoServiceProvider = solvinoServiceProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
  }

  /**
   * Static entry point returning the interface type; it forwards every argument to the constructor
   * unchanged.
   */
  public static MembersInjector<NavigationInfoSettingsViewModel> create(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<VehicleSettingController> vehicleSettingControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<MapManager> mapManagerProvider,
      Provider<SolvinoService> solvinoServiceProvider,
      Provider<SolvinoMapSdk> solvinoMapSdkProvider) {
    return new NavigationInfoSettingsViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, vehicleSettingControllerProvider, accountManagerProvider, authRepositoryProvider, mapManagerProvider, solvinoServiceProvider, solvinoMapSdkProvider);
  }

  /**
   * Order goes from the most general type to the most specific, so every inherited field already
   * holds its value by the time the map fields are set. Each get() runs once. If one throws, the
   * fields after it keep their prior values.
   */
  @Override
  public void injectMembers(NavigationInfoSettingsViewModel instance) {
    // These setters accept instance only because NavigationInfoSettingsViewModel is a subtype of
    // their declared parameter type, which the compiler checks.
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
    // Reusing BaseSettingsViewModel's static setters requires, at compile time, that this class be
    // assignable to BaseSettingsViewModel. These three fields are reached through that type, not
    // declared by this injector.
    BaseSettingsViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
    BaseSettingsViewModel_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    BaseSettingsViewModel_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    // Only these three setters belong to this injector, and they write
    // NavigationInfoSettingsViewModel's own fields.
    injectMapManager(instance, mapManagerProvider.get());
    injectSolvinoService(instance, solvinoServiceProvider.get());
    injectSolvinoMapSdk(instance, solvinoMapSdkProvider.get());
  }

  /**
   * Direct field write, so mapManager must be visible to this package. The argument is stored as
   * given.
   */
  public static void injectMapManager(NavigationInfoSettingsViewModel instance,
      MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  /**
   * Same pattern as injectMapManager, for the service field, and callable without an injector
   * instance.
   */
  public static void injectSolvinoService(NavigationInfoSettingsViewModel instance,
      SolvinoService solvinoService) {
    instance.solvinoService = solvinoService;
  }

  /**
   * Final step of injectMembers. Once it returns, all twenty-one fields hold whatever their
   * providers returned.
   */
  public static void injectSolvinoMapSdk(NavigationInfoSettingsViewModel instance,
      SolvinoMapSdk solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }
}
