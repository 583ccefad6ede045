/*
 * Dagger member injector that fills GalleryPresenter's two @Inject fields, taking one instance
 * from each provider on every injectMembers call. The static inject methods set each field
 * directly, which works because the fields are package-private and this class is in the same
 * package.
 */
package com.solvino.sunray.settings.device.gallery;

import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryPresenter_MembersInjector implements MembersInjector<GalleryPresenter> {
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public GalleryPresenter_MembersInjector(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<GalleryPresenter> create(
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new GalleryPresenter_MembersInjector(dashboardManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(GalleryPresenter instance) {
    // Instances are fetched from the providers when injection runs, so each provider's scoping
    // decides whether presenters share them.
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectDashboardManager(
      GalleryPresenter instance, DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectAppSettings(GalleryPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
