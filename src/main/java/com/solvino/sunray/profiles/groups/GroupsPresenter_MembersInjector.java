/*
 * Dagger members injector that fills the four @Inject fields of GroupsPresenter. A component
 * builds it with one Provider per dependency, through the constructor or create, and injectMembers
 * asks each provider for a value and assigns it through the static inject methods. Because the
 * fields are assigned directly, they must stay non-private so this class in the same package can
 * reach them.
 */
package com.solvino.sunray.profiles.groups;

import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupsPresenter_MembersInjector implements MembersInjector<GroupsPresenter> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public GroupsPresenter_MembersInjector(
      Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<GroupsPresenter> create(
      Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new GroupsPresenter_MembersInjector(
        eventManagerProvider, userManagerProvider, groupManagerProvider, appSettingsProvider);
  }

  /**
   * Pulls a value from each provider on every call, in field order: event manager, user manager,
   * group manager, app settings.
   */
  @Override
  public void injectMembers(GroupsPresenter instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Each static setter writes one field and can be called without an injector instance.
   */
  public static void injectEventManager(
      GroupsPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectUserManager(
      GroupsPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(
      GroupsPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectAppSettings(
      GroupsPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
