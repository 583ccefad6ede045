package com.solvino.sunray;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.AppContextWrapper_MembersInjector;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.creations.SourceWrapperAdapter;
import com.solvino.sunray.creations.SourceWrapperAdapter_MembersInjector;
import com.solvino.sunray.creations.SourceWrapperGridAdapter;
import com.solvino.sunray.creations.SourceWrapperGridAdapter_MembersInjector;
import com.solvino.sunray.creations.SourceWrapperPresenter;
import com.solvino.sunray.creations.SourceWrapperPresenter_MembersInjector;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.model.MileageManager;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.home.scooter.DashboardAdapter;
import com.solvino.sunray.home.scooter.DashboardAdapter_DashboardItemViewHolder_MembersInjector;
import com.solvino.sunray.home.scooter.DashboardAdapter_MembersInjector;
import com.solvino.sunray.home.scooter.ScooterFragment;
import com.solvino.sunray.home.scooter.ScooterFragment_MembersInjector;
import com.solvino.sunray.home.scooter.ScooterPresenter;
import com.solvino.sunray.home.scooter.ScooterPresenter_MembersInjector;
import com.solvino.sunray.landings.oneclickLogin.AuthPresenter;
import com.solvino.sunray.landings.oneclickLogin.AuthPresenter_MembersInjector;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationCache_MembersInjector;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.DashboardManager_MembersInjector;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.GroupCache_MembersInjector;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapManager_MembersInjector;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.PoiManager_MembersInjector;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.navigation.NavigationScheduler_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.navigation.ui.NavigationActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiPickActivity;
import com.solvino.sunray.navigation.ui.NavigationPoiPickActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPresenter;
import com.solvino.sunray.navigation.ui.NavigationPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPreviewActivity;
import com.solvino.sunray.navigation.ui.NavigationPreviewActivity_MembersInjector;
import com.solvino.sunray.profiles.groups.GroupsPresenter;
import com.solvino.sunray.profiles.groups.GroupsPresenter_MembersInjector;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.PairingStatusController_MembersInjector;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.manager.PoiDataManagerImpl;
import com.solvino.sunray.service.manager.PoiDataManagerImpl_MembersInjector;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.service.manager.TravelRecordingManager_MembersInjector;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.device.BtStandbyTimePresenter;
import com.solvino.sunray.settings.device.BtStandbyTimePresenter_MembersInjector;
import com.solvino.sunray.settings.device.gallery.GalleryPresenter;
import com.solvino.sunray.settings.device.gallery.GalleryPresenter_MembersInjector;
import com.solvino.sunray.settings.device.language.LanguageSelectPresenter;
import com.solvino.sunray.settings.device.language.LanguageSelectPresenter_MembersInjector;
import com.solvino.sunray.socialnetwork.SharePresenter;
import com.solvino.sunray.socialnetwork.SharePresenter_MembersInjector;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds the component implementation that fills the fields of app objects from the provider fields
 * below.
 */
public final class DaggerAppComponent {
  /**
   * Every inject method reads the provider fields directly, so all of them must be assigned before
   * the first injection. An unset field surfaces as a NullPointerException from whichever inject
   * call first reads it.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * These providers decide whether a get() call returns a shared object or a new one. The inject
     * methods never cache what get() returns, so each call asks the provider again.
     */
    private Provider<QueueProcessor> provideQueueProcessorProvider;

    private Provider<AbstractGenerator> provideNavGeneratorProvider;

    private Provider<NavigationInfoLoader> provideNavigationInfoLoaderProvider;

    private Provider<RouteInfoSource> provideRouteInfoSourceProvider;

    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<LocalCreationManager> provideLocalCreationManagerProvider;

    private Provider<CreationCache> provideCreationCacheProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<GroupCache> provideGroupCacheProvider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<S3Provider> provideS3Provider;

    private Provider<RidingInfoDashboardSource> provideRidingInfoDashboardSourceProvider;

    private Provider<AppInitializer> providesAppInitializerProvider;

    private Provider<PairingInfoCache> provideModulePairingInfoCacheProvider;

    private Provider<MapManager> providesMapManagerProvider;

    private Provider<MapPurchaseBroker> providesMapPurchaseBrokerProvider;

    private Provider<SolvinoMapSdk> providesSolvinoMapSdkProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<GroupManager> providesGroupManagerProvider;

    private Provider<SolvinoService> providersSolvinoServiceProvider;

    private Provider<SunrayService> provideSunrayServiceProvider;

    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<MileageManager> providesMileageManagerProvider;

    private Provider<ShareAccountService> provideShareAccountServiceProvider;

    private Provider<CreationManager> providesCreationManagerProvider;

    private Provider<SunrayForegroundServiceController> providesSunrayForegroundServiceInvokerProvider;

    private Provider<BleManager> providesBleManagerProvider;

    /**
     * Dependencies are resolved eagerly and in the listed order. If a provider throws, the setters
     * above it have already run and the instance is left partly injected. The same holds for every
     * inject method here.
     */
    private TravelRecordingManager injectTravelRecordingManager(TravelRecordingManager instance) {
      TravelRecordingManager_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      TravelRecordingManager_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      TravelRecordingManager_MembersInjector.injectMileageManager(instance, providesMileageManagerProvider.get());
      // appSettings() is called again for each injection instead of being held in a field.
      TravelRecordingManager_MembersInjector.injectAppSettings(instance, appSettings());
      // The argument is returned unchanged, so callers can inject and use the object in one
      // expression.
      return instance;
    }

    private SharePresenter injectSharePresenter(SharePresenter instance) {
      SharePresenter_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      SharePresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      return instance;
    }

    private GalleryPresenter injectGalleryPresenter(GalleryPresenter instance) {
      GalleryPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      GalleryPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    private PoiDataManagerImpl injectPoiDataManagerImpl(PoiDataManagerImpl instance) {
      PoiDataManagerImpl_MembersInjector.injectSunrayService(instance, provideSunrayServiceProvider.get());
      PoiDataManagerImpl_MembersInjector.injectAppSettings(instance, appSettings());
      // DoubleCheck.lazy defers the map SDK: nothing is resolved during injection. The first
      // Lazy.get() asks the provider, and later calls return that same object, guarded by
      // double-checked locking. A new Lazy is built on every call, so two PoiDataManagerImpl
      // instances each resolve the SDK on their own.
      PoiDataManagerImpl_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      // The user manager is still fetched eagerly, unlike the SDK just above.
      PoiDataManagerImpl_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    private AppContextWrapper injectAppContextWrapper(AppContextWrapper instance) {
      AppContextWrapper_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
      AuthPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      AuthPresenter_MembersInjector.injectAppInitializer(instance, providesAppInitializerProvider.get());
      return instance;
    }

    /**
     * The controller is only set here and never started.
     */
    private PairingStatusController injectPairingStatusController(PairingStatusController instance) {
      PairingStatusController_MembersInjector.injectAppSettings(instance, appSettings());
      // The field named as an invoker provider supplies the SunrayForegroundServiceController.
      PairingStatusController_MembersInjector.injectSunrayForegroundServiceController(instance, providesSunrayForegroundServiceInvokerProvider.get());
      return instance;
    }

    /**
     * The language and standby-time presenters take the same three dependencies, in a different
     * order.
     */
    private LanguageSelectPresenter injectLanguageSelectPresenter(LanguageSelectPresenter instance) {
      LanguageSelectPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      LanguageSelectPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      LanguageSelectPresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      return instance;
    }

    private BtStandbyTimePresenter injectBtStandbyTimePresenter(BtStandbyTimePresenter instance) {
      BtStandbyTimePresenter_MembersInjector.injectAppSettings(instance, appSettings());
      BtStandbyTimePresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      BtStandbyTimePresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      return instance;
    }

    /**
     * This is the widest injection here, with nine setters. Obtaining the map manager, creation
     * managers and navigation loader happens while this instance is being filled, so any cost or
     * failure in those providers shows up here.
     */
    private DashboardManager injectDashboardManager(DashboardManager instance) {
      DashboardManager_MembersInjector.injectAppSettings(instance, appSettings());
      DashboardManager_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      DashboardManager_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      DashboardManager_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      DashboardManager_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      DashboardManager_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      DashboardManager_MembersInjector.injectNavigationInfoLoader(instance, provideNavigationInfoLoaderProvider.get());
      DashboardManager_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      // The event bus is injected last, so the setters before it cannot see it yet.
      DashboardManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * The only dependency is app settings.
     */
    private PoiManager injectPoiManager(PoiManager instance) {
      PoiManager_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The cache receives both the remote and the local creation manager, plus the bus.
     */
    private CreationCache injectCreationCache(CreationCache instance) {
      CreationCache_MembersInjector.injectAppSettings(instance, appSettings());
      CreationCache_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      CreationCache_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      CreationCache_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    private GroupCache injectGroupCache(GroupCache instance) {
      GroupCache_MembersInjector.injectAppSettings(instance, appSettings());
      GroupCache_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      return instance;
    }

    /**
     * Everything is fetched eagerly except the map SDK, which stays behind a Lazy until the
     * presenter first uses it.
     */
    private ScooterPresenter injectScooterPresenter(ScooterPresenter instance) {
      ScooterPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      ScooterPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      ScooterPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      ScooterPresenter_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      // The creation cache and group cache come from their own providers, not from
      // injectCreationCache or injectGroupCache. Whether those objects were injected depends on
      // how the providers build them.
      ScooterPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      ScooterPresenter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      ScooterPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      ScooterPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      ScooterPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      ScooterPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      return instance;
    }

    /**
     * Of the classes injected here, only this fragment takes the pairing info cache.
     */
    private ScooterFragment injectScooterFragment(ScooterFragment instance) {
      ScooterFragment_MembersInjector.injectAppSettings(instance, appSettings());
      ScooterFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      ScooterFragment_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      ScooterFragment_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      ScooterFragment_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      ScooterFragment_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      return instance;
    }

    /**
     * The nested view holder has its own injector, so injecting DashboardAdapter does not fill its
     * holders. Each holder must be passed through here separately.
     */
    private DashboardAdapter.DashboardItemViewHolder injectDashboardItemViewHolder(
        DashboardAdapter.DashboardItemViewHolder instance) {
      DashboardAdapter_DashboardItemViewHolder_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      DashboardAdapter_DashboardItemViewHolder_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Only the dashboard manager is set; the map manager its holders need is injected per holder.
     */
    private DashboardAdapter injectDashboardAdapter(DashboardAdapter instance) {
      DashboardAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * The grid and list adapters below take the same four dependencies minus the event manager.
     */
    private SourceWrapperPresenter injectSourceWrapperPresenter(SourceWrapperPresenter instance) {
      SourceWrapperPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      SourceWrapperPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperPresenter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    private SourceWrapperAdapter injectSourceWrapperAdapter(SourceWrapperAdapter instance) {
      SourceWrapperAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperAdapter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperAdapter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    private SourceWrapperGridAdapter injectSourceWrapperGridAdapter(
        SourceWrapperGridAdapter instance) {
      SourceWrapperGridAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperGridAdapter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperGridAdapter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperGridAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * The map service slot is filled from the SolvinoService provider, held in the field named
     * providersSolvinoServiceProvider.
     */
    private MapManager injectMapManager(MapManager instance) {
      MapManager_MembersInjector.injectAppSettings(instance, appSettings());
      MapManager_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      // The SDK is lazy here as well, so constructing a MapManager does not create it.
      MapManager_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      MapManager_MembersInjector.injectMapService(instance, providersSolvinoServiceProvider.get());
      MapManager_MembersInjector.injectMapPurchaseBroker(instance, providesMapPurchaseBrokerProvider.get());
      MapManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      MapManager_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      return instance;
    }

    /**
     * The activity gets the dashboard manager eagerly and the SDK lazily.
     */
    private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
      NavigationActivity_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      NavigationActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * The pick and preview activities take only the lazy SDK, so injecting them resolves nothing
     * at injection time.
     */
    private NavigationPoiPickActivity injectNavigationPoiPickActivity(
        NavigationPoiPickActivity instance) {
      NavigationPoiPickActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    private NavigationPreviewActivity injectNavigationPreviewActivity(
        NavigationPreviewActivity instance) {
      NavigationPreviewActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * The generator is typed as AbstractGenerator, so the concrete generator is whatever the
     * provider returns. The scheduler also takes the route info source and the sunray service
     * alongside its queue processor.
     */
    private NavigationScheduler injectNavigationScheduler(NavigationScheduler instance) {
      NavigationScheduler_MembersInjector.injectGenerator(instance, provideNavGeneratorProvider.get());
      NavigationScheduler_MembersInjector.injectQueueProcessor(instance, provideQueueProcessorProvider.get());
      // The info loader comes from the same provider that DashboardManager uses; whether both
      // share one object depends on that provider.
      NavigationScheduler_MembersInjector.injectInfoLoader(instance, provideNavigationInfoLoaderProvider.get());
      NavigationScheduler_MembersInjector.injectRouteInfoSource(instance, provideRouteInfoSourceProvider.get());
      NavigationScheduler_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      NavigationScheduler_MembersInjector.injectSunrayService(instance, provideSunrayServiceProvider.get());
      NavigationScheduler_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The group manager here comes from the provider, not from GroupCache.
     */
    private GroupsPresenter injectGroupsPresenter(GroupsPresenter instance) {
      GroupsPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      GroupsPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      GroupsPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      GroupsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Eight setters are applied; only the map SDK is deferred.
     */
    private NavigationPresenter injectNavigationPresenter(NavigationPresenter instance) {
      NavigationPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      NavigationPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      NavigationPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      NavigationPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      NavigationPresenter_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      NavigationPresenter_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      NavigationPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      NavigationPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }
  }
}
