/*
 * Declares the application-wide Dagger object graph: the eight listed modules supply bindings, and
 * Dagger generates a class implementing this interface that creates and holds them. Nearly every
 * method is a members-injection overload that writes the @Inject fields and methods of an object
 * built elsewhere, so the caller creates the object first and then passes it in. One method
 * instead returns a single object from the graph, and another creates a child component that
 * inherits these bindings. Objects scoped @Singleton are made once per instance of the generated
 * component, so only code using that same component instance shares them.
 */
package com.solvino.sunray;

import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.ccu.CCURemoteControlViewModel;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.BTServiceModule;
import com.solvino.sunray.commonui.ListUsersPresenter;
import com.solvino.sunray.commonui.UserCommentsPresenter;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.creations.AllRecentAdapter;
import com.solvino.sunray.creations.CreationEntryPresenter;
import com.solvino.sunray.creations.CreationLoaderPresenter;
import com.solvino.sunray.creations.CreationPresenter;
import com.solvino.sunray.creations.SourceWrapperAdapter;
import com.solvino.sunray.creations.SourceWrapperGridAdapter;
import com.solvino.sunray.creations.SourceWrapperPresenter;
import com.solvino.sunray.data.api.ReportIssueHelper;
import com.solvino.sunray.data.api.module.SunrayManagerModule;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.data.cache.RidingInfoCache;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.debug.DebugHelperPresenter;
import com.solvino.sunray.debug.DebugTask_pmFI;
import com.solvino.sunray.debug.DebugTask_pmFR;
import com.solvino.sunray.debug.DebugTask_pmFZ;
import com.solvino.sunray.demo.TokyoDemoActivity;
import com.solvino.sunray.demo.VideoPlayActivity;
import com.solvino.sunray.editor.EditorPresenter;
import com.solvino.sunray.editor.controls.discovery.DisplayControlPresenter;
import com.solvino.sunray.findscooter.ScooterMapPresenter;
import com.solvino.sunray.home.DetailPresenter;
import com.solvino.sunray.home.VehicleFunctionViewModel;
import com.solvino.sunray.home.scooter.DashboardAdapter;
import com.solvino.sunray.home.scooter.ScooterFragment;
import com.solvino.sunray.home.scooter.ScooterPresenter;
import com.solvino.sunray.intro.IntroActivity;
import com.solvino.sunray.journey.detail.JourneyDetailViewModel;
import com.solvino.sunray.journey.editor.EditJourneyViewModel;
import com.solvino.sunray.journey.gallery.JourneyGalleryViewModel;
import com.solvino.sunray.journey.home.SocialJourneysViewModel;
import com.solvino.sunray.journey.trip.ListTripViewModel;
import com.solvino.sunray.journey.upload.UploadJourneyViewModel;
import com.solvino.sunray.landings.login.LoginPresenter;
import com.solvino.sunray.landings.login.LoginViewModel;
import com.solvino.sunray.landings.oneclickLogin.AuthPresenter;
import com.solvino.sunray.landings.pair.BikePairPresenter;
import com.solvino.sunray.landings.password.ForgetPasswordPresenter;
import com.solvino.sunray.landings.register.BoardingViewModel;
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel;
import com.solvino.sunray.landings.register.ProfileImageViewModel;
import com.solvino.sunray.location.picker.LocationPickerPresenter;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.main.DebugLoggerActivity;
import com.solvino.sunray.main.EditVehicleNameViewModel;
import com.solvino.sunray.main.MainPageViewModel;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.main.PreAuthRoutingViewModel;
import com.solvino.sunray.main.ProtocolV20TestActivity;
import com.solvino.sunray.messagedialog.MapSettingPresenter;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.AudioCreationManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.FirebaseModule;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.GroupUninstallAlarmReceiver;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.impl.ActivityManagerImpl;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.model.location.LocationManagerImpl;
import com.solvino.sunray.mvvm.BaseViewModel;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.navigation.NavigationTestService;
import com.solvino.sunray.navigation.SimulationActivity;
import com.solvino.sunray.navigation.ui.MapResourceAdapter;
import com.solvino.sunray.navigation.ui.MapStoragePresenter;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.navigation.ui.NavigationInfoActivity;
import com.solvino.sunray.navigation.ui.NavigationInfoPresenter;
import com.solvino.sunray.navigation.ui.NavigationInfoProductMapAdapter;
import com.solvino.sunray.navigation.ui.NavigationPoiActivity;
import com.solvino.sunray.navigation.ui.NavigationPoiDialog;
import com.solvino.sunray.navigation.ui.NavigationPoiEditPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiPickActivity;
import com.solvino.sunray.navigation.ui.NavigationPoiPickPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiSearchRegionAdapter;
import com.solvino.sunray.navigation.ui.NavigationPoiSearchRegionPresenter;
import com.solvino.sunray.navigation.ui.NavigationPresenter;
import com.solvino.sunray.navigation.ui.NavigationPreviewActivity;
import com.solvino.sunray.navigation.ui.NavigationPreviewPresenter;
import com.solvino.sunray.navigation.ui.NavigationProductActivity;
import com.solvino.sunray.navigation.ui.NavigationProductAdapter;
import com.solvino.sunray.navigation.ui.NavigationProductPresenter;
import com.solvino.sunray.navigation.ui.NavigationViewModel;
import com.solvino.sunray.navigation.ui.NavigationVoiceAdapter;
import com.solvino.sunray.navigation.ui.NavigationVoicePresenter;
import com.solvino.sunray.notification.NotifyService;
import com.solvino.sunray.notification.PhoneStateListener;
import com.solvino.sunray.notification.SmsReceiver;
import com.solvino.sunray.notification.settings.SettingsPresenter;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.profiles.follow.followers.FollowersPresenter;
import com.solvino.sunray.profiles.follow.following.FollowingPresenter;
import com.solvino.sunray.profiles.groups.GroupsPresenter;
import com.solvino.sunray.profiles.notification.ActivityPresenter;
import com.solvino.sunray.profiles.notification.FollowerProfilePresenter;
import com.solvino.sunray.profiles.profile.ProfilesPresenter;
import com.solvino.sunray.profiles.usercreation.UserCreationsPresenter;
import com.solvino.sunray.profiles.userfollowers.UserFollowersPresenter;
import com.solvino.sunray.profiles.userfollowing.UserFollowingPresenter;
import com.solvino.sunray.profiles.userprofile.UserProfilePresenter;
import com.solvino.sunray.publish.SaveCreationPresenter;
import com.solvino.sunray.qrcode.detail.QrCodeDetailPresenter;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.MusicStateInterceptor;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.ScooterServiceViewModel;
import com.solvino.sunray.service.ServiceInvoker;
import com.solvino.sunray.service.SunrayForegroundService;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.TrackingService;
import com.solvino.sunray.service.adapter.member.MemberAdapterImpl;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapterImpl;
import com.solvino.sunray.service.adapter.poi.PoiAdapterImpl;
import com.solvino.sunray.service.adapter.weather.WeatherAdapterImpl;
import com.solvino.sunray.service.manager.BatteryInfoManager;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.manager.PoiDataManagerImpl;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.settings.accounts.AccountsSettingsPresenter;
import com.solvino.sunray.settings.device.AdjustBrightnessPresenter;
import com.solvino.sunray.settings.device.BtStandbyTimePresenter;
import com.solvino.sunray.settings.device.gallery.GalleryPresenter;
import com.solvino.sunray.settings.device.language.LanguageSelectPresenter;
import com.solvino.sunray.settings.firmware.FirmwareDownloadPresenter;
import com.solvino.sunray.settings.group.create.CreateGroupPresenter;
import com.solvino.sunray.settings.group.edit.CandidateEditorPresenter;
import com.solvino.sunray.settings.group.edit.EditGroupPresenter;
import com.solvino.sunray.settings.group.edit.EditMembersPresenter;
import com.solvino.sunray.settings.group.edit.MembersEditorPresenter;
import com.solvino.sunray.settings.group.info.GroupInfoPresenter;
import com.solvino.sunray.settings.group.picker.GroupPickerPresenter;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupAdapter;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupPresenter;
import com.solvino.sunray.settings.maintenance.DeviceMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.MaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.RemoteMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.SimpleODOViewModel;
import com.solvino.sunray.settings.music.MusicSettingViewModel;
import com.solvino.sunray.settings.scooter.EditScooterNamePresenter;
import com.solvino.sunray.settings.scooter.ScooterSettingsPresenter;
import com.solvino.sunray.settings.scooter.SetPairingPresenter;
import com.solvino.sunray.settings.scooter.SetScooterPresenter;
import com.solvino.sunray.socialnetwork.SharePresenter;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel;
import com.solvino.sunray.ui.pairing.PairingScooterViewModel;
import com.solvino.sunray.ui.ridinginfo.RidingInfoViewModel;
import com.solvino.sunray.ui.search.SearchPresenter;
import com.solvino.sunray.ui.search.fragment.SearchResultPresenter;
import com.solvino.sunray.ui.settings.BaseSettingsViewModel;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewModel;
import com.solvino.sunray.ui.settings.ReportIssueViewModel;
import com.solvino.sunray.ui.settings.SharedPreferenceViewModel;
import com.solvino.sunray.ui.settings.model.base.BaseSettings;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, FirebaseModule.class, ApiDataRepositoryModule.class, CacheModule.class, SunrayManagerModule.class, CcuModule.class,DatabaseModule.class,UseCaseModule.class})
public interface AppComponent {

    // At build time the generated implementation checks that each @Inject field and method on
    // every type passed to these overloads has a binding in the modules above. A missing
    // dependency therefore stops compilation instead of leaving a field null at run time. Injected
    // fields and methods must not be private, because the generated code sets them directly.
    void inject(SunrayApplication sunrayApplication);

    // Every overload shares the name inject, and Java picks one at compile time from the
    // argument's declared type, not its runtime class. An object passed through a variable typed
    // as a supertype therefore runs the supertype's injector, even when a more specific overload
    // exists.
    void inject(PairingScooterViewModel pairingScooterViewModel);

    void inject(AppInitializer appInitializer);

    // Dagger fills only the members visible on the parameter type: fields and methods declared on
    // BaseViewModel and its superclasses. A subclass may add its own @Inject fields and still
    // reach this overload, because it has no overload of its own or is held as BaseViewModel.
    // Those extra fields then stay null, and the build raises no error.
    void inject(BaseViewModel baseViewModel);

    void inject(OTAManager otaManager);

    void inject(ReportIssueViewModel reportIssueViewModel);

    // Provision method that returns a BatteryInfoManager straight from the graph, for code that
    // pulls the object instead of having it injected. If its binding is @Singleton, each call
    // returns the same instance. If it is unscoped, each call builds a new one with its own
    // dependencies.
    BatteryInfoManager getBatteryInfoManager();

    void inject(NavigationScheduler navigationScheduler);

    void inject(NavigationPoiEditPresenter navigationPoiEditPresenter);

    void inject(NavigationPoiActivity navigationPoiActivity);

    void inject(SearchPresenter searchPresenter);

    void inject(SearchResultPresenter searchResultPresenter);

    void inject(FileTransferringEventDispatcher fileTransferringEventDispatcher);

    // The static-type rule from the BaseViewModel overload applies here as well: only members
    // declared on BaseSettingsViewModel and its ancestors get set.
    void inject(BaseSettingsViewModel baseSettingsViewModel);

    void inject(BaseSettings baseSettings);

    void inject(CollectionManager collectionManager);

    void inject(UploadUserLocationWorker uploadUserLocationWorker);

    void inject(MapSdkMigrationWorker mapSdkMigrationWorker);

    void inject(DisplayControlPresenter displayControlPresenter);

    void inject(UserCreationsPresenter userCreationsPresenter);

    void inject(WeatherAdapterImpl weatherAdapterImpl);

    void inject(DebugHelperPresenter debugHelperPresenter);

    void inject(GroupCache groupCache);

    void inject(LowBatteryNavigationHandler lowBatteryNavigationHandler);

    void inject(NavigationProductAdapter navigationProductAdapter);

    void inject(NotifyService notifyService);

    void inject(CloudMaintenanceHandler cloudMaintenanceHandler);

    void inject(ScooterMaintenanceHandler scooterMaintenanceHandler);

    void inject(TokyoDemoActivity tokyoDemoActivity);

    void inject(CreationManagerImpl creationManagerImpl);

    void inject(AudioCreationManager audioCreationManager);

    // Android creates activities, services and broadcast receivers itself through their
    // no-argument constructors, so such classes cannot use constructor injection. An overload like
    // this lets the object request its fields after it exists, and every injected field stays null
    // until that call has run.
    void inject(PreAuthRoutingActivity preAuthRoutingActivity);

    void inject(LanguageSelectPresenter languageSelectPresenter);

    void inject(SaveCreationPresenter saveCreationPresenter);

    void inject(AuthPresenter authPresenter);

    void inject(LoginPresenter loginPresenter);

    void inject(GroupPickerPresenter groupPickerPresenter);

    // Calling an overload twice on the same object reassigns every injected field. @Singleton
    // bindings hand back the same instances. Unscoped bindings replace the earlier objects with
    // freshly built ones, and the target holds those from then on.
    void inject(SunrayService sunrayService);

    void inject(RideTracker rideTracker);

    void inject(ScooterServiceViewModel scooterServiceViewModel);

    void inject(ServiceInvoker serviceInvoker);

    void inject(EditVehicleNameViewModel editVehicleNameViewModel);

    void inject(FollowingPresenter followingPresenter);
    void inject(NavigationViewModel navigationViewModel);

    void inject(LogInfoCache logInfoCache);

    void inject(VideoPlayActivity videoPlayActivity);

    void inject(SetScooterPresenter setScooterPresenter);

    void inject(CreationEntryPresenter creationEntryPresenter);

    void inject(CreationLoaderPresenter creationLoaderPresenter);

    // Within one call, Dagger sets superclass members before subclass members. Inside each class
    // it assigns fields before invoking @Inject methods, so an @Inject method can safely read the
    // injected fields of its own class.
    void inject(ScooterFragment scooterFragment);

    void inject(ScooterMapPresenter scooterMapPresenter);

    void inject(CreationPresenter creationPresenter);

    void inject(SunrayForegroundService sunrayForegroundService);

    void inject(BikePairPresenter bikePairPresenter);

    void inject(NavigationPoiPresenter navigationPoiPresenter);

    void inject(NavigationInfoPresenter presenter);

    void inject(NavigationProductActivity navigationProductActivity);

    void inject(CCURemoteControlViewModel ccuRemoteControlViewModel);

    void inject(NavigationInfoProductMapAdapter adapter);

    void inject(NavigationPoiDialog navigationPoiDialog);

    // Members injection never constructs the argument. The caller owns the object and its
    // lifetime, and the component only writes into it. An instance created with new and never
    // passed to its overload keeps whatever its constructor assigned to the @Inject fields.
    void inject(EventManager eventManager);

    void inject(LocalCreationManager localCreationManager);

    void inject(SettingsPresenter settingsPresenter);

    void inject(PairingInfoCache pairingInfoCache);

    void inject(UserProfilePresenter userProfilePresenter);

    void inject(NavigationTestService navigationTestService);

    void inject(EditorPresenter editorPresenter);

    void inject(PairingStatusController pairingStatusController);

    // Android builds a new receiver object for each broadcast when the receiver is declared in the
    // manifest. Every such object starts uninjected, so this call would have to run on each new
    // instance before its fields are read.
    void inject(SmsReceiver smsReceiver);

    void inject(ActivityManagerImpl activityManagerImpl);

    void inject(LocationManagerImpl locationManagerImpl);

    void inject(UserFollowingPresenter userFollowingPresenter);

    void inject(MaintenanceViewModel maintenanceViewModel);

    void inject(SetPairingPresenter setPairingPresenter);

    void inject(NavigationPresenter navigationPresenter);

    void inject(QrCodeDetailPresenter qrCodeDetailPresenter);

    void inject(ScooterPresenter scooterPresenter);

    void  inject(ScooterSettingsPresenter scooterSettingsPresenter);
    void inject(EditScooterNamePresenter editScooterNamePresenter);
    void inject(NavigationProductPresenter navigationProductPresenter);
    void inject(NavigationPreviewActivity navigationPreviewActivity);
    void inject(NavigationPreviewPresenter navigationPreviewPresenter);
    void inject(NavigationVoicePresenter navigationVoicePresenter);
    void inject(PhoneStateListener phoneStateListener);

    void inject(CreationCache creationCache);

    void inject(ReportIssueHelper reportIssueHelper);
    void inject(DetailPresenter detailPresenter);
    void inject(UserCommentsPresenter userCommentsPresenter);
    void inject(NavigationInfoActivity navigationInfoActivity);

    void inject(SimulationActivity simulationActivity);

    void inject(FollowerProfilePresenter followerProfilePresenter);
    void inject(CreateGroupPresenter createGroupPresenter);

    void inject(TransmissionService transmissionService);

    void inject(TrackingService trackingService);

    void inject(SourceWrapperGridAdapter sourceWrapperGridAdapter);

    void inject(MusicSettingViewModel musicSettingViewModel);


    void inject(AppContextWrapper appContextWrapper);

    void inject(BluetoothManagerV20Imp bluetoothManagerV20Imp);

    void inject(MainPageViewModel mainPageViewModel);

    void inject(PreAuthRoutingViewModel preAuthRoutingViewModel);
    void inject(RemoteMaintenanceViewModel remoteMaintenanceViewModel);

    // Dagger reads this as a factory for a child component, so BTServiceComponent must be a
    // subcomponent. The BTServiceModule passed in supplies its extra bindings, and every binding
    // of this component stays reachable from the child. Each call builds a separate child, so
    // objects scoped to the child are not shared between two calls, while @Singleton objects from
    // this component are shared by all children. The module instance must be passed explicitly
    // when Dagger cannot construct it itself, for example when it has constructor arguments.
    BTServiceComponent newBTServiceComponent(BTServiceModule btServiceModule);

    void inject(ListUsersPresenter listUsersPresenter);

    void inject(DebugTask_pmFI task);

    void inject(GroupInfoPresenter groupInfoPresenter);
    void inject(PairingConfigViewModel pairingConfigViewModel);

    void inject(NavigationPoiSearchRegionPresenter navigationPoiSearchRegionPresenter);

    void inject(TravelRecordingManager travelRecordingManager);

    void inject(LoginViewModel loginViewModel);

    void inject(PairingConnectionViewModel pairingConnectionViewModel);

    void inject(ProfilesPresenter profilesPresenter);

    // A class passed to one of these overloads may also have an @Inject constructor. If such an
    // object is made by hand and then injected here, a @Singleton annotation on its class does not
    // make that instance the one the graph hands out elsewhere. Only instances Dagger constructs
    // itself are cached under the scope.
    void inject(RidingInfoCache ridingInfoCache) ;
    void inject(AdjustBrightnessPresenter adjustBrightnessPresenter);

    void inject(FollowersPresenter followersPresenter);

    void inject(RidingInfoViewModel ridingInfoViewModel);

    void inject(SourceWrapperPresenter sourceWrapperPresenter);

    void inject(IntroActivity introActivity);

    void inject(BoardingViewModel boardingViewModel);

    void inject(DebugTask_pmFZ debugTask_pmFZ);

    void inject(NavigationActivity navigationActivity);

    void inject(PoiManager poiManager);

    void inject(UserFollowersPresenter userFollowersPresenter);

    void inject(SelectGroupPresenter selectGroupPresenter);

    void inject(MapStoragePresenter mapStoragePresenter);

    void inject(ActivityPresenter activityPresenter);

    void inject(SolvinoService solvinoService);
    void inject(SharePresenter sharePresenter);

    void inject(TrackingInfoCache trackingInfoCache);
    void inject(LocationPickerPresenter locationPickerPresenter);
    void inject(MapManager mapManager);
    void inject(GalleryPresenter galleryPresenter);
    void inject(MemberAdapterImpl memberAdapterImpl);

    void inject(BreathingLightManager breathingLightManager);

    void inject(SunrayForegroundServiceController sunrayForegroundServiceController);

    void inject(VehicleFunctionViewModel vehicleFunctionViewModel);

    void inject(NavigationAdapterImpl navigationAdapterImpl);

    void inject(FirmwareDownloadPresenter firmwareDownloadPresenter) ;

    void inject(BtStandbyTimePresenter btStandbyTimePresenter);

    void inject(GroupsPresenter groupsPresenter);

    void inject(DeviceMaintenanceViewModel deviceMaintenanceViewModel);
    void inject(SelectGroupAdapter selectGroupAdapter);

    void inject(MusicStateInterceptor musicStateInterceptor) ;

    void inject(DebugTask_pmFR debugTask_pmFR);

    void inject(CandidateEditorPresenter candidateEditorPresenter);

    void inject(EditMembersPresenter editMembersPresenter) ;

    void inject(DashboardManager dashboardManager);

    void inject(PoiAdapterImpl poiAdapterImpl);

    void inject(PoiDataManagerImpl poiDataManagerImpl);

    void inject(CCUStatusAdapter ccuStatusAdapter);

    void inject(CcuSettingsHandler ccuSettingsHandler);

    void inject(GroupUninstallAlarmReceiver groupUninstallAlarmReceiver);

    void inject(NavigationPoiPickActivity navigationPoiPickActivity);

    void inject(SourceWrapperAdapter sourceWrapperAdapter);

    void inject(SimpleODOViewModel simpleODOViewModel);

    void inject(MapResourceAdapter mapResourceAdapter);

    void inject(AccountManager accountManager);

    void inject(AccountsSettingsPresenter accountsSettingsPresenter);

    void inject(NavigationVoiceAdapter navigationVoiceAdapter);

    void inject(NavigationPoiPickPresenter navigationPoiPickPresenter);
    void inject(ActivityCache activityCache);
    void inject(NavigationPoiSearchRegionAdapter navigationPoiSearchRegionAdapter);
    void inject(MembersEditorPresenter membersEditorPresenter) ;

    void inject(MapSettingPresenter mapSettingPresenter);
    void inject(ProtocolV20TestActivity protocolV20TestActivity);
    void inject(DebugLoggerActivity debugLoggerActivity);

    // A nested type is injected like any top-level one, referred to through its enclosing class.
    // Each new DashboardItemViewHolder begins with empty @Inject fields and gets values only when
    // passed here. With unscoped bindings, every holder receives its own objects.
    void inject(DashboardAdapter.DashboardItemViewHolder dashboardItemViewHolder);
    void inject(ProfileImageViewModel profileImageViewModel);

    // The adapter and its holder have separate overloads, and injecting one never touches the
    // other. Injecting DashboardAdapter leaves the fields of its holders unset, so each holder
    // must be passed to its own overload.
    void inject(DashboardAdapter dashboardAdapter);

    void inject(AllRecentAdapter allRecentAdapter);

    void inject(EditGroupPresenter editGroupPresenter);
    void inject(NavigationInfoSettingsViewModel navigationInfoSettingsViewModel);

    void inject(PrivacyPolicyViewModel privacyPolicyViewModel);

    void inject(Transmitter_1_5 transmitter_1_5);

    void inject(SharedPreferenceViewModel sharedPreferenceViewModel);

    void inject(ForgetPasswordPresenter forgetPasswordPresenter);

    // When the parameter is the concrete type, Dagger fills @Inject members declared on that class
    // and on every superclass. This includes members of a base class that has its own overload
    // above, with superclass members injected first.
    void inject(ListTripViewModel listTripViewModel);

    void inject(JourneyDetailViewModel journeyDetailViewModel);

    void inject(EditJourneyViewModel editJourneyViewModel);

    void inject(UploadJourneyViewModel uploadJourneyViewModel);

    void inject(JourneyGalleryViewModel journeyGalleryViewModel);

    // A new class that needs field injection needs its own overload here. Without one, the
    // compiler routes the call to the overload of its nearest listed supertype, which sets only
    // that supertype's fields. If no listed supertype exists, the call does not compile.
    void inject(SocialJourneysViewModel socialJourneysViewModel);
}
