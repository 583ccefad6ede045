/*
 * Fills the three injected manager fields of an EditMembersPresenter from providers. injectMembers
 * asks each provider once per call, in the order event, user, group, and hands each value to a
 * static setter. The setters write the package-private fields directly, which is why this class
 * must share the presenter's package. create is a factory that does the same as the constructor.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMembersPresenter_MembersInjector implements MembersInjector<EditMembersPresenter> {
  /**
   * Providers are held instead of instances, so nothing is fetched until injectMembers runs.
   */
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  public EditMembersPresenter_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<GroupManager> groupManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
  }

  public static MembersInjector<EditMembersPresenter> create(
      Provider<EventManager> eventManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<GroupManager> groupManagerProvider) {
    return new EditMembersPresenter_MembersInjector(eventManagerProvider, userManagerProvider, groupManagerProvider);
  }

  @Override
  public void injectMembers(EditMembersPresenter instance) {
    // Each get() happens at injection time, so a provider that returns new instances gives each
    // presenter its own managers.
    injectEventManager(instance, eventManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
  }

  public static void injectEventManager(EditMembersPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectUserManager(EditMembersPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupManager(EditMembersPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }
}
