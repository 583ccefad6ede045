package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apollographql.apollo.ApolloClient;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.battery.BatteryInfoManager;
import com.solvino.ccu.control.distance.DistanceManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.control.trip.TripManager;
import com.solvino.ccu.settings.CcuSettingsController;
import com.solvino.ccu.smartlock.SmartLockController;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.module.SunrayManagerModule;
import com.solvino.sunray.data.api.module.SunrayManagerModule_ProvidesMileageManagerFactory;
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
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.FirebaseModule;
import com.solvino.sunray.model.FirebaseModule_ProvideAWSManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesActivityManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesCollectionManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesCommentsManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesCreationManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesGroupManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesLikeManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesUserManagerFactory;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.location.LocationManager;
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

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Entry point to the app-wide dependency graph. The instances it provides live as long as the
 * component that owns them.
 */
public final class DaggerAppComponent {

    /**
     * Holds one Provider per binding of the app graph. All but three are wrapped in DoubleCheck,
     * so they build their object once per component and then return that same instance.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider<AWSManager> provideAWSManagerProvider;
        private Provider<ActivityCache> provideActivityCacheProvider;
        private Provider<ApiDataRepository> provideApiDataRepositoryProvider;
        private Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> provideApiProvider;
        private Provider<ApiSubscription> provideApiSubscriptionProvider;
        private Provider<AuthRepository> provideAuthRepositoryProvider;
        private Provider<BluetoothManagerV20> provideBluetoothManagerV20Provider;
        private Provider<Bus> provideBusProvider;
        private Provider<CCUStatusAdapter> provideCCUStatusAdapterProvider;
        private Provider<CloudMaintenanceHandler> provideCloudMaintenanceHandlerProvider;
        private Provider<Context> provideContextProvider;
        private Provider<CreationCache> provideCreationCacheProvider;
        private Provider<DashboardManager> provideDashboardManagerProvider;
        private Provider<ErrorMessageHandler> provideErrorMessageHandlerProvider;
        private Provider<EventManager> provideEventManagerProvider;
        private Provider<GroupCache> provideGroupCacheProvider;
        private Provider<HTTPService> provideHTTPServiceProvider;
        private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;
        private Provider<LocalCreationManager> provideLocalCreationManagerProvider;
        private Provider<MemberAdapter> provideMemberAdapterProvider;
        private Provider<LogInfoCache> provideModuleLogInfoCacheProvider;
        private Provider<PairingInfoCache> provideModulePairingInfoCacheProvider;
        private Provider<RidingInfoCache> provideModuleRidingInfoCacheProvider;
        private Provider<TrackingInfoCache> provideModuleTrackingInfoCacheProvider;
        private Provider<AbstractGenerator> provideNavGeneratorProvider;
        private Provider<NavigationInfoLoader> provideNavigationInfoLoaderProvider;
        private Provider<PoiAdapter> providePoiAdapterProvider;
        private Provider<PoiManager> providePoiManagerProvider;
        private Provider<QueueProcessor> provideQueueProcessorProvider;
        private Provider<ResourceUtil> provideResourceUtilProvider;
        private Provider<RidingInfoDashboardSource> provideRidingInfoDashboardSourceProvider;
        private Provider<RouteInfoSource> provideRouteInfoSourceProvider;
        private Provider<S3Provider> provideS3Provider;
        private Provider<ScooterMaintenanceHandler> provideScooterMaintenanceHandlerProvider;
        private Provider<ShareAccountService> provideShareAccountServiceProvider;
        private Provider<SunrayService> provideSunrayServiceProvider;
        private Provider<TrackerDatabase> provideTrackerDatabaseProvider;
        private Provider<VehicleRepository> provideVehicleRepositoryProvider;
        private Provider<SolvinoService> providersSolvinoServiceProvider;
        private Provider<AccountManager> providesAccountManagerProvider;
        private Provider<ActivityManager> providesActivityManagerProvider;
        private Provider<AppForegroundManager> providesAppForegroundManagerProvider;
        private Provider<AppForegroundProducer> providesAppForegroundProducerProvider;
        private Provider<AppInitializer> providesAppInitializerProvider;
        private Provider<AppSettings> providesAppSettingsProvider;
        private Provider<Application> providesApplicationProvider;
        private Provider<BleManager> providesBleManagerProvider;
        private Provider<BreathingLightManager> providesBreathingLightManagerProvider;
        /**
         * Fully qualified because AuthRepository is already imported from the sunray API package;
         * this field holds the CCU-side type.
         */
        private Provider<com.solvino.ccu.data.repository.AuthRepository> providesCcuAuthRepositoryProvider;
        private Provider<BatteryInfoManager> providesCcuBatteryInfoManagerProvider;
        private Provider<DistanceManager> providesCcuDistanceManagerProvider;
        private Provider<Ccu> providesCcuInstanceProvider;
        private Provider<CommandOperatorInterface> providesCcuOperatorProvider;
        private Provider<CcuSettingsController> providesCcuSettingsControllerProvider;
        private Provider<CcuSettingsHandler> providesCcuSettingsHandlerProvider;
        /**
         * Holds a SmartLockController, which is the type the field name refers to as smart start.
         */
        private Provider<SmartLockController> providesCcuSmartStartControllerProvider;
        private Provider<StatusManager> providesCcuStatusManagerProvider;
        private Provider<TripManager> providesCcuTripManagerProvider;
        /**
         * Fully qualified to keep it apart from the imported sunray VehicleRepository.
         */
        private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;
        private Provider<CollectionManager> providesCollectionManagerProvider;
        private Provider<CommentsManager> providesCommentsManagerProvider;
        private Provider<ContentResolver> providesContentResolverProvider;
        private Provider<CreationManager> providesCreationManagerProvider;
        private Provider<GroupManager> providesGroupManagerProvider;
        private Provider<LikeManager> providesLikeManagerProvider;
        private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;
        private Provider<LocationManager> providesLocationManagerProvider;

        /**
         * Assignment order matters. Each factory captures the provider objects it is handed at
         * create() time, so a field must be set before any later line passes it on; a field read
         * too early is still null. Nothing is constructed here, because DoubleCheck defers every
         * factory call to the first get().
         */
        private void initialize(final AppModule appModule, final FirebaseModule firebaseModule, final ApiDataRepositoryModule apiDataRepositoryModule, final CacheModule cacheModule, final SunrayManagerModule sunrayManagerModule, final CcuModule ccuModule, final DatabaseModule databaseModule, final UseCaseModule useCaseModule) {
            this.providesBleManagerProvider = DoubleCheck.provider(AppModule_ProvidesBleManagerFactory.create(appModule));
            this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(appModule));
            this.provideShareAccountServiceProvider = DoubleCheck.provider(AppModule_ProvideShareAccountServiceFactory.create(appModule));
            // Left unscoped: each get() runs the module method again rather than reusing a cached
            // object. Any one instance is kept only if the module method itself returns the same
            // one. This provider and app settings on the next line are two of the three unwrapped
            // bindings here; the map SDK is the third.
            this.providesPersistentSettingsProvider = AppModule_ProvidesPersistentSettingsFactory.create(appModule);
            // Unscoped like the persistent settings it is built from. Consumers that are cached,
            // such as the Api, S3 provider, riding-info source and vehicle repository, each pull
            // settings once, when they are first created.
            this.providesAppSettingsProvider = AppModule_ProvidesAppSettingsFactory.create(appModule, this.providesPersistentSettingsProvider);
            Provider<HttpLoggingInterceptor> doubleCheck = DoubleCheck.provider(ApiDataRepositoryModule_ProvideHttpLoggingInterceptorFactory.create(apiDataRepositoryModule));
            this.provideHttpLoggingInterceptorProvider = doubleCheck;
            // Built from the local interceptor provider set just above, which is the same object
            // as the field. Moving this above the interceptor line would break the build of the
            // Api.
            Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> doubleCheck2 = DoubleCheck.provider(ApiDataRepositoryModule_ProvideApiFactory.create(apiDataRepositoryModule, this.providesAppSettingsProvider, doubleCheck));
            this.provideApiProvider = doubleCheck2;
            // Reuses the cached Api, so the data repository, auth repository and API subscription
            // all talk through one Api instance.
            this.provideApiDataRepositoryProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideApiDataRepositoryFactory.create(apiDataRepositoryModule, doubleCheck2));
            this.provideEventManagerProvider = DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(appModule));
            this.providesUserManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesUserManagerFactory.create(firebaseModule));
            this.providesGroupManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesGroupManagerFactory.create(firebaseModule));
            this.provideDashboardManagerProvider = DoubleCheck.provider(AppModule_ProvideDashboardManagerFactory.create(appModule));
            this.providesActivityManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesActivityManagerFactory.create(firebaseModule));
            // Context is needed by the S3 provider, network state, log cache, local broadcast
            // manager, travel recording, navigation loader and nav generator. It has to stay above
            // all of them.
            this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
            Provider<AWSManager> doubleCheck3 = DoubleCheck.provider(FirebaseModule_ProvideAWSManagerFactory.create(firebaseModule));
            this.provideAWSManagerProvider = doubleCheck3;
            // Depends on Context, AWSManager and app settings, so all three must already be
            // assigned.
            this.provideS3Provider = DoubleCheck.provider(AppModule_ProvideS3ProviderFactory.create(appModule, this.provideContextProvider, doubleCheck3, this.providesAppSettingsProvider));
            this.providesLocationManagerProvider = DoubleCheck.provider(AppModule_ProvidesLocationManagerFactory.create(appModule));
            this.providesCreationManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesCreationManagerFactory.create(firebaseModule));
            this.provideCreationCacheProvider = DoubleCheck.provider(AppModule_ProvideCreationCacheFactory.create(appModule));
            this.providesLikeManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesLikeManagerFactory.create(firebaseModule));
            this.providesCollectionManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesCollectionManagerFactory.create(firebaseModule));
            this.providesCommentsManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesCommentsManagerFactory.create(firebaseModule));
            this.providesNetworkStateManagerProvider = DoubleCheck.provider(AppModule_ProvidesNetworkStateManagerFactory.create(appModule, this.provideContextProvider));
            this.provideLocalCreationManagerProvider = DoubleCheck.provider(AppModule_ProvideLocalCreationManagerFactory.create(appModule));
            this.providesMapManagerProvider = DoubleCheck.provider(AppModule_ProvidesMapManagerFactory.create(appModule));
            this.providesBreathingLightManagerProvider = DoubleCheck.provider(AppModule_ProvidesBreathingLightManagerFactory.create(appModule));
            this.providesPairingStatusControllerProvider = DoubleCheck.provider(AppModule_ProvidesPairingStatusControllerFactory.create(appModule));
            this.providesRideTrackerProvider = DoubleCheck.provider(AppModule_ProvidesRideTrackerFactory.create(appModule));
            this.providesAppForegroundProducerProvider = DoubleCheck.provider(AppModule_ProvidesAppForegroundProducerFactory.create(appModule));
            this.providesSunrayForegroundServiceInvokerProvider = DoubleCheck.provider(AppModule_ProvidesSunrayForegroundServiceInvokerFactory.create(appModule));
            this.provideModuleLogInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModuleLogInfoCacheFactory.create(cacheModule, this.provideContextProvider));
            this.provideActivityCacheProvider = DoubleCheck.provider(AppModule_ProvideActivityCacheFactory.create(appModule));
            this.provideResourceUtilProvider = DoubleCheck.provider(AppModule_ProvideResourceUtilFactory.create(appModule));
            this.provideHTTPServiceProvider = DoubleCheck.provider(AppModule_ProvideHTTPServiceFactory.create(appModule));
            this.providesAccountManagerProvider = DoubleCheck.provider(AppModule_ProvidesAccountManagerFactory.create(appModule));
            // Shares the Api through its field, which is assigned a few lines earlier.
            this.provideAuthRepositoryProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideAuthRepositoryFactory.create(apiDataRepositoryModule, this.provideApiProvider));
            this.provideSunrayServiceProvider = DoubleCheck.provider(AppModule_ProvideSunrayServiceFactory.create(appModule));
            this.providePoiManagerProvider = DoubleCheck.provider(AppModule_ProvidePoiManagerFactory.create(appModule));
            this.providesServiceInvokerProvider = DoubleCheck.provider(AppModule_ProvidesServiceInvokerFactory.create(appModule));
            this.providesWeatherAdapterProvider = DoubleCheck.provider(AppModule_ProvidesWeatherAdapterFactory.create(appModule));
            this.providePoiAdapterProvider = DoubleCheck.provider(AppModule_ProvidePoiAdapterFactory.create(appModule));
            this.provideMemberAdapterProvider = DoubleCheck.provider(AppModule_ProvideMemberAdapterFactory.create(appModule));
            this.providesPoiDataManagerProvider = DoubleCheck.provider(AppModule_ProvidesPoiDataManagerFactory.create(appModule));
            this.providesNavigationSchedulerProvider = DoubleCheck.provider(AppModule_ProvidesNavigationSchedulerFactory.create(appModule));
            this.providesLowBatteryNavigationProvider = DoubleCheck.provider(AppModule_ProvidesLowBatteryNavigationFactory.create(appModule));
            this.provideModuleTrackingInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModuleTrackingInfoCacheFactory.create(cacheModule));
            this.providesAppForegroundManagerProvider = DoubleCheck.provider(AppModule_ProvidesAppForegroundManagerFactory.create(appModule));
            // Must be set before the tracker database, the Ccu and the content resolver, which all
            // take it as a dependency.
            this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModule));
            // The tracker database is cached. The riding-info source, mileage manager and vehicle
            // repository therefore share one database object, and all of them must be assigned
            // after this line.
            this.provideTrackerDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideTrackerDatabaseFactory.create(databaseModule, this.providesApplicationProvider));
            this.providesLocalBroadcastManagerProvider = DoubleCheck.provider(AppModule_ProvidesLocalBroadcastManagerFactory.create(appModule, this.provideContextProvider));
            this.provideBluetoothManagerV20Provider = DoubleCheck.provider(AppModule_ProvideBluetoothManagerV20Factory.create(appModule));
            this.provideErrorMessageHandlerProvider = DoubleCheck.provider(AppModule_ProvideErrorMessageHandlerFactory.create(appModule));
            // The Ccu is cached and built from the Application, so every CCU-backed provider below
            // shares one Ccu instance. The Application provider must be assigned before this line.
            this.providesCcuInstanceProvider = DoubleCheck.provider(CcuModule_ProvidesCcuInstanceFactory.create(ccuModule, this.providesApplicationProvider));
            // This and each later CcuModule binding take providesCcuInstanceProvider. They must
            // stay after the Ccu line or they capture null.
            this.providesCcuAuthRepositoryProvider = DoubleCheck.provider(CcuModule_ProvidesCcuAuthRepositoryFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesContentResolverProvider = DoubleCheck.provider(AppModule_ProvidesContentResolverFactory.create(appModule, this.providesApplicationProvider));
            // Shares the cached Api provider assigned earlier in this method.
            this.provideApiSubscriptionProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideApiSubscriptionFactory.create(apiDataRepositoryModule, this.provideApiProvider));
            this.providesCcuVehicleRepositoryProvider = DoubleCheck.provider(CcuModule_ProvidesCcuVehicleRepositoryFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesCcuStatusManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuStatusManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesCcuOperatorProvider = DoubleCheck.provider(CcuModule_ProvidesCcuOperatorFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesTravelRecordingManagerProvider = DoubleCheck.provider(AppModule_ProvidesTravelRecordingManagerFactory.create(appModule, this.provideContextProvider));
            this.provideScooterMaintenanceHandlerProvider = DoubleCheck.provider(AppModule_ProvideScooterMaintenanceHandlerFactory.create(appModule));
            this.provideCloudMaintenanceHandlerProvider = DoubleCheck.provider(AppModule_ProvideCloudMaintenanceHandlerFactory.create(appModule));
            // Needs the Bluetooth manager, the tracker database and app settings, all of them
            // assigned on earlier lines.
            this.provideRidingInfoDashboardSourceProvider = DoubleCheck.provider(CacheModule_ProvideRidingInfoDashboardSourceFactory.create(cacheModule, this.provideBluetoothManagerV20Provider, this.provideTrackerDatabaseProvider, this.providesAppSettingsProvider));
            // Receives the cached ApiDataRepository and the tracker database, so mileage uses the
            // same repository and database objects as the other consumers.
            this.providesMileageManagerProvider = DoubleCheck.provider(SunrayManagerModule_ProvidesMileageManagerFactory.create(sunrayManagerModule, this.provideApiDataRepositoryProvider, this.provideTrackerDatabaseProvider));
            // Unscoped, so every request reaches the module method again. It is assigned before
            // the nav generator, which receives this provider and would otherwise capture a null
            // field.
            this.providesSolvinoMapSdkProvider = AppModule_ProvidesSolvinoMapSdkFactory.create(appModule);
            this.providesAppInitializerProvider = DoubleCheck.provider(AppModule_ProvidesAppInitializerFactory.create(appModule));
            // Shares the single cached Bus with every other consumer of the bus provider.
            this.provideNavigationInfoLoaderProvider = DoubleCheck.provider(AppModule_ProvideNavigationInfoLoaderFactory.create(appModule, this.provideContextProvider, this.provideBusProvider));
            this.provideGroupCacheProvider = DoubleCheck.provider(AppModule_ProvideGroupCacheFactory.create(appModule));
            this.provideModulePairingInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModulePairingInfoCacheFactory.create(cacheModule));
            this.providersSolvinoServiceProvider = DoubleCheck.provider(AppModule_ProvidersSolvinoServiceFactory.create(appModule));
            this.providesMapPurchaseBrokerProvider = DoubleCheck.provider(AppModule_ProvidesMapPurchaseBrokerFactory.create(appModule));
            this.provideQueueProcessorProvider = DoubleCheck.provider(AppModule_ProvideQueueProcessorFactory.create(appModule));
            this.provideRouteInfoSourceProvider = DoubleCheck.provider(AppModule_ProvideRouteInfoSourceFactory.create(appModule));
            // The queue processor, map SDK and route info source must be assigned above this line.
            // Only the generator itself is cached here; the map SDK provider stays unscoped.
            this.provideNavGeneratorProvider = DoubleCheck.provider(AppModule_ProvideNavGeneratorFactory.create(appModule, this.provideContextProvider, this.provideQueueProcessorProvider, this.providesSolvinoMapSdkProvider, this.provideRouteInfoSourceProvider));
            this.vehicleSettingControllerProvider = DoubleCheck.provider(AppModule_VehicleSettingControllerFactory.create(appModule));
            this.providesCcuSettingsHandlerProvider = DoubleCheck.provider(AppModule_ProvidesCcuSettingsHandlerFactory.create(appModule));
            // Depends on the tracker database and app settings, which are assigned earlier.
            this.provideVehicleRepositoryProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideVehicleRepositoryFactory.create(apiDataRepositoryModule, this.provideTrackerDatabaseProvider, this.providesAppSettingsProvider));
            this.provideCCUStatusAdapterProvider = DoubleCheck.provider(AppModule_ProvideCCUStatusAdapterFactory.create(appModule));
            this.providesCcuDistanceManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuDistanceManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.provideModuleRidingInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModuleRidingInfoCacheFactory.create(cacheModule));
            this.providesCcuTripManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuTripManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesCcuBatteryInfoManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuBatteryInfoManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesCcuSettingsControllerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuSettingsControllerFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesCcuSmartStartControllerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuSmartStartControllerFactory.create(ccuModule, this.providesCcuInstanceProvider));
            this.providesVehicleDatabaseProvider = DoubleCheck.provider(AppModule_ProvidesVehicleDatabaseFactory.create(appModule));
        }

    }

}
