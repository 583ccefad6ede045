/*
 * Fills the injectable fields of a CCURemoteControlViewModel from sixteen Providers that it stores
 * when it is built. The constructor and create only keep the providers. No dependency is fetched
 * until injectMembers runs, which calls get() on each provider once for every instance it fills.
 * Fifteen of those values go through the static setters of BaseViewModel_MembersInjector to fill
 * the base view model's fields. The CCUStatusAdapter goes last, through this class's own static
 * setter, so the base fields are already set when the subclass field is written.
 */
package com.solvino.sunray.ccu;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.utils.network.NetworkStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All provider fields are final and are set only in the constructor, so one injector can fill any
 * number of view models, and each call does its own get() lookups.
 */
public final class CCURemoteControlViewModel_MembersInjector implements MembersInjector<CCURemoteControlViewModel> {
  /**
   * Each provider field matches one setter call in injectMembers. Adding a dependency means adding
   * a field, a parameter to both the constructor and create in the same position, and a line in
   * injectMembers.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Unlike the other fields it has no "Provider" suffix in its name, but it is still a Provider
   * wrapper, and its get() yields the S3Provider instance.
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * This is the only provider whose value is not handed to BaseViewModel_MembersInjector. It fills
   * the field declared on CCURemoteControlViewModel itself.
   */
  private final Provider<CCUStatusAdapter> ccuStatusAdapterProvider;

  /**
   * Only assigns the fields; no get() is called here, so building the injector creates none of the
   * dependencies.
   */
  public CCURemoteControlViewModel_MembersInjector(
      Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<CCUStatusAdapter> ccuStatusAdapterProvider) {
    this.applicationProvider = applicationProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.s3Provider = s3Provider;
    this.apiDataRepositoryProvider = apiDataRepositoryProvider;
    this.apiSubscriptionProvider = apiSubscriptionProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.ccuVehicleRepositoryProvider = ccuVehicleRepositoryProvider;
    this.ccuInstanceProvider = ccuInstanceProvider;
    this.ccuStatusManagerProvider = ccuStatusManagerProvider;
    this.ccuOperatorProvider = ccuOperatorProvider;
    this.trackerDatabaseProvider = trackerDatabaseProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.ccuStatusAdapterProvider = ccuStatusAdapterProvider;
  }

  /**
   * Static factory that takes the same sixteen providers in the same order as the constructor. All
   * sixteen parameter types differ, from Provider<Application> through Provider<CCUStatusAdapter>,
   * so passing an argument in the wrong position fails to compile.
   */
  public static MembersInjector<CCURemoteControlViewModel> create(
      Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider,
      Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider,
      Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<CCUStatusAdapter> ccuStatusAdapterProvider) {
    return new CCURemoteControlViewModel_MembersInjector(
        applicationProvider,
        contentResolverProvider,
        userManagerProvider,
        appSettingsProvider,
        s3Provider,
        apiDataRepositoryProvider,
        apiSubscriptionProvider,
        eventManagerProvider,
        ccuVehicleRepositoryProvider,
        ccuInstanceProvider,
        ccuStatusManagerProvider,
        ccuOperatorProvider,
        trackerDatabaseProvider,
        networkStateManagerProvider,
        resourcesProvider,
        ccuStatusAdapterProvider);
  }

  @Override
  public void injectMembers(CCURemoteControlViewModel instance) {
    // The base view model's fields are filled first, in a fixed sequence from the application
    // through the resources.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
    BaseViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseViewModel_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    BaseViewModel_MembersInjector.injectS3Provider(instance, s3Provider.get());
    BaseViewModel_MembersInjector.injectApiDataRepository(instance, apiDataRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectApiSubscription(instance, apiSubscriptionProvider.get());
    BaseViewModel_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, ccuVehicleRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectCcuInstance(instance, ccuInstanceProvider.get());
    BaseViewModel_MembersInjector.injectCcuStatusManager(instance, ccuStatusManagerProvider.get());
    BaseViewModel_MembersInjector.injectCcuOperator(instance, ccuOperatorProvider.get());
    BaseViewModel_MembersInjector.injectTrackerDatabase(instance, trackerDatabaseProvider.get());
    BaseViewModel_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    BaseViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    // The subclass's own field is set after every base field.
    injectCcuStatusAdapter(instance, ccuStatusAdapterProvider.get());
  }

  /**
   * Public and static, so the field can be set directly with a ready CCUStatusAdapter without
   * going through a provider.
   */
  public static void injectCcuStatusAdapter(CCURemoteControlViewModel instance,
      CCUStatusAdapter ccuStatusAdapter) {
    // Writes the field directly, which requires ccuStatusAdapter to be visible from this package
    // rather than private.
    instance.ccuStatusAdapter = ccuStatusAdapter;
  }
}
