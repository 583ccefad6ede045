/*
 * Fills the five injected fields of a CreationLoaderPresenter: app settings, resource util, S3
 * provider, creation cache and event manager. The providers are held from construction. Each
 * injectMembers call takes one value from each provider and assigns it through the matching static
 * setter, which can also be called alone.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationLoaderPresenter_MembersInjector implements MembersInjector<CreationLoaderPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  /**
   * Despite its name this field holds a Provider of S3Provider, not the S3Provider itself; get()
   * yields the instance.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<EventManager> eventManagerProvider;

  public CreationLoaderPresenter_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<ResourceUtil> resourceUtilProvider, Provider<S3Provider> s3Provider,
      Provider<CreationCache> creationCacheProvider, Provider<EventManager> eventManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.s3Provider = s3Provider;
    this.creationCacheProvider = creationCacheProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<CreationLoaderPresenter> create(
      Provider<AppSettings> appSettingsProvider, Provider<ResourceUtil> resourceUtilProvider,
      Provider<S3Provider> s3Provider, Provider<CreationCache> creationCacheProvider,
      Provider<EventManager> eventManagerProvider) {
    return new CreationLoaderPresenter_MembersInjector(appSettingsProvider, resourceUtilProvider, s3Provider, creationCacheProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(CreationLoaderPresenter instance) {
    // Assignment order does not matter here: no setter reads another field, and each provider is
    // asked exactly once per call.
    injectAppSettings(instance, appSettingsProvider.get());
    injectResourceUtil(instance, resourceUtilProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectAppSettings(CreationLoaderPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectResourceUtil(CreationLoaderPresenter instance,
      ResourceUtil resourceUtil) {
    instance.resourceUtil = resourceUtil;
  }

  public static void injectS3Provider(CreationLoaderPresenter instance, S3Provider s3Provider) {
    // Stores whatever the provider returned, null included. The presenter first uses it inside the
    // try block of its remix observable, so a null there would surface as that observable's error
    // rather than here.
    instance.s3Provider = s3Provider;
  }

  public static void injectCreationCache(CreationLoaderPresenter instance,
      CreationCache creationCache) {
    // The presenter uses creationCache both for preset lookups and to register itself as a
    // listener after attachView, so it must be set before the view attaches.
    instance.creationCache = creationCache;
  }

  public static void injectEventManager(CreationLoaderPresenter instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
