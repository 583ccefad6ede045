/*
 * Assigns a PoiManager's AppSettings field from a Provider. injectMembers requests a value from
 * the provider on each call, and injectAppSettings sets the field directly, so that field must be
 * visible within this package.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PoiManager_MembersInjector implements MembersInjector<PoiManager> {
    private final Provider<AppSettings> appSettingsProvider;

    public PoiManager_MembersInjector(Provider<AppSettings> appSettingsProvider) {
        this.appSettingsProvider = appSettingsProvider;
    }

    public static MembersInjector<PoiManager> create(Provider<AppSettings> appSettingsProvider) {
        return new PoiManager_MembersInjector(appSettingsProvider);
    }

    @Override
    public void injectMembers(PoiManager instance) {
        injectAppSettings(instance, appSettingsProvider.get());
    }

    public static void injectAppSettings(PoiManager instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }
}
