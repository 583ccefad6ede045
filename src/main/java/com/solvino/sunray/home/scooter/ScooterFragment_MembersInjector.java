/*
 * Writes six dependencies into a ScooterFragment: app settings, the event, dashboard and map
 * managers, a map SDK, and a pairing-info cache. The constructor and create only store the
 * providers. injectMembers then fetches each value and assigns the fields one by one in a fixed
 * order, and the static inject methods let a caller set a single field. The map SDK is handed over
 * as a Lazy rather than a resolved instance.
 */
package com.solvino.sunray.home.scooter;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ScooterFragment_MembersInjector implements MembersInjector<ScooterFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<PairingInfoCache> pairingInfoCacheProvider;

  public ScooterFragment_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<PairingInfoCache> pairingInfoCacheProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.pairingInfoCacheProvider = pairingInfoCacheProvider;
  }

  /**
   * Same as the constructor; it lets callers obtain the injector as a MembersInjector without
   * naming the class.
   */
  public static MembersInjector<ScooterFragment> create(
      Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<MapManager> mapManagerProvider, Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<PairingInfoCache> pairingInfoCacheProvider) {
    return new ScooterFragment_MembersInjector(appSettingsProvider, eventManagerProvider, dashboardManagerProvider, mapManagerProvider, solvinoMapSdkProvider, pairingInfoCacheProvider);
  }

  @Override
  public void injectMembers(ScooterFragment instance) {
    // Five of the six providers are called right away, so their objects exist once injection
    // returns. A provider that throws stops the sequence and leaves the later fields unset.
    injectAppSettings(instance, appSettingsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    // DoubleCheck.lazy defers creating SolvinoMapSdk until the fragment first calls get(). Later
    // calls on that Lazy return the same instance.
    injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
    injectPairingInfoCache(instance, pairingInfoCacheProvider.get());
  }

  /**
   * Each static setter writes a package-visible field directly, so these ScooterFragment fields
   * must not be private.
   */
  public static void injectAppSettings(ScooterFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEventManager(ScooterFragment instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectDashboardManager(ScooterFragment instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectMapManager(ScooterFragment instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  /**
   * The field's type is Lazy<SolvinoMapSdk>, so fragment code must call get() to reach the SDK.
   */
  public static void injectSolvinoMapSdk(ScooterFragment instance,
      Lazy<SolvinoMapSdk> solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectPairingInfoCache(ScooterFragment instance,
      PairingInfoCache pairingInfoCache) {
    instance.pairingInfoCache = pairingInfoCache;
  }
}
