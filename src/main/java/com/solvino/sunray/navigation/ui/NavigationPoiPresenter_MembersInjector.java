/*
 * Member injector for NavigationPoiPresenter. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and assigns it to the matching package-visible
 * field. The static inject methods allow a single field to be set on its own.
 */
package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationPoiPresenter_MembersInjector implements MembersInjector<NavigationPoiPresenter> {
  private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<PoiManager> poiManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Only stores the providers; no dependency is obtained until injectMembers runs.
   */
  public NavigationPoiPresenter_MembersInjector(Provider<SolvinoMapSdk> solvinoMapSdkProvider,
      Provider<EventManager> eventManagerProvider, Provider<PoiManager> poiManagerProvider,
      Provider<MapManager> mapManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.solvinoMapSdkProvider = solvinoMapSdkProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<NavigationPoiPresenter> create(
      Provider<SolvinoMapSdk> solvinoMapSdkProvider, Provider<EventManager> eventManagerProvider,
      Provider<PoiManager> poiManagerProvider, Provider<MapManager> mapManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new NavigationPoiPresenter_MembersInjector(solvinoMapSdkProvider, eventManagerProvider, poiManagerProvider, mapManagerProvider, locationManagerProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so whether repeated injections share
   * instances depends on each provider's scoping.
   */
  @Override
  public void injectMembers(NavigationPoiPresenter instance) {
    injectSolvinoMapSdk(instance, solvinoMapSdkProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectPoiManager(instance, poiManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * The static setters write the presenter's fields directly, which needs those fields to be
   * package-visible and this class to be in the same package.
   */
  public static void injectSolvinoMapSdk(NavigationPoiPresenter instance,
      SolvinoMapSdk solvinoMapSdk) {
    instance.solvinoMapSdk = solvinoMapSdk;
  }

  public static void injectEventManager(NavigationPoiPresenter instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectPoiManager(NavigationPoiPresenter instance, PoiManager poiManager) {
    instance.poiManager = poiManager;
  }

  public static void injectMapManager(NavigationPoiPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }

  public static void injectLocationManager(NavigationPoiPresenter instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
