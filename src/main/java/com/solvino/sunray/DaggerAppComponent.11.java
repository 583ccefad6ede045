package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.battery.BatteryInfoManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.control.trip.TripManager;
import com.solvino.ccu.settings.CcuSettingsController;
import com.solvino.ccu.smartlock.SmartLockController;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.data.cache.RidingInfoCache;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.AudioCreationManager;
import com.solvino.sunray.model.AudioCreationManager_MembersInjector;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationViewModel;
import com.solvino.sunray.navigation.ui.NavigationViewModel_MembersInjector;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.settings.CcuSettingsHandler_MembersInjector;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;
import com.solvino.sunray.ui.ridinginfo.RidingInfoViewModel;
import com.solvino.sunray.ui.ridinginfo.RidingInfoViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.BaseSettingsViewModel;
import com.solvino.sunray.ui.settings.BaseSettingsViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewModel;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.SharedPreferenceViewModel;
import com.solvino.sunray.ui.settings.SharedPreferenceViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.model.base.BaseSettings;
import com.solvino.sunray.ui.settings.model.base.BaseSettings_MembersInjector;
import com.solvino.sunray.utils.network.NetworkStateManager;

import javax.inject.Provider;

/**
 * Outer holder for the component implementation; it exposes nothing beyond the nested class.
 */
public final class DaggerAppComponent {
  /**
   * Holds one Provider per binding and fills members on objects whose construction happened before
   * the call. Only appModule is final; every Provider field is assigned outside these methods and
   * must be set before any inject method runs, or its get() throws a NullPointerException.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppModule appModule;

    private Provider<S3Provider> provideS3Provider;

    private Provider<Application> providesApplicationProvider;

    private Provider<TrackerDatabase> provideTrackerDatabaseProvider;

    private Provider<ContentResolver> providesContentResolverProvider;

    private Provider<Ccu> providesCcuInstanceProvider;

    private Provider<TripManager> providesCcuTripManagerProvider;

    private Provider<AccountManager> providesAccountManagerProvider;

    private Provider<RidingInfoDashboardSource> provideRidingInfoDashboardSourceProvider;

    private Provider<RidingInfoCache> provideModuleRidingInfoCacheProvider;

    private Provider<PairingInfoCache> provideModulePairingInfoCacheProvider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<StatusManager> providesCcuStatusManagerProvider;

    private Provider<CommandOperatorInterface> providesCcuOperatorProvider;

    private Provider<BluetoothManagerV20> provideBluetoothManagerV20Provider;

    private Provider<BatteryInfoManager> providesCcuBatteryInfoManagerProvider;

    private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

    private Provider<CcuSettingsController> providesCcuSettingsControllerProvider;

    private Provider<SmartLockController> providesCcuSmartStartControllerProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<VehicleSettingController> vehicleSettingControllerProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<MapManager> providesMapManagerProvider;

    private Provider<SolvinoService> providersSolvinoServiceProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<TrackingInfoCache> provideModuleTrackingInfoCacheProvider;

    private Provider<BleManager> providesBleManagerProvider;

    private Provider<LowBatteryNavigation> providesLowBatteryNavigationProvider;

    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;

    private Provider<LocalCreationManager> provideLocalCreationManagerProvider;

    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<ApiSubscription> provideApiSubscriptionProvider;

    /**
     * Sets the BaseViewModel members first, then the one member NavigationViewModel adds.
     * Supertype members always go before subtype members, so a subtype's setter can already rely
     * on the base fields. Returns the same instance it was given.
     */
    private NavigationViewModel injectNavigationViewModel(NavigationViewModel instance) {
      // These fifteen BaseViewModel lines are repeated, in this order, in every view-model method
      // here. A member added to BaseViewModel must be added to all five copies, or that view model
      // keeps it unset.
      BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
      BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      // appSettings() is called again for each injection rather than read from a field, here and
      // in every other method that takes app settings.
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
      // Resources come straight from the module factory with appModule on every injection instead
      // of from a stored Provider. Whether two view models share one Resources object depends only
      // on what that factory returns.
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      NavigationViewModel_MembersInjector.injectTrackingInfoCache(instance, provideModuleTrackingInfoCacheProvider.get());
      return instance;
    }

    /**
     * BaseViewModel members, then five RidingInfoViewModel members: the riding cache, Bluetooth
     * V20 manager, dashboard source, CCU trip manager and CCU battery manager.
     */
    private RidingInfoViewModel injectRidingInfoViewModel(RidingInfoViewModel instance) {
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
      RidingInfoViewModel_MembersInjector.injectRidingInfoCache(instance, provideModuleRidingInfoCacheProvider.get());
      RidingInfoViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      RidingInfoViewModel_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      RidingInfoViewModel_MembersInjector.injectCcuTripManager(instance, providesCcuTripManagerProvider.get());
      RidingInfoViewModel_MembersInjector.injectCcuBatteryInfoManager(instance, providesCcuBatteryInfoManagerProvider.get());
      return instance;
    }

    /**
     * Not a view model, so none of the base view-model members are set. It gets only the six
     * listed here, including the location manager and local-creation manager that no view model
     * here receives.
     */
    private LowBatteryNavigationHandler injectLowBatteryNavigationHandler(
        LowBatteryNavigationHandler instance) {
      LowBatteryNavigationHandler_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      LowBatteryNavigationHandler_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      LowBatteryNavigationHandler_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      LowBatteryNavigationHandler_MembersInjector.injectAppSettings(instance, appSettings());
      LowBatteryNavigationHandler_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      LowBatteryNavigationHandler_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      return instance;
    }

    /**
     * AudioCreationManager needs only app settings; all of its other state is outside this
     * component.
     */
    private AudioCreationManager injectAudioCreationManager(AudioCreationManager instance) {
      AudioCreationManager_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Same BaseViewModel prefix, followed by the three settings members. The same three also
     * appear in the NavigationInfoSettingsViewModel method, so a change to them must be made in
     * both places.
     */
    private BaseSettingsViewModel injectBaseSettingsViewModel(BaseSettingsViewModel instance) {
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
      BaseSettingsViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * Three levels: BaseViewModel members, then BaseSettingsViewModel members, then this class's
     * own. The BaseSettingsViewModel calls accept this instance, so the class must extend
     * BaseSettingsViewModel; keep the three groups in that order.
     */
    private NavigationInfoSettingsViewModel injectNavigationInfoSettingsViewModel(
        NavigationInfoSettingsViewModel instance) {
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
      BaseSettingsViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      NavigationInfoSettingsViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      NavigationInfoSettingsViewModel_MembersInjector.injectSolvinoService(instance, providersSolvinoServiceProvider.get());
      // Like Resources, the map SDK comes from the module factory on each call rather than from a
      // cached Provider.
      NavigationInfoSettingsViewModel_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      return instance;
    }

    /**
     * BaseViewModel members, then five of its own. Both Bluetooth managers (BLE and V20) are
     * injected side by side, and the smart-start member is filled from the SmartLockController
     * provider.
     */
    private SharedPreferenceViewModel injectSharedPreferenceViewModel(
        SharedPreferenceViewModel instance) {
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
      SharedPreferenceViewModel_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      SharedPreferenceViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      SharedPreferenceViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SharedPreferenceViewModel_MembersInjector.injectCcuSettingsController(instance, providesCcuSettingsControllerProvider.get());
      SharedPreferenceViewModel_MembersInjector.injectCcuSmartStartController(instance, providesCcuSmartStartControllerProvider.get());
      return instance;
    }

    /**
     * BaseSettings has no BaseViewModel members. It takes the pairing cache, app settings,
     * resources, map manager, event manager, map SDK, dashboard manager and low-battery
     * navigation, the last of which nothing else here receives.
     */
    private BaseSettings injectBaseSettings(BaseSettings instance) {
      BaseSettings_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      BaseSettings_MembersInjector.injectAppSettings(instance, appSettings());
      BaseSettings_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      BaseSettings_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      BaseSettings_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseSettings_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      BaseSettings_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      BaseSettings_MembersInjector.injectLowBatteryNavigation(instance, providesLowBatteryNavigationProvider.get());
      return instance;
    }

    /**
     * The CCU settings handler gets app settings plus three CCU objects. The controller, status
     * manager and smart-start providers are the same fields the view models read, so the handler
     * sees whatever those bindings supply.
     */
    private CcuSettingsHandler injectCcuSettingsHandler(CcuSettingsHandler instance) {
      CcuSettingsHandler_MembersInjector.injectAppSettings(instance, appSettings());
      CcuSettingsHandler_MembersInjector.injectCcuSettingsController(instance, providesCcuSettingsControllerProvider.get());
      CcuSettingsHandler_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      CcuSettingsHandler_MembersInjector.injectCcuSmartStartController(instance, providesCcuSmartStartControllerProvider.get());
      return instance;
    }
  }
}
