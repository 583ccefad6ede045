/*
 * Assigns the four @Inject fields of SetScooterPresenter from Dagger providers. create and the
 * constructor only store one provider per dependency. injectMembers then asks each provider for an
 * instance and assigns it through the static inject methods, which can also be called on their own
 * to set a single field.
 */
package com.solvino.sunray.settings.scooter;

import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetScooterPresenter_MembersInjector implements MembersInjector<SetScooterPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<Bus> eventBusProvider;

  public SetScooterPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<Bus> eventBusProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Equivalent to the constructor; the providers are stored but not called.
   */
  public static MembersInjector<SetScooterPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<Bus> eventBusProvider) {
    return new SetScooterPresenter_MembersInjector(appSettingsProvider, eventManagerProvider, dashboardManagerProvider, eventBusProvider);
  }

  /**
   * Calls get() on the providers in the order appSettings, eventManager, dashboardManager,
   * eventBus. Whether each call yields a new or shared instance depends on the provider's scope.
   */
  @Override
  public void injectMembers(SetScooterPresenter instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to stay in the presenter's
   * package.
   */
  public static void injectAppSettings(SetScooterPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(SetScooterPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDashboardManager(SetScooterPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectEventBus(SetScooterPresenter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
