/*
 * Dagger members injector for EditVehicleNameViewModel that holds sixteen providers and fills one
 * field per provider when injectMembers runs. Fifteen of the values are written through the shared
 * static setters of BaseViewModel_MembersInjector. The last one, the BleManager, is written by
 * this class's own injectBleManager. Each provider's get() is called once per injectMembers call,
 * in a fixed order: the shared fields first, then bleManager.
 */
package com.solvino.sunray.main;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.data.repository.VehicleRepository;
import com.solvino.sunray.communication.ble.BleManager;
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

public final class EditVehicleNameViewModel_MembersInjector implements MembersInjector<EditVehicleNameViewModel> {
  /**
   * The providers from here down to resourcesProvider feed only the shared setters in
   * BaseViewModel_MembersInjector; none of them is read anywhere else in this class.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Named s3Provider rather than s3ProviderProvider, but it is still a Provider that yields an
   * S3Provider on get().
   */
  private final Provider<S3Provider> s3Provider;

  private final Provider<ApiDataRepository> apiDataRepositoryProvider;

  private final Provider<ApiSubscription> apiSubscriptionProvider;

  private final Provider<EventManager> eventManagerProvider;

  /**
   * The ccu-prefixed providers supply types from the com.solvino.ccu packages; each maps
   * one-to-one to a same-named BaseViewModel_MembersInjector setter below.
   */
  private final Provider<VehicleRepository> ccuVehicleRepositoryProvider;

  private final Provider<Ccu> ccuInstanceProvider;

  private final Provider<StatusManager> ccuStatusManagerProvider;

  private final Provider<CommandOperatorInterface> ccuOperatorProvider;

  private final Provider<TrackerDatabase> trackerDatabaseProvider;

  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The only provider whose value is assigned by this class itself rather than through the shared
   * setters.
   */
  private final Provider<BleManager> bleManagerProvider;

  /**
   * Arguments are stored unchanged, with no null check. Their order must match create's, because
   * callers pass them by position and several neighbouring parameters have similar names.
   */
  public EditVehicleNameViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Resources> resourcesProvider, Provider<BleManager> bleManagerProvider) {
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
    this.bleManagerProvider = bleManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor; keeping the parameter lists identical
   * avoids swapping two providers by mistake.
   */
  public static MembersInjector<EditVehicleNameViewModel> create(
      Provider<Application> applicationProvider, Provider<ContentResolver> contentResolverProvider,
      Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider,
      Provider<S3Provider> s3Provider, Provider<ApiDataRepository> apiDataRepositoryProvider,
      Provider<ApiSubscription> apiSubscriptionProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<VehicleRepository> ccuVehicleRepositoryProvider, Provider<Ccu> ccuInstanceProvider,
      Provider<StatusManager> ccuStatusManagerProvider,
      Provider<CommandOperatorInterface> ccuOperatorProvider,
      Provider<TrackerDatabase> trackerDatabaseProvider,
      Provider<NetworkStateManager> networkStateManagerProvider, Provider<Resources> resourcesProvider,
      Provider<BleManager> bleManagerProvider) {
    return new EditVehicleNameViewModel_MembersInjector(applicationProvider, contentResolverProvider, userManagerProvider, appSettingsProvider, s3Provider, apiDataRepositoryProvider, apiSubscriptionProvider, eventManagerProvider, ccuVehicleRepositoryProvider, ccuInstanceProvider, ccuStatusManagerProvider, ccuOperatorProvider, trackerDatabaseProvider, networkStateManagerProvider, resourcesProvider, bleManagerProvider);
  }

  @Override
  public void injectMembers(EditVehicleNameViewModel instance) {
    // If a get() throws part way through, the earlier fields stay set and the later ones,
    // including bleManager, stay unset.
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
    // bleManager is set last, so any code that runs during injection cannot count on it being set
    // yet.
    injectBleManager(instance, bleManagerProvider.get());
  }

  /**
   * Plain assignment with no check; a null argument leaves the field null.
   */
  public static void injectBleManager(EditVehicleNameViewModel instance, BleManager bleManager) {
    instance.bleManager = bleManager;
  }
}
