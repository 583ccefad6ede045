package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.ReportIssueHelper;
import com.solvino.sunray.data.api.ReportIssueHelper_MembersInjector;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.data.cache.RidingInfoCache;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.landings.login.LoginViewModel;
import com.solvino.sunray.landings.login.LoginViewModel_MembersInjector;
import com.solvino.sunray.landings.register.BoardingViewModel;
import com.solvino.sunray.landings.register.BoardingViewModel_MembersInjector;
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel;
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel_MembersInjector;
import com.solvino.sunray.landings.register.ProfileImageViewModel;
import com.solvino.sunray.main.EditVehicleNameViewModel;
import com.solvino.sunray.main.EditVehicleNameViewModel_MembersInjector;
import com.solvino.sunray.messagedialog.MapSettingPresenter;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.impl.ActivityManagerImpl;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.profiles.notification.FollowerProfilePresenter;
import com.solvino.sunray.service.SunrayForegroundService;
import com.solvino.sunray.service.adapter.weather.WeatherAdapterImpl;
import com.solvino.sunray.service.manager.BatteryInfoManager_MembersInjector;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.settings.ReportIssueViewModel;
import com.solvino.sunray.ui.settings.ReportIssueViewModel_MembersInjector;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker_MembersInjector;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker_MembersInjector;
import com.squareup.otto.Bus;

import javax.inject.Provider;

/**
 * Final holder class whose only content is the private component implementation below.
 */
public final class DaggerAppComponent {

    /**
     * Implementation of AppComponent that keeps one javax.inject Provider per binding. The inject
     * methods call get() on these fields at the moment they run, so every Provider field must be
     * assigned before the first injection. A field still null makes the get() call throw
     * NullPointerException partway through, leaving the instance only half filled.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Held for the Resources binding, which is read straight from the module on every view
         * model injection.
         */
        private final AppModule appModule;

        /**
         * Each Provider hands out an instance on every get(). It is a shared one only if its
         * binding is scoped, so repeated injections may or may not see the same object.
         */
        private Provider<CreationCache> provideCreationCacheProvider;

        private Provider<Bus> provideBusProvider;

        private Provider<Application> providesApplicationProvider;

        private Provider<ApiSubscription> provideApiSubscriptionProvider;

        private Provider<CommandOperatorInterface> providesCcuOperatorProvider;

        private Provider<DashboardManager> provideDashboardManagerProvider;

        private Provider<MapManager> providesMapManagerProvider;

        private Provider<EventManager> provideEventManagerProvider;

        private Provider<BleManager> providesBleManagerProvider;

        private Provider<Ccu> providesCcuInstanceProvider;

        private Provider<ContentResolver> providesContentResolverProvider;

        private Provider<UserManager> providesUserManagerProvider;

        private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

        private Provider<StatusManager> providesCcuStatusManagerProvider;

        /**
         * The ccu library's VehicleRepository, spelled with its full package; it is the one every
         * BaseViewModel receives.
         */
        private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;

        /**
         * The ccu library's AuthRepository, spelled with its full package because the simple name
         * AuthRepository is already imported for the app's data.api type held below.
         */
        private Provider<com.solvino.ccu.data.repository.AuthRepository> providesCcuAuthRepositoryProvider;

        private Provider<AuthRepository> provideAuthRepositoryProvider;

        private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

        private Provider<AccountManager> providesAccountManagerProvider;

        private Provider<S3Provider> provideS3Provider;

        private Provider<TrackerDatabase> provideTrackerDatabaseProvider;

        private Provider<VehicleDatabase> providesVehicleDatabaseProvider;

        private Provider<ShareAccountService> provideShareAccountServiceProvider;

        private Provider<LocationManager> providesLocationManagerProvider;

        private Provider<LogInfoCache> provideModuleLogInfoCacheProvider;

        /**
         * Each inject method fills the given instance in place and returns that same object, so
         * callers can inject and use it in one expression.
         */
        private EditVehicleNameViewModel injectEditVehicleNameViewModel(
            EditVehicleNameViewModel instance) {
            // BaseViewModel members are set first, then the subclass's own members. The same
            // fifteen base calls repeat in every view model injector here: EditVehicleName,
            // ReportIssue, Boarding, ProfileImage, PrivacyPolicy and Login. A member added to
            // BaseViewModel must be added to all six, or that view model keeps the field unset.
            BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
            BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            // appSettings() is a method call made once per injection, not a cached Provider field.
            // Whether view models and workers share one settings object depends on that method.
            BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
            BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
            BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
            BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            // Resources come from a static call on the held appModule rather than a Provider
            // field, so the module is asked again on each injection.
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            // BleManager is the only member EditVehicleNameViewModel adds beyond the base set.
            EditVehicleNameViewModel_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            return instance;
        }

        private ReportIssueViewModel injectReportIssueViewModel(ReportIssueViewModel instance) {
            BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
            BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
            BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
            BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
            BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            // On top of the base members, ReportIssueViewModel needs location, the shared account
            // service and the log cache.
            ReportIssueViewModel_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            ReportIssueViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            ReportIssueViewModel_MembersInjector.injectLogInfoCache(instance, provideModuleLogInfoCacheProvider.get());
            return instance;
        }

        /**
         * ReportIssueHelper is not a BaseViewModel. It gets none of the base members, only
         * Application, app settings, ShareAccountService, EventManager, the Ccu instance and the
         * ccu AuthRepository.
         */
        private ReportIssueHelper injectReportIssueHelper(ReportIssueHelper instance) {
            ReportIssueHelper_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            ReportIssueHelper_MembersInjector.injectAppSettings(instance, appSettings());
            ReportIssueHelper_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            ReportIssueHelper_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            ReportIssueHelper_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            // This is the ccu library's AuthRepository (providesCcuAuthRepositoryProvider), not
            // the app's data.api AuthRepository that LoginViewModel receives. The two types share
            // a simple name, so check the package before swapping either provider.
            ReportIssueHelper_MembersInjector.injectCcuAuthRepository(instance, providesCcuAuthRepositoryProvider.get());
            return instance;
        }

        private BoardingViewModel injectBoardingViewModel(BoardingViewModel instance) {
            BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
            BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
            BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
            BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
            BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            BoardingViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            // The use cases come from component methods called once per injected instance, not
            // from Provider fields held on this class.
            BoardingViewModel_MembersInjector.injectRegisterUseCase(instance, registerUseCase());
            BoardingViewModel_MembersInjector.injectUpdateUserBasicInfoUseCase(instance, updateUserBasicInfoUseCase());
            BoardingViewModel_MembersInjector.injectUploadProfileImageUseCase(instance, uploadProfileImageUseCase());
            return instance;
        }

        /**
         * ProfileImageViewModel receives only the BaseViewModel members; it has no members of its
         * own to inject.
         */
        private ProfileImageViewModel injectProfileImageViewModel(ProfileImageViewModel instance) {
            BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
            BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
            BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
            BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
            BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            return instance;
        }

        private PrivacyPolicyViewModel injectPrivacyPolicyViewModel(PrivacyPolicyViewModel instance) {
            BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
            BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
            BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
            BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
            BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            // AccountManager plus three privacy-policy use cases, each use case built by its own
            // component method.
            PrivacyPolicyViewModel_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
            PrivacyPolicyViewModel_MembersInjector.injectSignPrivacyPolicyUseCase(instance, signPrivacyPolicyUseCase());
            PrivacyPolicyViewModel_MembersInjector.injectDeclinePrivacyPolicyUseCase(instance, declinePrivacyPolicyUseCase());
            PrivacyPolicyViewModel_MembersInjector.injectCheckPrivacyPolicyNewVersionUseCase(instance, checkPrivacyPolicyNewVersionUseCase());
            return instance;
        }

        private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
            BaseViewModel_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
            BaseViewModel_MembersInjector.injectContentResolver(instance, providesContentResolverProvider.get());
            BaseViewModel_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            BaseViewModel_MembersInjector.injectAppSettings(instance, appSettings());
            BaseViewModel_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            BaseViewModel_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectApiSubscription(instance, provideApiSubscriptionProvider.get());
            BaseViewModel_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuVehicleRepository(instance, providesCcuVehicleRepositoryProvider.get());
            BaseViewModel_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
            BaseViewModel_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
            BaseViewModel_MembersInjector.injectCcuOperator(instance, providesCcuOperatorProvider.get());
            BaseViewModel_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
            BaseViewModel_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
            BaseViewModel_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
            // This is the app's data.api AuthRepository, not the ccu one given to
            // ReportIssueHelper.
            LoginViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
            // Otto delivers events only to subscribers registered on the same Bus. LoginViewModel
            // and BatteryInfoManager both draw from provideBusProvider, so their events meet only
            // if that provider hands out one shared Bus rather than a new one per get().
            LoginViewModel_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            LoginViewModel_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
            LoginViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            LoginViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
            LoginViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            return instance;
        }

        /**
         * The migration worker receives app settings and nothing else.
         */
        private MapSdkMigrationWorker injectMapSdkMigrationWorker(MapSdkMigrationWorker instance) {
            MapSdkMigrationWorker_MembersInjector.injectAppSettings(instance, appSettings());
            return instance;
        }

        /**
         * The location upload worker gets settings, the API repository and UserManager, but none
         * of the Ccu or BLE bindings.
         */
        private UploadUserLocationWorker injectUploadUserLocationWorker(
            UploadUserLocationWorker instance) {
            UploadUserLocationWorker_MembersInjector.injectAppSettings(instance, appSettings());
            UploadUserLocationWorker_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            UploadUserLocationWorker_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            return instance;
        }

        /**
         * Written with its full package name because BatteryInfoManager is not among the imports.
         */
        private com.solvino.sunray.service.manager.BatteryInfoManager injectBatteryInfoManager(
            com.solvino.sunray.service.manager.BatteryInfoManager instance) {
            BatteryInfoManager_MembersInjector.injectVehicleDatabase(instance, providesVehicleDatabaseProvider.get());
            BatteryInfoManager_MembersInjector.injectAppSettings(instance, appSettings());
            // Same provideBusProvider as LoginViewModel; see the note on Otto's per-Bus delivery
            // there.
            BatteryInfoManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            return instance;
        }

        /**
         * This and the following inject overrides set no members. Calling them leaves the argument
         * as it was; they exist only to satisfy AppComponent.
         */
        @Override
        public void inject(LogInfoCache logInfoCache) {
        }

        @Override
        public void inject(TrackingInfoCache trackingInfoCache) {
        }

        @Override
        public void inject(RidingInfoCache ridingInfoCache) {
        }

        @Override
        public void inject(PairingInfoCache pairingInfoCache) {
        }

        @Override
        public void inject(MapSettingPresenter mapSettingPresenter) {
        }

        @Override
        public void inject(CollectionManager collectionManager) {
        }

        @Override
        public void inject(LocalCreationManager localCreationManager) {
        }

        @Override
        public void inject(ActivityManagerImpl activityManager) {
        }

        @Override
        public void inject(CreationManagerImpl creationManager) {
        }

        @Override
        public void inject(FollowerProfilePresenter followerProfilePresenter) {
        }

        @Override
        public void inject(SunrayForegroundService service) {
        }

        @Override
        public void inject(WeatherAdapterImpl weatherAdapter) {
        }

        @Override
        public void inject(SolvinoService mapService) {
        }

        @Override
        public void inject(SunrayService sunrayService) {
        }
    }
}
