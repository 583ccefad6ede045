/*
 * Fills the fourteen manager, cache, settings and service fields of a DetailPresenter from dagger
 * Provider instances. The static create factory and the constructor only store the providers, and
 * none of them is queried until injectMembers runs. injectMembers then calls get() on each
 * provider once, in a fixed order, and hands each result to a matching static inject method. That
 * method writes the presenter's field directly, so those fields must be visible from this package.
 * The static inject methods can also be called on their own to set one field without touching the
 * others.
 */
package com.solvino.sunray.home;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class DetailPresenter_MembersInjector implements MembersInjector<DetailPresenter> {
  /**
   * There is one provider per injected field. Whether get() hands back a shared object or a fresh
   * one is decided by the binding behind the provider, not here.
   */
  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<CreationCache> creationCacheProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LikeManager> likeManagerProvider;

  private final Provider<CollectionManager> collectionManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<CommentsManager> commentsManagerProvider;

  private final Provider<GroupManager> groupManagerProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  /**
   * This field is named s3Provider like the presenter field it fills, but it holds the Provider of
   * S3Provider. Its get() result is what lands in the presenter's s3Provider field.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<LocalCreationManager> localCreationManagerProvider;

  private final Provider<MapManager> mapManagerProvider;

  /**
   * Stores the providers without calling or null-checking them. A null provider therefore fails
   * with NullPointerException only when injectMembers reaches its get() call, after every earlier
   * field has already been assigned.
   */
  public DetailPresenter_MembersInjector(Provider<CreationManager> creationManagerProvider,
      Provider<CreationCache> creationCacheProvider, Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider, Provider<LikeManager> likeManagerProvider,
      Provider<CollectionManager> collectionManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<CommentsManager> commentsManagerProvider, Provider<GroupManager> groupManagerProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<S3Provider> s3Provider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<MapManager> mapManagerProvider) {
    this.creationManagerProvider = creationManagerProvider;
    this.creationCacheProvider = creationCacheProvider;
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.likeManagerProvider = likeManagerProvider;
    this.collectionManagerProvider = collectionManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.commentsManagerProvider = commentsManagerProvider;
    this.groupManagerProvider = groupManagerProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.s3Provider = s3Provider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.localCreationManagerProvider = localCreationManagerProvider;
    this.mapManagerProvider = mapManagerProvider;
  }

  /**
   * Delegates straight to the constructor. Every Provider type appears exactly once in the
   * parameter list, so passing two providers in swapped order would not compile.
   */
  public static MembersInjector<DetailPresenter> create(
      Provider<CreationManager> creationManagerProvider,
      Provider<CreationCache> creationCacheProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<LikeManager> likeManagerProvider,
      Provider<CollectionManager> collectionManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<CommentsManager> commentsManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<S3Provider> s3Provider,
      Provider<DashboardManager> dashboardManagerProvider,
      Provider<LocalCreationManager> localCreationManagerProvider,
      Provider<MapManager> mapManagerProvider) {
    return new DetailPresenter_MembersInjector(creationManagerProvider, creationCacheProvider, userManagerProvider, appSettingsProvider, likeManagerProvider, collectionManagerProvider, activityManagerProvider, commentsManagerProvider, groupManagerProvider, networkStateManagerProvider, s3Provider, dashboardManagerProvider, localCreationManagerProvider, mapManagerProvider);
  }

  /**
   * Runs the fourteen assignments from top to bottom, each preceded by its own provider's get().
   * If a get() throws, the fields before it are already set and the rest keep whatever values they
   * held. With a null instance, creationManagerProvider.get() still runs, and then the first field
   * write throws NullPointerException.
   */
  @Override
  public void injectMembers(DetailPresenter instance) {
    // Calling injectMembers again on the same presenter queries every provider again and
    // overwrites each field with the new result.
    injectCreationManager(instance, creationManagerProvider.get());
    injectCreationCache(instance, creationCacheProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectLikeManager(instance, likeManagerProvider.get());
    injectCollectionManager(instance, collectionManagerProvider.get());
    injectActivityManager(instance, activityManagerProvider.get());
    injectCommentsManager(instance, commentsManagerProvider.get());
    injectGroupManager(instance, groupManagerProvider.get());
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
    injectS3Provider(instance, s3Provider.get());
    injectDashboardManager(instance, dashboardManagerProvider.get());
    injectLocalCreationManager(instance, localCreationManagerProvider.get());
    injectMapManager(instance, mapManagerProvider.get());
  }

  /**
   * Writes straight to the field with no null check. Passing null leaves creationManager null
   * instead of failing here, and the same holds for every other inject method below.
   */
  public static void injectCreationManager(DetailPresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectCreationCache(DetailPresenter instance, CreationCache creationCache) {
    instance.creationCache = creationCache;
  }

  public static void injectUserManager(DetailPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(DetailPresenter instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectLikeManager(DetailPresenter instance, LikeManager likeManager) {
    instance.likeManager = likeManager;
  }

  public static void injectCollectionManager(DetailPresenter instance,
      CollectionManager collectionManager) {
    instance.collectionManager = collectionManager;
  }

  public static void injectActivityManager(DetailPresenter instance,
      ActivityManager activityManager) {
    instance.activityManager = activityManager;
  }

  public static void injectCommentsManager(DetailPresenter instance,
      CommentsManager commentsManager) {
    instance.commentsManager = commentsManager;
  }

  public static void injectGroupManager(DetailPresenter instance, GroupManager groupManager) {
    instance.groupManager = groupManager;
  }

  public static void injectNetworkStateManager(DetailPresenter instance,
      NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }

  public static void injectS3Provider(DetailPresenter instance, S3Provider s3Provider) {
    instance.s3Provider = s3Provider;
  }

  public static void injectDashboardManager(DetailPresenter instance,
      DashboardManager dashboardManager) {
    instance.dashboardManager = dashboardManager;
  }

  public static void injectLocalCreationManager(DetailPresenter instance,
      LocalCreationManager localCreationManager) {
    instance.localCreationManager = localCreationManager;
  }

  /**
   * This is the last write in the injectMembers order. By the time mapManager is set, the other
   * thirteen fields already hold their providers' values.
   */
  public static void injectMapManager(DetailPresenter instance, MapManager mapManager) {
    instance.mapManager = mapManager;
  }
}
