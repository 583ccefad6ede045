/*
 * Supplies a PrivacyPolicyViewModel that has already been built with its fields, filling them from
 * nineteen javax.inject Providers. The providers are captured once, either through the constructor
 * or through the create factory, and are read again on every injectMembers call. Each call first
 * sets the fifteen fields the view model inherits, through the static helpers of
 * BaseViewModel_MembersInjector. It then sets the four fields that PrivacyPolicyViewModel declares
 * itself, through this class's own static inject methods. Because the fields are assigned directly
 * from another class, the view model must keep them non-private and reachable from this package.
 */
package com.solvino.sunray.landings.register;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.usecase.register.CheckPrivacyPolicyNewVersionUseCase;
import com.solvino.sunray.data.usecase.register.DeclinePrivacyPolicyUseCase;
import com.solvino.sunray.data.usecase.register.SignPrivacyPolicyUseCase;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only Provider references, never the resolved objects, so each injection pulls its values
 * at that moment. Whether a get() returns a fresh object or a shared one depends on how each
 * binding is scoped.
 */
public final class PrivacyPolicyViewModel_MembersInjector implements MembersInjector<PrivacyPolicyViewModel> {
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

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SignPrivacyPolicyUseCase> signPrivacyPolicyUseCaseProvider;

  private final Provider<DeclinePrivacyPolicyUseCase> declinePrivacyPolicyUseCaseProvider;

  private final Provider<CheckPrivacyPolicyNewVersionUseCase> checkPrivacyPolicyNewVersionUseCaseProvider;

  /**
   * Stores each provider without calling get() and without null checks, so a missing binding or a
   * failing provider shows up only when injectMembers runs. The fifteen base-class providers come
   * first and the four privacy-policy ones last, and the field assignments below keep that order.
   */
  public PrivacyPolicyViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<SignPrivacyPolicyUseCase> signPrivacyPolicyUseCaseProvider,
      Provider<DeclinePrivacyPolicyUseCase> declinePrivacyPolicyUseCaseProvider,
      Provider<CheckPrivacyPolicyNewVersionUseCase> checkPrivacyPolicyNewVersionUseCaseProvider) {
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
    this.accountManagerProvider = accountManagerProvider;
    this.signPrivacyPolicyUseCaseProvider = signPrivacyPolicyUseCaseProvider;
    this.declinePrivacyPolicyUseCaseProvider = declinePrivacyPolicyUseCaseProvider;
    this.checkPrivacyPolicyNewVersionUseCaseProvider = checkPrivacyPolicyNewVersionUseCaseProvider;
  }

  /**
   * Forwards every argument to the constructor in the same position. Since all nineteen parameters
   * are Provider types, their order is what pairs each provider with its field. Swapping two
   * providers of the same generic type would still compile but inject the wrong objects.
   */
  public static MembersInjector<PrivacyPolicyViewModel> create(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider, Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<SignPrivacyPolicyUseCase> signPrivacyPolicyUseCaseProvider,
      Provider<DeclinePrivacyPolicyUseCase> declinePrivacyPolicyUseCaseProvider,
      Provider<CheckPrivacyPolicyNewVersionUseCase> checkPrivacyPolicyNewVersionUseCaseProvider) {
    return new PrivacyPolicyViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, accountManagerProvider, signPrivacyPolicyUseCaseProvider, declinePrivacyPolicyUseCaseProvider, checkPrivacyPolicyNewVersionUseCaseProvider);
  }

  /**
   * Resolves each provider with get() and hands the result on, one at a time, in declaration
   * order. If a provider throws, the fields set before it keep their values and the ones after
   * stay unset. The instance is not checked for null, and calling this again replaces every field
   * with freshly resolved values.
   */
  @Override
  public void injectMembers(PrivacyPolicyViewModel instance) {
    // These fifteen values belong to fields the view model inherits. They go through
    // BaseViewModel_MembersInjector so that the base-class logic for those fields is written in
    // one place.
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
    // From here on, the four fields declared on PrivacyPolicyViewModel are set by the static
    // methods of this class.
    injectAccountManager(instance, accountManagerProvider.get());
    injectSignPrivacyPolicyUseCase(instance, signPrivacyPolicyUseCaseProvider.get());
    injectDeclinePrivacyPolicyUseCase(instance, declinePrivacyPolicyUseCaseProvider.get());
    injectCheckPrivacyPolicyNewVersionUseCase(instance, checkPrivacyPolicyNewVersionUseCaseProvider.get());
  }

  /**
   * Assigns the AccountManager field as given, null included. It is public and static so it can
   * set this one field without building a full injector, and the three methods below work the same
   * way for the sign, decline and new-version-check use cases.
   */
  public static void injectAccountManager(PrivacyPolicyViewModel instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSignPrivacyPolicyUseCase(PrivacyPolicyViewModel instance,
      SignPrivacyPolicyUseCase signPrivacyPolicyUseCase) {
    instance.signPrivacyPolicyUseCase = signPrivacyPolicyUseCase;
  }

  public static void injectDeclinePrivacyPolicyUseCase(PrivacyPolicyViewModel instance,
      DeclinePrivacyPolicyUseCase declinePrivacyPolicyUseCase) {
    instance.declinePrivacyPolicyUseCase = declinePrivacyPolicyUseCase;
  }

  public static void injectCheckPrivacyPolicyNewVersionUseCase(PrivacyPolicyViewModel instance,
      CheckPrivacyPolicyNewVersionUseCase checkPrivacyPolicyNewVersionUseCase) {
    instance.checkPrivacyPolicyNewVersionUseCase = checkPrivacyPolicyNewVersionUseCase;
  }
}
