/*
 * Assigns six dependencies to a ReportIssueHelper after it has been constructed. The constructor
 * or create stores one Provider per dependency. Each injectMembers call then takes a value from
 * every provider and writes it into the helper's fields through the static inject methods. Because
 * these are plain field assignments, ReportIssueHelper's fields must be visible from this package.
 * The static methods can also be called on their own to set a single field.
 */
package com.solvino.sunray.data.api;

import android.app.Application;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.data.repository.AuthRepository;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportIssueHelper_MembersInjector implements MembersInjector<ReportIssueHelper> {
  // Providers are held rather than values, so nothing is resolved until injectMembers runs.
  private final Provider<Application> applicationProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ShareAccountService> shareAccountServiceProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<AuthRepository> ccuAuthRepositoryProvider;

  public ReportIssueHelper_MembersInjector(Provider<Application> applicationProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<EventManager> eventManagerProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<AuthRepository> ccuAuthRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.shareAccountServiceProvider = shareAccountServiceProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.ccuInstanceProvider = ccuInstanceProvider;
    this.ccuAuthRepositoryProvider = ccuAuthRepositoryProvider;
  }

  // Same as calling the constructor with the arguments in the same order; no provider is called
  // here, so building the injector has no side effects on the dependencies.
  public static MembersInjector<ReportIssueHelper> create(
      Provider<Application> applicationProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ShareAccountService> shareAccountServiceProvider,
      Provider<EventManager> eventManagerProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<AuthRepository> ccuAuthRepositoryProvider) {
    return new ReportIssueHelper_MembersInjector(applicationProvider, appSettingsProvider, shareAccountServiceProvider, eventManagerProvider, ccuInstanceProvider, ccuAuthRepositoryProvider);
  }

  // Calls get() on each provider once per call, in this order. If a provider throws, the fields
  // before it are already set and those after it stay untouched. Calling this again on the same
  // instance overwrites every field with whatever the providers return then.
  @Override
  public void injectMembers(ReportIssueHelper instance) {
    injectApplication(instance, applicationProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectShareAccountService(instance, shareAccountServiceProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectCcuInstance(instance, ccuInstanceProvider.get());
    injectCcuAuthRepository(instance, ccuAuthRepositoryProvider.get());
  }

  // Each static inject method assigns its field with no null check, so passing null clears that
  // dependency.
  public static void injectApplication(ReportIssueHelper instance, Application application) {
    instance.application = application;
  }

  public static void injectAppSettings(ReportIssueHelper instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectShareAccountService(ReportIssueHelper instance,
      ShareAccountService shareAccountService) {
    instance.shareAccountService = shareAccountService;
  }

  public static void injectEventManager(ReportIssueHelper instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectCcuInstance(ReportIssueHelper instance, Ccu ccuInstance) {
    instance.ccuInstance = ccuInstance;
  }

  public static void injectCcuAuthRepository(ReportIssueHelper instance,
      AuthRepository ccuAuthRepository) {
    instance.ccuAuthRepository = ccuAuthRepository;
  }
}
