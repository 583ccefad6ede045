/*
 * Injects twenty dependencies into an existing SharedPreferenceViewModel. The constructor or
 * create stores one Provider per field. injectMembers then takes a value from each provider and
 * writes it into the instance. It sets the fifteen inherited fields first, through
 * BaseViewModel_MembersInjector, and then the five fields declared by SharedPreferenceViewModel,
 * through the static setters of this class. Each of those setters assigns one field and needs no
 * injector instance, so the same writes can also be made one field at a time.
 */
package com.solvino.sunray.ui.settings;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.ccu.settings.CcuSettingsController;
import com.solvino.ccu.smartlock.SmartLockController;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger MembersInjector for SharedPreferenceViewModel: the base view model fields, then the
 * dashboard managers and the CCU settings and smart-start controllers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPreferenceViewModel_MembersInjector implements MembersInjector<SharedPreferenceViewModel> {
  // All twenty providers are final and set only in the constructor. They are the injector's only
  // state, so one injector can fill any number of instances.
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  // Feeds the inherited ccuVehicleRepository field. It is one of six providers here whose types
  // come from com.solvino.ccu packages: four of them feed inherited fields and two feed
  // SharedPreferenceViewModel's own.
  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  // First of five providers for fields that SharedPreferenceViewModel declares itself. BleManager
  // comes from the app's communication.ble package, and the next provider comes from
  // communication.bt.
  private final Provider<BleManager> bleManagerProvider;

  private final Provider<BluetoothManagerV20> bluetoothManagerV20Provider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  // CcuSettingsController comes from com.solvino.ccu.settings and is one of the two CCU-library
  // types that this view model declares directly.
  private final Provider<CcuSettingsController> ccuSettingsControllerProvider;

  // Provides a SmartLockController, yet it is stored under the name ccuSmartStartController here
  // and in the view model field; the type, not the name, decides which object arrives.
  private final Provider<SmartLockController> ccuSmartStartControllerProvider;

  // Stores twenty providers without calling them. No dependency is resolved and no argument is
  // null-checked until injectMembers runs.
  public SharedPreferenceViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CcuSettingsController> ccuSettingsControllerProvider,
      Provider<SmartLockController> ccuSmartStartControllerProvider) {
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
    this.bleManagerProvider = bleManagerProvider;
    this.bluetoothManagerV20Provider = bluetoothManagerV20Provider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.ccuSettingsControllerProvider = ccuSettingsControllerProvider;
    this.ccuSmartStartControllerProvider = ccuSmartStartControllerProvider;
  }

  // Passes its twenty arguments to the constructor in the same order and returns the result as a
  // MembersInjector. No two parameters share a Provider type argument, so swapping two arguments
  // in a caller is a compile error, not a silent mix-up.
  public static MembersInjector<SharedPreferenceViewModel> create(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<BluetoothManagerV20> bluetoothManagerV20Provider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<CcuSettingsController> ccuSettingsControllerProvider,
      Provider<SmartLockController> ccuSmartStartControllerProvider) {
    return new SharedPreferenceViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, bleManagerProvider, bluetoothManagerV20Provider, dashboardManagerProvider, ccuSettingsControllerProvider, ccuSmartStartControllerProvider);
  }

  // Performs twenty get calls, one per provider and in the order written, assigning each result
  // before the next call. An exception from any get stops the sequence, leaving earlier fields set
  // and later ones untouched. Running it again on the same instance overwrites all twenty fields
  // with freshly fetched values.
  @Override
  public void injectMembers(SharedPreferenceViewModel instance) {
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
    // The five own fields are written only after the fifteen inherited ones, in this order: BLE
    // manager, Bluetooth manager, dashboard manager, CCU settings controller, then the
    // SmartLockController.
    injectBleManager(instance, bleManagerProvider.get());
    injectBluetoothManagerV20(instance, bluetoothManagerV20Provider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectCcuSettingsController(instance, ccuSettingsControllerProvider.get());
    // The SmartLockController from ccuSmartStartControllerProvider goes into
    // ccuSmartStartController; it is the last field written.
    injectCcuSmartStartController(instance, ccuSmartStartControllerProvider.get());
  }

  // Assigns bleManager directly, so that field must stay non-private and reachable from this
  // package. Whatever value is passed, null included, is stored without a check.
  public static void injectBleManager(SharedPreferenceViewModel instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  // Direct write of bluetoothManagerV20 with the same visibility requirement. Setting it through
  // this static setter leaves bleManager as it was, and the reverse also holds.
  public static void injectBluetoothManagerV20(SharedPreferenceViewModel instance, BluetoothManagerV20 bluetoothManagerV20) {
    instance.bluetoothManagerV20 = bluetoothManagerV20;
  }

  // Stores the dashboard manager as given; renaming dashboardManager on SharedPreferenceViewModel,
  // or hiding it from this package, breaks this setter.
  public static void injectDashboardManager(SharedPreferenceViewModel instance, DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  // Direct field write of the CCU settings controller; no other field is touched.
  public static void injectCcuSettingsController(SharedPreferenceViewModel instance, CcuSettingsController ccuSettingsController) {
    instance.ccuSettingsController = ccuSettingsController;
  }

  // The parameter type is SmartLockController while the field and method names say smart start, so
  // the field on SharedPreferenceViewModel must accept a SmartLockController.
  public static void injectCcuSmartStartController(SharedPreferenceViewModel instance, SmartLockController ccuSmartStartController) {
    instance.ccuSmartStartController = ccuSmartStartController;
  }
}
