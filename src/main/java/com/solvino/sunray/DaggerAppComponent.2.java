package com.solvino.sunray;

import android.app.Application;
import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.battery.BatteryInfoManager;
import com.solvino.ccu.control.distance.DistanceManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.settings.CcuSettingsController;
import com.solvino.ccu.smartlock.SmartLockController;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler_MembersInjector;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.SunrayBTSyncProcessor;
import com.solvino.sunray.cmu.service.connection.SunrayBTSyncProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager_MembersInjector;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayInstallTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.api.repository.VehicleRepository;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.data.cache.RidingInfoCache;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.model.AWSManager;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.service.adapter.member.MemberAdapter;
import com.solvino.sunray.service.adapter.poi.PoiAdapter;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.services.HTTPService;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;
import com.solvino.sunray.utils.AppForegroundManager;
import com.solvino.sunray.utils.AppForegroundProducer;
import com.solvino.sunray.utils.error.ErrorMessageHandler;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class DaggerAppComponent {
  /**
   * Holds the Bluetooth service object graph and fills the fields of those objects. Each inject
   * method returns the object it was given, so a caller can inject and use it in one expression.
   */
  private static final class BTServiceComponentImpl implements BTServiceComponent {
    /**
     * These provider fields have no initializer and stay null until assigned. Every inject method
     * below calls get() on them, so all of them must be set before any injection runs.
     */
    private Provider<InputCommandParser> provideInputCommandParserProvider;

    private Provider<SunrayBTService> provideSunrayBTServiceProvider;

    private Provider<SunrayTransferTaskManager> provideSunrayTransferTaskManagerProvider;

    private Provider<SunrayIonexCommandHandler> provideSunrayIonexCommandHandlerProvider;

    private Provider<SunrayControlCommandHandler> provideSunrayControlCommandHandlerProvider;

    private Provider<SunrayControlCommandV20Handler> provideSunrayControlCommandV20HandlerProvider;

    private Provider<SunrayOqcCommandHandler> provideSunrayOqcCommandHandlerProvider;

    private Provider<OutputCommandProcessor> provideOutputCommandProcessorProvider;

    /**
     * DeviceStatusManager is injected with the control command handler, and several API handlers
     * are injected with DeviceStatusManager. Changing either provider affects all of those
     * objects.
     */
    private Provider<DeviceStatusManager> provideDeviceStatusManagerProvider;

    private Provider<SunrayNotificationCommandHandler> provideSunrayNotificationCommandHandlerProvider;

    /**
     * Fields are filled after construction, so none of these collaborators can be used from the
     * constructor. The BaseCommandHandler field is set first, then the fields DeviceStatusManager
     * declares itself.
     */
    private DeviceStatusManager injectDeviceStatusManager(DeviceStatusManager instance) {
      BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      DeviceStatusManager_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      DeviceStatusManager_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      DeviceStatusManager_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      DeviceStatusManager_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      return instance;
    }

    /**
     * The sync processor is given a DeviceStatusManager from the provider, not the instance that
     * injectDeviceStatusManager last filled. Sharing one object depends on the provider's scope.
     */
    private SunrayBTSyncProcessor injectSunrayBTSyncProcessor(SunrayBTSyncProcessor instance) {
      SunrayBTSyncProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      SunrayBTSyncProcessor_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    /**
     * SunrayInstallTaskHandler receives only the fields it inherits through
     * SunrayTransferFileTaskHandler, and nothing of its own is injected.
     */
    private SunrayInstallTaskHandler injectSunrayInstallTaskHandler(SunrayInstallTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }

    private SunrayTransferFileTaskHandler injectSunrayTransferFileTaskHandler(SunrayTransferFileTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }

    /**
     * Only the Ionex command handler is supplied. Its own collaborators are set by
     * injectSunrayIonexCommandHandler when that handler is created.
     */
    private BTIonexCommandApiHandler injectBTIonexCommandApiHandler(BTIonexCommandApiHandler instance) {
      BTIonexCommandApiHandler_MembersInjector.injectMIonexCommandHandler(instance, provideSunrayIonexCommandHandlerProvider.get());
      return instance;
    }

    private BTInstallApiHandler injectBTInstallApiHandler(BTInstallApiHandler instance) {
      BTInstallApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    private BTOtaApiHandler injectBTOtaApiHandler(BTOtaApiHandler instance) {
      BTOtaApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * The service API handler gets both the transfer task manager and the control command handler.
     * The install and OTA handlers get only the transfer task manager.
     */
    private BTServiceApiHandler injectBTServiceApiHandler(BTServiceApiHandler instance) {
      BTServiceApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      BTServiceApiHandler_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      return instance;
    }

    /**
     * Both the SunrayTransferFileTaskHandler field and SunrayGroupTaskHandler's own field receive
     * an OutputCommandProcessor. Those are two separate fields, filled from two separate get()
     * calls.
     */
    private SunrayGroupTaskHandler injectSunrayGroupTaskHandler(SunrayGroupTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      // This is the second OutputCommandProcessor request in this method. It is the same object as
      // the one above only if the provider hands out one instance.
      SunrayGroupTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }

    private BTCommandApiHandler injectBTCommandApiHandler(BTCommandApiHandler instance) {
      // Fields are set from the most general class down: BTStatusApiHandler's field first, then
      // the BTCommandApiHandler fields. BTStatusApiHandler and BTCommandApiHandler each get their
      // own DeviceStatusManager field.
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      // Each get() asks the provider again. Whether this field and the BTStatusApiHandler one hold
      // the same DeviceStatusManager depends on how that provider is scoped.
      BTCommandApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMNotificationCommandHandler(instance, provideSunrayNotificationCommandHandlerProvider.get());
      return instance;
    }

    /**
     * The same steps as injectBTCommandApiHandler, followed by the one field
     * BTCommandV20ApiHandler adds. If the parent handlers gain or lose fields, both methods must
     * change together.
     */
    private BTCommandV20ApiHandler injectBTCommandV20ApiHandler(BTCommandV20ApiHandler instance) {
      // The BTStatusApiHandler and BTCommandApiHandler fields come before the V20 field, in the
      // same order as injectBTCommandApiHandler.
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMNotificationCommandHandler(instance, provideSunrayNotificationCommandHandlerProvider.get());
      BTCommandV20ApiHandler_MembersInjector.injectMControlCommandV20Handler(instance, provideSunrayControlCommandV20HandlerProvider.get());
      return instance;
    }

    private BTStatusApiHandler injectBTStatusApiHandler(BTStatusApiHandler instance) {
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    private BTOqcApiHandler injectBTOqcApiHandler(BTOqcApiHandler instance) {
      BTOqcApiHandler_MembersInjector.injectMOqcCommandHandler(instance, provideSunrayOqcCommandHandlerProvider.get());
      return instance;
    }

    private SunrayIonexCommandHandler injectSunrayIonexCommandHandler(SunrayIonexCommandHandler instance) {
      SunrayIonexCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayIonexCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayIonexCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * All three collaborators go into fields that SunrayControlCommandHandler declares. None is
     * set through BaseCommandHandler here.
     */
    private SunrayControlCommandHandler injectSunrayControlCommandHandler(SunrayControlCommandHandler instance) {
      SunrayControlCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayControlCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayControlCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * Unlike SunrayControlCommandHandler, the output processor here goes into the
     * BaseCommandHandler field rather than one declared by the V20 handler. Code that reads it
     * must use the inherited field.
     */
    private SunrayControlCommandV20Handler injectSunrayControlCommandV20Handler(SunrayControlCommandV20Handler instance) {
      BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayControlCommandV20Handler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayControlCommandV20Handler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    private SunrayOqcCommandHandler injectSunrayOqcCommandHandler(SunrayOqcCommandHandler instance) {
      SunrayOqcCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayOqcCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayOqcCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    private SunrayNotificationCommandHandler injectSunrayNotificationCommandHandler(SunrayNotificationCommandHandler instance) {
      SunrayNotificationCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayNotificationCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayNotificationCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * This covers a plain BaseCommandHandler, whose only injected field is the output processor.
     * Subclasses go through their own inject methods so that their extra fields are filled too.
     */
    private BaseCommandHandler injectBaseCommandHandler(BaseCommandHandler instance) {
      BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }
  }

  /**
   * Holds the application-wide providers. Each field is the single source for its type within this
   * object, so a dependency can only be swapped by replacing the provider assigned here.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The Api provider is typed on the Apollo client and GraphqlApiImpl.ClientType. A replacement
     * must keep both type arguments, or the assignment will not compile.
     */
    private Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> provideApiProvider;

    private Provider<ShareAccountService> provideShareAccountServiceProvider;

    private Provider<NavigationInfoLoader> provideNavigationInfoLoaderProvider;

    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<ApiSubscription> provideApiSubscriptionProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    private Provider<CCUStatusAdapter> provideCCUStatusAdapterProvider;

    private Provider<SunrayService> provideSunrayServiceProvider;

    private Provider<SolvinoService> providersSolvinoServiceProvider;

    private Provider<HTTPService> provideHTTPServiceProvider;

    private Provider<AbstractGenerator> provideNavGeneratorProvider;

    private Provider<RouteInfoSource> provideRouteInfoSourceProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<VehicleRepository> provideVehicleRepositoryProvider;

    private Provider<RidingInfoDashboardSource> provideRidingInfoDashboardSourceProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<AppForegroundProducer> providesAppForegroundProducerProvider;

    private Provider<ErrorMessageHandler> provideErrorMessageHandlerProvider;

    private Provider<AWSManager> provideAWSManagerProvider;

    private Provider<CloudMaintenanceHandler> provideCloudMaintenanceHandlerProvider;

    private Provider<ScooterMaintenanceHandler> provideScooterMaintenanceHandlerProvider;

    private Provider<BluetoothManagerV20> provideBluetoothManagerV20Provider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<TrackingInfoCache> provideModuleTrackingInfoCacheProvider;

    private Provider<PairingInfoCache> provideModulePairingInfoCacheProvider;

    private Provider<RidingInfoCache> provideModuleRidingInfoCacheProvider;

    private Provider<LogInfoCache> provideModuleLogInfoCacheProvider;

    private Provider<TrackerDatabase> provideTrackerDatabaseProvider;

    private Provider<GroupCache> provideGroupCacheProvider;

    private Provider<CreationCache> provideCreationCacheProvider;

    private Provider<ActivityCache> provideActivityCacheProvider;

    private Provider<LocalCreationManager> provideLocalCreationManagerProvider;

    /**
     * Both a Context provider and an Application provider exist. Code that asks for Context
     * receives whatever this provider returns, which is not necessarily the Application object.
     */
    private Provider<Context> provideContextProvider;

    private Provider<S3Provider> provideS3Provider;

    private Provider<BleManager> providesBleManagerProvider;

    private Provider<BreathingLightManager> providesBreathingLightManagerProvider;

    private Provider<ResourceUtil> provideResourceUtilProvider;

    /**
     * The full package name is required because the AuthRepository imported at the top belongs to
     * a different package. The two repository types live side by side in this graph.
     */
    private Provider<com.solvino.ccu.data.repository.AuthRepository> providesCcuAuthRepositoryProvider;

    private Provider<SmartLockController> providesCcuSmartStartControllerProvider;

    private Provider<AppForegroundManager> providesAppForegroundManagerProvider;

    private Provider<CommandOperatorInterface> providesCcuOperatorProvider;

    private Provider<AppSettings> providesAppSettingsProvider;

    private Provider<CcuSettingsController> providesCcuSettingsControllerProvider;

    private Provider<Ccu> providesCcuInstanceProvider;

    private Provider<CcuSettingsHandler> providesCcuSettingsHandlerProvider;

    /**
     * This stays separate from the Context provider above, so anything that needs the Application
     * type itself must be given this provider.
     */
    private Provider<Application> providesApplicationProvider;

    private Provider<AppInitializer> providesAppInitializerProvider;

    private Provider<DistanceManager> providesCcuDistanceManagerProvider;

    private Provider<BatteryInfoManager> providesCcuBatteryInfoManagerProvider;

    private Provider<PoiManager> providePoiManagerProvider;

    private Provider<MemberAdapter> provideMemberAdapterProvider;

    private Provider<PoiAdapter> providePoiAdapterProvider;

    private Provider<ActivityManager> providesActivityManagerProvider;

    private Provider<AccountManager> providesAccountManagerProvider;

    private Provider<QueueProcessor> provideQueueProcessorProvider;
  }
}
