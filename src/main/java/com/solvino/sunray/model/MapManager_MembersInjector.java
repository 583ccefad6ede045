/*
 * Sets the dependency fields of a MapManager instance from seven Providers handed in at
 * construction. injectMembers asks each provider for a value on every call and assigns it straight
 * to the instance's field, so those fields must be visible within this package; the static inject
 * methods let one field be set on its own. The map SDK is passed as a Lazy instead, so it is
 * obtained only on the first get() and reused after that.
 */
package com.solvino.sunray.model;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SolvinoService;
import com.squareup.otto.Bus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MapManager_MembersInjector implements MembersInjector<MapManager> {
    private final Provider<AppSettings> appSettingsProvider;

    private final Provider<EventManager> eventManagerProvider;

    private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;

    private final Provider<SolvinoService> mapServiceProvider;

    private final Provider<MapPurchaseBroker> mapPurchaseBrokerProvider;

    private final Provider<Bus> eventBusProvider;

    private final Provider<ApiDataRepository> apiDataRepositoryProvider;

    /**
     * Only stores the providers; nothing is requested from them until injectMembers runs.
     */
    public MapManager_MembersInjector(Provider<AppSettings> appSettingsProvider,
            Provider<EventManager> eventManagerProvider,
            Provider<SolvinoMapSdk> solvinoMapSdkProvider,
            Provider<SolvinoService> mapServiceProvider,
            Provider<MapPurchaseBroker> mapPurchaseBrokerProvider, Provider<Bus> eventBusProvider,
            Provider<ApiDataRepository> apiDataRepositoryProvider) {
        this.appSettingsProvider = appSettingsProvider;
        this.eventManagerProvider = eventManagerProvider;
        this.solvinoMapSdkProvider = solvinoMapSdkProvider;
        this.mapServiceProvider = mapServiceProvider;
        this.mapPurchaseBrokerProvider = mapPurchaseBrokerProvider;
        this.eventBusProvider = eventBusProvider;
        this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    }

    /**
     * Does the same as the constructor, but returns the MembersInjector interface type.
     */
    public static MembersInjector<MapManager> create(
            Provider<AppSettings> appSettingsProvider, Provider<EventManager> eventManagerProvider,
            Provider<SolvinoMapSdk> solvinoMapSdkProvider,
            Provider<SolvinoService> mapServiceProvider,
            Provider<MapPurchaseBroker> mapPurchaseBrokerProvider, Provider<Bus> eventBusProvider,
            Provider<ApiDataRepository> apiDataRepositoryProvider) {
        return new MapManager_MembersInjector(appSettingsProvider, eventManagerProvider, solvinoMapSdkProvider, mapServiceProvider, mapPurchaseBrokerProvider, eventBusProvider, apiDataRepositoryProvider);
    }

    /**
     * Fields are set in this order; if a provider throws, the fields after it stay unchanged while
     * the earlier ones keep their new values.
     */
    @Override
    public void injectMembers(MapManager instance) {
        injectAppSettings(instance, appSettingsProvider.get());
        injectEventManager(instance, eventManagerProvider.get());
        // DoubleCheck.lazy makes the first get() on the Lazy call the provider once and cache the
        // result under double-checked locking; a new Lazy is made per injection, so each
        // MapManager has its own cache.
        injectSolvinoMapSdk(instance, DoubleCheck.lazy(solvinoMapSdkProvider));
        injectMapService(instance, mapServiceProvider.get());
        injectMapPurchaseBroker(instance, mapPurchaseBrokerProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    }

    public static void injectAppSettings(MapManager instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectEventManager(MapManager instance, EventManager eventManager) {
        instance.eventManager = eventManager;
    }

    /**
     * Takes the Lazy itself rather than a resolved SDK, so calling this does not create the SDK.
     */
    public static void injectSolvinoMapSdk(
            MapManager instance, Lazy<SolvinoMapSdk> solvinoMapSdk) {
        instance.solvinoMapSdk = solvinoMapSdk;
    }

    public static void injectMapService(MapManager instance, SolvinoService mapService) {
        instance.mapService = mapService;
    }

    public static void injectMapPurchaseBroker(MapManager instance,
            MapPurchaseBroker mapPurchaseBroker) {
        instance.mapPurchaseBroker = mapPurchaseBroker;
    }

    public static void injectEventBus(MapManager instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectApiDataRepository(MapManager instance,
            ApiDataRepository apiDataRepository) {
        instance.apiDataRepository = apiDataRepository;
    }
}
