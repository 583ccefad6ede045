/*
 * Fills the dependency fields of an already constructed RidingInfoViewModel from twenty
 * javax.inject Provider objects, one per dependency. The constructor and create only store the
 * providers; nothing is obtained until injectMembers runs. injectMembers calls get() on each
 * provider once per call. It passes fifteen of the values to BaseViewModel_MembersInjector's
 * static setters for the fields the view model inherits, then assigns the remaining five through
 * this class's own static setters. Injection has to happen after the view model is constructed and
 * before any code reads these fields, which stay unset until then.
 */
package com.solvino.sunray.ui.ridinginfo;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.battery.BatteryInfoManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.control.trip.TripManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.cache.RidingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger.MembersInjector, which sets the fields of an existing instance instead of
 * creating one, so the view model can be built elsewhere and filled in afterwards.
 */
public final class RidingInfoViewModel_MembersInjector implements MembersInjector<RidingInfoViewModel> {
  /**
   * None of the provider fields is read before injectMembers. Whether two view models receive the
   * same object or separate ones depends on how each provider behaves when get() is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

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

  private final Provider<RidingInfoCache> ridingInfoCacheProvider;

  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  /**
   * RidingInfoDashboardSource lives in the same package as this class, so it is the one dependency
   * type here that needs no import.
   */
  private final Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider;

  private final Provider<TripManager> ccuTripManagerProvider;

  private final Provider<BatteryInfoManager> ccuBatteryInfoManagerProvider;

  /**
   * Stores the providers exactly as given, with no null checks. A null provider fails only later,
   * with a NullPointerException when injectMembers calls get() on it. Every parameter has a
   * distinct type, so passing the arguments in the wrong order fails to compile instead of wiring
   * a dependency to the wrong field.
   */
  public RidingInfoViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider, Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider, Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<RidingInfoCache> ridingInfoCacheProvider,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider,
      Provider<TripManager> ccuTripManagerProvider,
      Provider<BatteryInfoManager> ccuBatteryInfoManagerProvider) {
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
    this.ridingInfoCacheProvider = ridingInfoCacheProvider;
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.ridingInfoDashboardSourceProvider = ridingInfoDashboardSourceProvider;
    this.ccuTripManagerProvider = ccuTripManagerProvider;
    this.ccuBatteryInfoManagerProvider = ccuBatteryInfoManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the
   * MembersInjector interface type, so callers depend only on injectMembers and not on this class.
   */
  public static MembersInjector<RidingInfoViewModel> create(
      Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<RidingInfoCache> ridingInfoCacheProvider,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<RidingInfoDashboardSource> ridingInfoDashboardSourceProvider,
      Provider<TripManager> ccuTripManagerProvider,
      Provider<BatteryInfoManager> ccuBatteryInfoManagerProvider) {
    return new RidingInfoViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, ridingInfoCacheProvider, bluetoothManagerV20Provider, ridingInfoDashboardSourceProvider, ccuTripManagerProvider, ccuBatteryInfoManagerProvider);
  }

  /**
   * Base-class fields are set first and this view model's own fields last. If one provider's get()
   * throws, the fields before it are already set and the ones after it are left untouched.
   */
  @Override
  public void injectMembers(RidingInfoViewModel instance) {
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
    // The five setters below write the view model's fields directly, so those fields must stay
    // visible from this package. Making any of them private breaks these assignments at compile
    // time.
    injectRidingInfoCache(instance, ridingInfoCacheProvider.get());
    injectBluetoothManagerV20(instance, bluetoothManagerV20Provider.get());
    injectRidingInfoDashboardSource(instance, ridingInfoDashboardSourceProvider.get());
    injectCcuTripManager(instance, ccuTripManagerProvider.get());
    injectCcuBatteryInfoManager(instance, ccuBatteryInfoManagerProvider.get());
  }

  /**
   * Public and static, so a caller can set this one field without building an injector. It
   * overwrites whatever the field held, including with a null argument.
   */
  public static void injectRidingInfoCache(RidingInfoViewModel instance,
      RidingInfoCache ridingInfoCache) {
    instance.ridingInfoCache = ridingInfoCache;
  }

  /**
   * Same direct assignment as injectRidingInfoCache, for the Bluetooth manager field.
   */
  public static void injectBluetoothManagerV20(RidingInfoViewModel instance,
      BluetoothManagerV20 bluetoothManagerV20) {
    instance.bluetoothManagerV20 = bluetoothManagerV20;
  }

  /**
   * Same direct assignment, for the dashboard source field.
   */
  public static void injectRidingInfoDashboardSource(RidingInfoViewModel instance,
      RidingInfoDashboardSource ridingInfoDashboardSource) {
    instance.ridingInfoDashboardSource = ridingInfoDashboardSource;
  }

  /**
   * Same direct assignment, for the trip manager field, which is typed against the ccu control
   * package.
   */
  public static void injectCcuTripManager(RidingInfoViewModel instance, TripManager ccuTripManager) {
    instance.ccuTripManager = ccuTripManager;
  }

  /**
   * Same direct assignment, for the battery info manager field. It is the last value set by
   * injectMembers.
   */
  public static void injectCcuBatteryInfoManager(RidingInfoViewModel instance,
      BatteryInfoManager ccuBatteryInfoManager) {
    instance.ccuBatteryInfoManager = ccuBatteryInfoManager;
  }
}
