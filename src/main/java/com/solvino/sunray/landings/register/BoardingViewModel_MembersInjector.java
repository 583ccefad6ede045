/*
 * Dagger members injector for BoardingViewModel. It holds nineteen providers. The first fifteen
 * feed fields declared on the base view model and are set through BaseViewModel_MembersInjector's
 * static methods. The last four feed BoardingViewModel's own fields and are set through the static
 * methods defined here. The constructor and create only store the providers. injectMembers asks
 * each provider for a value once per call and writes the base fields before the class's own
 * fields. No field is read here, so the order only matters if a provider depends on another
 * field's state.
 */
package com.solvino.sunray.landings.register;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.usecase.register.RegisterUseCase;
import com.solvino.sunray.data.usecase.register.UpdateUserBasicInfoUseCase;
import com.solvino.sunray.data.usecase.register.UploadProfileImageUseCase;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoardingViewModel_MembersInjector implements MembersInjector<BoardingViewModel> {
  /**
   * This provider and the fourteen after it, through resourcesProvider, supply fields inherited
   * from the base view model.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * It lacks the Provider suffix the other fields carry, but it still holds a Provider whose type
   * argument is S3Provider.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * The four providers starting here supply types from the com.solvino.ccu packages: a vehicle
   * repository, the Ccu instance, a status manager and a command operator.
   */
  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * This provider and the three after it supply the fields BoardingViewModel declares itself: the
   * share-account service and three register use cases.
   */
  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  private final Provider<UpdateUserBasicInfoUseCase> updateUserBasicInfoUseCaseProvider;

  private final Provider<UploadProfileImageUseCase> uploadProfileImageUseCaseProvider;

  /**
   * Stores each provider unchanged. Nothing is fetched until injectMembers runs, so building the
   * injector creates no dependencies.
   */
  public BoardingViewModel_MembersInjector(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<UpdateUserBasicInfoUseCase> updateUserBasicInfoUseCaseProvider,
      Provider<UploadProfileImageUseCase> uploadProfileImageUseCaseProvider) {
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
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.updateUserBasicInfoUseCaseProvider = updateUserBasicInfoUseCaseProvider;
    this.uploadProfileImageUseCaseProvider = uploadProfileImageUseCaseProvider;
  }

  /**
   * Static factory with the same parameter list as the constructor.
   */
  public static MembersInjector<BoardingViewModel> create(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<UpdateUserBasicInfoUseCase> updateUserBasicInfoUseCaseProvider,
      Provider<UploadProfileImageUseCase> uploadProfileImageUseCaseProvider) {
    // Arguments are passed in declaration order. Each Provider has a different type argument, so
    // swapping two would fail to compile.
    return new BoardingViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, shareAccountServiceProvider, registerUseCaseProvider, updateUserBasicInfoUseCaseProvider, uploadProfileImageUseCaseProvider);
  }

  @Override
  public void injectMembers(BoardingViewModel instance) {
    // Each base field is set through the base class's injector. This keeps the base field
    // assignments in one place instead of repeating them in every subclass injector.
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
    // The network state manager is the fourteenth of the fifteen base fields; only resources
    // follows before the class's own fields.
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    // The class's own fields are written after all base fields. This injector alone sets them,
    // through its static methods.
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectRegisterUseCase(instance, registerUseCaseProvider.get());
    injectUpdateUserBasicInfoUseCase(instance, updateUserBasicInfoUseCaseProvider.get());
    // After this line all nineteen fields are set. A null returned by any provider is stored
    // without a check.
    injectUploadProfileImageUseCase(instance, uploadProfileImageUseCaseProvider.get());
  }

  /**
   * Writes the field directly, which needs the field to be visible within this package.
   */
  public static void injectShareAccountService(BoardingViewModel instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  /**
   * Same direct-write pattern as the other static setters; it can also be called alone to set only
   * this field.
   */
  public static void injectRegisterUseCase(BoardingViewModel instance,
      RegisterUseCase registerUseCase) {
    instance.registerUseCase = registerUseCase;
  }

  public static void injectUpdateUserBasicInfoUseCase(BoardingViewModel instance,
      UpdateUserBasicInfoUseCase updateUserBasicInfoUseCase) {
    instance.updateUserBasicInfoUseCase = updateUserBasicInfoUseCase;
  }

  /**
   * The last of the four class-level setters; injectMembers calls it last.
   */
  public static void injectUploadProfileImageUseCase(BoardingViewModel instance,
      UploadProfileImageUseCase uploadProfileImageUseCase) {
    instance.uploadProfileImageUseCase = uploadProfileImageUseCase;
  }
}
