/*
 * Fills every injectable field of a BaseSettingsViewModel, both the ones reached through
 * BaseViewModel_MembersInjector and its own three. Eighteen providers are captured at
 * construction. injectMembers reads each one once and routes the first fifteen values through
 * BaseViewModel_MembersInjector's static setters, then the last three through this class's own
 * setters. Because those own setters are public and static, a subtype's injector can call them
 * directly instead of repeating the assignments, as
 * NavigationInfoSettingsViewModel_MembersInjector does.
 */
package com.solvino.sunray.ui.settings;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Provider fields match the constructor parameters one to one, and each is read on every
 * injectMembers call.
 */
public final class BaseSettingsViewModel_MembersInjector implements MembersInjector<BaseSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * This field holds the Provider wrapper like the others, and injectMembers unwraps it with
   * get().
   */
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

  private final Provider<VehicleSettingController> vehicleSettingControllerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Stores the providers without null checks, so a null one fails with NullPointerException only
   * when injectMembers calls its get(). Parameter order matches create. Every parameter is a
   * Provider of a different type, so a swapped argument fails to compile rather than wiring the
   * wrong dependency.
   */
  public BaseSettingsViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<VehicleSettingController> vehicleSettingControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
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
    this.vehicleSettingControllerProvider = vehicleSettingControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Forwards to the constructor unchanged and hands callers the MembersInjector interface type.
   */
  public static MembersInjector<BaseSettingsViewModel> create(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<VehicleSettingController> vehicleSettingControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new BaseSettingsViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, vehicleSettingControllerProvider, accountManagerProvider, authRepositoryProvider);
  }

  /**
   * Inherited fields are written before this class's own, all through static setters that assign
   * directly. An exception from any provider's get() stops the sequence, leaving earlier fields
   * set and later ones as they were.
   */
  @Override
  public void injectMembers(BaseSettingsViewModel instance) {
    // Passing instance here compiles only because BaseSettingsViewModel is assignable to the
    // parameter type these setters declare. The same setters therefore serve any view model of
    // that base type.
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
    // From here on the fields set are the ones reached through BaseSettingsViewModel itself rather
    // than its base.
    injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * Public static so a subtype's injector can set this field without holding an instance of this
   * injector. It writes the field directly, so the field must be visible from this package.
   */
  public static void injectVehicleSettingController(BaseSettingsViewModel instance,
      VehicleSettingController vehicleSettingController) {
    instance.vehicleSettingController = vehicleSettingController;
  }

  /**
   * Assigns the value as given, with no null check.
   */
  public static void injectAccountManager(BaseSettingsViewModel instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Last field set by this class's injectMembers. A subtype's injector calls it before filling its
   * own fields.
   */
  public static void injectAuthRepository(BaseSettingsViewModel instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
