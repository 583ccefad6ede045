/*
 * Fills in the dependencies of a LoginViewModel that already exists, using one javax.inject
 * Provider per dependency, all held from construction. injectMembers calls get() on every provider
 * once per call. It passes fifteen of the values to the BaseViewModel_MembersInjector static
 * setters, which set the base-class fields. It passes the other six to this class's own static
 * setters, which set the fields LoginViewModel adds. Those six setters can also be called on their
 * own to set a single field without any provider.
 */
package com.solvino.sunray.landings.login;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  // Providers are stored as given and used only inside injectMembers, so a null provider goes
  // unnoticed until injection, where calling get() on it throws NullPointerException.
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  // Holds a Provider of S3Provider; unlike the other fields, its name has no extra Provider
  // suffix.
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

  // The providers from here down feed fields declared on LoginViewModel itself rather than on its
  // base class.
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  // Every parameter has a distinct type, so swapping two arguments fails to compile instead of
  // injecting the wrong object.
  public LoginViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Bus> eventBusProvider, Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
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
    this.authRepositoryProvider = authRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
  }

  // Forwards its arguments unchanged to the constructor and returns the MembersInjector interface
  // type, so callers need not name this class.
  public static MembersInjector<LoginViewModel> create(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Bus> eventBusProvider, Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<ShareAccountService> shareAccountServiceProvider) {
    return new LoginViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, authRepositoryProvider, eventBusProvider, creationCacheProvider, dashboardManagerProvider, mapManagerProvider, shareAccountServiceProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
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
    // From here the own-class setters write straight into LoginViewModel fields, which therefore
    // cannot be private.
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
  }

  // Each of the six static setters below writes one field directly with no null check, so passing
  // null stores null.
  public static void injectAuthRepository(LoginViewModel instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectEventBus(LoginViewModel instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectCreationCache(LoginViewModel instance, CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectDashboardManager(LoginViewModel instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapManager(LoginViewModel instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectShareAccountService(LoginViewModel instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }
}
