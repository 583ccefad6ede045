package com.solvino.sunray;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.commonui.ListUsersPresenter;
import com.solvino.sunray.commonui.ListUsersPresenter_MembersInjector;
import com.solvino.sunray.commonui.UserCommentsPresenter;
import com.solvino.sunray.commonui.UserCommentsPresenter_MembersInjector;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.communication.TransmissionService_MembersInjector;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.creations.CreationLoaderPresenter;
import com.solvino.sunray.creations.CreationLoaderPresenter_MembersInjector;
import com.solvino.sunray.creations.CreationPresenter;
import com.solvino.sunray.creations.CreationPresenter_MembersInjector;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.editor.EditorPresenter;
import com.solvino.sunray.editor.EditorPresenter_MembersInjector;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.home.DetailPresenter;
import com.solvino.sunray.home.DetailPresenter_MembersInjector;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.notification.NotifyService;
import com.solvino.sunray.notification.NotifyService_MembersInjector;
import com.solvino.sunray.notification.PhoneStateListener;
import com.solvino.sunray.notification.PhoneStateListener_MembersInjector;
import com.solvino.sunray.notification.SmsReceiver;
import com.solvino.sunray.notification.SmsReceiver_MembersInjector;
import com.solvino.sunray.notification.settings.SettingsPresenter;
import com.solvino.sunray.notification.settings.SettingsPresenter_MembersInjector;
import com.solvino.sunray.profiles.follow.followers.FollowersPresenter;
import com.solvino.sunray.profiles.follow.followers.FollowersPresenter_MembersInjector;
import com.solvino.sunray.profiles.follow.following.FollowingPresenter;
import com.solvino.sunray.profiles.follow.following.FollowingPresenter_MembersInjector;
import com.solvino.sunray.profiles.notification.ActivityPresenter;
import com.solvino.sunray.profiles.notification.ActivityPresenter_MembersInjector;
import com.solvino.sunray.profiles.profile.ProfilesPresenter;
import com.solvino.sunray.profiles.profile.ProfilesPresenter_MembersInjector;
import com.solvino.sunray.profiles.usercreation.UserCreationsPresenter;
import com.solvino.sunray.profiles.usercreation.UserCreationsPresenter_MembersInjector;
import com.solvino.sunray.profiles.userfollowers.UserFollowersPresenter;
import com.solvino.sunray.profiles.userfollowers.UserFollowersPresenter_MembersInjector;
import com.solvino.sunray.profiles.userfollowing.UserFollowingPresenter;
import com.solvino.sunray.profiles.userfollowing.UserFollowingPresenter_MembersInjector;
import com.solvino.sunray.profiles.userprofile.UserProfilePresenter;
import com.solvino.sunray.profiles.userprofile.UserProfilePresenter_MembersInjector;
import com.solvino.sunray.publish.SaveCreationPresenter;
import com.solvino.sunray.publish.SaveCreationPresenter_MembersInjector;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.services.HTTPService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.accounts.AccountsSettingsPresenter;
import com.solvino.sunray.settings.accounts.AccountsSettingsPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.CandidateEditorPresenter;
import com.solvino.sunray.settings.group.edit.CandidateEditorPresenter_MembersInjector;
import com.solvino.sunray.settings.scooter.ScooterSettingsPresenter;
import com.solvino.sunray.settings.scooter.ScooterSettingsPresenter_MembersInjector;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.ui.search.fragment.SearchResultPresenter;
import com.solvino.sunray.ui.search.fragment.SearchResultPresenter_MembersInjector;
import com.solvino.sunray.utils.AppForegroundProducer;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/*
 * Generated component for the app. In the component implementation, each injectX method
 * fills the members of a presenter, service, receiver or application object from the
 * provider fields.
 */
public final class DaggerAppComponent {

  /**
   * Holds one Provider field per binding that the inject methods draw on. Every field must be
   * assigned before any inject method runs. Calling get() on a field that is still null throws
   * NullPointerException and leaves the target only partly filled.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Whether repeated get() calls on one field return a shared object or a new one is decided
     * where the field is assigned, not here. The inject methods only ask for a value at the moment
     * they run.
     */
    private Provider<LocalCreationManager> provideLocalCreationManagerProvider;

    private Provider<ResourceUtil> provideResourceUtilProvider;

    private Provider<CreationCache> provideCreationCacheProvider;

    private Provider<ActivityCache> provideActivityCacheProvider;

    private Provider<S3Provider> provideS3Provider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<ShareAccountService> provideShareAccountServiceProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<SunrayService> provideSunrayServiceProvider;

    private Provider<LogInfoCache> provideModuleLogInfoCacheProvider;

    private Provider<HTTPService> provideHTTPServiceProvider;

    private Provider<AccountManager> providesAccountManagerProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<GroupManager> providesGroupManagerProvider;

    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<ActivityManager> providesActivityManagerProvider;

    private Provider<CreationManager> providesCreationManagerProvider;

    private Provider<CollectionManager> providesCollectionManagerProvider;

    private Provider<CommentsManager> providesCommentsManagerProvider;

    private Provider<PairingStatusController> providesPairingStatusControllerProvider;

    private Provider<LikeManager> providesLikeManagerProvider;

    private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

    private Provider<BreathingLightManager> providesBreathingLightManagerProvider;

    private Provider<MapManager> providesMapManagerProvider;

    private Provider<RideTracker> providesRideTrackerProvider;

    private Provider<BleManager> providesBleManagerProvider;

    private Provider<AppForegroundProducer> providesAppForegroundProducerProvider;

    /**
     * The field type is SunrayForegroundServiceController. injectSunrayApplication reads this
     * field for the member set by injectSunrayForegroundServiceController.
     */
    private Provider<SunrayForegroundServiceController> providesSunrayForegroundServiceInvokerProvider;

    /**
     * Sets four members on a CandidateEditorPresenter that already exists and returns that same
     * object. Members are set in the order written. If a get() throws, the members before it stay
     * set, the rest stay unset, and the exception leaves this method. The other inject methods
     * follow the same rule.
     */
    private CandidateEditorPresenter injectCandidateEditorPresenter(
        CandidateEditorPresenter instance) {
      CandidateEditorPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      CandidateEditorPresenter_MembersInjector.injectGroupManager(
          instance, providesGroupManagerProvider.get());
      CandidateEditorPresenter_MembersInjector.injectLocationManager(
          instance, providesLocationManagerProvider.get());
      CandidateEditorPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * Fills fourteen members, the most of any presenter here. Each get() runs now, so every
     * dependency is obtained when the presenter is injected, not when it first uses one.
     */
    private DetailPresenter injectDetailPresenter(DetailPresenter instance) {
      DetailPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      DetailPresenter_MembersInjector.injectCreationCache(
          instance, provideCreationCacheProvider.get());
      DetailPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      // App settings come from the appSettings() method rather than from a provider field, so
      // every inject method that sets them calls it again. Whether it hands back one shared object
      // is up to that method.
      DetailPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      DetailPresenter_MembersInjector.injectLikeManager(
          instance, providesLikeManagerProvider.get());
      DetailPresenter_MembersInjector.injectCollectionManager(
          instance, providesCollectionManagerProvider.get());
      DetailPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      DetailPresenter_MembersInjector.injectCommentsManager(
          instance, providesCommentsManagerProvider.get());
      DetailPresenter_MembersInjector.injectGroupManager(
          instance, providesGroupManagerProvider.get());
      DetailPresenter_MembersInjector.injectNetworkStateManager(
          instance, providesNetworkStateManagerProvider.get());
      DetailPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      DetailPresenter_MembersInjector.injectDashboardManager(
          instance, provideDashboardManagerProvider.get());
      DetailPresenter_MembersInjector.injectLocalCreationManager(
          instance, provideLocalCreationManagerProvider.get());
      DetailPresenter_MembersInjector.injectMapManager(
          instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Fills the application object. Apart from the map manager, every dependency is obtained here
     * during application injection. Any cost of creating those objects is paid at this point,
     * before the application uses any of them.
     */
    private SunrayApplication injectSunrayApplication(SunrayApplication instance) {
      SunrayApplication_MembersInjector.injectAppSettings(instance, appSettings());
      SunrayApplication_MembersInjector.injectBreathingLightManager(
          instance, providesBreathingLightManagerProvider.get());
      SunrayApplication_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      SunrayApplication_MembersInjector.injectPairingStatusController(
          instance, providesPairingStatusControllerProvider.get());
      SunrayApplication_MembersInjector.injectLocalCreationManager(
          instance, provideLocalCreationManagerProvider.get());
      SunrayApplication_MembersInjector.injectDashboardManager(
          instance, provideDashboardManagerProvider.get());
      SunrayApplication_MembersInjector.injectEventManager(
          instance, provideEventManagerProvider.get());
      // The map manager is the only member handed over lazily. DoubleCheck.lazy wraps the
      // provider, so nothing is obtained until the application first calls get() on the Lazy, and
      // later calls return that same value. Passing providesMapManagerProvider.get() here would
      // need an injector that takes a MapManager, and it would move the map manager's creation to
      // application injection. The presenters below that take a MapManager get it directly.
      SunrayApplication_MembersInjector.injectMapManager(
          instance, DoubleCheck.lazy(providesMapManagerProvider));
      SunrayApplication_MembersInjector.injectShareAccountService(
          instance, provideShareAccountServiceProvider.get());
      SunrayApplication_MembersInjector.injectRideTracker(
          instance, providesRideTrackerProvider.get());
      SunrayApplication_MembersInjector.injectAppForegroundProducer(
          instance, providesAppForegroundProducerProvider.get());
      SunrayApplication_MembersInjector.injectSunrayForegroundServiceController(
          instance, providesSunrayForegroundServiceInvokerProvider.get());
      // The log info cache is read from provideModuleLogInfoCacheProvider. No other inject method
      // here uses that field.
      SunrayApplication_MembersInjector.injectLogInfoCache(
          instance, provideModuleLogInfoCacheProvider.get());
      return instance;
    }

    /**
     * Sets seven members. Among the list presenters, only this one receives the S3 provider and
     * the like, collection and creation managers.
     */
    private ListUsersPresenter injectListUsersPresenter(ListUsersPresenter instance) {
      ListUsersPresenter_MembersInjector.injectLikeManager(
          instance, providesLikeManagerProvider.get());
      ListUsersPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      ListUsersPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      ListUsersPresenter_MembersInjector.injectCollectionManager(
          instance, providesCollectionManagerProvider.get());
      ListUsersPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      ListUsersPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      ListUsersPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      return instance;
    }

    /**
     * Takes the comments manager, which only this presenter and DetailPresenter receive.
     */
    private UserCommentsPresenter injectUserCommentsPresenter(UserCommentsPresenter instance) {
      UserCommentsPresenter_MembersInjector.injectCommentsManager(
          instance, providesCommentsManagerProvider.get());
      UserCommentsPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserCommentsPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      UserCommentsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserCommentsPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * Sets only app settings and the user manager. The follower, following and user profile
     * presenters below also take the activity manager.
     */
    private ProfilesPresenter injectProfilesPresenter(ProfilesPresenter instance) {
      ProfilesPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      ProfilesPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      return instance;
    }

    private FollowersPresenter injectFollowersPresenter(FollowersPresenter instance) {
      FollowersPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      FollowersPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      FollowersPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    private FollowingPresenter injectFollowingPresenter(FollowingPresenter instance) {
      FollowingPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      FollowingPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      FollowingPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    private UserProfilePresenter injectUserProfilePresenter(UserProfilePresenter instance) {
      UserProfilePresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserProfilePresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserProfilePresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    private UserFollowersPresenter injectUserFollowersPresenter(UserFollowersPresenter instance) {
      UserFollowersPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserFollowersPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserFollowersPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    private UserFollowingPresenter injectUserFollowingPresenter(UserFollowingPresenter instance) {
      UserFollowingPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserFollowingPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserFollowingPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * This is the only inject method here that takes the ActivityCache. The MapManager is obtained
     * directly, unlike the lazy handle given to the application object.
     */
    private ActivityPresenter injectActivityPresenter(ActivityPresenter instance) {
      ActivityPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      ActivityPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      ActivityPresenter_MembersInjector.injectActivityCache(
          instance, provideActivityCacheProvider.get());
      ActivityPresenter_MembersInjector.injectMapManager(
          instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Sets only the creation and user managers. No app settings are given to this presenter.
     */
    private UserCreationsPresenter injectUserCreationsPresenter(
        UserCreationsPresenter instance) {
      UserCreationsPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      UserCreationsPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Combines the creation and user managers with resource util, the S3 provider and the event
     * manager. Dropping any of these calls leaves that member unset on the presenter.
     */
    private CreationPresenter injectCreationPresenter(CreationPresenter instance) {
      CreationPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      CreationPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      CreationPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      CreationPresenter_MembersInjector.injectResourceUtil(
          instance, provideResourceUtilProvider.get());
      CreationPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      CreationPresenter_MembersInjector.injectEventManager(
          instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * Only the event manager is set. Any other member of EditorPresenter is left untouched by this
     * method.
     */
    private EditorPresenter injectEditorPresenter(EditorPresenter instance) {
      EditorPresenter_MembersInjector.injectEventManager(
          instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * Sets only the creation manager and app settings.
     */
    private SaveCreationPresenter injectSaveCreationPresenter(
        SaveCreationPresenter instance) {
      SaveCreationPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      SaveCreationPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The BLE manager is obtained at injection, so it must be obtainable whenever this service is
     * injected.
     */
    private TransmissionService injectTransmissionService(TransmissionService instance) {
      TransmissionService_MembersInjector.injectAppSettings(instance, appSettings());
      TransmissionService_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      TransmissionService_MembersInjector.injectDashboardManager(
          instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * Takes the creation cache and resource util, which CreationPresenter also uses. This
     * presenter receives no creation manager or user manager.
     */
    private CreationLoaderPresenter injectCreationLoaderPresenter(
        CreationLoaderPresenter instance) {
      CreationLoaderPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      CreationLoaderPresenter_MembersInjector.injectResourceUtil(
          instance, provideResourceUtilProvider.get());
      CreationLoaderPresenter_MembersInjector.injectS3Provider(
          instance, provideS3Provider.get());
      CreationLoaderPresenter_MembersInjector.injectCreationCache(
          instance, provideCreationCacheProvider.get());
      CreationLoaderPresenter_MembersInjector.injectEventManager(
          instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * NotifyService, PhoneStateListener and SmsReceiver each receive the same two members, app
     * settings and the BLE manager. TransmissionService takes those two plus the dashboard
     * manager.
     */
    private NotifyService injectNotifyService(NotifyService instance) {
      NotifyService_MembersInjector.injectAppSettings(instance, appSettings());
      NotifyService_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Only app settings are set on this presenter.
     */
    private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
      SettingsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    private PhoneStateListener injectPhoneStateListener(PhoneStateListener instance) {
      PhoneStateListener_MembersInjector.injectAppSettings(instance, appSettings());
      PhoneStateListener_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    private SmsReceiver injectSmsReceiver(SmsReceiver instance) {
      SmsReceiver_MembersInjector.injectAppSettings(instance, appSettings());
      SmsReceiver_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Only app settings are set on this presenter, the same as for the notification settings
     * presenter.
     */
    private ScooterSettingsPresenter injectScooterSettingsPresenter(
        ScooterSettingsPresenter instance) {
      ScooterSettingsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * This is the only inject method here that receives the Otto Bus, through injectEventBus. It
     * is also the only one that receives the HTTP service, the account manager or the auth
     * repository. It shares the ShareAccountService with the application object.
     */
    private AccountsSettingsPresenter injectAccountsSettingsPresenter(
        AccountsSettingsPresenter instance) {
      AccountsSettingsPresenter_MembersInjector.injectS3Provider(
          instance, provideS3Provider.get());
      AccountsSettingsPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      AccountsSettingsPresenter_MembersInjector.injectCreationCache(
          instance, provideCreationCacheProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectDashboardManager(
          instance, provideDashboardManagerProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectMapManager(
          instance, providesMapManagerProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectEventBus(
          instance, provideBusProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectShareAccountService(
          instance, provideShareAccountServiceProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectHttpService(
          instance, provideHTTPServiceProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectAccountManager(
          instance, providesAccountManagerProvider.get());
      AccountsSettingsPresenter_MembersInjector.injectAuthRepository(
          instance, provideAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * This is the only inject method here that receives the SunrayService. It also takes the event
     * manager along with the user, activity, group and creation managers.
     */
    private SearchResultPresenter injectSearchResultPresenter(SearchResultPresenter instance) {
      SearchResultPresenter_MembersInjector.injectSunrayService(
          instance, provideSunrayServiceProvider.get());
      SearchResultPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      SearchResultPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      SearchResultPresenter_MembersInjector.injectGroupManager(
          instance, providesGroupManagerProvider.get());
      SearchResultPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      SearchResultPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      SearchResultPresenter_MembersInjector.injectEventManager(
          instance, provideEventManagerProvider.get());
      return instance;
    }
  }
}
