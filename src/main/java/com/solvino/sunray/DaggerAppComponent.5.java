package com.solvino.sunray;

import android.content.Context;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.ccu.CCURemoteControlViewModel;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.BTServiceModule;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp_MembersInjector;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.creations.AllRecentAdapter;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ReportIssueHelper;
import com.solvino.sunray.debug.DebugHelperPresenter;
import com.solvino.sunray.debug.DebugTask_pmFI;
import com.solvino.sunray.debug.DebugTask_pmFR;
import com.solvino.sunray.debug.DebugTask_pmFZ;
import com.solvino.sunray.demo.TokyoDemoActivity;
import com.solvino.sunray.demo.VideoPlayActivity;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.home.VehicleFunctionViewModel;
import com.solvino.sunray.intro.IntroActivity;
import com.solvino.sunray.landings.login.LoginViewModel;
import com.solvino.sunray.landings.register.BoardingViewModel;
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel;
import com.solvino.sunray.landings.register.ProfileImageViewModel;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.main.DebugLoggerActivity;
import com.solvino.sunray.main.EditVehicleNameViewModel;
import com.solvino.sunray.main.MainPageViewModel;
import com.solvino.sunray.main.PreAuthRoutingViewModel;
import com.solvino.sunray.main.ProtocolV20TestActivity;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.AudioCreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.EventManager_MembersInjector;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.GroupUninstallAlarmReceiver;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.location.LocationManagerImpl;
import com.solvino.sunray.model.location.LocationManagerImpl_MembersInjector;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler;
import com.solvino.sunray.navigation.SimulationActivity;
import com.solvino.sunray.navigation.ui.MapResourceAdapter;
import com.solvino.sunray.navigation.ui.MapStoragePresenter;
import com.solvino.sunray.navigation.ui.NavigationViewModel;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.MusicStateInterceptor;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.settings.firmware.FirmwareDownloadPresenter;
import com.solvino.sunray.settings.group.create.CreateGroupPresenter;
import com.solvino.sunray.settings.group.create.CreateGroupPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.EditGroupPresenter;
import com.solvino.sunray.settings.group.edit.EditGroupPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.EditMembersPresenter;
import com.solvino.sunray.settings.group.edit.EditMembersPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.MembersEditorPresenter;
import com.solvino.sunray.settings.group.edit.MembersEditorPresenter_MembersInjector;
import com.solvino.sunray.settings.group.info.GroupInfoPresenter;
import com.solvino.sunray.settings.group.info.GroupInfoPresenter_MembersInjector;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupAdapter;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupAdapter_MembersInjector;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupPresenter;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupPresenter_MembersInjector;
import com.solvino.sunray.settings.maintenance.DeviceMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.MaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.RemoteMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.SimpleODOViewModel;
import com.solvino.sunray.settings.music.MusicSettingViewModel;
import com.solvino.sunray.settings.scooter.EditScooterNamePresenter;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel;
import com.solvino.sunray.ui.pairing.PairingScooterViewModel;
import com.solvino.sunray.ui.ridinginfo.RidingInfoViewModel;
import com.solvino.sunray.ui.search.SearchPresenter;
import com.solvino.sunray.ui.settings.BaseSettingsViewModel;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewModel;
import com.solvino.sunray.ui.settings.ReportIssueViewModel;
import com.solvino.sunray.ui.settings.SharedPreferenceViewModel;
import com.solvino.sunray.ui.settings.model.base.BaseSettings;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point for the app-wide dependency graph. The graph itself lives in the nested
 * AppComponentImpl, which implements AppComponent.
 */
public final class DaggerAppComponent {

    /**
     * Every inject method here fills the members of an object that already exists; it never
     * constructs the target. Fields set this way are still unset while the target's constructor
     * runs, so constructor code must not use them.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * These provider fields are read with a direct get() and no null check. All of them must
         * be assigned before any inject method, getter or subcomponent factory runs, or the call
         * throws NullPointerException.
         */
        private Provider<ApiDataRepository> provideApiDataRepositoryProvider;
        private Provider<Bus> provideBusProvider;
        private Provider<Context> provideContextProvider;
        private Provider<DashboardManager> provideDashboardManagerProvider;
        private Provider<EventManager> provideEventManagerProvider;

        private Provider<S3Provider> provideS3Provider;
        private Provider<ShareAccountService> provideShareAccountServiceProvider;
        private Provider<ActivityManager> providesActivityManagerProvider;
        private Provider<BleManager> providesBleManagerProvider;
        private Provider<GroupManager> providesGroupManagerProvider;
        private Provider<LocationManager> providesLocationManagerProvider;
        private Provider<UserManager> providesUserManagerProvider;
        /**
         * A self-reference kept so the subcomponent built in newBTServiceComponent receives this
         * parent instance and can reach the same provider fields.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Each public inject override only forwards to the private injector of the same type.
         * Adding an injectable type therefore needs both a declaration in AppComponent and a
         * matching private injector here.
         */
        @Override
        public void inject(AllRecentAdapter allRecentAdapter) {
            injectAllRecentAdapter(allRecentAdapter);
        }

        @Override
        public void inject(SimulationActivity simulationActivity) {
            injectSimulationActivity(simulationActivity);
        }

        @Override
        public void inject(Transmitter_1_5 transmitter_1_5) {
            injectTransmitter_1_5(transmitter_1_5);
        }

        @Override
        public void inject(MapResourceAdapter mapResourceAdapter) {
            injectMapResourceAdapter(mapResourceAdapter);
        }

        @Override
        public void inject(MapStoragePresenter mapStoragePresenter) {
            injectMapStoragePresenter(mapStoragePresenter);
        }

        @Override
        public void inject(ActivityCache activityCache) {
            injectActivityCache(activityCache);
        }

        @Override
        public void inject(TokyoDemoActivity activity) {
            injectTokyoDemoActivity(activity);
        }

        @Override
        public void inject(VideoPlayActivity activity) {
            injectVideoPlayActivity(activity);
        }

        @Override
        public void inject(EditScooterNamePresenter editScooterNamePresenter) {
            injectEditScooterNamePresenter(editScooterNamePresenter);
        }

        @Override
        public void inject(GroupUninstallAlarmReceiver groupUninstallAlarmReceiver) {
            injectGroupUninstallAlarmReceiver(groupUninstallAlarmReceiver);
        }

        @Override
        public void inject(IntroActivity introActivity) {
            injectIntroActivity(introActivity);
        }

        @Override
        public void inject(FirmwareDownloadPresenter firmwareDownloadPresenter) {
            injectFirmwareDownloadPresenter(firmwareDownloadPresenter);
        }

        @Override
        public void inject(SearchPresenter searchPresenter) {
            injectSearchPresenter(searchPresenter);
        }

        @Override
        public void inject(AccountManager accountManager) {
            injectAccountManager(accountManager);
        }

        @Override
        public void inject(DebugLoggerActivity testActivity) {
            injectDebugLoggerActivity(testActivity);
        }

        @Override
        public void inject(DebugHelperPresenter debugHelperPresenter) {
            injectDebugHelperPresenter(debugHelperPresenter);
        }

        @Override
        public void inject(DebugTask_pmFI debugTask_pmFI) {
            injectDebugTask_pmFI(debugTask_pmFI);
        }

        @Override
        public void inject(DebugTask_pmFR debugTask_pmFR) {
            injectDebugTask_pmFR(debugTask_pmFR);
        }

        @Override
        public void inject(DebugTask_pmFZ debugTask_pmFZ) {
            injectDebugTask_pmFZ(debugTask_pmFZ);
        }

        @Override
        public void inject(com.solvino.sunray.mvvm.BaseViewModel baseViewModel) {
            injectBaseViewModel(baseViewModel);
        }

        @Override
        public void inject(ProtocolV20TestActivity protocolV20TestActivity) {
            injectProtocolV20TestActivity(protocolV20TestActivity);
        }

        @Override
        public void inject(RideTracker rideTracker) {
            injectRideTracker(rideTracker);
        }

        @Override
        public void inject(MusicSettingViewModel musicSettingViewModel) {
            injectMusicSettingViewModel(musicSettingViewModel);
        }

        @Override
        public void inject(FileTransferringEventDispatcher dispatcher) {
            injectFileTransferringEventDispatcher(dispatcher);
        }

        @Override
        public void inject(SimpleODOViewModel simpleODOViewModel) {
            injectSimpleODOViewModel(simpleODOViewModel);
        }

        @Override
        public void inject(MaintenanceViewModel maintenanceViewModel) {
            injectMaintenanceViewModel(maintenanceViewModel);
        }

        @Override
        public void inject(RemoteMaintenanceViewModel remoteMaintenanceRecordViewModel) {
            injectRemoteMaintenanceViewModel(remoteMaintenanceRecordViewModel);
        }

        @Override
        public void inject(DeviceMaintenanceViewModel deviceMaintenanceRecordViewModel) {
            injectDeviceMaintenanceViewModel(deviceMaintenanceRecordViewModel);
        }

        @Override
        public void inject(CloudMaintenanceHandler handler) {
            injectCloudMaintenanceHandler(handler);
        }

        @Override
        public void inject(ScooterMaintenanceHandler handler) {
            injectScooterMaintenanceHandler(handler);
        }

        @Override
        public void inject(MusicStateInterceptor interceptor) {
            injectMusicStateInterceptor(interceptor);
        }

        @Override
        public void inject(MainPageViewModel mainPageViewModel) {
            injectMainPageViewModel(mainPageViewModel);
        }

        @Override
        public void inject(AppInitializer appInitializer) {
            injectAppInitializer(appInitializer);
        }

        @Override
        public void inject(PreAuthRoutingViewModel preAuthRoutingViewModel) {
            injectPreAuthRoutingViewModel(preAuthRoutingViewModel);
        }

        @Override
        public void inject(VehicleFunctionViewModel vehicleFunctionViewModel) {
            injectVehicleFunctionViewModel(vehicleFunctionViewModel);
        }

        @Override
        public void inject(CCURemoteControlViewModel ccuRemoteControlViewModel) {
            injectCCURemoteControlViewModel(ccuRemoteControlViewModel);
        }

        @Override
        public void inject(PairingConfigViewModel pairingConfigViewModel) {
            injectPairingConfigViewModel(pairingConfigViewModel);
        }

        @Override
        public void inject(PairingConnectionViewModel pairingConnectionViewModel) {
            injectPairingConnectionViewModel(pairingConnectionViewModel);
        }

        @Override
        public void inject(PairingScooterViewModel pairingScooterViewModel) {
            injectPairingScooterViewModel(pairingScooterViewModel);
        }

        @Override
        public void inject(CCUStatusAdapter ccuStatusAdapter) {
            injectCCUStatusAdapter(ccuStatusAdapter);
        }

        @Override
        public void inject(NavigationViewModel navigationViewModel) {
            injectNavigationViewModel(navigationViewModel);
        }

        @Override
        public void inject(RidingInfoViewModel ridingInfoViewModel) {
            injectRidingInfoViewModel(ridingInfoViewModel);
        }

        @Override
        public void inject(LowBatteryNavigationHandler lowBatteryNavigationHandler) {
            injectLowBatteryNavigationHandler(lowBatteryNavigationHandler);
        }

        @Override
        public void inject(AudioCreationManager audioCreationManager) {
            injectAudioCreationManager(audioCreationManager);
        }

        @Override
        public void inject(BaseSettingsViewModel baseSettingsViewModel) {
            injectBaseSettingsViewModel(baseSettingsViewModel);
        }

        @Override
        public void inject(NavigationInfoSettingsViewModel navigationInfoSettingsViewModel) {
            injectNavigationInfoSettingsViewModel(navigationInfoSettingsViewModel);
        }

        @Override
        public void inject(SharedPreferenceViewModel sharedPreferenceViewModel) {
            injectSharedPreferenceViewModel(sharedPreferenceViewModel);
        }

        @Override
        public void inject(BaseSettings baseSettings) {
            injectBaseSettings(baseSettings);
        }

        @Override
        public void inject(CcuSettingsHandler ccuSettingsHandler) {
            injectCcuSettingsHandler(ccuSettingsHandler);
        }

        @Override
        public void inject(EditVehicleNameViewModel editVehicleNameViewModel) {
            injectEditVehicleNameViewModel(editVehicleNameViewModel);
        }

        @Override
        public void inject(ReportIssueViewModel reportIssueViewModel) {
            injectReportIssueViewModel(reportIssueViewModel);
        }

        @Override
        public void inject(ReportIssueHelper reportIssueHelper) {
            injectReportIssueHelper(reportIssueHelper);
        }

        @Override
        public void inject(BoardingViewModel boardingViewModel) {
            injectBoardingViewModel(boardingViewModel);
        }

        @Override
        public void inject(ProfileImageViewModel profileImageViewModel) {
            injectProfileImageViewModel(profileImageViewModel);
        }

        @Override
        public void inject(PrivacyPolicyViewModel privacyPolicyViewModel) {
            injectPrivacyPolicyViewModel(privacyPolicyViewModel);
        }

        @Override
        public void inject(LoginViewModel loginViewModel) {
            injectLoginViewModel(loginViewModel);
        }

        @Override
        public void inject(MapSdkMigrationWorker mapSdkMigrationWorker) {
            injectMapSdkMigrationWorker(mapSdkMigrationWorker);
        }

        @Override
        public void inject(UploadUserLocationWorker uploadUserLocationWorker) {
            injectUploadUserLocationWorker(uploadUserLocationWorker);
        }

        /**
         * Each call builds a new BatteryInfoManager from the context provider and then runs member
         * injection on it. The result is not stored in this class, so two calls give two
         * separately injected objects.
         */
        @Override
        public com.solvino.sunray.service.manager.BatteryInfoManager getBatteryInfoManager() {
            return injectBatteryInfoManager(com.solvino.sunray.service.manager.BatteryInfoManager_Factory.newInstance(provideContextProvider.get()));
        }

        @Override
        public BTServiceComponent newBTServiceComponent(BTServiceModule btServiceModule) {
            // A null module fails here with NullPointerException before any subcomponent state is
            // created, instead of failing later inside the subcomponent.
            Preconditions.checkNotNull(btServiceModule);
            return new BTServiceComponentImpl(appComponentImpl, btServiceModule);
        }

        /**
         * Five dependencies are fetched from their providers at the moment this runs, not when
         * EventManager first uses them. If any provider fails, the exception leaves this method
         * and the instance is left partly injected. The same instance is returned so a caller can
         * construct and inject in one expression.
         */
        private EventManager injectEventManager(EventManager instance) {
            // The settings come from appSettings() on each call rather than from a provider field.
            EventManager_MembersInjector.injectAppSettings(instance, appSettings());
            EventManager_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
            EventManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            EventManager_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
            EventManager_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
            return instance;
        }

        /**
         * The EventManager handed over here comes from provideEventManagerProvider. Whether it is
         * the same object other consumers see depends on how that provider is bound, not on this
         * method.
         */
        private BluetoothManagerV20Imp injectBluetoothManagerV20Imp(BluetoothManagerV20Imp instance) {
            BluetoothManagerV20Imp_MembersInjector.injectEventBus(instance, provideBusProvider.get());
            // Bluetooth manager construction depends on EventManager resolution. Any change that
            // makes the EventManager graph need a BluetoothManagerV20Imp would route back through
            // this injection.
            BluetoothManagerV20Imp_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            return instance;
        }

        /**
         * Only the settings member is filled for LocationManagerImpl. Any other field it declares
         * is left as its constructor set it.
         */
        private LocationManagerImpl injectLocationManagerImpl(LocationManagerImpl instance) {
            LocationManagerImpl_MembersInjector.injectAppSettings(instance, appSettings());
            return instance;
        }

        /**
         * The four managers are fetched one after another. Each get() is independent, so a failure
         * in a later provider leaves the earlier fields already assigned.
         */
        private SelectGroupPresenter injectSelectGroupPresenter(SelectGroupPresenter instance) {
            SelectGroupPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            SelectGroupPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            SelectGroupPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            SelectGroupPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            return instance;
        }

        /**
         * The adapter receives only the dashboard manager. It shares whatever instance policy
         * provideDashboardManagerProvider has with SelectGroupPresenter and GroupInfoPresenter.
         */
        private SelectGroupAdapter injectSelectGroupAdapter(SelectGroupAdapter instance) {
            SelectGroupAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            return instance;
        }

        /**
         * Group creation needs the S3 provider in addition to the user, group and activity
         * managers. A null from provideS3Provider would be stored as is, because no check is made
         * here.
         */
        private CreateGroupPresenter injectCreateGroupPresenter(CreateGroupPresenter instance) {
            CreateGroupPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            CreateGroupPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            CreateGroupPresenter_MembersInjector.injectActivityManager(instance,providesActivityManagerProvider.get());
            CreateGroupPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            return instance;
        }

        /**
         * This is the widest group injector, pulling six dependencies. It is the only group
         * presenter besides MembersEditorPresenter that also takes the location manager.
         */
        private GroupInfoPresenter injectGroupInfoPresenter(GroupInfoPresenter instance) {
            GroupInfoPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            GroupInfoPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            GroupInfoPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            GroupInfoPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            GroupInfoPresenter_MembersInjector.injectActivityManager(instance, providesActivityManagerProvider.get());
            GroupInfoPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
            return instance;
        }

        /**
         * Editing a group touches only storage and the group manager. User, event and dashboard
         * managers are not injected into EditGroupPresenter.
         */
        private EditGroupPresenter injectEditGroupPresenter(EditGroupPresenter instance) {
            EditGroupPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
            EditGroupPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            return instance;
        }

        /**
         * EditMembersPresenter and MembersEditorPresenter are injected separately with different
         * sets. Only this one receives EventManager, and only the other receives location and
         * activity managers.
         */
        private EditMembersPresenter injectEditMembersPresenter(EditMembersPresenter instance) {
            EditMembersPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
            EditMembersPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            EditMembersPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            return instance;
        }

        /**
         * The four managers are resolved at injection time. A presenter injected before a
         * provider's backing state is ready keeps whatever that provider returned then.
         */
        private MembersEditorPresenter injectMembersEditorPresenter(MembersEditorPresenter instance) {
            MembersEditorPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
            MembersEditorPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
            MembersEditorPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
            MembersEditorPresenter_MembersInjector.injectActivityManager(instance, providesActivityManagerProvider.get());
            return instance;
        }
    }

}
