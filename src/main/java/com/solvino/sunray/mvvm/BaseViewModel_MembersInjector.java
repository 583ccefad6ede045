/*
 * Fills the injectable fields of a BaseViewModel from fifteen javax.inject Providers, implementing
 * Dagger's MembersInjector contract. The constructor or the static create method captures the
 * providers. injectMembers then pulls one value from each provider and hands it to a matching
 * static inject method, which assigns the field on the instance directly. The injector keeps no
 * state besides the stored providers, so one injector can serve many view models. The static
 * inject methods can also be called on their own to set a single field.
 */
package com.solvino.sunray.mvvm;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Suppresses unchecked and raw-type warnings around the generic Provider fields; it has no effect
 * at runtime.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  // Each field keeps a Provider rather than a resolved value, so every injectMembers call asks the
  // provider again. Whether that yields a fresh object or a shared one depends on how the provider
  // is bound, not on this class.
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  // Unlike its neighbours this field has no Provider suffix, yet it holds Provider<S3Provider>.
  // The S3Provider value it produces is what injectS3Provider stores on the view model.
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

  // Stores the providers without calling them, so building the injector resolves nothing and
  // values are fetched only when injectMembers runs. No null check is made here, so a null
  // provider fails with a NullPointerException later, inside injectMembers.
  public BaseViewModel_MembersInjector(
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
      Provider<Resources> resourcesProvider) {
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
  }

  // Forwards to the constructor with the same argument order and returns the injector typed as
  // MembersInjector<BaseViewModel>.
  public static MembersInjector<BaseViewModel> create(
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
      Provider<Resources> resourcesProvider) {
    return new BaseViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider);
  }

  // Resolves and assigns the fields in a fixed order, application first and resources last. Each
  // get() runs just before its assignment, so if a provider throws, the earlier fields are already
  // set and the later ones stay untouched. Calling this twice on the same instance replaces every
  // field with whatever the providers return the second time.
  @Override
  public void injectMembers(BaseViewModel instance) {
    injectApplication(instance, applicationProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    injectApiSubscription(instance, apiSubscriptionProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectCcuVehicleRepository(instance, ccuVehicleRepositoryProvider.get());
    injectCcuInstance(instance, ccuInstanceProvider.get());
    injectCcuStatusManager(instance, ccuStatusManagerProvider.get());
    injectCcuOperator(instance, ccuOperatorProvider.get());
    injectTrackerDatabase(instance, trackerDatabaseProvider.get());
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  // Each static inject method writes one field straight onto the instance with no checks. The
  // BaseViewModel field must therefore be visible from this package, and a null argument is stored
  // as null.
  public static void injectApplication(BaseViewModel instance, Application application) {
    instance.application = application;
  }

  public static void injectContentResolver(BaseViewModel instance,
      ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectUserManager(BaseViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(BaseViewModel instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectS3Provider(BaseViewModel instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectApiDataRepository(BaseViewModel instance,
      ApiDataRepository apiDataRepository) {
    instance.apiDataRepository = apiDataRepository;
  }

  public static void injectApiSubscription(BaseViewModel instance,
      ApiSubscription apiSubscription) {
    instance.apiSubscription = apiSubscription;
  }

  public static void injectEventManager(BaseViewModel instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectCcuVehicleRepository(BaseViewModel instance,
      VehicleRepository ccuVehicleRepository) {
    instance.ccuVehicleRepository = ccuVehicleRepository;
  }

  public static void injectCcuInstance(BaseViewModel instance, Ccu ccuInstance) {
    instance.ccuInstance = ccuInstance;
  }

  public static void injectCcuStatusManager(BaseViewModel instance,
      StatusManager ccuStatusManager) {
    instance.ccuStatusManager = ccuStatusManager;
  }

  public static void injectCcuOperator(BaseViewModel instance,
      CommandOperatorInterface ccuOperator) {
    instance.ccuOperator = ccuOperator;
  }

  public static void injectTrackerDatabase(BaseViewModel instance,
      TrackerDatabase trackerDatabase) {
    instance.trackerDatabase = trackerDatabase;
  }

  public static void injectNetworkStateManager(BaseViewModel instance,
      NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }

  public static void injectResources(BaseViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
