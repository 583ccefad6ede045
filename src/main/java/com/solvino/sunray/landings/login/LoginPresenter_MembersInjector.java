/*
 * A Dagger MembersInjector for LoginPresenter. It holds one Provider for each of the twelve
 * @Inject fields. On injectMembers it takes an instance from each Provider and assigns it straight
 * to the matching package-access field. Its static inject methods let a single field be assigned
 * on its own. Writing the fields directly only works because this class is in the same package as
 * LoginPresenter.
 */
package com.solvino.sunray.landings.login;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.error.ErrorMessageHandler;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Unlike the others this field has no Provider suffix in its name, but it still holds a Provider
   * of S3Provider.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<ErrorMessageHandler> errorMessageHandlerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Fully qualified because its simple name clashes with the imported AuthRepository.
   */
  private final Provider<com.solvino.ccu.data.repository.AuthRepository> ccuAuthRepositoryProvider;

  /**
   * Only stores the providers. No provider is called here, so no dependency is created until
   * injectMembers runs.
   */
  public LoginPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<S3Provider> s3Provider,
      Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<Bus> eventBusProvider, Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<ErrorMessageHandler> errorMessageHandlerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<com.solvino.ccu.data.repository.AuthRepository> ccuAuthRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.s3Provider = s3Provider;
    this.creationCacheProvider = creationCacheProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.errorMessageHandlerProvider = errorMessageHandlerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.ccuAuthRepositoryProvider = ccuAuthRepositoryProvider;
  }

  /**
   * A static factory that passes its arguments to the constructor in the same order.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<S3Provider> s3Provider,
      Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<Bus> eventBusProvider, Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<ErrorMessageHandler> errorMessageHandlerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<com.solvino.ccu.data.repository.AuthRepository> ccuAuthRepositoryProvider) {
    return new LoginPresenter_MembersInjector(userManagerProvider, appSettingsProvider, s3Provider,
        creationCacheProvider, dashboardManagerProvider, mapManagerProvider, eventBusProvider,
        shareAccountServiceProvider, errorMessageHandlerProvider, accountManagerProvider,
        authRepositoryProvider, ccuAuthRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Calls get() on each provider once per injection. Whether that gives a new or a shared
    // instance depends on how the provider is scoped.
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectErrorMessageHandler(instance, errorMessageHandlerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectCcuAuthRepository(instance, ccuAuthRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field in LoginPresenter must not be private.
   */
  public static void injectUserManager(LoginPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(LoginPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectS3Provider(LoginPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectCreationCache(LoginPresenter instance, CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectDashboardManager(LoginPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapManager(LoginPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectEventBus(LoginPresenter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectShareAccountService(LoginPresenter instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  public static void injectErrorMessageHandler(LoginPresenter instance,
      ErrorMessageHandler errorMessageHandler) {
    instance.errorMessageHandler = errorMessageHandler;
  }

  public static void injectAccountManager(LoginPresenter instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Sets the sunray data AuthRepository; the CCU repository has its own setter below.
   */
  public static void injectAuthRepository(LoginPresenter instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectCcuAuthRepository(LoginPresenter instance,
      com.solvino.ccu.data.repository.AuthRepository ccuAuthRepository) {
    instance.ccuAuthRepository = ccuAuthRepository;
  }
}
