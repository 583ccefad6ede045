/*
 * Fills the dependency fields of an AccountsSettingsPresenter through Dagger's MembersInjector
 * contract. Eleven Provider objects are captured at construction, and nothing is resolved until
 * injectMembers runs. That call asks each provider once for a value and passes it to a matching
 * static inject method, which writes it straight into the presenter's field. Because these writes
 * are plain field assignments from this package, the presenter's target fields cannot be private.
 * The static methods can also be called on their own to set a single field without touching the
 * others.
 */
package com.solvino.sunray.settings.accounts;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.HTTPService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsSettingsPresenter_MembersInjector implements MembersInjector<AccountsSettingsPresenter> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets whatever the binding
   * yields at that moment instead of values fixed when this object was built.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<HTTPService> httpServiceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Stores the providers exactly as given with no null check, so a null provider only surfaces as
   * a NullPointerException when injectMembers calls get() on it.
   */
  public AccountsSettingsPresenter_MembersInjector(Provider<S3Provider> s3Provider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<Bus> eventBusProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<HTTPService> httpServiceProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.s3Provider = s3Provider;
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.httpServiceProvider = httpServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Static factory that forwards its eleven providers, in the same order, to the constructor.
   */
  public static MembersInjector<AccountsSettingsPresenter> create(
      Provider<S3Provider> s3Provider, Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<CreationCache> creationCacheProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<Bus> eventBusProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<HTTPService> httpServiceProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AccountsSettingsPresenter_MembersInjector(s3Provider, userManagerProvider, appSettingsProvider, creationCacheProvider, dashboardManagerProvider, mapManagerProvider, eventBusProvider, shareAccountServiceProvider, httpServiceProvider, accountManagerProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(AccountsSettingsPresenter instance) {
    injectS3Provider(instance, s3Provider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectHttpService(instance, httpServiceProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * Each static inject method is a single assignment with no checks: a null argument leaves the
   * field null, and calling it again replaces the previous value.
   */
  public static void injectS3Provider(AccountsSettingsPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectUserManager(AccountsSettingsPresenter instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(AccountsSettingsPresenter instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectCreationCache(AccountsSettingsPresenter instance,
      CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectDashboardManager(AccountsSettingsPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapManager(AccountsSettingsPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectEventBus(AccountsSettingsPresenter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectShareAccountService(AccountsSettingsPresenter instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  public static void injectHttpService(AccountsSettingsPresenter instance,
      HTTPService httpService) {
    instance.httpService = httpService;
  }

  public static void injectAccountManager(AccountsSettingsPresenter instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Last in the injectMembers order, so when injection finishes normally every other field has
   * already been set.
   */
  public static void injectAuthRepository(AccountsSettingsPresenter instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
