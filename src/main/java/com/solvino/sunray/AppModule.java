/*
 * Builds the app-wide object graph for Dagger from one Application. Each @Provides method either
 * constructs a service around the application or its context, or hands back a class's own
 * getInstance singleton. Most bindings are @Singleton, so the component keeps the first result.
 * The unscoped ones (settings wrappers, Resources, Glide RequestManager, Geocoder, map SDK) run
 * their method on every injection. FlavorConfig flags choose mock navigation and maps in demo mode
 * and a fake purchase broker outside production. Build.VERSION chooses platform-specific
 * implementations.
 */
package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Geocoder;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestManager;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSdkImpl;
import com.solvino.navigation.demo.MockGenerator;
import com.solvino.navigation.demo.MockQueueProcessor;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.navigation.polnav.PolnavGenerator;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.ble.BleManagerImpl;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp;
import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.demo.DemoMapManager;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.model.AWSManager;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.AudioCreationManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.MapPurchaseBrokerFake;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.location.LocationManagerImpl;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler;
import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.navigation.ui.SolvinoMapBindingActivity;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.ServiceInvoker;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.adapter.member.MemberAdapter;
import com.solvino.sunray.service.adapter.member.MemberAdapterImpl;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapter;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapterImpl;
import com.solvino.sunray.service.adapter.poi.PoiAdapter;
import com.solvino.sunray.service.adapter.poi.PoiAdapterImpl;
import com.solvino.sunray.service.adapter.weather.WeatherAdapter;
import com.solvino.sunray.service.adapter.weather.WeatherAdapterImpl;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.manager.PoiDataManager;
import com.solvino.sunray.service.manager.PoiDataManagerImpl;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.service.services.HTTPService;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.utils.AppForegroundManager;
import com.solvino.sunray.utils.AppForegroundManagerImpl;
import com.solvino.sunray.utils.AppForegroundProducer;
import com.solvino.sunray.utils.error.ErrorMessageHandler;
import com.solvino.sunray.utils.extension.ContextExtensionsKt;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.solvino.sunray.utils.network.NetworkStateManagerImplApi21;
import com.solvino.sunray.utils.network.NetworkStateManagerImplApi23;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.Method;

import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

@dagger.Module
public class AppModule {
    /**
     * The single Application this module is built from, set once by the constructor. Most
     * providers reach the context, resources or content resolver through this field, and none of
     * them checks it for null, so the module must be created with the running Application.
     */
    Application application;
    /**
     * Set by the first providesSolvinoMapSdk call and reused afterwards, so there is one SDK
     * instance even though that binding is unscoped.
     */
    private SolvinoMapSdk solvinoMapSdk = null;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Hands out the application context rather than the Application object. Providers below that
     * declare a Context parameter, such as the navigation info loader, Geocoder, audio, network
     * and broadcast providers, receive this value.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return application.getApplicationContext();
    }

    /**
     * Reads the user id from AppSettings once, when this singleton is first built, and constructs
     * the S3Provider with that value and the context.
     */
    @Provides
    @Singleton
    S3Provider provideS3Provider(Context context, AWSManager awsManager, AppSettings appSettings) {
        return new S3Provider(context, appSettings.getUserId());
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }

    @Provides
    @Singleton
    ContentResolver providesContentResolver(Application application) {
        return application.getContentResolver();
    }

    @Provides
    @Singleton
    EventManager provideEventManager() {
        return EventManager.getInstance();
    }

    @Provides
    @Singleton
    LocationManager providesLocationManager() {
        return new LocationManagerImpl(application);
    }

    /**
     * Unscoped: every injection builds a new PersistentSettings over the default shared
     * preferences. Separate injections therefore hold separate wrappers over the same preferences
     * file.
     */
    @Provides
    PersistentSettings providesPersistentSettings() {
        return new PersistentSettings(PreferenceManager.getDefaultSharedPreferences(application), application);
    }

    /**
     * Also unscoped, and it asks for PersistentSettings each time, so each AppSettings gets its
     * own new PersistentSettings.
     */
    @Provides
    AppSettings providesAppSettings(PersistentSettings persistentSettings) {
        return new AppSettings(persistentSettings);
    }

    @Provides
    @Singleton
    SunrayService provideSunrayService() {
        return new SunrayService(com.solvino.cloudstub.CloudSetting.url("http://api.example/"));
    }

    @Provides
    @Singleton
    BleManager providesBleManager() {
        return new BleManagerImpl(application);
    }

    @Provides
    @Singleton
    ServiceInvoker providesServiceInvoker() {
        return new ServiceInvoker();
    }

    @Provides
    @Singleton
    PairingStatusController providesPairingStatusController() {
        return new PairingStatusController();
    }

    @Provides
    @Singleton
    WeatherAdapter providesWeatherAdapter() {
        return new WeatherAdapterImpl();
    }

    @Provides
    @Singleton
    PoiAdapter providePoiAdapter() {
        return new PoiAdapterImpl(application);
    }

    @Provides
    @Singleton
    MemberAdapter provideMemberAdapter() {
        return new MemberAdapterImpl(application);
    }

    @Provides
    @Singleton
    NavigationAdapter providesNavigationAdapter() {
        return new NavigationAdapterImpl(application);
    }

    @Provides
    @Singleton
    PoiDataManager providesPoiDataManager() {
        return new PoiDataManagerImpl();
    }

    @Provides
    @Singleton
    BreathingLightManager providesBreathingLightManager() {
        return new BreathingLightManager(application);
    }

    /**
     * Unscoped and reread from the application on each injection, unlike ResourceUtil below, which
     * is created once with the Resources of that moment.
     */
    @Provides
    Resources provideResources() {
        return application.getResources();
    }

    @Provides
    @Singleton
    ResourceUtil provideResourceUtil() {
        return new ResourceUtil(application.getResources());
    }

    @Provides
    @Singleton
    DashboardManager provideDashboardManager() {
        return DashboardManager.getInstance();
    }

    @Provides
    @Singleton
    LocalCreationManager provideLocalCreationManager() {
        return LocalCreationManager.getInstance();
    }

    @Provides
    @Singleton
    PoiManager providePoiManager() {
        return PoiManager.getInstance();
    }

    @Provides
    @Singleton
    CreationCache provideCreationCache() {
        return CreationCache.getInstance();
    }

    @Provides
    @Singleton
    GroupCache provideGroupCache() {
        return GroupCache.getInstance();
    }

    @Provides
    @Singleton
    NavigationScheduler providesNavigationScheduler() {
        return new NavigationScheduler(application);
    }

    /**
     * One Otto Bus for the whole app. ThreadEnforcer.ANY lets register and post run on any thread
     * instead of only the main thread, and Otto then calls handlers on whichever thread posted.
     */
    @Provides
    @Singleton
    Bus provideBus(){
        return new Bus(ThreadEnforcer.ANY);
    }

    @Provides
    @Singleton
    NavigationInfoLoader provideNavigationInfoLoader(Context context, Bus bus){
        return new NavigationInfoLoader(context, bus);
    }

    @Provides
    @Singleton
    QueueProcessor provideQueueProcessor(){
        // The demo flag is read only once, when the singleton is first created. Both variants get
        // the same constructor argument.
        if (FlavorConfig.INSTANCE.isDemoMode()) {
            return new MockQueueProcessor(72);

        } else {
            return new QueueProcessor(72);
        }
    }

    @Provides
    @Singleton
    AbstractGenerator provideNavGenerator(Context context, QueueProcessor processor, SolvinoMapSdk mapSdk, RouteInfoSource routeInfoSource){
        if (FlavorConfig.INSTANCE.isDemoMode()){
            return new MockGenerator(processor, context, routeInfoSource);
        } else {
            return new PolnavGenerator(context, processor, mapSdk);
        }
    }

    @Provides
    @Singleton
    RouteInfoSource provideRouteInfoSource(){
        return new RouteInfoSource();
    }

    @Provides
    @Singleton
    SolvinoService providersSolvinoService() {
        return SolvinoService.getInstance(com.solvino.cloudstub.CloudSetting.url("https://app.example/"));
    }

    @Provides
    @Singleton
    MapManager providesMapManager(){
        // Demo mode gets a new DemoMapManager and other builds get the shared MapManager instance.
        // Either way the component keeps the first result.
        if (FlavorConfig.INSTANCE.isDemoMode()) {
            return new DemoMapManager();
        } else {
            return MapManager.getInstance();
        }
    }

    @Provides
    @Singleton
    ActivityCache provideActivityCache() {
        return ActivityCache.getInstance();
    }

    @Provides
    @Singleton
    ShareAccountService provideShareAccountService() {
        return ShareAccountService.getInstance();
    }

    private String getDefaultMapSdkPath() {
        Timber.d("getDefaultMapSdkPath");
        // From API 26 (Android O) the path comes from the application through getNewSdkPath. Older
        // releases use getOldSdkPath, which takes no context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ContextExtensionsKt.getNewSdkPath(application);
        } else {
            return ContextExtensionsKt.getOldSdkPath();
        }
    }

    @Provides
    SolvinoMapSdk providesSolvinoMapSdk(){
        if (solvinoMapSdk == null) {
            String targetSdkPath = null;
            if (SunrayApplication.targetSdkDir != null && !SunrayApplication.targetSdkDir.isEmpty()) {
                targetSdkPath = SunrayApplication.targetSdkDir;
            } else {
                targetSdkPath = getDefaultMapSdkPath();
            }

            solvinoMapSdk = SolvinoMapSdkImpl.getInstance(application, targetSdkPath);
        }
        if (solvinoMapSdk.isActivityRequired() && !solvinoMapSdk.isActivityBinded()) {
            final Intent targetActivityIntent = new Intent(application, SolvinoMapBindingActivity.class);
            // NEW_TASK is required to start an activity from the application rather than from an
            // Activity. EXCLUDE_FROM_RECENTS keeps this helper activity off the recents screen.
            targetActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            application.startActivity(targetActivityIntent);
        }
        return solvinoMapSdk;
    }

    @Provides
    @Singleton
    MapPurchaseBroker providesMapPurchaseBroker() {
        // China builds and all non-production builds get the fake broker and never look up the
        // Google Play class.
        if (FlavorConfig.INSTANCE.isChina() || !FlavorConfig.INSTANCE.isProduction()) {
            return MapPurchaseBrokerFake.getInstance(application.getApplicationContext());
        }

        // Loaded by reflection so that flavors without the Google Play broker still build
        try {
            Class<?> MapPurchaseBrokerGooglePlay = Class.forName("com.solvino.sunray.model.MapPurchaseBrokerGooglePlay");
            Method method = MapPurchaseBrokerGooglePlay.getMethod("getInstance", Context.class);
            // getInstance is static, so invoke is called with a null receiver.
            MapPurchaseBroker instance = (MapPurchaseBroker)method.invoke(null, application.getApplicationContext());
            return instance;
        }  catch (Exception e) {
            // Any failure, such as a missing class or method, an exception thrown inside
            // getInstance, or a result that is not a MapPurchaseBroker, is logged here and falls
            // through to the fake broker below.
            Timber.e(e);
        }

        return MapPurchaseBrokerFake.getInstance(application.getApplicationContext());
    }

    @Provides
    @Singleton
    HTTPService provideHTTPService() {
        return new HTTPService();
    }

    @Provides
    @Singleton
    ErrorMessageHandler provideErrorMessageHandler() {
        // Uses the Application's base context rather than getApplicationContext, which most other
        // providers use; VehicleDatabase below does the same.
        return new ErrorMessageHandler(application.getBaseContext());
    }

    @Provides
    @Singleton
    AccountManager providesAccountManager() {
        return new AccountManager();
    }

    @Provides
    @Singleton
    VehicleDatabase providesVehicleDatabase() {
        return VehicleDatabase.getInstance(application.getBaseContext());
    }

    @Provides
    @Singleton
    RideTracker providesRideTracker() {
        return new RideTracker();
    }

    @Provides
    @Singleton
    BluetoothManagerV20 provideBluetoothManagerV20() {
        return new BluetoothManagerV20Imp(application);
    }

    @Provides
    RequestManager providesGlideRequestManager() {
        // Unscoped: each injection calls GlideApp.with(application). The request manager this
        // returns follows the application lifecycle rather than an Activity's, so its loads are
        // not paused or cleared along with a screen.
        return GlideApp.with(application);
    }

    @Provides
    @Singleton
    CloudMaintenanceHandler provideCloudMaintenanceHandler() {
        return new CloudMaintenanceHandler();
    }

    @Provides
    @Singleton
	ScooterMaintenanceHandler provideScooterMaintenanceHandler() {
    	return new ScooterMaintenanceHandler();
	}

    @Provides
    Geocoder providesGeocoder(Context context) {
        // Unscoped, so each injection gets a new Geocoder over the application context.
        return new Geocoder(context);
    }

    @Provides
    @Singleton
    AppInitializer providesAppInitializer() {
        return new AppInitializer();
    }

    @Provides
    @Singleton
    VehicleSettingController vehicleSettingController() { return new VehicleSettingController();}

    @Provides
    @Singleton
    CCUStatusAdapter provideCCUStatusAdapter() {
        return new CCUStatusAdapter();
    }

    @Provides
    @Singleton
    LowBatteryNavigation providesLowBatteryNavigation() {
        return new LowBatteryNavigationHandler();
    }

    @Provides
    @Singleton
    AudioCreationManager providesAudioCreationManager(Context context) {
        return new AudioCreationManager(context);
    }

    @Provides
    @Singleton
    NetworkStateManager providesNetworkStateManager(Context context) {
        // Below API 23 (Android M) the Api21 implementation is used, otherwise the Api23 one; the
        // choice is fixed when the singleton is first created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new NetworkStateManagerImplApi21(context);
        } else {
            return new NetworkStateManagerImplApi23(context);
        }
    }

    @Provides
    @Singleton
    CcuSettingsHandler providesCcuSettingsHandler() {
        return new CcuSettingsHandler();
    }

    @Provides
    @Singleton
    AppForegroundProducer providesAppForegroundProducer() {
        // This provider and the next one return the same INSTANCE, so the producer and manager
        // types share one object and its state.
        return AppForegroundManagerImpl.INSTANCE;
    }

    @Provides
    @Singleton
    AppForegroundManager providesAppForegroundManager() {
        return AppForegroundManagerImpl.INSTANCE;
    }

    @Provides
    @Singleton
    SunrayForegroundServiceController providesSunrayForegroundServiceInvoker() {
        return new SunrayForegroundServiceController();
    }

    @Provides
    @Singleton
    LocalBroadcastManager providesLocalBroadcastManager(Context context) {
        // Built on the application context, so every holder gets the app's single
        // LocalBroadcastManager.
        return LocalBroadcastManager.getInstance(context);
    }

    @Provides
    @Singleton
    TravelRecordingManager providesTravelRecordingManager(Context context) {
        return new TravelRecordingManager(context);
    }
}
