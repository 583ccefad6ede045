/*
 * Assigns the eight dependency fields of a BaseSettings instance by direct field writes. The
 * constructor only stores one Provider per field. Each injectMembers call asks every provider for
 * a value in a fixed order and hands it to a static inject method that writes one field. The
 * static inject methods can also be called on their own to set a single field without any
 * provider. Whether get() returns a shared or a fresh object each time depends on how that
 * provider is bound, not on this class.
 */
package com.solvino.sunray.ui.settings.model.base;

import android.content.res.Resources;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} used for injecting a class that extends {@link BaseSettings}.<br>
 */
public final class BaseSettings_MembersInjector implements MembersInjector<BaseSettings> {
    /**
     * Providers are held unresolved, so nothing is fetched until injectMembers runs, and every
     * injectMembers call fetches again from each provider.
     */
    private final Provider<PairingInfoCache> pairingInfoCacheProvider;
    private final Provider<AppSettings> appSettingsProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<MapManager> mapManagerProvider;
    private final Provider<EventManager> eventManagerProvider;
    private final Provider<SolvinoMapSdk> solvinoMapSdkProvider;
    private final Provider<DashboardManager> dashboardManagerProvider;
    private final Provider<LowBatteryNavigation> lowBatteryNavigationProvider;

    /**
     * Stores the providers without checking them, so a null provider only fails later, with a
     * NullPointerException at its get() inside injectMembers.
     */
    public BaseSettings_MembersInjector(
            Provider<PairingInfoCache> pairingInfoCacheProvider,
            Provider<AppSettings> appSettingsProvider,
            Provider<Resources> resourcesProvider,
            Provider<MapManager> mapManagerProvider,
            Provider<EventManager> eventManagerProvider,
            Provider<SolvinoMapSdk> solvinoMapSdkProvider,
            Provider<DashboardManager> dashboardManagerProvider,
            Provider<LowBatteryNavigation> lowBatteryNavigationProvider) {
        this.pairingInfoCacheProvider = pairingInfoCacheProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.resourcesProvider = resourcesProvider;
        this.mapManagerProvider = mapManagerProvider;
        this.eventManagerProvider = eventManagerProvider;
        this.solvinoMapSdkProvider = solvinoMapSdkProvider;
        this.dashboardManagerProvider = dashboardManagerProvider;
        this.lowBatteryNavigationProvider = lowBatteryNavigationProvider;
    }

    /**
     * Forwards to the constructor and returns the interface type, so callers depend only on
     * MembersInjector.
     */
    public static MembersInjector<BaseSettings> create(
            Provider<PairingInfoCache> pairingInfoCacheProvider,
            Provider<AppSettings> appSettingsProvider,
            Provider<Resources> resourcesProvider,
            Provider<MapManager> mapManagerProvider,
            Provider<EventManager> eventManagerProvider,
            Provider<SolvinoMapSdk> solvinoMapSdkProvider,
            Provider<DashboardManager> dashboardManagerProvider,
            Provider<LowBatteryNavigation> lowBatteryNavigationProvider) {
        return new BaseSettings_MembersInjector(
                pairingInfoCacheProvider,
                appSettingsProvider,
                resourcesProvider,
                mapManagerProvider,
                eventManagerProvider,
                solvinoMapSdkProvider,
                dashboardManagerProvider,
                lowBatteryNavigationProvider);
    }

    /**
     * Fields are set from pairing cache to low battery navigation. Each get() runs just before its
     * own field write, so if one provider throws, the earlier fields are already set and the later
     * ones keep their old values.
     */
    @Override
    public void injectMembers(BaseSettings instance) {
        injectPairingInfoCache(instance, pairingInfoCacheProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
        injectResources(instance, resourcesProvider.get());
        injectMapManager(instance, mapManagerProvider.get());
        injectEventManager(instance, eventManagerProvider.get());
        injectSolvinoMapSdk(instance, solvinoMapSdkProvider.get());
        injectDashboardManager(instance, dashboardManagerProvider.get());
        injectLowBatteryNavigation(instance, lowBatteryNavigationProvider.get());
    }

    /**
     * Writes the field directly, so the field must be visible to this package. The value is stored
     * as given, null included.
     */
    public static void injectPairingInfoCache(BaseSettings instance, PairingInfoCache pairingInfoCache) {
        instance.pairingInfoCache = pairingInfoCache;
    }

    public static void injectAppSettings(BaseSettings instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectResources(BaseSettings instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectMapManager(BaseSettings instance, MapManager mapManager) {
        instance.mapManager = mapManager;
    }

    public static void injectEventManager(BaseSettings instance, EventManager eventManager) {
        instance.eventManager = eventManager;
    }

    public static void injectSolvinoMapSdk(BaseSettings instance, SolvinoMapSdk solvinoMapSdk) {
        instance.solvinoMapSdk = solvinoMapSdk;
    }

    public static void injectDashboardManager(BaseSettings instance, DashboardManager dashboardManager) {
        instance.dashboardManager = dashboardManager;
    }

    /**
     * Last write in injectMembers' order, so this field is set only if every earlier provider
     * returned without throwing.
     */
    public static void injectLowBatteryNavigation(BaseSettings instance, LowBatteryNavigation lowBatteryNavigation) {
        instance.lowBatteryNavigation = lowBatteryNavigation;
    }
}
