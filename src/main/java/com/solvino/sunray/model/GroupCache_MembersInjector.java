/*
 * Sets GroupCache's appSettings and groupManager fields from providers: injectMembers draws one
 * value from each provider per call, and the static setters do the same assignment with values
 * already in hand.
 */
package com.solvino.sunray.model;

import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupCache_MembersInjector implements MembersInjector<GroupCache> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<GroupManager> groupManagerProvider;

  public GroupCache_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<GroupManager> groupManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.groupManagerProvider = groupManagerProvider;
  }

  public static MembersInjector<GroupCache> create(
      Provider<AppSettings> appSettingsProvider, Provider<GroupManager> groupManagerProvider) {
    return new GroupCache_MembersInjector(appSettingsProvider, groupManagerProvider);
  }

  /**
   * Asks each provider again on every call, so the providers decide whether instances are shared.
   */
  @Override
  public void injectMembers(GroupCache instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in GroupCache's package.
   */
  public static void injectAppSettings(GroupCache instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectGroupManager(GroupCache instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }
}
