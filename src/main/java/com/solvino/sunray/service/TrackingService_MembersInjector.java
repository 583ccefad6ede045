/*
 * Fills sixteen dependency fields of an existing TrackingService, covering location, the POI,
 * member and weather adapters, several managers, the REST service, a cache, the data repository,
 * navigation helpers, settings and an Otto event bus. The providers are handed in once and kept.
 * injectMembers pulls one object from each provider and passes it to a static setter that writes
 * the field. Nothing here starts, checks or connects these objects, so any setup they need must
 * happen in their own providers or in TrackingService after injection.
 */
package com.solvino.sunray.service;

import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.adapter.member.MemberAdapter;
import com.solvino.sunray.service.adapter.poi.PoiAdapter;
import com.solvino.sunray.service.adapter.weather.WeatherAdapter;
import com.solvino.sunray.service.manager.PoiDataManager;
import com.solvino.sunray.service.services.SunrayService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingService_MembersInjector implements MembersInjector<TrackingService> {
  // Each field holds a provider, not the object, so the object is built or looked up only when
  // injectMembers runs.
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PoiAdapter> poiAdapterProvider;

  private final Provider<MemberAdapter> memberAdapterProvider;

  private final Provider<WeatherAdapter> weatherAdapterProvider;

  private final Provider<PoiManager> poiManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SunrayService> sunrayServiceProvider;

  private final Provider<TrackingInfoCache> trackingInfoCacheProvider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<LowBatteryNavigation> lowBatteryNavigationProvider;

  private final Provider<NavigationScheduler> navigationSchedulerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<PoiDataManager> poiDataManagerProvider;

  // Provider of the Otto Bus. Whether TrackingService shares the bus with other components depends
  // on how this provider is bound.
  private final Provider<Bus> eventBusProvider;

  // The parameter order is fixed and matched by create. Since each parameter has a distinct type
  // argument, swapping two of them fails to compile instead of injecting the wrong object.
  public TrackingService_MembersInjector(Provider<LocationManager> locationManagerProvider,
      Provider<PoiAdapter> poiAdapterProvider,
      Provider<MemberAdapter> memberAdapterProvider,
      Provider<WeatherAdapter> weatherAdapterProvider,
      Provider<PoiManager> poiManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SunrayService> sunrayServiceProvider,
      Provider<TrackingInfoCache> trackingInfoCacheProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<LowBatteryNavigation> lowBatteryNavigationProvider,
      Provider<NavigationScheduler> navigationSchedulerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<PoiDataManager> poiDataManagerProvider,
      Provider<Bus> eventBusProvider) {
    // Stores every provider as given without null checks; a null provider fails only later, in
    // injectMembers, with a NullPointerException.
    this.locationManagerProvider = locationManagerProvider;
    this.poiAdapterProvider = poiAdapterProvider;
    this.memberAdapterProvider = memberAdapterProvider;
    this.weatherAdapterProvider = weatherAdapterProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.sunrayServiceProvider = sunrayServiceProvider;
    this.trackingInfoCacheProvider = trackingInfoCacheProvider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.lowBatteryNavigationProvider = lowBatteryNavigationProvider;
    this.navigationSchedulerProvider = navigationSchedulerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.poiDataManagerProvider = poiDataManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  // Static factory equal to the constructor that returns the MembersInjector interface. Keep its
  // parameter list in step with the constructor when a dependency is added or removed.
  public static MembersInjector<TrackingService> create(Provider<LocationManager> locationManagerProvider,
      Provider<PoiAdapter> poiAdapterProvider,
      Provider<MemberAdapter> memberAdapterProvider,
      Provider<WeatherAdapter> weatherAdapterProvider,
      Provider<PoiManager> poiManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SunrayService> sunrayServiceProvider,
      Provider<TrackingInfoCache> trackingInfoCacheProvider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<LowBatteryNavigation> lowBatteryNavigationProvider,
      Provider<NavigationScheduler> navigationSchedulerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<PoiDataManager> poiDataManagerProvider,
      Provider<Bus> eventBusProvider) {
    // Passes the arguments straight through in constructor order.
    return new TrackingService_MembersInjector(locationManagerProvider, poiAdapterProvider, memberAdapterProvider, weatherAdapterProvider, poiManagerProvider, groupManagerProvider, userManagerProvider, sunrayServiceProvider, trackingInfoCacheProvider, apiDataRepositoryProvider, lowBatteryNavigationProvider, navigationSchedulerProvider, dashboardManagerProvider, appSettingsProvider, poiDataManagerProvider, eventBusProvider);
  }

  // Objects are fetched in field order, with one get() per provider per call. If a get() throws,
  // the fields before it already hold new objects and the rest keep their previous values, leaving
  // the service half filled. Results are stored without a null check, and a second call replaces
  // every field with whatever the providers return at that time.
  @Override
  public void injectMembers(TrackingService instance) {
    injectLocationManager(instance, locationManagerProvider.get());
    injectPoiAdapter(instance, poiAdapterProvider.get());
    injectMemberAdapter(instance, memberAdapterProvider.get());
    injectWeatherAdapter(instance, weatherAdapterProvider.get());
    injectPoiManager(instance, poiManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectSunrayService(instance, sunrayServiceProvider.get());
    injectTrackingInfoCache(instance, trackingInfoCacheProvider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    injectLowBatteryNavigation(instance, lowBatteryNavigationProvider.get());
    injectNavigationScheduler(instance, navigationSchedulerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectPoiDataManager(instance, poiDataManagerProvider.get());
    // Last in the sequence, so the event bus is set only after every other field. A failure
    // earlier leaves the previous bus reference in place.
    injectEventBus(instance, eventBusProvider.get());
  }

  // Each static setter writes one field and does nothing else, with no registration or other side
  // effect, so tests can use them to place chosen objects into a TrackingService.
  public static void injectLocationManager(TrackingService instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  // Like every setter here, it replaces any object the field already holds without releasing it.
  public static void injectPoiAdapter(TrackingService instance, PoiAdapter poiAdapter) {
    instance.poiAdapter = poiAdapter;
  }

  public static void injectMemberAdapter(TrackingService instance, MemberAdapter memberAdapter) {
    instance.memberAdapter = memberAdapter;
  }

  public static void injectWeatherAdapter(TrackingService instance, WeatherAdapter weatherAdapter) {
    instance.weatherAdapter = weatherAdapter;
  }

  public static void injectPoiManager(TrackingService instance, PoiManager poiManager) {
    instance.poiManager = poiManager;
  }

  public static void injectGroupManager(TrackingService instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectUserManager(TrackingService instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectSunrayService(TrackingService instance, SunrayService sunrayService) {
    instance.sunrayService = sunrayService;
  }

  public static void injectTrackingInfoCache(TrackingService instance, TrackingInfoCache trackingInfoCache) {
    instance.trackingInfoCache = trackingInfoCache;
  }

  public static void injectApiDataRepository(TrackingService instance, ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }

  public static void injectLowBatteryNavigation(TrackingService instance, LowBatteryNavigation lowBatteryNavigation) {
    instance.lowBatteryNavigation = lowBatteryNavigation;
  }

  public static void injectNavigationScheduler(TrackingService instance, NavigationScheduler navigationScheduler) {
    instance.navigationScheduler = navigationScheduler;
  }

  public static void injectDashboardManager(TrackingService instance, DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  // ServiceInvoker and SunrayForegroundServiceController also receive appSettings. Each gets what
  // its own provider returns, and only a singleton binding makes the three share one object.
  public static void injectAppSettings(TrackingService instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectPoiDataManager(TrackingService instance, PoiDataManager poiDataManager) {
    instance.poiDataManager = poiDataManager;
  }

  // Assigning the bus does not register the service on it; any registration is left to
  // TrackingService.
  public static void injectEventBus(TrackingService instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
