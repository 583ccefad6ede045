/*
 * Completes a ScooterServiceViewModel after construction by filling twenty dependencies from
 * Dagger providers. create and the constructor only store the providers, and nothing is resolved
 * until injectMembers runs. That method first sets the fifteen fields the view model inherits from
 * its base class, through the static setters of BaseViewModel_MembersInjector, and then writes the
 * five fields declared on ScooterServiceViewModel itself. The static inject methods at the end set
 * one of those five fields from a value already in hand, without touching any provider.
 */
package com.solvino.sunray.service;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings raised by the generic Provider and MembersInjector
 * usage in this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScooterServiceViewModel_MembersInjector implements MembersInjector<ScooterServiceViewModel> {
  // Providers for the inherited fields, in the same order in which injectMembers hands their
  // values to BaseViewModel_MembersInjector.
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  // The four ccu providers feed the base class's vehicle repository, Ccu instance, status manager
  // and command operator fields, in that order.
  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  // Providers for the five fields declared on ScooterServiceViewModel itself, which injectMembers
  // assigns directly rather than through the base injector.
  private final Provider<BleManager> bleManagerProvider;

  private final Provider<BreathingLightManager> breathingLightManagerProvider;

  private final Provider<TravelRecordingManager> travelRecordingManagerProvider;

  private final Provider<ScooterMaintenanceHandler> scooterMaintenanceHandlerProvider;

  private final Provider<CloudMaintenanceHandler> cloudMaintenanceHandlerProvider;

  // Stores the providers without calling get on any of them, so building the injector resolves no
  // dependency. A null provider would only fail later, with a NullPointerException when
  // injectMembers calls get on it.
  public ScooterServiceViewModel_MembersInjector(
      Provider<Application> applicationProvider,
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
      Provider<BreathingLightManager> breathingLightManagerProvider,
      Provider<TravelRecordingManager> travelRecordingManagerProvider,
      Provider<ScooterMaintenanceHandler> scooterMaintenanceHandlerProvider,
      Provider<CloudMaintenanceHandler> cloudMaintenanceHandlerProvider) {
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
    this.breathingLightManagerProvider = breathingLightManagerProvider;
    this.travelRecordingManagerProvider = travelRecordingManagerProvider;
    this.scooterMaintenanceHandlerProvider = scooterMaintenanceHandlerProvider;
    this.cloudMaintenanceHandlerProvider = cloudMaintenanceHandlerProvider;
  }

  // Passes its twenty arguments to the constructor in the same positional order. Each parameter
  // has a distinct Provider type, so a mismatched order fails to compile rather than silently
  // swapping dependencies.
  public static MembersInjector<ScooterServiceViewModel> create(
      Provider<Application> applicationProvider,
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
      Provider<BreathingLightManager> breathingLightManagerProvider,
      Provider<TravelRecordingManager> travelRecordingManagerProvider,
      Provider<ScooterMaintenanceHandler> scooterMaintenanceHandlerProvider,
      Provider<CloudMaintenanceHandler> cloudMaintenanceHandlerProvider) {
    return new ScooterServiceViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, bleManagerProvider, breathingLightManagerProvider, travelRecordingManagerProvider, scooterMaintenanceHandlerProvider, cloudMaintenanceHandlerProvider);
  }

  @Override
  public void injectMembers(ScooterServiceViewModel instance) {
    // Inherited fields are written through the base injector's static setters rather than assigned
    // here, so this class depends only on those setters and not on how the base class declares its
    // fields.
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
    // The view model's own fields are assigned directly, which requires them to be accessible from
    // this package.
    instance.bleManager = bleManagerProvider.get();
    instance.breathingLightManager = breathingLightManagerProvider.get();
    instance.travelRecordingManager = travelRecordingManagerProvider.get();
    instance.scooterMaintenanceHandler = scooterMaintenanceHandlerProvider.get();
    instance.cloudMaintenanceHandler = cloudMaintenanceHandlerProvider.get();
  }

  // The setters below each write a single field from a value the caller supplies, skip the
  // providers entirely and leave every other field untouched.
  public static void injectBleManager(ScooterServiceViewModel instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }

  public static void injectBreathingLightManager(ScooterServiceViewModel instance,
      BreathingLightManager breathingLightManager) {
    instance.breathingLightManager = breathingLightManager;
  }

  public static void injectTravelRecordingManager(ScooterServiceViewModel instance,
      TravelRecordingManager travelRecordingManager) {
    instance.travelRecordingManager = travelRecordingManager;
  }

  public static void injectScooterMaintenanceHandler(ScooterServiceViewModel instance,
      ScooterMaintenanceHandler scooterMaintenanceHandler) {
    instance.scooterMaintenanceHandler = scooterMaintenanceHandler;
  }

  public static void injectCloudMaintenanceHandler(ScooterServiceViewModel instance,
      CloudMaintenanceHandler cloudMaintenanceHandler) {
    instance.cloudMaintenanceHandler = cloudMaintenanceHandler;
  }
}
