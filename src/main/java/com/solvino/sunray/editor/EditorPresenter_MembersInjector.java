/*
 * Sets the presenter's eventManager field from a Provider: injectMembers passes a value from the
 * provider to the static injectEventManager, and create builds the injector.
 */
package com.solvino.sunray.editor;

import com.solvino.sunray.model.EventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditorPresenter_MembersInjector implements MembersInjector<EditorPresenter> {
  private final Provider<EventManager> eventManagerProvider;

  public EditorPresenter_MembersInjector(Provider<EventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<EditorPresenter> create(
      Provider<EventManager> eventManagerProvider) {
    return new EditorPresenter_MembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(EditorPresenter instance) {
    // Each call asks the provider again, so whether instances are shared depends on its binding.
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectEventManager(EditorPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
