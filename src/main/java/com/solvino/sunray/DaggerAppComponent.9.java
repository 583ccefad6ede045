package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.debug.DebugHelperPresenter;
import com.solvino.sunray.debug.DebugHelperPresenter_MembersInjector;
import com.solvino.sunray.debug.DebugTask_pmFI;
import com.solvino.sunray.debug.DebugTask_pmFI_MembersInjector;
import com.solvino.sunray.debug.DebugTask_pmFR;
import com.solvino.sunray.debug.DebugTask_pmFR_MembersInjector;
import com.solvino.sunray.debug.DebugTask_pmFZ;
import com.solvino.sunray.debug.DebugTask_pmFZ_MembersInjector;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.main.DebugLoggerActivity;
import com.solvino.sunray.main.DebugLoggerActivity_MembersInjector;
import com.solvino.sunray.main.ProtocolV20TestActivity;
import com.solvino.sunray.main.ProtocolV20TestActivity_MembersInjector;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvvm.BaseViewModel;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler_MembersInjector;
import com.solvino.sunray.scooter.handler.MusicStateInterceptor;
import com.solvino.sunray.scooter.handler.MusicStateInterceptor_MembersInjector;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler_MembersInjector;
import com.solvino.sunray.settings.maintenance.DeviceMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.DeviceMaintenanceViewModel_MembersInjector;
import com.solvino.sunray.settings.maintenance.MaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.RemoteMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.SimpleODOViewModel;
import com.solvino.sunray.settings.maintenance.SimpleODOViewModel_MembersInjector;
import com.solvino.sunray.settings.music.MusicSettingViewModel;
import com.solvino.sunray.settings.music.MusicSettingViewModel_MembersInjector;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.tracker.RideTracker_MembersInjector;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.FileTransferringEventDispatcher_MembersInjector;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the app-wide object graph; callers reach it only through the AppComponent interface that
 * the nested implementation provides.
 */
public final class DaggerAppComponent {
  /**
   * Every inject method below fills fields on an object that has already been built and returns
   * that same object. None of these fields are set yet while that object's constructor runs, so
   * constructors must not read them.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Dependencies are kept as Providers, not instances, so each inject call asks again with
     * get(). Whether callers share one object is decided where each Provider is built, not here.
     */
    private Provider<Application> providesApplicationProvider;

    private Provider<ContentResolver> providesContentResolverProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<RidingInfoDashboardSource> provideRidingInfoDashboardSourceProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<BluetoothManagerV20> provideBluetoothManagerV20Provider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<TrackerDatabase> provideTrackerDatabaseProvider;

    private Provider<S3Provider> provideS3Provider;

    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<ApiSubscription> provideApiSubscriptionProvider;

    /**
     * The full package name pins this field to the ccu repository type, because no import names
     * it.
     */
    private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;

    private Provider<Ccu> providesCcuInstanceProvider;

    private Provider<CommandOperatorInterface> providesCcuOperatorProvider;

    private Provider<StatusManager> providesCcuStatusManagerProvider;

    private Provider<SolvinoMapSdk> providesSolvinoMapSdkProvider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

    private Provider<BleManager> providesBleManagerProvider;

    private Provider<ScooterMaintenanceHandler> provideScooterMaintenanceHandlerProvider;

    /**
     * Resources are taken straight from this module on every injection, not through a cached
     * Provider field like the other dependencies.
     */
    private final AppModule appModule;

    /**
     * Fills only the event bus; the other members of the activity are left untouched.
     */
    private DebugLoggerActivity injectDebugLoggerActivity(DebugLoggerActivity instance) {
      DebugLoggerActivity_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * appSettings() is called once for each settings field injected, here and in every method
     * below.
     */
    private DebugHelperPresenter injectDebugHelperPresenter(DebugHelperPresenter instance) {
      DebugHelperPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The map SDK is wrapped in a Lazy, so it is not requested from its Provider until the task
     * first calls get(). That Lazy then keeps the first result for this task only. Each call here
     * builds a new Lazy, so two tasks only share an SDK if the Provider itself returns the same
     * one.
     */
    private DebugTask_pmFI injectDebugTask_pmFI(DebugTask_pmFI instance) {
      DebugTask_pmFI_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Same Lazy wrapping as the pmFI task. Each task gets its own Lazy.
     */
    private DebugTask_pmFR injectDebugTask_pmFR(DebugTask_pmFR instance) {
      DebugTask_pmFR_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Same Lazy wrapping as the pmFI task. Each task gets its own Lazy.
     */
    private DebugTask_pmFZ injectDebugTask_pmFZ(DebugTask_pmFZ instance) {
      DebugTask_pmFZ_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * These fifteen base fields are repeated line for line in the music, ODO, maintenance, remote
     * maintenance and device maintenance methods below. Adding, removing or reordering a base
     * dependency means changing every copy, or those subclasses will miss it.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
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
      // Resources come from the module's static factory on each call, so there is no Provider to
      // swap for this one.
      BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      return instance;
    }

    /**
     * The test activity talks to the device over BLE, not through the BluetoothManagerV20 used
     * elsewhere.
     */
    private ProtocolV20TestActivity injectProtocolV20TestActivity(ProtocolV20TestActivity instance) {
      ProtocolV20TestActivity_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      ProtocolV20TestActivity_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The ride tracker needs the bus, location and settings. It gets none of the view model base
     * fields.
     */
    private RideTracker injectRideTracker(RideTracker instance) {
      RideTracker_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      RideTracker_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      RideTracker_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Base fields are set first, then the two music fields. Both sets are in place before this
     * method returns.
     */
    private MusicSettingViewModel injectMusicSettingViewModel(MusicSettingViewModel instance) {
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
      // Only this view model and the device maintenance one receive BluetoothManagerV20 on top of
      // the base fields.
      MusicSettingViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      MusicSettingViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      return instance;
    }

    /**
     * Receives only the EventManager, so its dispatching goes through that manager rather than the
     * Otto bus.
     */
    private FileTransferringEventDispatcher injectFileTransferringEventDispatcher(FileTransferringEventDispatcher instance) {
      FileTransferringEventDispatcher_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * The base fields are followed by the riding-info dashboard source, the one extra this view
     * model needs.
     */
    private SimpleODOViewModel injectSimpleODOViewModel(SimpleODOViewModel instance) {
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
      SimpleODOViewModel_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      return instance;
    }

    /**
     * No fields of its own. The whole body is the repeated base block, so this copy must track
     * BaseViewModel too.
     */
    private MaintenanceViewModel injectMaintenanceViewModel(MaintenanceViewModel instance) {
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
      return instance;
    }

    /**
     * No fields of its own. It carries the same repeated base block as the maintenance view model.
     */
    private RemoteMaintenanceViewModel injectRemoteMaintenanceViewModel(RemoteMaintenanceViewModel instance) {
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
      return instance;
    }

    /**
     * The base block comes first. BluetoothManagerV20 is set after it.
     */
    private DeviceMaintenanceViewModel injectDeviceMaintenanceViewModel(DeviceMaintenanceViewModel instance) {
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
      DeviceMaintenanceViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      return instance;
    }

    /**
     * The scooter handler is taken from its Provider, so this method does not call
     * injectScooterMaintenanceHandler below. Whether that handler's own fields have been filled
     * depends on how that Provider builds it.
     */
    private CloudMaintenanceHandler injectCloudMaintenanceHandler(CloudMaintenanceHandler instance) {
      CloudMaintenanceHandler_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      CloudMaintenanceHandler_MembersInjector.injectAppSettings(instance, appSettings());
      CloudMaintenanceHandler_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      // Set last, after the bus, settings and API repository are already in place on the cloud
      // handler.
      CloudMaintenanceHandler_MembersInjector.injectScooterMaintenanceHandler(instance, provideScooterMaintenanceHandlerProvider.get());
      return instance;
    }

    /**
     * Shares the Bluetooth manager, bus, dashboard source and settings with the other handlers, to
     * the extent their Providers return shared objects.
     */
    private ScooterMaintenanceHandler injectScooterMaintenanceHandler(
        ScooterMaintenanceHandler instance) {
      ScooterMaintenanceHandler_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      ScooterMaintenanceHandler_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      ScooterMaintenanceHandler_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      ScooterMaintenanceHandler_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Needs only Bluetooth and settings. There is no bus, so it posts no Otto events through an
     * injected field.
     */
    private MusicStateInterceptor injectMusicStateInterceptor(MusicStateInterceptor instance) {
      MusicStateInterceptor_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      MusicStateInterceptor_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }
  }
}
