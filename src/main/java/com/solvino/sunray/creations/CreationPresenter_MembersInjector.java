/*
 * Fills six dependency fields of a CreationPresenter through the Dagger MembersInjector contract.
 * The constructor, or the static create factory, captures one Provider per dependency.
 * injectMembers then asks each provider for a value and hands it to a static setter that writes
 * the matching field directly. The fields are assigned rather than passed to a constructor, so
 * CreationPresenter must expose them at package or wider visibility and must not read them before
 * injection has run.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationPresenter_MembersInjector implements MembersInjector<CreationPresenter> {
  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<S3Provider> s3Provider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public CreationPresenter_MembersInjector(Provider<CreationManager> creationManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ResourceUtil> resourceUtilProvider, Provider<S3Provider> s3Provider,
      Provider<EventManager> eventManagerProvider) {
    this.creationManagerProvider = creationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.s3Provider = s3Provider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<CreationPresenter> create(
      Provider<CreationManager> creationManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<ResourceUtil> resourceUtilProvider, Provider<S3Provider> s3Provider,
      Provider<EventManager> eventManagerProvider) {
    return new CreationPresenter_MembersInjector(creationManagerProvider, userManagerProvider,
        appSettingsProvider, resourceUtilProvider, s3Provider, eventManagerProvider);
  }

  /**
   * Calls get() on every provider once per injection, in the order creation manager, user manager,
   * settings, resource util, S3 provider, event manager; the provider decides whether each call
   * returns a new or a shared object. If a get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(CreationPresenter instance) {
    injectCreationManager(instance, creationManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectResourceUtil(instance, resourceUtilProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * These static setters let one field be assigned without building an injector; each stores its
   * argument as given, null included.
   */
  public static void injectCreationManager(CreationPresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectUserManager(CreationPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(CreationPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectResourceUtil(CreationPresenter instance, ResourceUtil resourceUtil) {
    instance.resourceUtil = resourceUtil;
  }

  public static void injectS3Provider(CreationPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectEventManager(CreationPresenter instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
