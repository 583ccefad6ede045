package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.editor.controls.discovery.DisplayControlPresenter;
import com.solvino.sunray.editor.controls.discovery.DisplayControlPresenter_MembersInjector;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.findscooter.ScooterMapPresenter;
import com.solvino.sunray.findscooter.ScooterMapPresenter_MembersInjector;
import com.solvino.sunray.landings.login.LoginPresenter;
import com.solvino.sunray.landings.login.LoginPresenter_MembersInjector;
import com.solvino.sunray.landings.pair.BikePairPresenter;
import com.solvino.sunray.landings.pair.BikePairPresenter_MembersInjector;
import com.solvino.sunray.landings.password.ForgetPasswordPresenter;
import com.solvino.sunray.landings.password.ForgetPasswordPresenter_MembersInjector;
import com.solvino.sunray.location.picker.LocationPickerPresenter;
import com.solvino.sunray.location.picker.LocationPickerPresenter_MembersInjector;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.main.PreAuthRoutingActivity_MembersInjector;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.OTAManager_MembersInjector;
import com.solvino.sunray.qrcode.detail.QrCodeDetailPresenter;
import com.solvino.sunray.qrcode.detail.QrCodeDetailPresenter_MembersInjector;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.ScooterServiceViewModel;
import com.solvino.sunray.service.ScooterServiceViewModel_MembersInjector;
import com.solvino.sunray.service.ServiceInvoker;
import com.solvino.sunray.service.ServiceInvoker_MembersInjector;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.SunrayForegroundServiceController_MembersInjector;
import com.solvino.sunray.service.TrackingService;
import com.solvino.sunray.service.TrackingService_MembersInjector;
import com.solvino.sunray.service.adapter.member.MemberAdapter;
import com.solvino.sunray.service.adapter.member.MemberAdapterImpl;
import com.solvino.sunray.service.adapter.member.MemberAdapterImpl_MembersInjector;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapterImpl;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapterImpl_MembersInjector;
import com.solvino.sunray.service.adapter.poi.PoiAdapter;
import com.solvino.sunray.service.adapter.poi.PoiAdapterImpl;
import com.solvino.sunray.service.adapter.poi.PoiAdapterImpl_MembersInjector;
import com.solvino.sunray.service.adapter.weather.WeatherAdapter;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.manager.BreathingLightManager_MembersInjector;
import com.solvino.sunray.service.manager.PoiDataManager;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.device.AdjustBrightnessPresenter;
import com.solvino.sunray.settings.device.AdjustBrightnessPresenter_MembersInjector;
import com.solvino.sunray.settings.group.picker.GroupPickerPresenter;
import com.solvino.sunray.settings.group.picker.GroupPickerPresenter_MembersInjector;
import com.solvino.sunray.settings.scooter.SetPairingPresenter;
import com.solvino.sunray.settings.scooter.SetPairingPresenter_MembersInjector;
import com.solvino.sunray.settings.scooter.SetScooterPresenter;
import com.solvino.sunray.settings.scooter.SetScooterPresenter_MembersInjector;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.AppForegroundManager;
import com.solvino.sunray.utils.error.ErrorMessageHandler;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.squareup.otto.Bus;

import javax.inject.Provider;

/**
 * Holds the Dagger component implementation for the app. The member-injection methods below fill
 * the fields of objects the platform or the caller created, rather than constructing those
 * objects.
 */
public final class DaggerAppComponent {

    /**
     * Each inject method takes an object that already exists, writes its dependencies through the
     * matching _MembersInjector helpers, and returns the same instance. Callers can therefore
     * chain on the result, but it is never a new object.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * These provider fields are not final, so each one must be assigned before any inject
         * method runs. Calling get() on a provider that is still null throws NullPointerException
         * in the middle of an injection, leaving the target only partly filled.
         */
        private Provider<ApiDataRepository> provideApiDataRepositoryProvider;
        private Provider<ApiSubscription> provideApiSubscriptionProvider;
        private Provider<AuthRepository> provideAuthRepositoryProvider;
        private Provider<BluetoothManagerV20> provideBluetoothManagerV20Provider;
        private Provider<Bus> provideBusProvider;
        private Provider<CloudMaintenanceHandler> provideCloudMaintenanceHandlerProvider;
        private Provider<CreationCache> provideCreationCacheProvider;
        private Provider<DashboardManager> provideDashboardManagerProvider;
        private Provider<ErrorMessageHandler> provideErrorMessageHandlerProvider;
        private Provider<EventManager> provideEventManagerProvider;
        private Provider<MemberAdapter> provideMemberAdapterProvider;
        private Provider<TrackingInfoCache> provideModuleTrackingInfoCacheProvider;
        private Provider<PoiAdapter> providePoiAdapterProvider;
        private Provider<PoiManager> providePoiManagerProvider;
        private Provider<S3Provider> provideS3Provider;
        private Provider<ScooterMaintenanceHandler> provideScooterMaintenanceHandlerProvider;
        private Provider<ShareAccountService> provideShareAccountServiceProvider;
        private Provider<SunrayService> provideSunrayServiceProvider;
        private Provider<TrackerDatabase> provideTrackerDatabaseProvider;
        private Provider<AccountManager> providesAccountManagerProvider;
        private Provider<AppForegroundManager> providesAppForegroundManagerProvider;
        private Provider<Application> providesApplicationProvider;
        private Provider<BleManager> providesBleManagerProvider;
        private Provider<BreathingLightManager> providesBreathingLightManagerProvider;
        /**
         * Fully qualified because the ccu library has its own AuthRepository alongside the app's
         * data.api.repository.AuthRepository. The two are separate bindings and must not be
         * swapped.
         */
        private Provider<com.solvino.ccu.data.repository.AuthRepository> providesCcuAuthRepositoryProvider;
        private Provider<Ccu> providesCcuInstanceProvider;
        private Provider<CommandOperatorInterface> providesCcuOperatorProvider;
        private Provider<StatusManager> providesCcuStatusManagerProvider;
        private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;
        private Provider<ContentResolver> providesContentResolverProvider;
        private Provider<GroupManager> providesGroupManagerProvider;
        private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;
        private Provider<LocationManager> providesLocationManagerProvider;
        private Provider<LowBatteryNavigation> providesLowBatteryNavigationProvider;
        private Provider<MapManager> providesMapManagerProvider;
        private Provider<NavigationScheduler> providesNavigationSchedulerProvider;
        private Provider<NetworkStateManager> providesNetworkStateManagerProvider;
        private Provider<PairingStatusController> providesPairingStatusControllerProvider;
        private Provider<PoiDataManager> providesPoiDataManagerProvider;
        private Provider<ServiceInvoker> providesServiceInvokerProvider;
        private Provider<TravelRecordingManager> providesTravelRecordingManagerProvider;
        private Provider<UserManager> providesUserManagerProvider;
        private Provider<WeatherAdapter> providesWeatherAdapterProvider;
        /**
         * The only final field. It is needed directly by bindings that are resolved per call
         * rather than through a cached provider, such as the Resources passed to the view model
         * below.
         */
        private final AppModule appModule;

        /**
         * Every dependency is fetched with get() at the moment of injection. Whether two targets
         * share one instance depends on how each binding is scoped, not on this method.
         */
        private ScooterMapPresenter injectScooterMapPresenter(ScooterMapPresenter instance) {
            // App settings come from appSettings() instead of a provider field, so a fresh call is
            // made for each injected object.
            ScooterMapPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            ScooterMapPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            ScooterMapPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            ScooterMapPresenter_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            return instance;
        }

        /**
         * Only the POI manager is injected here. Any other field the presenter reads stays at its
         * default until something else sets it.
         */
        private DisplayControlPresenter injectDisplayControlPresenter(DisplayControlPresenter instance) {
            DisplayControlPresenter_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
            return instance;
        }

        private GroupPickerPresenter injectGroupPickerPresenter(GroupPickerPresenter instance) {
            GroupPickerPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            GroupPickerPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            return instance;
        }

        private SetScooterPresenter injectSetScooterPresenter(SetScooterPresenter instance) {
            SetScooterPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            SetScooterPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            SetScooterPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            SetScooterPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            return instance;
        }

        private SetPairingPresenter injectSetPairingPresenter(SetPairingPresenter instance) {
            SetPairingPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            SetPairingPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            return instance;
        }

        /**
         * The activity receives these fields only when this method is called on it. Until then its
         * pairing controller and service invoker are null.
         */
        private PreAuthRoutingActivity injectPreAuthRoutingActivity(PreAuthRoutingActivity instance) {
            PreAuthRoutingActivity_MembersInjector.injectPairingStatusController(instance, providesPairingStatusControllerProvider.get());
            PreAuthRoutingActivity_MembersInjector.injectServiceInvoker(instance, providesServiceInvokerProvider.get());
            return instance;
        }

        /**
         * This target has the most dependencies in the component. Adding a field to
         * TrackingService means adding a binding to the graph and another line here. Otherwise the
         * field stays null at run time.
         */
        private TrackingService injectTrackingService(TrackingService instance) {
            TrackingService_MembersInjector.injectAppSettings(instance, appSettings());
            TrackingService_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            TrackingService_MembersInjector.injectSunrayService(instance, provideSunrayServiceProvider.get());
            TrackingService_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            TrackingService_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            TrackingService_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            TrackingService_MembersInjector.injectWeatherAdapter(instance, providesWeatherAdapterProvider.get());
            TrackingService_MembersInjector.injectPoiAdapter(instance, providePoiAdapterProvider.get());
            TrackingService_MembersInjector.injectMemberAdapter(instance, provideMemberAdapterProvider.get());
            TrackingService_MembersInjector.injectPoiDataManager(instance, providesPoiDataManagerProvider.get());
            TrackingService_MembersInjector.injectNavigationScheduler(instance, providesNavigationSchedulerProvider.get());
            TrackingService_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            TrackingService_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            TrackingService_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
            TrackingService_MembersInjector.injectLowBatteryNavigation(instance, providesLowBatteryNavigationProvider.get());
            // The tracking info cache binding comes from a module-level provider, which explains
            // its different field name from the other providers.
            TrackingService_MembersInjector.injectTrackingInfoCache(instance, provideModuleTrackingInfoCacheProvider.get());
            return instance;
        }

        private SunrayForegroundServiceController injectSunrayForegroundServiceController(SunrayForegroundServiceController instance) {
            SunrayForegroundServiceController_MembersInjector.injectAppForegroundManager(instance, providesAppForegroundManagerProvider.get());
            SunrayForegroundServiceController_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            SunrayForegroundServiceController_MembersInjector.injectAppSettings(instance, appSettings());
            SunrayForegroundServiceController_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            SunrayForegroundServiceController_MembersInjector.injectLocalBroadcastManager(instance, providesLocalBroadcastManagerProvider.get());
            return instance;
        }

        /**
         * ServiceInvoker is both injected here and provided elsewhere through
         * providesServiceInvokerProvider, for example to the routing activity. The provider
         * decides which instance those consumers see.
         */
        private ServiceInvoker injectServiceInvoker(ServiceInvoker instance) {
            ServiceInvoker_MembersInjector.injectAppSettings(instance, appSettings());
            ServiceInvoker_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            ServiceInvoker_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            ServiceInvoker_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
            ServiceInvoker_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            return instance;
        }

        private PoiAdapterImpl injectPoiAdapterImpl(PoiAdapterImpl instance) {
            PoiAdapterImpl_MembersInjector.injectAppSettings(instance, appSettings());
            PoiAdapterImpl_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            return instance;
        }

        private MemberAdapterImpl injectMemberAdapterImpl(MemberAdapterImpl instance) {
            MemberAdapterImpl_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            return instance;
        }

        private NavigationAdapterImpl injectNavigationAdapterImpl(NavigationAdapterImpl instance) {
            NavigationAdapterImpl_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            return instance;
        }

        private QrCodeDetailPresenter injectQrCodeDetailPresenter(QrCodeDetailPresenter instance) {
            QrCodeDetailPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            QrCodeDetailPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            return instance;
        }

        private OTAManager injectOTAManager(OTAManager instance) {
            OTAManager_MembersInjector.injectAppSettings(instance, appSettings());
            OTAManager_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            return instance;
        }

        private AdjustBrightnessPresenter injectAdjustBrightnessPresenter(AdjustBrightnessPresenter instance) {
            AdjustBrightnessPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            AdjustBrightnessPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            AdjustBrightnessPresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            return instance;
        }

        /**
         * LoginPresenter receives both the app AuthRepository and the ccu AuthRepository. The two
         * calls write separate fields and are not interchangeable.
         */
        private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
            LoginPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            LoginPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            LoginPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            LoginPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
            LoginPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            LoginPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
            LoginPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            LoginPresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            LoginPresenter_MembersInjector.injectErrorMessageHandler(instance, provideErrorMessageHandlerProvider.get());
            LoginPresenter_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
            LoginPresenter_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
            // The ccu auth repository is kept apart from the app one on the line above, even
            // though the simple names match.
            LoginPresenter_MembersInjector.injectCcuAuthRepository(instance, providesCcuAuthRepositoryProvider.get());
            return instance;
        }

        private ForgetPasswordPresenter injectForgetPasswordPresenter(ForgetPasswordPresenter instance) {
            ForgetPasswordPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            ForgetPasswordPresenter_MembersInjector.injectErrorMessageHandler(instance, provideErrorMessageHandlerProvider.get());
            ForgetPasswordPresenter_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
            return instance;
        }

        private BikePairPresenter injectBikePairPresenter(BikePairPresenter instance) {
            BikePairPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            BikePairPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            return instance;
        }

        private LocationPickerPresenter injectLocationPickerPresenter(LocationPickerPresenter instance) {
            LocationPickerPresenter_MembersInjector.injectAppSettings(instance, appSettings());
            LocationPickerPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            return instance;
        }

        /**
         * Superclass members are written first through BaseViewModel_MembersInjector, then the
         * subclass members through ScooterServiceViewModel_MembersInjector. This order matches the
         * class hierarchy, so base fields are already set when the subclass fields are assigned.
         */
        private ScooterServiceViewModel injectScooterServiceViewModel(ScooterServiceViewModel instance) {
            // The base view model needs the Application, the ContentResolver, the network state
            // and the ccu vehicle, instance, status and operator bindings before any subclass
            // logic that relies on them.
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
            // Resources are resolved by calling the module's factory method directly with
            // appModule each time, not through a stored provider. Every injection asks the module
            // again.
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            // From this point the injections are specific to ScooterServiceViewModel. They rely on
            // BLE, breathing light, travel recording and both maintenance handlers being bound.
            ScooterServiceViewModel_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            ScooterServiceViewModel_MembersInjector.injectBreathingLightManager(instance, providesBreathingLightManagerProvider.get());
            ScooterServiceViewModel_MembersInjector.injectTravelRecordingManager(instance, providesTravelRecordingManagerProvider.get());
            ScooterServiceViewModel_MembersInjector.injectScooterMaintenanceHandler(instance, provideScooterMaintenanceHandlerProvider.get());
            ScooterServiceViewModel_MembersInjector.injectCloudMaintenanceHandler(instance, provideCloudMaintenanceHandlerProvider.get());
            return instance;
        }

        /**
         * Sets only the app settings. The BreathingLightManager handed to the view model comes
         * from providesBreathingLightManagerProvider, and whether that instance went through this
         * method depends on that provider.
         */
        private BreathingLightManager injectBreathingLightManager(BreathingLightManager instance) {
            BreathingLightManager_MembersInjector.injectAppSettings(instance, appSettings());
            return instance;
        }
    }
}
