package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.distance.DistanceManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.sunray.ccu.CCURemoteControlViewModel;
import com.solvino.sunray.ccu.CCURemoteControlViewModel_MembersInjector;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.ccu.CCUStatusAdapter_MembersInjector;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.home.VehicleFunctionViewModel;
import com.solvino.sunray.home.VehicleFunctionViewModel_MembersInjector;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.main.AppInitializer_MembersInjector;
import com.solvino.sunray.main.MainPageViewModel;
import com.solvino.sunray.main.MainPageViewModel_MembersInjector;
import com.solvino.sunray.main.PreAuthRoutingViewModel;
import com.solvino.sunray.main.PreAuthRoutingViewModel_MembersInjector;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel_MembersInjector;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel_MembersInjector;
import com.solvino.sunray.ui.pairing.PairingScooterViewModel;
import com.solvino.sunray.ui.pairing.PairingScooterViewModel_MembersInjector;
import com.solvino.sunray.utils.network.NetworkStateManager;

import javax.inject.Provider;

/**
 * Outer holder for the component. The implementation is a private static nested class, so nothing
 * outside this file can construct or subclass it directly.
 */
public final class DaggerAppComponent {

  /**
   * Implements AppComponent by member injection. Each inject method below takes an object that
   * already exists and writes its dependencies into it. It never creates the object itself.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * This module instance is kept because resources and the map SDK come from static factory
     * methods called with it. Those methods run again on every injection; no Provider caches their
     * results.
     */
    private final AppModule appModule;

    /**
     * The Provider fields are not final and start out null. Each one must be assigned before any
     * inject method runs, or the first get() on it throws NullPointerException.
     */
    private Provider<AccountManager> providesAccountManagerProvider;

    private Provider<Ccu> providesCcuInstanceProvider;

    /**
     * The library's repository types are written with their full package names. This keeps them
     * apart from the app's own repository types of the same simple name.
     */
    private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;

    /**
     * The full name is needed because the imported AuthRepository is the app's own class.
     * PreAuthRoutingViewModel receives both of them.
     */
    private Provider<com.solvino.ccu.data.repository.AuthRepository> providesCcuAuthRepositoryProvider;

    private Provider<Application> providesApplicationProvider;

    private Provider<ContentResolver> providesContentResolverProvider;

    /**
     * This provider supplies the AppInitializer given to MainPageViewModel and
     * PreAuthRoutingViewModel. Filling an AppInitializer's own fields is done separately by
     * injectAppInitializer.
     */
    private Provider<AppInitializer> providesAppInitializerProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<S3Provider> provideS3Provider;

    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<TrackerDatabase> provideTrackerDatabaseProvider;

    private Provider<StatusManager> providesCcuStatusManagerProvider;

    private Provider<CommandOperatorInterface> providesCcuOperatorProvider;

    private Provider<PairingInfoCache> provideModulePairingInfoCacheProvider;

    private Provider<MapManager> providesMapManagerProvider;

    private Provider<ActivityManager> providesActivityManagerProvider;

    private Provider<VehicleSettingController> vehicleSettingControllerProvider;

    private Provider<PairingStatusController> providesPairingStatusControllerProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<CcuSettingsHandler> providesCcuSettingsHandlerProvider;

    /**
     * CCURemoteControlViewModel gets its adapter from this provider. The adapter's own fields are
     * set only when injectCCUStatusAdapter is called on it.
     */
    private Provider<CCUStatusAdapter> provideCCUStatusAdapterProvider;

    private Provider<DistanceManager> providesCcuDistanceManagerProvider;

    private Provider<ApiSubscription> provideApiSubscriptionProvider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

    private Provider<ShareAccountService> provideShareAccountServiceProvider;

    /**
     * Every view-model injector first sets the same fifteen BaseViewModel fields in the same
     * order, then the subclass's own fields. A field added to BaseViewModel needs a matching line
     * in each view-model injector here, or that view model keeps it null.
     */
    private MainPageViewModel injectMainPageViewModel(MainPageViewModel instance) {
      // Providers are queried on every call. Whether two view models share one instance, for
      // example one UserManager, depends on how each provider is built, not on this method.
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      // appSettings() is a method on this component, not a Provider field. It is invoked once per
      // injection, the same as fetchVehicleInfoUseCase() further down.
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      // Resources come straight from the module factory. That means one module call per injected
      // object.
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      // If any get() from here on throws, the instance keeps its base fields but the later fields
      // stay unset. The exception propagates and nothing already set is undone.
      MainPageViewModel_MembersInjector.injectAppInitializer(instance, providesAppInitializerProvider.get());
      MainPageViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      MainPageViewModel_MembersInjector.injectPairingStatusController(instance, providesPairingStatusControllerProvider.get());
      MainPageViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      MainPageViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      MainPageViewModel_MembersInjector.injectCcuSettingsHandler(instance, providesCcuSettingsHandlerProvider.get());
      // This is shared with PairingScooterViewModel and goes through the same component method
      // rather than a Provider field.
      MainPageViewModel_MembersInjector.injectFetchVehicleInfoUseCase(instance, fetchVehicleInfoUseCase());
      MainPageViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      // Returns the same object it was given, so a caller can inject and use it in one expression.
      return instance;
    }

    /**
     * AppInitializer gets none of the fifteen BaseViewModel fields, only the eight set here.
     */
    private AppInitializer injectAppInitializer(AppInitializer instance) {
      AppInitializer_MembersInjector.injectAppSettings(instance, appSettings());
      AppInitializer_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      AppInitializer_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      AppInitializer_MembersInjector.injectActivityManager(instance, providesActivityManagerProvider.get());
      AppInitializer_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      // The map SDK is fetched from the module method on each injection. No Provider field sits in
      // front of it.
      AppInitializer_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      AppInitializer_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      AppInitializer_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * Besides the base fields, this view model gets the AppInitializer and both repositories named
     * AuthRepository: the app's own and the CCU library's.
     */
    private PreAuthRoutingViewModel injectPreAuthRoutingViewModel(PreAuthRoutingViewModel instance) {
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      PreAuthRoutingViewModel_MembersInjector.injectAppInitializer(instance, providesAppInitializerProvider.get());
      // The app's AuthRepository, imported above.
      PreAuthRoutingViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      // The CCU library's AuthRepository, held in a field declared with its full name.
      PreAuthRoutingViewModel_MembersInjector.injectCcuAuthRepository(instance, providesCcuAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * Adds only the pairing cache and the vehicle setting controller. Everything else this view
     * model uses arrives through the base fields.
     */
    private VehicleFunctionViewModel injectVehicleFunctionViewModel(VehicleFunctionViewModel instance) {
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      // Uses the same PairingInfoCache provider as MainPageViewModel and the three pairing view
      // models.
      VehicleFunctionViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      VehicleFunctionViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      return instance;
    }

    /**
     * Adds a single field, the status adapter, on top of the base fields.
     */
    private CCURemoteControlViewModel injectCCURemoteControlViewModel(CCURemoteControlViewModel instance) {
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      // The adapter itself uses the same status manager and command operator providers that filled
      // this view model's base fields just above.
      CCURemoteControlViewModel_MembersInjector.injectCcuStatusAdapter(instance, provideCCUStatusAdapterProvider.get());
      return instance;
    }

    /**
     * Adds the pairing cache, the pairing status controller and the CCU settings handler. The
     * controller and handler providers are shared with MainPageViewModel.
     */
    private PairingConfigViewModel injectPairingConfigViewModel(PairingConfigViewModel instance) {
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      PairingConfigViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      PairingConfigViewModel_MembersInjector.injectPairingStatusController(instance, providesPairingStatusControllerProvider.get());
      PairingConfigViewModel_MembersInjector.injectCcuSettingsHandler(instance, providesCcuSettingsHandlerProvider.get());
      return instance;
    }

    /**
     * Adds the pairing cache, the CCU settings handler and the map manager. The map manager is
     * also given to MainPageViewModel and AppInitializer.
     */
    private PairingConnectionViewModel injectPairingConnectionViewModel(
        PairingConnectionViewModel instance) {
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      PairingConnectionViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      PairingConnectionViewModel_MembersInjector.injectCcuSettingsHandler(instance, providesCcuSettingsHandlerProvider.get());
      PairingConnectionViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Adds the pairing cache and the vehicle-info use case, obtained the same way as for
     * MainPageViewModel.
     */
    private PairingScooterViewModel injectPairingScooterViewModel(PairingScooterViewModel instance) {
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
      BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
      BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
      BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
      BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      PairingScooterViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      PairingScooterViewModel_MembersInjector.injectFetchVehicleInfoUseCase(instance, fetchVehicleInfoUseCase());
      return instance;
    }

    /**
     * This is not a view model, so it gets no base fields. It receives three CCU library services
     * directly. The status manager and operator come from the same providers that every
     * BaseViewModel uses.
     */
    private CCUStatusAdapter injectCCUStatusAdapter(CCUStatusAdapter instance) {
      // Must be set together with the operator and distance manager below. This method is the only
      // place shown that fills the adapter's fields.
      CCUStatusAdapter_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      CCUStatusAdapter_MembersInjector.injectCcuCommandOperator(instance, providesCcuOperatorProvider.get());
      CCUStatusAdapter_MembersInjector.injectCcuDistanceManager(instance, providesCcuDistanceManagerProvider.get());
      // Returns the instance it was passed, matching the view-model injectors.
      return instance;
    }
  }
}
