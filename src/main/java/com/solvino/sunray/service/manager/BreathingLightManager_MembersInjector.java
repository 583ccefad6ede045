/*
 * Fills BreathingLightManager's package-visible appSettings field for dependency injection:
 * injectMembers takes one AppSettings from the provider and passes it to the static
 * injectAppSettings, which does a plain field write.
 */
package com.solvino.sunray.service.manager;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreathingLightManager_MembersInjector implements MembersInjector<BreathingLightManager> {
    private final Provider<AppSettings> appSettingsProvider;

    public BreathingLightManager_MembersInjector(Provider<AppSettings> appSettingsProvider) {
        this.appSettingsProvider = appSettingsProvider;
    }

    public static MembersInjector<BreathingLightManager> create(Provider<AppSettings> appSettingsProvider) {
        return new BreathingLightManager_MembersInjector(appSettingsProvider);
    }

    @Override
    public void injectMembers(BreathingLightManager instance) {
        // The provider is queried on every call rather than once.
        injectAppSettings(instance, appSettingsProvider.get());
    }

    public static void injectAppSettings(BreathingLightManager instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }
}
