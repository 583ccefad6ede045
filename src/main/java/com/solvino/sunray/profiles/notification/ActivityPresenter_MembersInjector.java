/*
 * Fills the four injected fields of an ActivityPresenter from Dagger providers. The constructor,
 * or the static create factory, keeps one provider for each dependency. injectMembers takes a
 * value from each provider with get() and passes it to the matching static inject method, which
 * assigns the field directly. The static methods can also be called on their own to set a single
 * field without going through the providers.
 */
package com.solvino.sunray.profiles.notification;

import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityPresenter_MembersInjector implements MembersInjector<ActivityPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<ActivityCache> activityCacheProvider;

  private final Provider<MapManager> mapManagerProvider;

  public ActivityPresenter_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<ActivityCache> activityCacheProvider, Provider<MapManager> mapManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.creationManagerProvider = creationManagerProvider;
    this.activityCacheProvider = activityCacheProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  public static MembersInjector<ActivityPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<CreationManager> creationManagerProvider,
      Provider<ActivityCache> activityCacheProvider, Provider<MapManager> mapManagerProvider) {
    return new ActivityPresenter_MembersInjector(userManagerProvider, creationManagerProvider,
        activityCacheProvider, mapManagerProvider);
  }

  @Override
  public void injectMembers(ActivityPresenter instance) {
    // The fields are filled in a fixed order: user manager, creation manager, activity cache, then
    // map manager. Each provider is asked once per injected instance.
    injectUserManager(instance, userManagerProvider.get());
    injectCreationManager(instance, creationManagerProvider.get());
    injectActivityCache(instance, activityCacheProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
  }

  public static void injectUserManager(ActivityPresenter instance, UserManager userManager) {
    // The field is assigned directly, so ActivityPresenter must not declare these fields private.
    instance.userManager = userManager;
  }

  public static void injectCreationManager(ActivityPresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectActivityCache(ActivityPresenter instance,
      ActivityCache activityCache) {
    instance.activityCache = activityCache;
  }

  public static void injectMapManager(ActivityPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
