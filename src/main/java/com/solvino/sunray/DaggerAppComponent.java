/*
 * Builds the app's dependency graph and fills objects from it. A Builder collects up to eight
 * module objects, of which only AppModule is required, and build() passes them to
 * AppComponentImpl. Its constructor assigns every Provider field in one initialize pass, before
 * any caller can reach the component. Most bindings are built at most once per component.
 * AppSettings, PersistentSettings, the map SDK and every use case are requested again each time
 * they are needed. Callers pass in objects that already exist, and the inject methods copy
 * dependencies into their fields. newBTServiceComponent creates a separate Bluetooth child graph
 * on each call; it caches its own processors but reads the parent's Context provider.
 */
package com.solvino.sunray;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apollographql.apollo.ApolloClient;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.battery.BatteryInfoManager;
import com.solvino.ccu.control.distance.DistanceManager;
import com.solvino.ccu.control.service.CommandOperatorInterface;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.control.trip.TripManager;
import com.solvino.ccu.settings.CcuSettingsController;
import com.solvino.ccu.smartlock.SmartLockController;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.AppContextWrapper_MembersInjector;
import com.solvino.sunray.ccu.CCURemoteControlViewModel;
import com.solvino.sunray.ccu.CCURemoteControlViewModel_MembersInjector;
import com.solvino.sunray.ccu.CCUStatusAdapter;
import com.solvino.sunray.ccu.CCUStatusAdapter_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandV20ApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTInstallApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOqcApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTOtaApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler_MembersInjector;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTStatusApiHandler_MembersInjector;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.BTServiceModule;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideControlCommandProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideDataCommandProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideDeviceStatusManagerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideInputCommandParserFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideOutputCommandProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvidePacketSequenceProcessorFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayBTServiceFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayControlCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayIonexCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayOqcCommandHandlerFactory;
import com.solvino.sunray.cmu.service.connection.BTServiceModule_ProvideSunrayTransferTaskManagerFactory;
import com.solvino.sunray.cmu.service.connection.SunrayBTConnection;
import com.solvino.sunray.cmu.service.connection.SunrayBTConnection_MembersInjector;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.SunrayBTService_MembersInjector;
import com.solvino.sunray.cmu.service.connection.SunrayBTSyncProcessor;
import com.solvino.sunray.cmu.service.connection.SunrayBTSyncProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPOutputDataProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.SPPOutputDataProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.BaseCommandProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager;
import com.solvino.sunray.cmu.service.device.DeviceStatusManager_MembersInjector;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.InputCommandParser_MembersInjector;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayGroupTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayInstallTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayNavTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayNavTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferFileTaskHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager_MembersInjector;
import com.solvino.sunray.commonui.ListUsersPresenter;
import com.solvino.sunray.commonui.ListUsersPresenter_MembersInjector;
import com.solvino.sunray.commonui.UserCommentsPresenter;
import com.solvino.sunray.commonui.UserCommentsPresenter_MembersInjector;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.communication.TransmissionService_MembersInjector;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.communication.bt.BluetoothManagerV20;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp;
import com.solvino.sunray.communication.bt.BluetoothManagerV20Imp_MembersInjector;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5;
import com.solvino.sunray.communication.transmitter.Transmitter_1_5_MembersInjector;
import com.solvino.sunray.creations.AllRecentAdapter;
import com.solvino.sunray.creations.AllRecentAdapter_MembersInjector;
import com.solvino.sunray.creations.CreationEntryPresenter;
import com.solvino.sunray.creations.CreationEntryPresenter_MembersInjector;
import com.solvino.sunray.creations.CreationLoaderPresenter;
import com.solvino.sunray.creations.CreationLoaderPresenter_MembersInjector;
import com.solvino.sunray.creations.CreationPresenter;
import com.solvino.sunray.creations.CreationPresenter_MembersInjector;
import com.solvino.sunray.creations.SourceWrapperAdapter;
import com.solvino.sunray.creations.SourceWrapperAdapter_MembersInjector;
import com.solvino.sunray.creations.SourceWrapperGridAdapter;
import com.solvino.sunray.creations.SourceWrapperGridAdapter_MembersInjector;
import com.solvino.sunray.creations.SourceWrapperPresenter;
import com.solvino.sunray.creations.SourceWrapperPresenter_MembersInjector;
import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.data.api.Api;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.ApiSubscription;
import com.solvino.sunray.data.api.GraphqlApiImpl;
import com.solvino.sunray.data.api.ReportIssueHelper;
import com.solvino.sunray.data.api.ReportIssueHelper_MembersInjector;
import com.solvino.sunray.data.api.model.MileageManager;
import com.solvino.sunray.data.api.module.SunrayManagerModule;
import com.solvino.sunray.data.api.module.SunrayManagerModule_ProvidesMileageManagerFactory;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.api.repository.VehicleRepository;
import com.solvino.sunray.data.cache.IntentExtraCache;
import com.solvino.sunray.data.cache.LogInfoCache;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.data.cache.RidingInfoCache;
import com.solvino.sunray.data.cache.TrackingInfoCache;
import com.solvino.sunray.data.usecase.login.GetUserInfoUseCase;
import com.solvino.sunray.data.usecase.login.InitManagersAfterLoginUseCase;
import com.solvino.sunray.data.usecase.login.LoginProcessUseCase;
import com.solvino.sunray.data.usecase.login.SaveUserInfoUseCase;
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase;
import com.solvino.sunray.data.usecase.register.CheckPrivacyPolicyNewVersionUseCase;
import com.solvino.sunray.data.usecase.register.DeclinePrivacyPolicyUseCase;
import com.solvino.sunray.data.usecase.register.RegisterUseCase;
import com.solvino.sunray.data.usecase.register.SignPrivacyPolicyUseCase;
import com.solvino.sunray.data.usecase.register.UpdateUserBasicInfoUseCase;
import com.solvino.sunray.data.usecase.register.UploadProfileImageUseCase;
import com.solvino.sunray.data.usecase.vehicle.FetchVehicleInfoUseCase;
import com.solvino.sunray.debug.DebugHelperPresenter;
import com.solvino.sunray.debug.DebugHelperPresenter_MembersInjector;
import com.solvino.sunray.debug.DebugTask_pmFI;
import com.solvino.sunray.debug.DebugTask_pmFI_MembersInjector;
import com.solvino.sunray.debug.DebugTask_pmFR;
import com.solvino.sunray.debug.DebugTask_pmFR_MembersInjector;
import com.solvino.sunray.debug.DebugTask_pmFZ;
import com.solvino.sunray.debug.DebugTask_pmFZ_MembersInjector;
import com.solvino.sunray.demo.TokyoDemoActivity;
import com.solvino.sunray.demo.TokyoDemoActivity_MembersInjector;
import com.solvino.sunray.demo.VideoPlayActivity;
import com.solvino.sunray.editor.EditorPresenter;
import com.solvino.sunray.editor.EditorPresenter_MembersInjector;
import com.solvino.sunray.editor.controls.discovery.DisplayControlPresenter;
import com.solvino.sunray.editor.controls.discovery.DisplayControlPresenter_MembersInjector;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.findscooter.ScooterMapPresenter;
import com.solvino.sunray.findscooter.ScooterMapPresenter_MembersInjector;
import com.solvino.sunray.home.DetailPresenter;
import com.solvino.sunray.home.DetailPresenter_MembersInjector;
import com.solvino.sunray.home.VehicleFunctionViewModel;
import com.solvino.sunray.home.VehicleFunctionViewModel_MembersInjector;
import com.solvino.sunray.home.scooter.DashboardAdapter;
import com.solvino.sunray.home.scooter.DashboardAdapter_DashboardItemViewHolder_MembersInjector;
import com.solvino.sunray.home.scooter.DashboardAdapter_MembersInjector;
import com.solvino.sunray.home.scooter.ScooterFragment;
import com.solvino.sunray.home.scooter.ScooterFragment_MembersInjector;
import com.solvino.sunray.home.scooter.ScooterPresenter;
import com.solvino.sunray.home.scooter.ScooterPresenter_MembersInjector;
import com.solvino.sunray.intro.IntroActivity;
import com.solvino.sunray.intro.IntroActivity_MembersInjector;
import com.solvino.sunray.journey.detail.JourneyDetailViewModel;
import com.solvino.sunray.journey.detail.JourneyDetailViewModel_MembersInjector;
import com.solvino.sunray.journey.editor.EditJourneyViewModel;
import com.solvino.sunray.journey.editor.EditJourneyViewModel_MembersInjector;
import com.solvino.sunray.journey.gallery.JourneyGalleryViewModel;
import com.solvino.sunray.journey.gallery.JourneyGalleryViewModel_MembersInjector;
import com.solvino.sunray.journey.home.SocialJourneysViewModel;
import com.solvino.sunray.journey.home.SocialJourneysViewModel_MembersInjector;
import com.solvino.sunray.journey.trip.ListTripViewModel;
import com.solvino.sunray.journey.trip.ListTripViewModel_MembersInjector;
import com.solvino.sunray.journey.upload.UploadJourneyViewModel;
import com.solvino.sunray.journey.upload.UploadJourneyViewModel_MembersInjector;
import com.solvino.sunray.landings.login.LoginPresenter;
import com.solvino.sunray.landings.login.LoginPresenter_MembersInjector;
import com.solvino.sunray.landings.login.LoginViewModel;
import com.solvino.sunray.landings.login.LoginViewModel_MembersInjector;
import com.solvino.sunray.landings.oneclickLogin.AuthPresenter;
import com.solvino.sunray.landings.oneclickLogin.AuthPresenter_MembersInjector;
import com.solvino.sunray.landings.pair.BikePairPresenter;
import com.solvino.sunray.landings.pair.BikePairPresenter_MembersInjector;
import com.solvino.sunray.landings.password.ForgetPasswordPresenter;
import com.solvino.sunray.landings.password.ForgetPasswordPresenter_MembersInjector;
import com.solvino.sunray.landings.register.BoardingViewModel;
import com.solvino.sunray.landings.register.BoardingViewModel_MembersInjector;
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel;
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel_MembersInjector;
import com.solvino.sunray.landings.register.ProfileImageViewModel;
import com.solvino.sunray.location.picker.LocationPickerPresenter;
import com.solvino.sunray.location.picker.LocationPickerPresenter_MembersInjector;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.main.AppInitializer_MembersInjector;
import com.solvino.sunray.main.DebugLoggerActivity;
import com.solvino.sunray.main.DebugLoggerActivity_MembersInjector;
import com.solvino.sunray.main.EditVehicleNameViewModel;
import com.solvino.sunray.main.EditVehicleNameViewModel_MembersInjector;
import com.solvino.sunray.main.MainPageViewModel;
import com.solvino.sunray.main.MainPageViewModel_MembersInjector;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.main.PreAuthRoutingActivity_MembersInjector;
import com.solvino.sunray.main.PreAuthRoutingViewModel;
import com.solvino.sunray.main.PreAuthRoutingViewModel_MembersInjector;
import com.solvino.sunray.main.ProtocolV20TestActivity;
import com.solvino.sunray.main.ProtocolV20TestActivity_MembersInjector;
import com.solvino.sunray.messagedialog.MapSettingPresenter;
import com.solvino.sunray.model.AWSManager;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.AccountManager_MembersInjector;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.ActivityCache_MembersInjector;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.AudioCreationManager;
import com.solvino.sunray.model.AudioCreationManager_MembersInjector;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationCache_MembersInjector;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.DashboardManager_MembersInjector;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.EventManager_MembersInjector;
import com.solvino.sunray.model.FirebaseModule;
import com.solvino.sunray.model.FirebaseModule_ProvideAWSManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesActivityManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesCollectionManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesCommentsManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesCreationManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesGroupManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesLikeManagerFactory;
import com.solvino.sunray.model.FirebaseModule_ProvidesUserManagerFactory;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.GroupCache_MembersInjector;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.GroupUninstallAlarmReceiver;
import com.solvino.sunray.model.GroupUninstallAlarmReceiver_MembersInjector;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapManager_MembersInjector;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.model.PoiManager_MembersInjector;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.impl.ActivityManagerImpl;
import com.solvino.sunray.model.impl.CreationManagerImpl;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.model.location.LocationManagerImpl;
import com.solvino.sunray.model.location.LocationManagerImpl_MembersInjector;
import com.solvino.sunray.mvvm.BaseViewModel;
import com.solvino.sunray.mvvm.BaseViewModel_MembersInjector;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler;
import com.solvino.sunray.navigation.LowBatteryNavigationHandler_MembersInjector;
import com.solvino.sunray.navigation.NavigationInfoLoader;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.navigation.NavigationScheduler_MembersInjector;
import com.solvino.sunray.navigation.NavigationTestService;
import com.solvino.sunray.navigation.NavigationTestService_MembersInjector;
import com.solvino.sunray.navigation.SimulationActivity;
import com.solvino.sunray.navigation.SimulationActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.MapResourceAdapter;
import com.solvino.sunray.navigation.ui.MapResourceAdapter_MembersInjector;
import com.solvino.sunray.navigation.ui.MapStoragePresenter;
import com.solvino.sunray.navigation.ui.MapStoragePresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.navigation.ui.NavigationActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationInfoActivity;
import com.solvino.sunray.navigation.ui.NavigationInfoActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationInfoPresenter;
import com.solvino.sunray.navigation.ui.NavigationInfoPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationInfoProductMapAdapter;
import com.solvino.sunray.navigation.ui.NavigationInfoProductMapAdapter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiActivity;
import com.solvino.sunray.navigation.ui.NavigationPoiActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiDialog;
import com.solvino.sunray.navigation.ui.NavigationPoiDialog_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiEditPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiEditPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiPickActivity;
import com.solvino.sunray.navigation.ui.NavigationPoiPickActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiPickPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiPickPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiSearchRegionAdapter;
import com.solvino.sunray.navigation.ui.NavigationPoiSearchRegionAdapter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPoiSearchRegionPresenter;
import com.solvino.sunray.navigation.ui.NavigationPoiSearchRegionPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPresenter;
import com.solvino.sunray.navigation.ui.NavigationPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPreviewActivity;
import com.solvino.sunray.navigation.ui.NavigationPreviewActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationPreviewPresenter;
import com.solvino.sunray.navigation.ui.NavigationPreviewPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationProductActivity;
import com.solvino.sunray.navigation.ui.NavigationProductActivity_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationProductAdapter;
import com.solvino.sunray.navigation.ui.NavigationProductAdapter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationProductPresenter;
import com.solvino.sunray.navigation.ui.NavigationProductPresenter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationViewModel;
import com.solvino.sunray.navigation.ui.NavigationViewModel_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationVoiceAdapter;
import com.solvino.sunray.navigation.ui.NavigationVoiceAdapter_MembersInjector;
import com.solvino.sunray.navigation.ui.NavigationVoicePresenter;
import com.solvino.sunray.navigation.ui.NavigationVoicePresenter_MembersInjector;
import com.solvino.sunray.notification.NotifyService;
import com.solvino.sunray.notification.NotifyService_MembersInjector;
import com.solvino.sunray.notification.PhoneStateListener;
import com.solvino.sunray.notification.PhoneStateListener_MembersInjector;
import com.solvino.sunray.notification.SmsReceiver;
import com.solvino.sunray.notification.SmsReceiver_MembersInjector;
import com.solvino.sunray.notification.settings.SettingsPresenter;
import com.solvino.sunray.notification.settings.SettingsPresenter_MembersInjector;
import com.solvino.sunray.ota.OTAManager;
import com.solvino.sunray.ota.OTAManager_MembersInjector;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.profiles.follow.followers.FollowersPresenter;
import com.solvino.sunray.profiles.follow.followers.FollowersPresenter_MembersInjector;
import com.solvino.sunray.profiles.follow.following.FollowingPresenter;
import com.solvino.sunray.profiles.follow.following.FollowingPresenter_MembersInjector;
import com.solvino.sunray.profiles.groups.GroupsPresenter;
import com.solvino.sunray.profiles.groups.GroupsPresenter_MembersInjector;
import com.solvino.sunray.profiles.notification.ActivityPresenter;
import com.solvino.sunray.profiles.notification.ActivityPresenter_MembersInjector;
import com.solvino.sunray.profiles.notification.FollowerProfilePresenter;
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
import com.solvino.sunray.qrcode.detail.QrCodeDetailPresenter;
import com.solvino.sunray.qrcode.detail.QrCodeDetailPresenter_MembersInjector;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler;
import com.solvino.sunray.scooter.handler.CloudMaintenanceHandler_MembersInjector;
import com.solvino.sunray.scooter.handler.MusicStateInterceptor;
import com.solvino.sunray.scooter.handler.MusicStateInterceptor_MembersInjector;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler;
import com.solvino.sunray.scooter.handler.ScooterMaintenanceHandler_MembersInjector;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.PairingStatusController_MembersInjector;
import com.solvino.sunray.service.ScooterServiceViewModel;
import com.solvino.sunray.service.ScooterServiceViewModel_MembersInjector;
import com.solvino.sunray.service.ServiceInvoker;
import com.solvino.sunray.service.ServiceInvoker_MembersInjector;
import com.solvino.sunray.service.SunrayForegroundService;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.SunrayForegroundServiceController_MembersInjector;
import com.solvino.sunray.service.TrackingService;
import com.solvino.sunray.service.TrackingService_MembersInjector;
import com.solvino.sunray.service.adapter.member.MemberAdapter;
import com.solvino.sunray.service.adapter.member.MemberAdapterImpl;
import com.solvino.sunray.service.adapter.member.MemberAdapterImpl_MembersInjector;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapterImpl;
import com.solvino.sunray.service.adapter.navigation.NavigationAdapterImpl_MembersInjector;
import com.solvino.sunray.service.adapter.poi.PoiAdapter;
import com.solvino.sunray.service.adapter.poi.PoiAdapterImpl;
import com.solvino.sunray.service.adapter.poi.PoiAdapterImpl_MembersInjector;
import com.solvino.sunray.service.adapter.weather.WeatherAdapter;
import com.solvino.sunray.service.adapter.weather.WeatherAdapterImpl;
import com.solvino.sunray.service.manager.BatteryInfoManager_MembersInjector;
import com.solvino.sunray.service.manager.BreathingLightManager;
import com.solvino.sunray.service.manager.BreathingLightManager_MembersInjector;
import com.solvino.sunray.service.manager.PoiDataManager;
import com.solvino.sunray.service.manager.PoiDataManagerImpl;
import com.solvino.sunray.service.manager.PoiDataManagerImpl_MembersInjector;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.service.manager.TravelRecordingManager_MembersInjector;
import com.solvino.sunray.service.services.HTTPService;
import com.solvino.sunray.service.services.SolvinoService;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.CcuSettingsHandler;
import com.solvino.sunray.settings.CcuSettingsHandler_MembersInjector;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.settings.accounts.AccountsSettingsPresenter;
import com.solvino.sunray.settings.accounts.AccountsSettingsPresenter_MembersInjector;
import com.solvino.sunray.settings.device.AdjustBrightnessPresenter;
import com.solvino.sunray.settings.device.AdjustBrightnessPresenter_MembersInjector;
import com.solvino.sunray.settings.device.BtStandbyTimePresenter;
import com.solvino.sunray.settings.device.BtStandbyTimePresenter_MembersInjector;
import com.solvino.sunray.settings.device.gallery.GalleryPresenter;
import com.solvino.sunray.settings.device.gallery.GalleryPresenter_MembersInjector;
import com.solvino.sunray.settings.device.language.LanguageSelectPresenter;
import com.solvino.sunray.settings.device.language.LanguageSelectPresenter_MembersInjector;
import com.solvino.sunray.settings.firmware.FirmwareDownloadPresenter;
import com.solvino.sunray.settings.firmware.FirmwareDownloadPresenter_MembersInjector;
import com.solvino.sunray.settings.group.create.CreateGroupPresenter;
import com.solvino.sunray.settings.group.create.CreateGroupPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.CandidateEditorPresenter;
import com.solvino.sunray.settings.group.edit.CandidateEditorPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.EditGroupPresenter;
import com.solvino.sunray.settings.group.edit.EditGroupPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.EditMembersPresenter;
import com.solvino.sunray.settings.group.edit.EditMembersPresenter_MembersInjector;
import com.solvino.sunray.settings.group.edit.MembersEditorPresenter;
import com.solvino.sunray.settings.group.edit.MembersEditorPresenter_MembersInjector;
import com.solvino.sunray.settings.group.info.GroupInfoPresenter;
import com.solvino.sunray.settings.group.info.GroupInfoPresenter_MembersInjector;
import com.solvino.sunray.settings.group.picker.GroupPickerPresenter;
import com.solvino.sunray.settings.group.picker.GroupPickerPresenter_MembersInjector;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupAdapter;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupAdapter_MembersInjector;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupPresenter;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupPresenter_MembersInjector;
import com.solvino.sunray.settings.maintenance.DeviceMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.DeviceMaintenanceViewModel_MembersInjector;
import com.solvino.sunray.settings.maintenance.MaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.RemoteMaintenanceViewModel;
import com.solvino.sunray.settings.maintenance.SimpleODOViewModel;
import com.solvino.sunray.settings.maintenance.SimpleODOViewModel_MembersInjector;
import com.solvino.sunray.settings.music.MusicSettingViewModel;
import com.solvino.sunray.settings.music.MusicSettingViewModel_MembersInjector;
import com.solvino.sunray.settings.scooter.EditScooterNamePresenter;
import com.solvino.sunray.settings.scooter.EditScooterNamePresenter_MembersInjector;
import com.solvino.sunray.settings.scooter.ScooterSettingsPresenter;
import com.solvino.sunray.settings.scooter.ScooterSettingsPresenter_MembersInjector;
import com.solvino.sunray.settings.scooter.SetPairingPresenter;
import com.solvino.sunray.settings.scooter.SetPairingPresenter_MembersInjector;
import com.solvino.sunray.settings.scooter.SetScooterPresenter;
import com.solvino.sunray.settings.scooter.SetScooterPresenter_MembersInjector;
import com.solvino.sunray.socialnetwork.SharePresenter;
import com.solvino.sunray.socialnetwork.SharePresenter_MembersInjector;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.tracker.RideTracker_MembersInjector;
import com.solvino.sunray.tracker.TrackerDatabase;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel;
import com.solvino.sunray.ui.pairing.PairingConfigViewModel_MembersInjector;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel;
import com.solvino.sunray.ui.pairing.PairingConnectionViewModel_MembersInjector;
import com.solvino.sunray.ui.pairing.PairingScooterViewModel;
import com.solvino.sunray.ui.pairing.PairingScooterViewModel_MembersInjector;
import com.solvino.sunray.ui.ridinginfo.RidingInfoDashboardSource;
import com.solvino.sunray.ui.ridinginfo.RidingInfoViewModel;
import com.solvino.sunray.ui.ridinginfo.RidingInfoViewModel_MembersInjector;
import com.solvino.sunray.ui.search.SearchPresenter;
import com.solvino.sunray.ui.search.SearchPresenter_MembersInjector;
import com.solvino.sunray.ui.search.fragment.SearchResultPresenter;
import com.solvino.sunray.ui.search.fragment.SearchResultPresenter_MembersInjector;
import com.solvino.sunray.ui.settings.BaseSettingsViewModel;
import com.solvino.sunray.ui.settings.BaseSettingsViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewModel;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.ReportIssueViewModel;
import com.solvino.sunray.ui.settings.ReportIssueViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.SharedPreferenceViewModel;
import com.solvino.sunray.ui.settings.SharedPreferenceViewModel_MembersInjector;
import com.solvino.sunray.ui.settings.model.base.BaseSettings;
import com.solvino.sunray.ui.settings.model.base.BaseSettings_MembersInjector;
import com.solvino.sunray.utils.AppForegroundManager;
import com.solvino.sunray.utils.AppForegroundProducer;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.FileTransferringEventDispatcher_MembersInjector;
import com.solvino.sunray.utils.error.ErrorMessageHandler;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker;
import com.solvino.sunray.utils.worker.MapSdkMigrationWorker_MembersInjector;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker;
import com.solvino.sunray.utils.worker.UploadUserLocationWorker_MembersInjector;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Entry point for the application graph; it has no instances and is used only through builder().
 * The instances it provides live as long as the component that owns them.
 *
 * <p>The graph itself lives in the nested AppComponentImpl, which implements AppComponent; callers
 * reach it only through that interface. The implementation is a private static nested class, so
 * nothing outside this file can construct or subclass it directly. Each injectX method there fills
 * the members of a presenter, service, receiver or application object that the platform or the
 * caller created, from the provider fields, rather than constructing those objects.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new, empty Builder, so modules set on one builder are never seen by
   * another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * All eight fields start null. The setters reject null at once, and build() puts a default into
   * every field except appModule, so an optional module left unset costs nothing during
   * configuration.
   */
  public static final class Builder {

    /**
     * The one module with no fallback: build() throws IllegalStateException while this field is
     * still null.
     */
    private AppModule appModule;

    /**
     * Optional, like the six fields after it; build() creates one with the no-arg constructor if
     * none was set. FirebaseModule supplies the user, group, activity, creation, like, collection
     * and comments managers and the AWSManager.
     */
    private FirebaseModule firebaseModule;

    /**
     * Source of the HTTP logging interceptor and the Api client. It also supplies the
     * ApiDataRepository, AuthRepository and ApiSubscription built on that client, and the app's
     * VehicleRepository, which is built from the tracker database and settings instead.
     */
    private ApiDataRepositoryModule apiDataRepositoryModule;

    /**
     * Supplies the log, tracking, pairing, riding and intent-extra caches and the
     * RidingInfoDashboardSource. Of these, only the log cache factory receives the Context.
     */
    private CacheModule cacheModule;

    /**
     * Used for a single binding, the MileageManager, which is built from the ApiDataRepository and
     * the tracker database.
     */
    private SunrayManagerModule sunrayManagerModule;

    /**
     * Supplies the Ccu instance and the nine ccu-side bindings derived from it: the auth and
     * vehicle repositories, status manager, command operator, distance, trip and battery managers,
     * and the settings and smart-lock controllers.
     */
    private CcuModule ccuModule;

    /**
     * The only binding taken from this module is the TrackerDatabase, built from the Application
     * provider.
     */
    private DatabaseModule databaseModule;

    /**
     * Feeds the login, registration, privacy-policy and vehicle-info use cases. None of them is
     * cached, so this module's factory methods run again for each object that receives one.
     */
    private UseCaseModule useCaseModule;

    private Builder() {
    }

    /**
     * Null is rejected here with NullPointerException instead of at build(). Calling the same
     * setter twice keeps the second module, and returning this lets the setters be chained before
     * build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Setting a module here stops build() from creating a default FirebaseModule, so all eight
     * Firebase-side bindings then come from the given object.
     */
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * The module set here decides how the Api client is produced. ApiDataRepository,
     * AuthRepository and ApiSubscription all follow from it, because each is built from that one
     * cached Api.
     */
    public Builder apiDataRepositoryModule(ApiDataRepositoryModule apiDataRepositoryModule) {
      this.apiDataRepositoryModule = Preconditions.checkNotNull(apiDataRepositoryModule);
      return this;
    }

    /**
     * A single CacheModule serves all six cache-related bindings, so replacing it affects every
     * one of them.
     */
    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    /**
     * Only MileageManager is produced from the module passed here.
     */
    public Builder sunrayManagerModule(SunrayManagerModule sunrayManagerModule) {
      this.sunrayManagerModule = Preconditions.checkNotNull(sunrayManagerModule);
      return this;
    }

    /**
     * The module set here produces the single Ccu per component, and all nine ccu-derived
     * providers read from that one instance.
     */
    public Builder ccuModule(CcuModule ccuModule) {
      this.ccuModule = Preconditions.checkNotNull(ccuModule);
      return this;
    }

    /**
     * Controls how the TrackerDatabase is produced. That database is shared by every
     * BaseViewModel, the foreground service controller, the mileage manager, the riding dashboard
     * source and the app VehicleRepository.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * The object given here is reused for every later use case request, because build() passes
     * this same instance to the component.
     */
    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Example: builder().appModule(m).build() passes m plus seven new default modules. Calling
     * build() again on the same builder reuses those same eight module objects, because the
     * defaults were stored back into the fields. It still yields a separate AppComponentImpl with
     * its own providers, so cached objects such as the Bus or the Ccu are not shared between the
     * two components.
     */
    public AppComponent build() {
      // Checked first, so a missing appModule throws IllegalStateException before any default
      // module is created or any provider is wired.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Each null check fills the builder field itself rather than a local variable, which is why
      // a later build() sees the same defaults.
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (apiDataRepositoryModule == null) {
        this.apiDataRepositoryModule = new ApiDataRepositoryModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (sunrayManagerModule == null) {
        this.sunrayManagerModule = new SunrayManagerModule();
      }
      if (ccuModule == null) {
        this.ccuModule = new CcuModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      // The constructor runs initialize at once, so the returned component already has every
      // provider assigned. No app object exists yet; each is created on the first get() of its
      // provider.
      return new AppComponentImpl(appModule, firebaseModule, apiDataRepositoryModule, cacheModule, sunrayManagerModule, ccuModule, databaseModule, useCaseModule);
    }
  }

  /**
   * Holds the Bluetooth service graph and fills the fields of those objects. Each binding below is
   * created at most once per instance of this class, so two instances of this component never
   * share managers or processors. Each inject method returns the object it was given, so a caller
   * can inject and use it in one expression.
   *
   * <p>The provider fields have no initializer and stay null until initialize() assigns them.
   * Every inject method below calls get() on them, so all of them must be set before any injection
   * runs.
   */
  private static final class BTServiceComponentImpl implements BTServiceComponent {
    /**
     * Field initializers run before the constructor body, so this already holds the component when
     * initialize wraps it with InstanceFactory.create, which rejects null with
     * NullPointerException.
     */
    private final BTServiceComponentImpl bTServiceComponentImpl = this;

    /**
     * Parent component. Only its Context provider is read here, so every Bluetooth child built
     * from one parent gets the same cached Context object.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Lets module factories be given this component itself. The field is assigned inside the
     * argument list of the first statement in initialize, not in a statement of its own.
     */
    private Provider<BTServiceComponent> bTServiceComponentProvider;

    /**
     * After the first get(), the BT service, the input parser, the output processor, the device
     * status manager, the nav, install, OTA and service API handlers and four command handlers all
     * receive this same task manager.
     */
    private Provider<SunrayTransferTaskManager> provideSunrayTransferTaskManagerProvider;

    /**
     * Read by the BT service, the sync processor and the status, nav, command and V20 command API
     * handlers. Each of them holds the same manager within one child component.
     */
    private Provider<DeviceStatusManager> provideDeviceStatusManagerProvider;

    /**
     * The input parser shared by the connection, the transfer-file task handlers, the device
     * status manager and the command handlers.
     */
    private Provider<InputCommandParser> provideInputCommandParserProvider;

    /**
     * The only binding whose factory is given the module alone and not bTServiceComponentProvider.
     */
    private Provider<SunrayBTService> provideSunrayBTServiceProvider;

    /**
     * The output processor injected into the nav, install, group and transfer-file task handlers,
     * the device status manager and every command handler.
     */
    private Provider<OutputCommandProcessor> provideOutputCommandProcessorProvider;

    /**
     * SPPOutputDataProcessor receives this data processor, the control processor and the packet
     * sequence processor. The data and control processor injections also receive the packet
     * sequence processor from the same cached provider.
     */
    private Provider<DataCommandProcessor> provideDataCommandProcessorProvider;

    private Provider<ControlCommandProcessor> provideControlCommandProcessorProvider;

    private Provider<PacketSequenceProcessor> providePacketSequenceProcessorProvider;

    /**
     * This control command handler is also held by DeviceStatusManager and by the service, command
     * and V20 command API handlers.
     */
    private Provider<SunrayControlCommandHandler> provideSunrayControlCommandHandlerProvider;

    /**
     * Read only by the two command API handler injections, the plain one and the V20 one.
     */
    private Provider<SunrayNotificationCommandHandler> provideSunrayNotificationCommandHandlerProvider;

    /**
     * Read only when a BTOqcApiHandler is injected.
     */
    private Provider<SunrayOqcCommandHandler> provideSunrayOqcCommandHandlerProvider;

    /**
     * Read only when a BTIonexCommandApiHandler is injected.
     */
    private Provider<SunrayIonexCommandHandler> provideSunrayIonexCommandHandlerProvider;

    /**
     * Read only by the V20 command API handler; the plain command API handler never receives it.
     */
    private Provider<SunrayControlCommandV20Handler> provideSunrayControlCommandV20HandlerProvider;

    /**
     * Stores the parent before initialize runs, although initialize reads only the module; the
     * parent is read later by injectSunrayBTConnection. The module is not null-checked here;
     * newBTServiceComponent checks it before calling.
     */
    private BTServiceComponentImpl(AppComponentImpl appComponentImpl,
        BTServiceModule bTServiceModuleParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(bTServiceModuleParam);

    }

    /**
     * Wraps each module factory in DoubleCheck, so each Bluetooth object is built on its first
     * get() and reused afterwards. DoubleCheck locks while building, so two threads that race on
     * first use still get one object. Nothing is built during this method; it only records how to
     * build.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BTServiceModule bTServiceModuleParam) {
      // Assigns bTServiceComponentProvider as a side effect of building this argument, so this
      // line must stay the first one that reads that field. Moving a later line above it would
      // pass null to that factory.
      this.provideSunrayTransferTaskManagerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayTransferTaskManagerFactory.create(bTServiceModuleParam, bTServiceComponentProvider = InstanceFactory.create(bTServiceComponentImpl)));
      // From here on each factory receives only the module and the component provider, never
      // another field of this class, so the remaining assignments can be reordered freely.
      this.provideDeviceStatusManagerProvider = DoubleCheck.provider(BTServiceModule_ProvideDeviceStatusManagerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideInputCommandParserProvider = DoubleCheck.provider(BTServiceModule_ProvideInputCommandParserFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      // Its factory gets the module only. The SunrayBTService it returns is cached like the rest
      // and shared by every processor and handler that injects it.
      this.provideSunrayBTServiceProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayBTServiceFactory.create(bTServiceModuleParam));
      this.provideOutputCommandProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvideOutputCommandProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideDataCommandProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvideDataCommandProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideControlCommandProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvideControlCommandProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.providePacketSequenceProcessorProvider = DoubleCheck.provider(BTServiceModule_ProvidePacketSequenceProcessorFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayControlCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayControlCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayNotificationCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayOqcCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayOqcCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayIonexCommandHandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayIonexCommandHandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
      this.provideSunrayControlCommandV20HandlerProvider = DoubleCheck.provider(BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory.create(bTServiceModuleParam, bTServiceComponentProvider));
    }

    /**
     * Each public entry point here discards the instance returned by its private helper. The
     * caller already holds the object, and its fields are set in place.
     */
    @Override
    public void inject(SunrayBTService arg0) {
      injectSunrayBTService(arg0);
    }

    @Override
    public void inject(SunrayBTConnection arg0) {
      injectSunrayBTConnection(arg0);
    }

    @Override
    public void inject(SunrayTransferTaskManager arg0) {
      injectSunrayTransferTaskManager(arg0);
    }

    @Override
    public void inject(BTNavApiHandler arg0) {
      injectBTNavApiHandler(arg0);
    }

    @Override
    public void inject(SunrayNavTaskHandler arg0) {
      injectSunrayNavTaskHandler(arg0);
    }

    @Override
    public void inject(InputCommandParser arg0) {
      injectInputCommandParser(arg0);
    }

    @Override
    public void inject(SPPOutputDataProcessor arg0) {
      injectSPPOutputDataProcessor(arg0);
    }

    @Override
    public void inject(DataCommandProcessor arg0) {
      injectDataCommandProcessor(arg0);
    }

    @Override
    public void inject(ControlCommandProcessor arg0) {
      injectControlCommandProcessor(arg0);
    }

    @Override
    public void inject(PacketSequenceProcessor arg0) {
      injectPacketSequenceProcessor(arg0);
    }

    @Override
    public void inject(OutputCommandProcessor arg0) {
      injectOutputCommandProcessor(arg0);
    }

    @Override
    public void inject(DeviceStatusManager arg0) {
      injectDeviceStatusManager(arg0);
    }

    @Override
    public void inject(SunrayBTSyncProcessor arg0) {
      injectSunrayBTSyncProcessor(arg0);
    }

    @Override
    public void inject(SunrayInstallTaskHandler arg0) {
      injectSunrayInstallTaskHandler(arg0);
    }

    @Override
    public void inject(SunrayTransferFileTaskHandler arg0) {
      injectSunrayTransferFileTaskHandler(arg0);
    }

    @Override
    public void inject(BTInstallApiHandler arg0) {
      injectBTInstallApiHandler(arg0);
    }

    @Override
    public void inject(BTOtaApiHandler arg0) {
      injectBTOtaApiHandler(arg0);
    }

    @Override
    public void inject(BTServiceApiHandler arg0) {
      injectBTServiceApiHandler(arg0);
    }

    @Override
    public void inject(SunrayGroupTaskHandler arg0) {
      injectSunrayGroupTaskHandler(arg0);
    }

    @Override
    public void inject(SunrayControlCommandHandler arg0) {
      injectSunrayControlCommandHandler(arg0);
    }

    @Override
    public void inject(BTCommandApiHandler arg0) {
      injectBTCommandApiHandler(arg0);
    }

    @Override
    public void inject(BTStatusApiHandler arg0) {
      injectBTStatusApiHandler(arg0);
    }

    @Override
    public void inject(SunrayNotificationCommandHandler arg0) {
      injectSunrayNotificationCommandHandler(arg0);
    }

    @Override
    public void inject(SunrayOqcCommandHandler arg0) {
      injectSunrayOqcCommandHandler(arg0);
    }

    @Override
    public void inject(BTOqcApiHandler arg0) {
      injectBTOqcApiHandler(arg0);
    }

    @Override
    public void inject(SunrayIonexCommandHandler arg0) {
      injectSunrayIonexCommandHandler(arg0);
    }

    @Override
    public void inject(BTIonexCommandApiHandler arg0) {
      injectBTIonexCommandApiHandler(arg0);
    }

    @Override
    public void inject(BTCommandV20ApiHandler arg0) {
      injectBTCommandV20ApiHandler(arg0);
    }

    @Override
    public void inject(SunrayControlCommandV20Handler arg0) {
      injectSunrayControlCommandV20Handler(arg0);
    }

    /**
     * Java picks an overload from the argument's declared type. A SunrayControlCommandV20Handler
     * held in a BaseCommandHandler variable therefore ends up here and gets only its output
     * processor, not its parser or task manager.
     */
    @Override
    public void inject(BaseCommandHandler arg0) {
      injectBaseCommandHandler(arg0);
    }

    /**
     * The service passed in is whatever the caller constructed. This method neither checks nor
     * replaces it, so it need not be the object that provideSunrayBTServiceProvider caches.
     */
    private SunrayBTService injectSunrayBTService(SunrayBTService instance) {
      SunrayBTService_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayBTService_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    /**
     * The only Bluetooth injection that reaches the parent component. The Context comes from the
     * app component's cached provider, while the parser belongs to this child.
     */
    private SunrayBTConnection injectSunrayBTConnection(SunrayBTConnection instance) {
      SunrayBTConnection_MembersInjector.injectMContext(instance, appComponentImpl.provideContextProvider.get());
      SunrayBTConnection_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * Only the service reference is set. Injecting the same manager twice just overwrites that
     * field with the same cached service.
     */
    private SunrayTransferTaskManager injectSunrayTransferTaskManager(
        SunrayTransferTaskManager instance) {
      SunrayTransferTaskManager_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      return instance;
    }

    /**
     * Fields are set from the top ancestor down: first the DeviceStatusManager field declared on
     * BTStatusApiHandler, then this class's own two fields. Both status manager fields hold the
     * same cached object, because the provider returns one manager per component.
     */
    private BTNavApiHandler injectBTNavApiHandler(BTNavApiHandler instance) {
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTNavApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      BTNavApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    /**
     * SunrayTransferFileTaskHandler's two fields are set first, then the subclass's. The output
     * processor is written into each declaring class's field from the same cached provider, so the
     * two fields hold one object after injection.
     */
    private SunrayNavTaskHandler injectSunrayNavTaskHandler(SunrayNavTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayNavTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayNavTaskHandler_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      return instance;
    }

    /**
     * Sets the service and task manager on the given parser. The parser that other objects receive
     * comes from provideInputCommandParserProvider; filling this argument does not make it that
     * shared parser unless the caller passed that very object.
     */
    private InputCommandParser injectInputCommandParser(InputCommandParser instance) {
      InputCommandParser_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      InputCommandParser_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * The packet sequence processor set here is the same object that the data and control
     * processor injections below receive, so all three paths use one packet sequence processor per
     * child component.
     */
    private SPPOutputDataProcessor injectSPPOutputDataProcessor(SPPOutputDataProcessor instance) {
      SPPOutputDataProcessor_MembersInjector.injectMDataCommandProcessor(instance, provideDataCommandProcessorProvider.get());
      SPPOutputDataProcessor_MembersInjector.injectMControlCommandProcessor(instance, provideControlCommandProcessorProvider.get());
      SPPOutputDataProcessor_MembersInjector.injectMPacketSequenceProcessor(instance, providePacketSequenceProcessorProvider.get());
      return instance;
    }

    /**
     * Both fields are declared on BaseCommandProcessor, so this method and the control processor
     * method below write the same two fields. The two differ only in which overload the caller's
     * argument type selects.
     */
    private DataCommandProcessor injectDataCommandProcessor(DataCommandProcessor instance) {
      BaseCommandProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      BaseCommandProcessor_MembersInjector.injectMPacketSequenceProcessor(instance, providePacketSequenceProcessorProvider.get());
      return instance;
    }

    /**
     * Gets the same two base fields as the data processor; the control processor receives no field
     * of its own here.
     */
    private ControlCommandProcessor injectControlCommandProcessor(ControlCommandProcessor instance) {
      BaseCommandProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      BaseCommandProcessor_MembersInjector.injectMPacketSequenceProcessor(instance, providePacketSequenceProcessorProvider.get());
      return instance;
    }

    /**
     * Only the service is set; the packet sequence processor takes no other dependency from this
     * component.
     */
    private PacketSequenceProcessor injectPacketSequenceProcessor(PacketSequenceProcessor instance) {
      PacketSequenceProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      return instance;
    }

    /**
     * The output processor gets the service and task manager. These are the same cached objects
     * the input parser receives, so input and output sides share them.
     */
    private OutputCommandProcessor injectOutputCommandProcessor(OutputCommandProcessor instance) {
      OutputCommandProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      OutputCommandProcessor_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * BaseCommandHandler's output processor is set first, then four fields of this class. If
     * nothing has requested the control command handler yet, its get() here runs the module
     * method, so injecting a status manager can construct that handler.
     */
    private DeviceStatusManager injectDeviceStatusManager(DeviceStatusManager instance) {
      BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      DeviceStatusManager_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      DeviceStatusManager_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      DeviceStatusManager_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      DeviceStatusManager_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      return instance;
    }

    /**
     * The sync processor receives the service and the status manager. If the status manager has
     * not been requested before, its module method runs during this call.
     */
    private SunrayBTSyncProcessor injectSunrayBTSyncProcessor(SunrayBTSyncProcessor instance) {
      SunrayBTSyncProcessor_MembersInjector.injectMSunrayBTService(instance, provideSunrayBTServiceProvider.get());
      SunrayBTSyncProcessor_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    /**
     * The install handler receives only the two fields declared on SunrayTransferFileTaskHandler,
     * which it inherits.
     */
    private SunrayInstallTaskHandler injectSunrayInstallTaskHandler(SunrayInstallTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }

    /**
     * Sets the same two fields that the nav, install and group handlers receive through this base
     * class helper.
     */
    private SunrayTransferFileTaskHandler injectSunrayTransferFileTaskHandler(SunrayTransferFileTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }

    /**
     * The ionex API handler gets only the ionex command handler, which is built on first demand
     * and then reused.
     */
    private BTIonexCommandApiHandler injectBTIonexCommandApiHandler(BTIonexCommandApiHandler instance) {
      BTIonexCommandApiHandler_MembersInjector.injectMIonexCommandHandler(instance, provideSunrayIonexCommandHandlerProvider.get());
      return instance;
    }

    /**
     * The install API handler receives just the task manager, shared with every other transfer
     * user in this child.
     */
    private BTInstallApiHandler injectBTInstallApiHandler(BTInstallApiHandler instance) {
      BTInstallApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * Like the install API handler, the OTA API handler is given only the task manager.
     */
    private BTOtaApiHandler injectBTOtaApiHandler(BTOtaApiHandler instance) {
      BTOtaApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * The service API handler gets the task manager and the control command handler, the same
     * handler that DeviceStatusManager holds.
     */
    private BTServiceApiHandler injectBTServiceApiHandler(BTServiceApiHandler instance) {
      BTServiceApiHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      BTServiceApiHandler_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      return instance;
    }

    /**
     * The output processor is written into the base class field and into the subclass field, with
     * one cached object for both.
     */
    private SunrayGroupTaskHandler injectSunrayGroupTaskHandler(SunrayGroupTaskHandler instance) {
      SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayGroupTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }

    /**
     * Three writes target the inherited BTStatusApiHandler field and this class's own status
     * manager field with one object, then the control and notification handlers are set.
     */
    private BTCommandApiHandler injectBTCommandApiHandler(BTCommandApiHandler instance) {
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMNotificationCommandHandler(instance, provideSunrayNotificationCommandHandlerProvider.get());
      return instance;
    }

    /**
     * Repeats all four BTCommandApiHandler writes, including the inherited BTStatusApiHandler
     * field, then adds the V20 control handler. A V20 API handler therefore holds both the plain
     * control handler and the V20 one.
     */
    private BTCommandV20ApiHandler injectBTCommandV20ApiHandler(BTCommandV20ApiHandler instance) {
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMControlCommandHandler(instance, provideSunrayControlCommandHandlerProvider.get());
      BTCommandApiHandler_MembersInjector.injectMNotificationCommandHandler(instance, provideSunrayNotificationCommandHandlerProvider.get());
      BTCommandV20ApiHandler_MembersInjector.injectMControlCommandV20Handler(instance, provideSunrayControlCommandV20HandlerProvider.get());
      return instance;
    }

    /**
     * Fills the single field declared on this class; subclasses get it through their own methods
     * above.
     */
    private BTStatusApiHandler injectBTStatusApiHandler(BTStatusApiHandler instance) {
      BTStatusApiHandler_MembersInjector.injectMDeviceStatusManager(instance, provideDeviceStatusManagerProvider.get());
      return instance;
    }

    /**
     * The OQC API handler gets only the OQC command handler.
     */
    private BTOqcApiHandler injectBTOqcApiHandler(BTOqcApiHandler instance) {
      BTOqcApiHandler_MembersInjector.injectMOqcCommandHandler(instance, provideSunrayOqcCommandHandlerProvider.get());
      return instance;
    }

    /**
     * Takes the task manager, output processor and input parser. The order of these writes differs
     * between the command handler methods but has no effect, since each write sets one field from
     * an independent cached provider.
     */
    private SunrayIonexCommandHandler injectSunrayIonexCommandHandler(SunrayIonexCommandHandler instance) {
      SunrayIonexCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayIonexCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayIonexCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * The output processor goes through this class's own injector, not
     * BaseCommandHandler_MembersInjector, so this method leaves the BaseCommandHandler field
     * unset.
     */
    private SunrayControlCommandHandler injectSunrayControlCommandHandler(SunrayControlCommandHandler instance) {
      SunrayControlCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayControlCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayControlCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * Starts with the BaseCommandHandler output processor field, then sets its own parser and task
     * manager. Among the command handlers, only this one receives its output processor through the
     * base class helper.
     */
    private SunrayControlCommandV20Handler injectSunrayControlCommandV20Handler(SunrayControlCommandV20Handler instance) {
      BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayControlCommandV20Handler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      SunrayControlCommandV20Handler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      return instance;
    }

    /**
     * Gets the same three dependencies as the ionex handler, all cached once per child component.
     */
    private SunrayOqcCommandHandler injectSunrayOqcCommandHandler(SunrayOqcCommandHandler instance) {
      SunrayOqcCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayOqcCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayOqcCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * The notification handler gets the output processor, task manager and input parser, the same
     * objects the other command handlers receive.
     */
    private SunrayNotificationCommandHandler injectSunrayNotificationCommandHandler(SunrayNotificationCommandHandler instance) {
      SunrayNotificationCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      SunrayNotificationCommandHandler_MembersInjector.injectMTransferTaskManager(instance, provideSunrayTransferTaskManagerProvider.get());
      SunrayNotificationCommandHandler_MembersInjector.injectMInputCommandParser(instance, provideInputCommandParserProvider.get());
      return instance;
    }

    /**
     * Fills only the base field; a caller reaches this when the argument's declared type is
     * BaseCommandHandler.
     */
    private BaseCommandHandler injectBaseCommandHandler(BaseCommandHandler instance) {
      BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, provideOutputCommandProcessorProvider.get());
      return instance;
    }
  }

  /**
   * Implements AppComponent by member injection. It holds one Provider per binding of the app
   * graph; each field is the single source for its type within this object, so a dependency can
   * only be swapped by replacing the provider assigned here. The provider fields are filled by
   * initialize. All but three are wrapped in DoubleCheck, so they build their object once per
   * component and then return that same instance: whether repeated get() calls on one field return
   * a shared object or a new one is decided where the field is assigned, not by the inject methods.
   * The private use case methods create a new use case object on each call instead of caching it.
   *
   * <p>Every inject method takes an object that already exists, writes its dependencies through the
   * matching _MembersInjector helpers at the moment it runs, and returns the same instance; it never
   * constructs the target. Callers can therefore chain on the result, but it is never a new object.
   * Fields set this way are still unset while the target's constructor runs, so constructors must
   * not read them.
   *
   * <p>Every Provider field must be assigned before the first injection. A field still null makes
   * the get() call throw NullPointerException partway through, leaving the instance only half
   * filled.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept because resources and the map SDK come from static factory methods called with it, as
     * the Resources passed to the view models are. Those methods run again on every injection; no
     * Provider caches their results.
     */
    private final AppModule appModule;

    /**
     * Kept, like appModule, because the private use case methods below still need it after
     * construction. The other six modules are handed to initialize and not kept.
     */
    private final UseCaseModule useCaseModule;

    /**
     * Passed to newBTServiceComponent, so each Bluetooth child can read this component's provider
     * fields directly.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * A single BLE manager per component, shared by the presenters, services and receivers that
     * take one. It is created on the first get().
     */
    private Provider<BleManager> providesBleManagerProvider;

    /**
     * One Bus per component. With otto, events reach only objects registered on the same Bus
     * instance, so every poster and subscriber injected from here meets on this one.
     */
    private Provider<Bus> provideBusProvider;

    private Provider<ShareAccountService> provideShareAccountServiceProvider;

    /**
     * Not wrapped in DoubleCheck. It is read only when providesAppSettingsProvider builds an
     * AppSettings, so each such build asks the module for PersistentSettings again.
     */
    private Provider<PersistentSettings> providesPersistentSettingsProvider;

    /**
     * Also unscoped. The inject methods never read this field; they call appSettings() instead.
     * Only four factories read it: the Api, S3Provider, RidingInfoDashboardSource and app
     * VehicleRepository factories. Each pulls one AppSettings when its cached object is first
     * built.
     */
    private Provider<AppSettings> providesAppSettingsProvider;

    /**
     * Read only by the Api factory. Its interceptor is built once, the first time the Api is
     * needed.
     */
    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    /**
     * One Api client per component. ApiDataRepository, AuthRepository and ApiSubscription all wrap
     * this same client.
     */
    private Provider<Api<ApolloClient, GraphqlApiImpl.ClientType>> provideApiProvider;

    /**
     * Besides the many inject methods that take it, the MileageManager factory and
     * fetchVehicleInfoUseCase also read this repository.
     */
    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<EventManager> provideEventManagerProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<GroupManager> providesGroupManagerProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<ActivityManager> providesActivityManagerProvider;

    /**
     * Though private, it is read by BTServiceComponentImpl, which Java allows between nested
     * classes of one top-level class. getBatteryInfoManager also pulls it for each new
     * BatteryInfoManager.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Read only by the S3Provider factory; no inject method takes the AWSManager directly.
     */
    private Provider<AWSManager> provideAWSManagerProvider;

    /**
     * A Provider of S3Provider, built from the Context, the AWSManager and an AppSettings taken
     * once from the unscoped provider.
     */
    private Provider<S3Provider> provideS3Provider;

    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<CreationManager> providesCreationManagerProvider;

    private Provider<CreationCache> provideCreationCacheProvider;

    private Provider<LikeManager> providesLikeManagerProvider;

    private Provider<CollectionManager> providesCollectionManagerProvider;

    private Provider<CommentsManager> providesCommentsManagerProvider;

    /**
     * Built from the Context and handed to DetailPresenter, ServiceInvoker and every
     * BaseViewModel.
     */
    private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

    private Provider<LocalCreationManager> provideLocalCreationManagerProvider;

    private Provider<MapManager> providesMapManagerProvider;

    private Provider<BreathingLightManager> providesBreathingLightManagerProvider;

    private Provider<PairingStatusController> providesPairingStatusControllerProvider;

    /**
     * Read by the application injection and by ListTripViewModel, which therefore share one
     * RideTracker.
     */
    private Provider<RideTracker> providesRideTrackerProvider;

    private Provider<AppForegroundProducer> providesAppForegroundProducerProvider;

    /**
     * Despite the field name, it yields the SunrayForegroundServiceController, which the
     * application and PairingStatusController injections receive.
     */
    private Provider<SunrayForegroundServiceController> providesSunrayForegroundServiceInvokerProvider;

    private Provider<LogInfoCache> provideModuleLogInfoCacheProvider;

    private Provider<ActivityCache> provideActivityCacheProvider;

    /**
     * Read only by the creation and creation loader presenters.
     */
    private Provider<ResourceUtil> provideResourceUtilProvider;

    /**
     * Read by the profile image upload use case and by the accounts settings presenter.
     */
    private Provider<HTTPService> provideHTTPServiceProvider;

    /**
     * One AccountManager per component, so the three privacy use cases, login, account settings,
     * AppInitializer and the settings view models all act on the same object.
     */
    private Provider<AccountManager> providesAccountManagerProvider;

    /**
     * The app's AuthRepository, not the ccu one declared below. It is built on the shared Api and
     * used by the login and registration paths.
     */
    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<SunrayService> provideSunrayServiceProvider;

    /**
     * Read by the display control presenter, TrackingService and the navigation POI edit, list and
     * dialog screens.
     */
    private Provider<PoiManager> providePoiManagerProvider;

    /**
     * Read only by PreAuthRoutingActivity.
     */
    private Provider<ServiceInvoker> providesServiceInvokerProvider;

    /**
     * This weather adapter, and the POI adapter, member adapter and POI data manager below, are
     * read only by TrackingService.
     */
    private Provider<WeatherAdapter> providesWeatherAdapterProvider;

    private Provider<PoiAdapter> providePoiAdapterProvider;

    private Provider<MemberAdapter> provideMemberAdapterProvider;

    private Provider<PoiDataManager> providesPoiDataManagerProvider;

    /**
     * The NavigationScheduler shared by TrackingService and NavigationTestService.
     */
    private Provider<NavigationScheduler> providesNavigationSchedulerProvider;

    /**
     * Given to TrackingService and to BaseSettings.
     */
    private Provider<LowBatteryNavigation> providesLowBatteryNavigationProvider;

    /**
     * Read by TrackingService and NavigationViewModel, so both see one tracking info cache.
     */
    private Provider<TrackingInfoCache> provideModuleTrackingInfoCacheProvider;

    /**
     * Read only by the foreground service controller.
     */
    private Provider<AppForegroundManager> providesAppForegroundManagerProvider;

    /**
     * Root of the TrackerDatabase, the Ccu and the ContentResolver. It is also injected into every
     * BaseViewModel, ServiceInvoker and ReportIssueHelper.
     */
    private Provider<Application> providesApplicationProvider;

    /**
     * Its first get() also builds the Application if nothing has yet.
     */
    private Provider<TrackerDatabase> provideTrackerDatabaseProvider;

    /**
     * Built from the Context; read only by the foreground service controller.
     */
    private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

    /**
     * Read by the riding dashboard source factory and by several view models, handlers and
     * ServiceInvoker.
     */
    private Provider<BluetoothManagerV20> provideBluetoothManagerV20Provider;

    /**
     * Shared by the login and forgot-password presenters.
     */
    private Provider<ErrorMessageHandler> provideErrorMessageHandlerProvider;

    /**
     * The single Ccu per component. Building any of the nine ccu-derived bindings first builds
     * this, which in turn builds the Application.
     */
    private Provider<Ccu> providesCcuInstanceProvider;

    /**
     * The ccu library's AuthRepository, spelled with its full package because the simple name
     * AuthRepository is already imported for the app's data.api.repository type. The two are
     * separate bindings and must not be swapped; PreAuthRoutingViewModel receives both of them.
     */
    private Provider<com.solvino.ccu.data.repository.AuthRepository> providesCcuAuthRepositoryProvider;

    /**
     * Taken from the Application and read only by the BaseViewModel field set.
     */
    private Provider<ContentResolver> providesContentResolverProvider;

    /**
     * Built on the shared Api and read only by the BaseViewModel field set.
     */
    private Provider<ApiSubscription> provideApiSubscriptionProvider;

    /**
     * The ccu library's VehicleRepository, spelled with its full package to keep it apart from the
     * app's own VehicleRepository of the same simple name; it is the one every BaseViewModel
     * receives.
     */
    private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;

    /**
     * Read by every BaseViewModel, CCUStatusAdapter and CcuSettingsHandler.
     */
    private Provider<StatusManager> providesCcuStatusManagerProvider;

    /**
     * Read by every BaseViewModel and by CCUStatusAdapter.
     */
    private Provider<CommandOperatorInterface> providesCcuOperatorProvider;

    /**
     * Built from the Context; read only by ScooterServiceViewModel.
     */
    private Provider<TravelRecordingManager> providesTravelRecordingManagerProvider;

    /**
     * Shared by ScooterServiceViewModel and CloudMaintenanceHandler, so both hold one scooter
     * maintenance handler.
     */
    private Provider<ScooterMaintenanceHandler> provideScooterMaintenanceHandlerProvider;

    /**
     * Read only by ScooterServiceViewModel.
     */
    private Provider<CloudMaintenanceHandler> provideCloudMaintenanceHandlerProvider;

    /**
     * Read by TravelRecordingManager, SimpleODOViewModel, ScooterMaintenanceHandler and
     * RidingInfoViewModel, all of which share it.
     */
    private Provider<RidingInfoDashboardSource> provideRidingInfoDashboardSourceProvider;

    /**
     * Read only when a TravelRecordingManager is injected.
     */
    private Provider<MileageManager> providesMileageManagerProvider;

    /**
     * Unscoped, so each get() asks AppModule again. Most consumers receive it through
     * DoubleCheck.lazy, which caches per receiving object. The navigation generator factory and
     * JourneyDetailViewModel call get() directly.
     */
    private Provider<SolvinoMapSdk> providesSolvinoMapSdkProvider;

    /**
     * Shared by AuthPresenter, MainPageViewModel and PreAuthRoutingViewModel.
     */
    private Provider<AppInitializer> providesAppInitializerProvider;

    /**
     * Built from the Context and the Bus. It is read by DashboardManager, NavigationScheduler and
     * NavigationTestService.
     */
    private Provider<NavigationInfoLoader> provideNavigationInfoLoaderProvider;

    private Provider<GroupCache> provideGroupCacheProvider;

    private Provider<PairingInfoCache> provideModulePairingInfoCacheProvider;

    /**
     * Shared by ListTripViewModel and the four journey view models, so those screens see one cache
     * object.
     */
    private Provider<IntentExtraCache> provideIntentExtraCacheProvider;

    /**
     * Supplies SolvinoService to MapManager, AccountManager, NavigationInfoPresenter and
     * NavigationInfoSettingsViewModel.
     */
    private Provider<SolvinoService> providersSolvinoServiceProvider;

    /**
     * Read by MapManager and by four navigation info and product objects.
     */
    private Provider<MapPurchaseBroker> providesMapPurchaseBrokerProvider;

    /**
     * Shared by the navigation generator and NavigationScheduler. Once the generator has been
     * built, both hold the same queue processor.
     */
    private Provider<QueueProcessor> provideQueueProcessorProvider;

    /**
     * Like the queue processor, passed both to the generator factory and to NavigationScheduler.
     */
    private Provider<RouteInfoSource> provideRouteInfoSourceProvider;

    /**
     * Read only by NavigationScheduler; building it pulls the Context, queue processor, map SDK
     * and route source.
     */
    private Provider<AbstractGenerator> provideNavGeneratorProvider;

    /**
     * Read by MainPageViewModel, VehicleFunctionViewModel and the two settings view models.
     */
    private Provider<VehicleSettingController> vehicleSettingControllerProvider;

    /**
     * Read by the main page and the two pairing view models.
     */
    private Provider<CcuSettingsHandler> providesCcuSettingsHandlerProvider;

    /**
     * The app's VehicleRepository, read only by fetchVehicleInfoUseCase.
     */
    private Provider<VehicleRepository> provideVehicleRepositoryProvider;

    /**
     * Read only by CCURemoteControlViewModel.
     */
    private Provider<CCUStatusAdapter> provideCCUStatusAdapterProvider;

    /**
     * Read only by CCUStatusAdapter.
     */
    private Provider<DistanceManager> providesCcuDistanceManagerProvider;

    /**
     * Read only by RidingInfoViewModel.
     */
    private Provider<RidingInfoCache> provideModuleRidingInfoCacheProvider;

    /**
     * Like the battery info manager below, read only by RidingInfoViewModel.
     */
    private Provider<TripManager> providesCcuTripManagerProvider;

    private Provider<BatteryInfoManager> providesCcuBatteryInfoManagerProvider;

    /**
     * Shared by SharedPreferenceViewModel and CcuSettingsHandler, along with the smart-lock
     * controller below.
     */
    private Provider<CcuSettingsController> providesCcuSettingsControllerProvider;

    private Provider<SmartLockController> providesCcuSmartStartControllerProvider;

    /**
     * Read only by injectBatteryInfoManager.
     */
    private Provider<VehicleDatabase> providesVehicleDatabaseProvider;

    /**
     * Assigns the two kept modules first, then initialize; initialize works from its parameters,
     * not from these fields.
     */
    private AppComponentImpl(AppModule appModuleParam, FirebaseModule firebaseModuleParam,
        ApiDataRepositoryModule apiDataRepositoryModuleParam, CacheModule cacheModuleParam,
        SunrayManagerModule sunrayManagerModuleParam, CcuModule ccuModuleParam,
        DatabaseModule databaseModuleParam, UseCaseModule useCaseModuleParam) {
      this.appModule = appModuleParam;
      this.useCaseModule = useCaseModuleParam;
      initialize(appModuleParam, firebaseModuleParam, apiDataRepositoryModuleParam, cacheModuleParam, sunrayManagerModuleParam, ccuModuleParam, databaseModuleParam, useCaseModuleParam);

    }

    /**
     * Bypasses both settings provider fields and calls the module's static factory methods
     * directly. Each call asks AppModule for a new PersistentSettings and AppSettings. For
     * example, the application's AppSettings comes from its own call, separate from the call made
     * for the EventManager; whether the two objects are the same depends on AppModule.
     */
    private AppSettings appSettings() {
      return AppModule_ProvidesAppSettingsFactory.providesAppSettings(appModule, AppModule_ProvidesPersistentSettingsFactory.providesPersistentSettings(appModule));
    }

    /**
     * Combines the app VehicleRepository, the shared ApiDataRepository and an AppSettings
     * requested now. MainPageViewModel and PairingScooterViewModel each receive the result of a
     * separate call.
     */
    private FetchVehicleInfoUseCase fetchVehicleInfoUseCase(
        ) {
      return UseCaseModule_ProvideFetchVehicleInfoUseCaseFactory.provideFetchVehicleInfoUseCase(useCaseModule, provideVehicleRepositoryProvider.get(), provideApiDataRepositoryProvider.get(), appSettings());
    }

    /**
     * Gets only an AppSettings; used solely inside loginProcessUseCase.
     */
    private SaveUserPayloadUseCase saveUserPayloadUseCase() {
      return UseCaseModule_ProvideSaveUserPayloadUseCaseFactory.provideSaveUserPayloadUseCase(useCaseModule, appSettings());
    }

    /**
     * Wraps the app AuthRepository; only loginProcessUseCase asks for it.
     */
    private GetUserInfoUseCase getUserInfoUseCase() {
      return UseCaseModule_ProvideGetUserInfoUseCaseFactory.provideGetUserInfoUseCase(useCaseModule, provideAuthRepositoryProvider.get());
    }

    /**
     * Takes six cached objects, so the use case refers to the same UserManager, Bus,
     * CreationCache, DashboardManager, MapManager and S3Provider that the presenters see. Its
     * first call can build any of them not yet requested.
     */
    private InitManagersAfterLoginUseCase initManagersAfterLoginUseCase() {
      return UseCaseModule_ProvideInitManagersAfterLoginUseCaseFactory.provideInitManagersAfterLoginUseCase(useCaseModule, providesUserManagerProvider.get(), provideBusProvider.get(), provideCreationCacheProvider.get(), provideDashboardManagerProvider.get(), providesMapManagerProvider.get(), provideS3Provider.get());
    }

    /**
     * Combines an AppSettings requested now with the share-account service.
     */
    private SaveUserInfoUseCase saveUserInfoUseCase() {
      return UseCaseModule_ProvideSaveUserInfoUseCaseFactory.provideSaveUserInfoUseCase(useCaseModule, appSettings(), provideShareAccountServiceProvider.get());
    }

    /**
     * Assembles four sub use cases, each from a fresh call: payload saving, user info fetching,
     * manager setup and user info saving. One call therefore makes two AppSettings requests, one
     * for payload saving and one for user info saving.
     */
    private LoginProcessUseCase loginProcessUseCase() {
      return UseCaseModule_ProvideLoginProcessUseCaseFactory.provideLoginProcessUseCase(useCaseModule, saveUserPayloadUseCase(), getUserInfoUseCase(), initManagersAfterLoginUseCase(), saveUserInfoUseCase());
    }

    /**
     * Requested twice per BoardingViewModel: once directly and once inside registerUseCase.
     */
    private UpdateUserBasicInfoUseCase updateUserBasicInfoUseCase() {
      return UseCaseModule_ProvideUpdateUserBasicInfoUseCaseFactory.provideUpdateUserBasicInfoUseCase(useCaseModule, provideAuthRepositoryProvider.get());
    }

    /**
     * The deepest chain here. Besides this factory, one call runs six other use case factories:
     * login process, its four parts, and the update use case.
     */
    private RegisterUseCase registerUseCase() {
      return UseCaseModule_ProvideRegisterUseCaseFactory.provideRegisterUseCase(useCaseModule, provideAuthRepositoryProvider.get(), loginProcessUseCase(), updateUserBasicInfoUseCase());
    }

    /**
     * Needs AuthRepository and HTTPService; only BoardingViewModel asks for it.
     */
    private UploadProfileImageUseCase uploadProfileImageUseCase() {
      return UseCaseModule_ProvideUploadProfileImageUseCaseFactory.provideUploadProfileImageUseCase(useCaseModule, provideAuthRepositoryProvider.get(), provideHTTPServiceProvider.get());
    }

    /**
     * Each of the three privacy policy use cases takes the cached AccountManager, so all three act
     * on the same manager.
     */
    private SignPrivacyPolicyUseCase signPrivacyPolicyUseCase() {
      return UseCaseModule_ProvideSignPrivacyPolicyUseCaseFactory.provideSignPrivacyPolicyUseCase(useCaseModule, providesAccountManagerProvider.get());
    }

    /**
     * Built anew per call; it takes the same AccountManager as the sign use case.
     */
    private DeclinePrivacyPolicyUseCase declinePrivacyPolicyUseCase() {
      return UseCaseModule_ProvideDeclinePrivacyPolicyUseCaseFactory.provideDeclinePrivacyPolicyUseCase(useCaseModule, providesAccountManagerProvider.get());
    }

    /**
     * Also built anew per call and tied to the shared AccountManager.
     */
    private CheckPrivacyPolicyNewVersionUseCase checkPrivacyPolicyNewVersionUseCase() {
      return UseCaseModule_ProvideCheckPrivacyPolicyNewVersionUseCaseFactory.provideCheckPrivacyPolicyNewVersionUseCase(useCaseModule, providesAccountManagerProvider.get());
    }

    /**
     * Assigns every Provider field; no app object is created here, because DoubleCheck.provider
     * and Factory.create only record how to build. A line that passes another field captures that
     * field's value at that moment, so it must come after the field's own assignment.
     */
    private void initialize(final AppModule appModule, final FirebaseModule firebaseModule, final ApiDataRepositoryModule apiDataRepositoryModule, final CacheModule cacheModule, final SunrayManagerModule sunrayManagerModule, final CcuModule ccuModule, final DatabaseModule databaseModule, final UseCaseModule useCaseModule) {
      // DoubleCheck builds on the first get() and then returns the cached object, locking so that
      // racing threads still see one instance.
      this.providesBleManagerProvider = DoubleCheck.provider(AppModule_ProvidesBleManagerFactory.create(appModule));
      this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(appModule));
      this.provideShareAccountServiceProvider = DoubleCheck.provider(AppModule_ProvideShareAccountServiceFactory.create(appModule));
      // Left unwrapped, like the AppSettings provider on the next line, so each get() runs the
      // module method again.
      this.providesPersistentSettingsProvider = AppModule_ProvidesPersistentSettingsFactory.create(appModule);
      // Reads the PersistentSettings provider assigned just above; swapping the two lines would
      // pass null.
      this.providesAppSettingsProvider = AppModule_ProvidesAppSettingsFactory.create(appModule, this.providesPersistentSettingsProvider);
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideHttpLoggingInterceptorFactory.create(apiDataRepositoryModule));
      // Built from the interceptor provider set just above. Moving this above the interceptor
      // line would break the build of the Api.
      this.provideApiProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideApiFactory.create(apiDataRepositoryModule, this.providesAppSettingsProvider, this.provideHttpLoggingInterceptorProvider));
      // Captures provideApiProvider, so it must stay below the Api assignment. The same holds for
      // AuthRepository and ApiSubscription further down.
      this.provideApiDataRepositoryProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideApiDataRepositoryFactory.create(apiDataRepositoryModule, this.provideApiProvider));
      this.provideEventManagerProvider = DoubleCheck.provider(AppModule_ProvideEventManagerFactory.create(appModule));
      this.providesUserManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesUserManagerFactory.create(firebaseModule));
      this.providesGroupManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesGroupManagerFactory.create(firebaseModule));
      this.provideDashboardManagerProvider = DoubleCheck.provider(AppModule_ProvideDashboardManagerFactory.create(appModule));
      this.providesActivityManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesActivityManagerFactory.create(firebaseModule));
      // Assigned before the seven later factories that take it: S3Provider, NetworkStateManager,
      // LogInfoCache, LocalBroadcastManager, TravelRecordingManager, NavigationInfoLoader and the
      // navigation generator.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
      this.provideAWSManagerProvider = DoubleCheck.provider(FirebaseModule_ProvideAWSManagerFactory.create(firebaseModule));
      // The first get() builds the Context and AWSManager if needed and pulls one AppSettings from
      // the unscoped provider. That pull happens once, because the S3Provider is then cached.
      this.provideS3Provider = DoubleCheck.provider(AppModule_ProvideS3ProviderFactory.create(appModule, this.provideContextProvider, this.provideAWSManagerProvider, this.providesAppSettingsProvider));
      this.providesLocationManagerProvider = DoubleCheck.provider(AppModule_ProvidesLocationManagerFactory.create(appModule));
      this.providesCreationManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesCreationManagerFactory.create(firebaseModule));
      this.provideCreationCacheProvider = DoubleCheck.provider(AppModule_ProvideCreationCacheFactory.create(appModule));
      this.providesLikeManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesLikeManagerFactory.create(firebaseModule));
      this.providesCollectionManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesCollectionManagerFactory.create(firebaseModule));
      this.providesCommentsManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesCommentsManagerFactory.create(firebaseModule));
      this.providesNetworkStateManagerProvider = DoubleCheck.provider(AppModule_ProvidesNetworkStateManagerFactory.create(appModule, this.provideContextProvider));
      this.provideLocalCreationManagerProvider = DoubleCheck.provider(AppModule_ProvideLocalCreationManagerFactory.create(appModule));
      this.providesMapManagerProvider = DoubleCheck.provider(AppModule_ProvidesMapManagerFactory.create(appModule));
      this.providesBreathingLightManagerProvider = DoubleCheck.provider(AppModule_ProvidesBreathingLightManagerFactory.create(appModule));
      this.providesPairingStatusControllerProvider = DoubleCheck.provider(AppModule_ProvidesPairingStatusControllerFactory.create(appModule));
      this.providesRideTrackerProvider = DoubleCheck.provider(AppModule_ProvidesRideTrackerFactory.create(appModule));
      this.providesAppForegroundProducerProvider = DoubleCheck.provider(AppModule_ProvidesAppForegroundProducerFactory.create(appModule));
      this.providesSunrayForegroundServiceInvokerProvider = DoubleCheck.provider(AppModule_ProvidesSunrayForegroundServiceInvokerFactory.create(appModule));
      this.provideModuleLogInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModuleLogInfoCacheFactory.create(cacheModule, this.provideContextProvider));
      this.provideActivityCacheProvider = DoubleCheck.provider(AppModule_ProvideActivityCacheFactory.create(appModule));
      this.provideResourceUtilProvider = DoubleCheck.provider(AppModule_ProvideResourceUtilFactory.create(appModule));
      this.provideHTTPServiceProvider = DoubleCheck.provider(AppModule_ProvideHTTPServiceFactory.create(appModule));
      this.providesAccountManagerProvider = DoubleCheck.provider(AppModule_ProvidesAccountManagerFactory.create(appModule));
      this.provideAuthRepositoryProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideAuthRepositoryFactory.create(apiDataRepositoryModule, this.provideApiProvider));
      this.provideSunrayServiceProvider = DoubleCheck.provider(AppModule_ProvideSunrayServiceFactory.create(appModule));
      this.providePoiManagerProvider = DoubleCheck.provider(AppModule_ProvidePoiManagerFactory.create(appModule));
      this.providesServiceInvokerProvider = DoubleCheck.provider(AppModule_ProvidesServiceInvokerFactory.create(appModule));
      this.providesWeatherAdapterProvider = DoubleCheck.provider(AppModule_ProvidesWeatherAdapterFactory.create(appModule));
      this.providePoiAdapterProvider = DoubleCheck.provider(AppModule_ProvidePoiAdapterFactory.create(appModule));
      this.provideMemberAdapterProvider = DoubleCheck.provider(AppModule_ProvideMemberAdapterFactory.create(appModule));
      this.providesPoiDataManagerProvider = DoubleCheck.provider(AppModule_ProvidesPoiDataManagerFactory.create(appModule));
      this.providesNavigationSchedulerProvider = DoubleCheck.provider(AppModule_ProvidesNavigationSchedulerFactory.create(appModule));
      this.providesLowBatteryNavigationProvider = DoubleCheck.provider(AppModule_ProvidesLowBatteryNavigationFactory.create(appModule));
      this.provideModuleTrackingInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModuleTrackingInfoCacheFactory.create(cacheModule));
      this.providesAppForegroundManagerProvider = DoubleCheck.provider(AppModule_ProvidesAppForegroundManagerFactory.create(appModule));
      // Assigned before TrackerDatabase, Ccu and ContentResolver, the three factories that take
      // it.
      this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModule));
      this.provideTrackerDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideTrackerDatabaseFactory.create(databaseModule, this.providesApplicationProvider));
      this.providesLocalBroadcastManagerProvider = DoubleCheck.provider(AppModule_ProvidesLocalBroadcastManagerFactory.create(appModule, this.provideContextProvider));
      this.provideBluetoothManagerV20Provider = DoubleCheck.provider(AppModule_ProvideBluetoothManagerV20Factory.create(appModule));
      this.provideErrorMessageHandlerProvider = DoubleCheck.provider(AppModule_ProvideErrorMessageHandlerFactory.create(appModule));
      // Every ccu binding hangs off this. The nine ccu lines below pass
      // providesCcuInstanceProvider, so they must follow it.
      this.providesCcuInstanceProvider = DoubleCheck.provider(CcuModule_ProvidesCcuInstanceFactory.create(ccuModule, this.providesApplicationProvider));
      this.providesCcuAuthRepositoryProvider = DoubleCheck.provider(CcuModule_ProvidesCcuAuthRepositoryFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesContentResolverProvider = DoubleCheck.provider(AppModule_ProvidesContentResolverFactory.create(appModule, this.providesApplicationProvider));
      this.provideApiSubscriptionProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideApiSubscriptionFactory.create(apiDataRepositoryModule, this.provideApiProvider));
      this.providesCcuVehicleRepositoryProvider = DoubleCheck.provider(CcuModule_ProvidesCcuVehicleRepositoryFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesCcuStatusManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuStatusManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesCcuOperatorProvider = DoubleCheck.provider(CcuModule_ProvidesCcuOperatorFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesTravelRecordingManagerProvider = DoubleCheck.provider(AppModule_ProvidesTravelRecordingManagerFactory.create(appModule, this.provideContextProvider));
      this.provideScooterMaintenanceHandlerProvider = DoubleCheck.provider(AppModule_ProvideScooterMaintenanceHandlerFactory.create(appModule));
      this.provideCloudMaintenanceHandlerProvider = DoubleCheck.provider(AppModule_ProvideCloudMaintenanceHandlerFactory.create(appModule));
      // Takes the Bluetooth V20 manager, the tracker database and the settings provider, all
      // assigned earlier in this method.
      this.provideRidingInfoDashboardSourceProvider = DoubleCheck.provider(CacheModule_ProvideRidingInfoDashboardSourceFactory.create(cacheModule, this.provideBluetoothManagerV20Provider, this.provideTrackerDatabaseProvider, this.providesAppSettingsProvider));
      // The only binding drawn from SunrayManagerModule. It needs both the ApiDataRepository and
      // the TrackerDatabase providers set above.
      this.providesMileageManagerProvider = DoubleCheck.provider(SunrayManagerModule_ProvidesMileageManagerFactory.create(sunrayManagerModule, this.provideApiDataRepositoryProvider, this.provideTrackerDatabaseProvider));
      // The map SDK provider stays unscoped. The generator captures it further down, but since the
      // generator is cached, its factory asks for the SDK only once.
      this.providesSolvinoMapSdkProvider = AppModule_ProvidesSolvinoMapSdkFactory.create(appModule);
      this.providesAppInitializerProvider = DoubleCheck.provider(AppModule_ProvidesAppInitializerFactory.create(appModule));
      this.provideNavigationInfoLoaderProvider = DoubleCheck.provider(AppModule_ProvideNavigationInfoLoaderFactory.create(appModule, this.provideContextProvider, this.provideBusProvider));
      this.provideGroupCacheProvider = DoubleCheck.provider(AppModule_ProvideGroupCacheFactory.create(appModule));
      this.provideModulePairingInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModulePairingInfoCacheFactory.create(cacheModule));
      this.provideIntentExtraCacheProvider = DoubleCheck.provider(CacheModule_ProvideIntentExtraCacheFactory.create(cacheModule));
      this.providersSolvinoServiceProvider = DoubleCheck.provider(AppModule_ProvidersSolvinoServiceFactory.create(appModule));
      this.providesMapPurchaseBrokerProvider = DoubleCheck.provider(AppModule_ProvidesMapPurchaseBrokerFactory.create(appModule));
      this.provideQueueProcessorProvider = DoubleCheck.provider(AppModule_ProvideQueueProcessorFactory.create(appModule));
      this.provideRouteInfoSourceProvider = DoubleCheck.provider(AppModule_ProvideRouteInfoSourceFactory.create(appModule));
      // Because the queue processor and route source are scoped, NavigationScheduler later
      // receives the same two objects that the generator was built with.
      this.provideNavGeneratorProvider = DoubleCheck.provider(AppModule_ProvideNavGeneratorFactory.create(appModule, this.provideContextProvider, this.provideQueueProcessorProvider, this.providesSolvinoMapSdkProvider, this.provideRouteInfoSourceProvider));
      this.vehicleSettingControllerProvider = DoubleCheck.provider(AppModule_VehicleSettingControllerFactory.create(appModule));
      this.providesCcuSettingsHandlerProvider = DoubleCheck.provider(AppModule_ProvidesCcuSettingsHandlerFactory.create(appModule));
      // Despite coming from the repository module, this VehicleRepository is built from the
      // database and settings rather than the Api.
      this.provideVehicleRepositoryProvider = DoubleCheck.provider(ApiDataRepositoryModule_ProvideVehicleRepositoryFactory.create(apiDataRepositoryModule, this.provideTrackerDatabaseProvider, this.providesAppSettingsProvider));
      this.provideCCUStatusAdapterProvider = DoubleCheck.provider(AppModule_ProvideCCUStatusAdapterFactory.create(appModule));
      this.providesCcuDistanceManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuDistanceManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.provideModuleRidingInfoCacheProvider = DoubleCheck.provider(CacheModule_ProvideModuleRidingInfoCacheFactory.create(cacheModule));
      this.providesCcuTripManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuTripManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesCcuBatteryInfoManagerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuBatteryInfoManagerFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesCcuSettingsControllerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuSettingsControllerFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesCcuSmartStartControllerProvider = DoubleCheck.provider(CcuModule_ProvidesCcuSmartStartControllerFactory.create(ccuModule, this.providesCcuInstanceProvider));
      this.providesVehicleDatabaseProvider = DoubleCheck.provider(AppModule_ProvidesVehicleDatabaseFactory.create(appModule));
    }

    @Override
    public void inject(SunrayApplication sunrayApplication) {
      injectSunrayApplication(sunrayApplication);
    }

    @Override
    public void inject(PairingScooterViewModel pairingScooterViewModel) {
      injectPairingScooterViewModel(pairingScooterViewModel);
    }

    @Override
    public void inject(AppInitializer appInitializer) {
      injectAppInitializer(appInitializer);
    }

    /**
     * A subclass held in a BaseViewModel-typed variable lands in this overload and gets only the
     * fifteen base fields, not, for example, MainPageViewModel's extra ones.
     */
    @Override
    public void inject(com.solvino.sunray.mvvm.BaseViewModel baseViewModel) {
      injectBaseViewModel(baseViewModel);
    }

    @Override
    public void inject(OTAManager otaManager) {
      injectOTAManager(otaManager);
    }

    @Override
    public void inject(ReportIssueViewModel reportIssueViewModel) {
      injectReportIssueViewModel(reportIssueViewModel);
    }

    /**
     * Unlike the inject methods, this constructs the object. Each call makes a new
     * BatteryInfoManager from the shared Context, fills it and returns it, so two calls give two
     * distinct managers.
     */
    @Override
    public com.solvino.sunray.service.manager.BatteryInfoManager getBatteryInfoManager() {
      return injectBatteryInfoManager(com.solvino.sunray.service.manager.BatteryInfoManager_Factory.newInstance(provideContextProvider.get()));
    }

    @Override
    public void inject(NavigationScheduler navigationScheduler) {
      injectNavigationScheduler(navigationScheduler);
    }

    @Override
    public void inject(NavigationPoiEditPresenter navigationPoiEditPresenter) {
      injectNavigationPoiEditPresenter(navigationPoiEditPresenter);
    }

    @Override
    public void inject(NavigationPoiActivity navigationPoiActivity) {
      injectNavigationPoiActivity(navigationPoiActivity);
    }

    @Override
    public void inject(SearchPresenter searchPresenter) {
      injectSearchPresenter(searchPresenter);
    }

    @Override
    public void inject(SearchResultPresenter searchResultPresenter) {
      injectSearchResultPresenter(searchResultPresenter);
    }

    @Override
    public void inject(FileTransferringEventDispatcher dispatcher) {
      injectFileTransferringEventDispatcher(dispatcher);
    }

    @Override
    public void inject(BaseSettingsViewModel baseSettingsViewModel) {
      injectBaseSettingsViewModel(baseSettingsViewModel);
    }

    @Override
    public void inject(BaseSettings baseSettings) {
      injectBaseSettings(baseSettings);
    }

    /**
     * The body is empty, so a CollectionManager passed here is left unchanged.
     */
    @Override
    public void inject(CollectionManager collectionManager) {
    }

    @Override
    public void inject(UploadUserLocationWorker uploadUserLocationWorker) {
      injectUploadUserLocationWorker(uploadUserLocationWorker);
    }

    @Override
    public void inject(MapSdkMigrationWorker mapSdkMigrationWorker) {
      injectMapSdkMigrationWorker(mapSdkMigrationWorker);
    }

    @Override
    public void inject(DisplayControlPresenter displayControlPresenter) {
      injectDisplayControlPresenter(displayControlPresenter);
    }

    @Override
    public void inject(UserCreationsPresenter userCreationsPresenter) {
      injectUserCreationsPresenter(userCreationsPresenter);
    }

    /**
     * Empty body; the weather adapter object is returned to the caller untouched.
     */
    @Override
    public void inject(WeatherAdapterImpl weatherAdapter) {
    }

    @Override
    public void inject(DebugHelperPresenter debugHelperPresenter) {
      injectDebugHelperPresenter(debugHelperPresenter);
    }

    @Override
    public void inject(GroupCache groupCache) {
      injectGroupCache(groupCache);
    }

    @Override
    public void inject(LowBatteryNavigationHandler lowBatteryNavigationHandler) {
      injectLowBatteryNavigationHandler(lowBatteryNavigationHandler);
    }

    @Override
    public void inject(NavigationProductAdapter navigationProductAdapter) {
      injectNavigationProductAdapter(navigationProductAdapter);
    }

    @Override
    public void inject(NotifyService notifyService) {
      injectNotifyService(notifyService);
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
    public void inject(TokyoDemoActivity activity) {
      injectTokyoDemoActivity(activity);
    }

    /**
     * No field of the creation manager is written; the call has no effect.
     */
    @Override
    public void inject(CreationManagerImpl creationManager) {
    }

    @Override
    public void inject(AudioCreationManager audioCreationManager) {
      injectAudioCreationManager(audioCreationManager);
    }

    @Override
    public void inject(PreAuthRoutingActivity preAuthRoutingActivity) {
      injectPreAuthRoutingActivity(preAuthRoutingActivity);
    }

    @Override
    public void inject(LanguageSelectPresenter languageSelectPresenter) {
      injectLanguageSelectPresenter(languageSelectPresenter);
    }

    @Override
    public void inject(SaveCreationPresenter saveCreationPresenter) {
      injectSaveCreationPresenter(saveCreationPresenter);
    }

    @Override
    public void inject(AuthPresenter authPresenter) {
      injectAuthPresenter(authPresenter);
    }

    @Override
    public void inject(LoginPresenter loginPresenter) {
      injectLoginPresenter(loginPresenter);
    }

    @Override
    public void inject(GroupPickerPresenter groupPickerPresenter) {
      injectGroupPickerPresenter(groupPickerPresenter);
    }

    /**
     * Nothing is injected into SunrayService.
     */
    @Override
    public void inject(SunrayService sunrayService) {
    }

    @Override
    public void inject(RideTracker rideTracker) {
      injectRideTracker(rideTracker);
    }

    @Override
    public void inject(ScooterServiceViewModel scooterServiceViewModel) {
      injectScooterServiceViewModel(scooterServiceViewModel);
    }

    @Override
    public void inject(ServiceInvoker serviceInvoker) {
      injectServiceInvoker(serviceInvoker);
    }

    @Override
    public void inject(EditVehicleNameViewModel editVehicleNameViewModel) {
      injectEditVehicleNameViewModel(editVehicleNameViewModel);
    }

    @Override
    public void inject(FollowingPresenter followingPresenter) {
      injectFollowingPresenter(followingPresenter);
    }

    @Override
    public void inject(NavigationViewModel navigationViewModel) {
      injectNavigationViewModel(navigationViewModel);
    }

    /**
     * Empty, like the other cache overloads for pairing, riding and tracking info.
     */
    @Override
    public void inject(LogInfoCache logInfoCache) {
    }

    @Override
    public void inject(VideoPlayActivity activity) {
      // No member of this class is injected.
    }

    @Override
    public void inject(SetScooterPresenter setScooterPresenter) {
      injectSetScooterPresenter(setScooterPresenter);
    }

    @Override
    public void inject(CreationEntryPresenter creationEntryPresenter) {
      injectCreationEntryPresenter(creationEntryPresenter);
    }

    @Override
    public void inject(CreationLoaderPresenter creationLoaderPresenter) {
      injectCreationLoaderPresenter(creationLoaderPresenter);
    }

    @Override
    public void inject(ScooterFragment scooterFragment) {
      injectScooterFragment(scooterFragment);
    }

    @Override
    public void inject(ScooterMapPresenter scooterMapPresenter) {
      injectScooterMapPresenter(scooterMapPresenter);
    }

    @Override
    public void inject(CreationPresenter creationPresenter) {
      injectCreationPresenter(creationPresenter);
    }

    /**
     * The foreground service gets nothing from this graph through this call.
     */
    @Override
    public void inject(SunrayForegroundService service) {
    }

    @Override
    public void inject(BikePairPresenter bikePairPresenter) {
      injectBikePairPresenter(bikePairPresenter);
    }

    @Override
    public void inject(NavigationPoiPresenter navigationPoiPresenter) {
      injectNavigationPoiPresenter(navigationPoiPresenter);
    }

    @Override
    public void inject(NavigationInfoPresenter presenter) {
      injectNavigationInfoPresenter(presenter);
    }

    @Override
    public void inject(NavigationProductActivity navigationProductActivity) {
      injectNavigationProductActivity(navigationProductActivity);
    }

    @Override
    public void inject(CCURemoteControlViewModel ccuRemoteControlViewModel) {
      injectCCURemoteControlViewModel(ccuRemoteControlViewModel);
    }

    @Override
    public void inject(NavigationInfoProductMapAdapter adapter) {
      injectNavigationInfoProductMapAdapter(adapter);
    }

    @Override
    public void inject(NavigationPoiDialog navigationPoiDialog) {
      injectNavigationPoiDialog(navigationPoiDialog);
    }

    @Override
    public void inject(EventManager eventManager) {
      injectEventManager(eventManager);
    }

    @Override
    public void inject(LocalCreationManager localCreationManager) {
    }

    @Override
    public void inject(SettingsPresenter settingsPresenter) {
      injectSettingsPresenter(settingsPresenter);
    }

    @Override
    public void inject(PairingInfoCache pairingInfoCache) {
    }

    @Override
    public void inject(UserProfilePresenter userProfilePresenter) {
      injectUserProfilePresenter(userProfilePresenter);
    }

    @Override
    public void inject(NavigationTestService navigationTestService) {
      injectNavigationTestService(navigationTestService);
    }

    @Override
    public void inject(EditorPresenter editorPresenter) {
      injectEditorPresenter(editorPresenter);
    }

    @Override
    public void inject(PairingStatusController pairingStatusController) {
      injectPairingStatusController(pairingStatusController);
    }

    @Override
    public void inject(SmsReceiver smsReceiver) {
      injectSmsReceiver(smsReceiver);
    }

    /**
     * The activity manager implementation receives no fields here.
     */
    @Override
    public void inject(ActivityManagerImpl activityManager) {
    }

    @Override
    public void inject(LocationManagerImpl locationManagerImpl) {
      injectLocationManagerImpl(locationManagerImpl);
    }

    @Override
    public void inject(UserFollowingPresenter userFollowingPresenter) {
      injectUserFollowingPresenter(userFollowingPresenter);
    }

    @Override
    public void inject(MaintenanceViewModel maintenanceViewModel) {
      injectMaintenanceViewModel(maintenanceViewModel);
    }

    @Override
    public void inject(SetPairingPresenter setPairingPresenter) {
      injectSetPairingPresenter(setPairingPresenter);
    }

    @Override
    public void inject(NavigationPresenter navigationPresenter) {
      injectNavigationPresenter(navigationPresenter);
    }

    @Override
    public void inject(QrCodeDetailPresenter qrCodeDetailPresenter) {
      injectQrCodeDetailPresenter(qrCodeDetailPresenter);
    }

    @Override
    public void inject(ScooterPresenter scooterPresenter) {
      injectScooterPresenter(scooterPresenter);
    }

    @Override
    public void inject(ScooterSettingsPresenter scooterSettingsPresenter) {
      injectScooterSettingsPresenter(scooterSettingsPresenter);
    }

    @Override
    public void inject(EditScooterNamePresenter editScooterNamePresenter) {
      injectEditScooterNamePresenter(editScooterNamePresenter);
    }

    @Override
    public void inject(NavigationProductPresenter navigationProductPresenter) {
      injectNavigationProductPresenter(navigationProductPresenter);
    }

    @Override
    public void inject(NavigationPreviewActivity navigationPreviewActivity) {
      injectNavigationPreviewActivity(navigationPreviewActivity);
    }

    @Override
    public void inject(NavigationPreviewPresenter navigationPreviewPresenter) {
      injectNavigationPreviewPresenter(navigationPreviewPresenter);
    }

    @Override
    public void inject(NavigationVoicePresenter navigationVoicePresenter) {
      injectNavigationVoicePresenter(navigationVoicePresenter);
    }

    @Override
    public void inject(PhoneStateListener phoneStateListener) {
      injectPhoneStateListener(phoneStateListener);
    }

    @Override
    public void inject(CreationCache creationCache) {
      injectCreationCache(creationCache);
    }

    @Override
    public void inject(ReportIssueHelper reportIssueHelper) {
      injectReportIssueHelper(reportIssueHelper);
    }

    @Override
    public void inject(DetailPresenter detailPresenter) {
      injectDetailPresenter(detailPresenter);
    }

    @Override
    public void inject(UserCommentsPresenter userCommentsPresenter) {
      injectUserCommentsPresenter(userCommentsPresenter);
    }

    @Override
    public void inject(NavigationInfoActivity navigationInfoActivity) {
      injectNavigationInfoActivity(navigationInfoActivity);
    }

    @Override
    public void inject(SimulationActivity simulationActivity) {
      injectSimulationActivity(simulationActivity);
    }

    /**
     * Empty: FollowerProfilePresenter is accepted but left unchanged.
     */
    @Override
    public void inject(FollowerProfilePresenter followerProfilePresenter) {
    }

    @Override
    public void inject(CreateGroupPresenter createGroupPresenter) {
      injectCreateGroupPresenter(createGroupPresenter);
    }

    @Override
    public void inject(TransmissionService transmissionService) {
      injectTransmissionService(transmissionService);
    }

    @Override
    public void inject(TrackingService trackingService) {
      injectTrackingService(trackingService);
    }

    @Override
    public void inject(SourceWrapperGridAdapter sourceWrapperGridAdapter) {
      injectSourceWrapperGridAdapter(sourceWrapperGridAdapter);
    }

    @Override
    public void inject(MusicSettingViewModel musicSettingViewModel) {
      injectMusicSettingViewModel(musicSettingViewModel);
    }

    @Override
    public void inject(AppContextWrapper appContextWrapper) {
      injectAppContextWrapper(appContextWrapper);
    }

    @Override
    public void inject(BluetoothManagerV20Imp bluetoothManagerV20Imp) {
      injectBluetoothManagerV20Imp(bluetoothManagerV20Imp);
    }

    @Override
    public void inject(MainPageViewModel mainPageViewModel) {
      injectMainPageViewModel(mainPageViewModel);
    }

    @Override
    public void inject(PreAuthRoutingViewModel preAuthRoutingViewModel) {
      injectPreAuthRoutingViewModel(preAuthRoutingViewModel);
    }

    @Override
    public void inject(RemoteMaintenanceViewModel remoteMaintenanceRecordViewModel) {
      injectRemoteMaintenanceViewModel(remoteMaintenanceRecordViewModel);
    }

    /**
     * A null module is rejected with NullPointerException. The child receives this component so it
     * can read the parent's Context provider.
     */
    @Override
    public BTServiceComponent newBTServiceComponent(BTServiceModule btServiceModule) {
      Preconditions.checkNotNull(btServiceModule);
      return new BTServiceComponentImpl(appComponentImpl, btServiceModule);
    }

    @Override
    public void inject(ListUsersPresenter listUsersPresenter) {
      injectListUsersPresenter(listUsersPresenter);
    }

    @Override
    public void inject(DebugTask_pmFI debugTask_pmFI) {
      injectDebugTask_pmFI(debugTask_pmFI);
    }

    @Override
    public void inject(GroupInfoPresenter groupInfoPresenter) {
      injectGroupInfoPresenter(groupInfoPresenter);
    }

    @Override
    public void inject(PairingConfigViewModel pairingConfigViewModel) {
      injectPairingConfigViewModel(pairingConfigViewModel);
    }

    @Override
    public void inject(NavigationPoiSearchRegionPresenter navigationPoiSearchRegionPresenter) {
      injectNavigationPoiSearchRegionPresenter(navigationPoiSearchRegionPresenter);
    }

    @Override
    public void inject(TravelRecordingManager travelRecordingManager) {
      injectTravelRecordingManager(travelRecordingManager);
    }

    @Override
    public void inject(LoginViewModel loginViewModel) {
      injectLoginViewModel(loginViewModel);
    }

    @Override
    public void inject(PairingConnectionViewModel pairingConnectionViewModel) {
      injectPairingConnectionViewModel(pairingConnectionViewModel);
    }

    @Override
    public void inject(ProfilesPresenter profilesPresenter) {
      injectProfilesPresenter(profilesPresenter);
    }

    @Override
    public void inject(RidingInfoCache ridingInfoCache) {
    }

    @Override
    public void inject(AdjustBrightnessPresenter adjustBrightnessPresenter) {
      injectAdjustBrightnessPresenter(adjustBrightnessPresenter);
    }

    @Override
    public void inject(FollowersPresenter followersPresenter) {
      injectFollowersPresenter(followersPresenter);
    }

    @Override
    public void inject(RidingInfoViewModel ridingInfoViewModel) {
      injectRidingInfoViewModel(ridingInfoViewModel);
    }

    @Override
    public void inject(SourceWrapperPresenter sourceWrapperPresenter) {
      injectSourceWrapperPresenter(sourceWrapperPresenter);
    }

    @Override
    public void inject(IntroActivity introActivity) {
      injectIntroActivity(introActivity);
    }

    @Override
    public void inject(BoardingViewModel boardingViewModel) {
      injectBoardingViewModel(boardingViewModel);
    }

    @Override
    public void inject(DebugTask_pmFZ debugTask_pmFZ) {
      injectDebugTask_pmFZ(debugTask_pmFZ);
    }

    @Override
    public void inject(NavigationActivity navigationActivity) {
      injectNavigationActivity(navigationActivity);
    }

    @Override
    public void inject(PoiManager poiManager) {
      injectPoiManager(poiManager);
    }

    @Override
    public void inject(UserFollowersPresenter userFollowersPresenter) {
      injectUserFollowersPresenter(userFollowersPresenter);
    }

    @Override
    public void inject(SelectGroupPresenter selectGroupPresenter) {
      injectSelectGroupPresenter(selectGroupPresenter);
    }

    @Override
    public void inject(MapStoragePresenter mapStoragePresenter) {
      injectMapStoragePresenter(mapStoragePresenter);
    }

    @Override
    public void inject(ActivityPresenter activityPresenter) {
      injectActivityPresenter(activityPresenter);
    }

    /**
     * No field is set on the SolvinoService passed here.
     */
    @Override
    public void inject(SolvinoService mapService) {
    }

    @Override
    public void inject(SharePresenter sharePresenter) {
      injectSharePresenter(sharePresenter);
    }

    @Override
    public void inject(TrackingInfoCache trackingInfoCache) {
    }

    @Override
    public void inject(LocationPickerPresenter locationPickerPresenter) {
      injectLocationPickerPresenter(locationPickerPresenter);
    }

    @Override
    public void inject(MapManager mapManager) {
      injectMapManager(mapManager);
    }

    @Override
    public void inject(GalleryPresenter galleryPresenter) {
      injectGalleryPresenter(galleryPresenter);
    }

    @Override
    public void inject(MemberAdapterImpl memberAdapterImpl) {
      injectMemberAdapterImpl(memberAdapterImpl);
    }

    @Override
    public void inject(BreathingLightManager breathingLightManager) {
      injectBreathingLightManager(breathingLightManager);
    }

    @Override
    public void inject(SunrayForegroundServiceController sunrayForegroundServiceController) {
      injectSunrayForegroundServiceController(sunrayForegroundServiceController);
    }

    @Override
    public void inject(VehicleFunctionViewModel vehicleFunctionViewModel) {
      injectVehicleFunctionViewModel(vehicleFunctionViewModel);
    }

    @Override
    public void inject(NavigationAdapterImpl navigationAdapterImpl) {
      injectNavigationAdapterImpl(navigationAdapterImpl);
    }

    @Override
    public void inject(FirmwareDownloadPresenter firmwareDownloadPresenter) {
      injectFirmwareDownloadPresenter(firmwareDownloadPresenter);
    }

    @Override
    public void inject(BtStandbyTimePresenter btStandbyTimePresenter) {
      injectBtStandbyTimePresenter(btStandbyTimePresenter);
    }

    @Override
    public void inject(GroupsPresenter groupsPresenter) {
      injectGroupsPresenter(groupsPresenter);
    }

    @Override
    public void inject(DeviceMaintenanceViewModel deviceMaintenanceRecordViewModel) {
      injectDeviceMaintenanceViewModel(deviceMaintenanceRecordViewModel);
    }

    @Override
    public void inject(SelectGroupAdapter selectGroupAdapter) {
      injectSelectGroupAdapter(selectGroupAdapter);
    }

    @Override
    public void inject(MusicStateInterceptor interceptor) {
      injectMusicStateInterceptor(interceptor);
    }

    @Override
    public void inject(DebugTask_pmFR debugTask_pmFR) {
      injectDebugTask_pmFR(debugTask_pmFR);
    }

    @Override
    public void inject(CandidateEditorPresenter candidateEditorPresenter) {
      injectCandidateEditorPresenter(candidateEditorPresenter);
    }

    @Override
    public void inject(EditMembersPresenter editMembersPresenter) {
      injectEditMembersPresenter(editMembersPresenter);
    }

    @Override
    public void inject(DashboardManager dashboardManager) {
      injectDashboardManager(dashboardManager);
    }

    @Override
    public void inject(PoiAdapterImpl poiAdapterImpl) {
      injectPoiAdapterImpl(poiAdapterImpl);
    }

    @Override
    public void inject(PoiDataManagerImpl poiDataManagerImpl) {
      injectPoiDataManagerImpl(poiDataManagerImpl);
    }

    @Override
    public void inject(CCUStatusAdapter ccuStatusAdapter) {
      injectCCUStatusAdapter(ccuStatusAdapter);
    }

    @Override
    public void inject(CcuSettingsHandler ccuSettingsHandler) {
      injectCcuSettingsHandler(ccuSettingsHandler);
    }

    @Override
    public void inject(GroupUninstallAlarmReceiver groupUninstallAlarmReceiver) {
      injectGroupUninstallAlarmReceiver(groupUninstallAlarmReceiver);
    }

    @Override
    public void inject(NavigationPoiPickActivity navigationPoiPickActivity) {
      injectNavigationPoiPickActivity(navigationPoiPickActivity);
    }

    @Override
    public void inject(SourceWrapperAdapter sourceWrapperAdapter) {
      injectSourceWrapperAdapter(sourceWrapperAdapter);
    }

    @Override
    public void inject(SimpleODOViewModel simpleODOViewModel) {
      injectSimpleODOViewModel(simpleODOViewModel);
    }

    @Override
    public void inject(MapResourceAdapter mapResourceAdapter) {
      injectMapResourceAdapter(mapResourceAdapter);
    }

    @Override
    public void inject(AccountManager accountManager) {
      injectAccountManager(accountManager);
    }

    @Override
    public void inject(AccountsSettingsPresenter accountsSettingsPresenter) {
      injectAccountsSettingsPresenter(accountsSettingsPresenter);
    }

    @Override
    public void inject(NavigationVoiceAdapter navigationVoiceAdapter) {
      injectNavigationVoiceAdapter(navigationVoiceAdapter);
    }

    @Override
    public void inject(NavigationPoiPickPresenter navigationPoiPickPresenter) {
      injectNavigationPoiPickPresenter(navigationPoiPickPresenter);
    }

    @Override
    public void inject(ActivityCache activityCache) {
      injectActivityCache(activityCache);
    }

    @Override
    public void inject(NavigationPoiSearchRegionAdapter navigationPoiSearchRegionAdapter) {
      injectNavigationPoiSearchRegionAdapter(navigationPoiSearchRegionAdapter);
    }

    @Override
    public void inject(MembersEditorPresenter membersEditorPresenter) {
      injectMembersEditorPresenter(membersEditorPresenter);
    }

    /**
     * Empty body; MapSettingPresenter is left unchanged.
     */
    @Override
    public void inject(MapSettingPresenter mapSettingPresenter) {
    }

    @Override
    public void inject(ProtocolV20TestActivity protocolV20TestActivity) {
      injectProtocolV20TestActivity(protocolV20TestActivity);
    }

    @Override
    public void inject(DebugLoggerActivity testActivity) {
      injectDebugLoggerActivity(testActivity);
    }

    /**
     * The nested view holder has its own injector class, separate from DashboardAdapter's overload
     * below.
     */
    @Override
    public void inject(DashboardAdapter.DashboardItemViewHolder dashboardItemViewHolder) {
      injectDashboardItemViewHolder(dashboardItemViewHolder);
    }

    @Override
    public void inject(ProfileImageViewModel profileImageViewModel) {
      injectProfileImageViewModel(profileImageViewModel);
    }

    @Override
    public void inject(DashboardAdapter dashboardAdapter) {
      injectDashboardAdapter(dashboardAdapter);
    }

    @Override
    public void inject(AllRecentAdapter allRecentAdapter) {
      injectAllRecentAdapter(allRecentAdapter);
    }

    @Override
    public void inject(EditGroupPresenter editGroupPresenter) {
      injectEditGroupPresenter(editGroupPresenter);
    }

    @Override
    public void inject(NavigationInfoSettingsViewModel navigationInfoSettingsViewModel) {
      injectNavigationInfoSettingsViewModel(navigationInfoSettingsViewModel);
    }

    @Override
    public void inject(PrivacyPolicyViewModel privacyPolicyViewModel) {
      injectPrivacyPolicyViewModel(privacyPolicyViewModel);
    }

    @Override
    public void inject(Transmitter_1_5 transmitter_1_5) {
      injectTransmitter_1_5(transmitter_1_5);
    }

    @Override
    public void inject(SharedPreferenceViewModel sharedPreferenceViewModel) {
      injectSharedPreferenceViewModel(sharedPreferenceViewModel);
    }

    @Override
    public void inject(ForgetPasswordPresenter forgetPasswordPresenter) {
      injectForgetPasswordPresenter(forgetPasswordPresenter);
    }

    @Override
    public void inject(ListTripViewModel listTripViewModel) {
      injectListTripViewModel(listTripViewModel);
    }

    @Override
    public void inject(JourneyDetailViewModel journeyDetailViewModel) {
      injectJourneyDetailViewModel(journeyDetailViewModel);
    }

    @Override
    public void inject(EditJourneyViewModel editJourneyViewModel) {
      injectEditJourneyViewModel(editJourneyViewModel);
    }

    @Override
    public void inject(UploadJourneyViewModel uploadJourneyViewModel) {
      injectUploadJourneyViewModel(uploadJourneyViewModel);
    }

    @Override
    public void inject(JourneyGalleryViewModel journeyGalleryViewModel) {
      injectJourneyGalleryViewModel(journeyGalleryViewModel);
    }

    @Override
    public void inject(SocialJourneysViewModel socialJourneysViewModel) {
      injectSocialJourneysViewModel(socialJourneysViewModel);
    }

    /**
     * AppSettings comes from a fresh appSettings() call, while the BLE manager, Bus, share service
     * and ApiDataRepository are cached. If the repository has not been requested yet, this call
     * builds it, along with the Api client and its logging interceptor.
     */
    private EventManager injectEventManager(EventManager instance) {
      EventManager_MembersInjector.injectAppSettings(instance, appSettings());
      EventManager_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      EventManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      EventManager_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      EventManager_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      return instance;
    }

    /**
     * The EventManager set here is the cached one from the provider, not an object passed through
     * injectEventManager.
     */
    private BluetoothManagerV20Imp injectBluetoothManagerV20Imp(BluetoothManagerV20Imp instance) {
      BluetoothManagerV20Imp_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      BluetoothManagerV20Imp_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * Only AppSettings is set. The location manager that the rest of the graph receives comes from
     * the cached providesLocationManagerProvider.
     */
    private LocationManagerImpl injectLocationManagerImpl(LocationManagerImpl instance) {
      LocationManagerImpl_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Sets four cached managers, so the presenter shares the group and dashboard state that the
     * other group screens see.
     */
    private SelectGroupPresenter injectSelectGroupPresenter(SelectGroupPresenter instance) {
      SelectGroupPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      SelectGroupPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      SelectGroupPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      SelectGroupPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * One field: the same DashboardManager object that SelectGroupPresenter receives.
     */
    private SelectGroupAdapter injectSelectGroupAdapter(SelectGroupAdapter instance) {
      SelectGroupAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * The first injection that needs an S3Provider builds it here, together with the AWSManager
     * and Context if they were not requested earlier.
     */
    private CreateGroupPresenter injectCreateGroupPresenter(CreateGroupPresenter instance) {
      CreateGroupPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      CreateGroupPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      CreateGroupPresenter_MembersInjector.injectActivityManager(instance,providesActivityManagerProvider.get());
      CreateGroupPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      return instance;
    }

    /**
     * Gets six managers, including the location and activity managers, which the edit group
     * presenter below does without.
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
     * Needs only the S3Provider and GroupManager.
     */
    private EditGroupPresenter injectEditGroupPresenter(EditGroupPresenter instance) {
      EditGroupPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      EditGroupPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      return instance;
    }

    /**
     * Gets the event, user and group managers, each shared with every other group screen.
     */
    private EditMembersPresenter injectEditMembersPresenter(EditMembersPresenter instance) {
      EditMembersPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      EditMembersPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      EditMembersPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      return instance;
    }

    /**
     * This method and the candidate editor method below set the same four managers, in the same
     * order.
     */
    private MembersEditorPresenter injectMembersEditorPresenter(MembersEditorPresenter instance) {
      MembersEditorPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      MembersEditorPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      MembersEditorPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      MembersEditorPresenter_MembersInjector.injectActivityManager(instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * Sets the same user, group, location and activity managers as MembersEditorPresenter.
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
     * Fourteen fields. If this is the first object injected after build, the call can construct
     * every one of the thirteen cached objects it takes, plus the S3Provider's AWSManager and
     * Context.
     */
    private DetailPresenter injectDetailPresenter(DetailPresenter instance) {
      DetailPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      DetailPresenter_MembersInjector.injectCreationCache(
          instance, provideCreationCacheProvider.get());
      DetailPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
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
     * Thirteen fields. MapManager is the one given as a Lazy, so the application can hold it
     * without forcing it to be built during this injection.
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
      // The provider is already a DoubleCheck, so DoubleCheck.lazy returns it as the Lazy itself.
      // The application's Lazy therefore yields the same MapManager every other object gets, built
      // only on the first get().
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
      SunrayApplication_MembersInjector.injectLogInfoCache(
          instance, provideModuleLogInfoCacheProvider.get());
      return instance;
    }

    /**
     * Sets the like, user, collection, creation and activity managers, plus the S3Provider and an
     * AppSettings requested now.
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
     * The comments manager set here is the same one DetailPresenter holds.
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
     * The smallest profile injection: an AppSettings requested now and the shared UserManager.
     */
    private ProfilesPresenter injectProfilesPresenter(ProfilesPresenter instance) {
      ProfilesPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      ProfilesPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Sets settings, user and activity managers, the same three as the following presenter and the
     * two user follow presenters.
     */
    private FollowersPresenter injectFollowersPresenter(FollowersPresenter instance) {
      FollowersPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      FollowersPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      FollowersPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * Mirrors the followers presenter field for field.
     */
    private FollowingPresenter injectFollowingPresenter(FollowingPresenter instance) {
      FollowingPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      FollowingPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      FollowingPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * The same three fields as the follow presenters, written in a different order.
     */
    private UserProfilePresenter injectUserProfilePresenter(UserProfilePresenter instance) {
      UserProfilePresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserProfilePresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserProfilePresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * Like FollowersPresenter, receives AppSettings, UserManager and ActivityManager.
     */
    private UserFollowersPresenter injectUserFollowersPresenter(UserFollowersPresenter instance) {
      UserFollowersPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserFollowersPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserFollowersPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * Same trio of fields as UserFollowersPresenter.
     */
    private UserFollowingPresenter injectUserFollowingPresenter(UserFollowingPresenter instance) {
      UserFollowingPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      UserFollowingPresenter_MembersInjector.injectUserManager(
          instance, providesUserManagerProvider.get());
      UserFollowingPresenter_MembersInjector.injectActivityManager(
          instance, providesActivityManagerProvider.get());
      return instance;
    }

    /**
     * The only injection that reads the ActivityCache provider.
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
     * Needs only the creation and user managers.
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
     * One of two presenters, with the creation loader presenter, that take the ResourceUtil.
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
     * Only the cached EventManager is set.
     */
    private EditorPresenter injectEditorPresenter(EditorPresenter instance) {
      EditorPresenter_MembersInjector.injectEventManager(
          instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * Receives the creation manager and an AppSettings requested now.
     */
    private SaveCreationPresenter injectSaveCreationPresenter(
        SaveCreationPresenter instance) {
      SaveCreationPresenter_MembersInjector.injectCreationManager(
          instance, providesCreationManagerProvider.get());
      SaveCreationPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The BLE manager and DashboardManager set here are the ones the presenters use too.
     */
    private TransmissionService injectTransmissionService(TransmissionService instance) {
      TransmissionService_MembersInjector.injectAppSettings(instance, appSettings());
      TransmissionService_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      TransmissionService_MembersInjector.injectDashboardManager(
          instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * Shares ResourceUtil with CreationPresenter and the CreationCache with the detail and login
     * paths.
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
     * Receives an AppSettings requested now and the shared BLE manager.
     */
    private NotifyService injectNotifyService(NotifyService instance) {
      NotifyService_MembersInjector.injectAppSettings(instance, appSettings());
      NotifyService_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
      SettingsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Gets the same two fields as NotifyService and SmsReceiver.
     */
    private PhoneStateListener injectPhoneStateListener(PhoneStateListener instance) {
      PhoneStateListener_MembersInjector.injectAppSettings(instance, appSettings());
      PhoneStateListener_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Same pair of fields as PhoneStateListener: AppSettings and BLE manager.
     */
    private SmsReceiver injectSmsReceiver(SmsReceiver instance) {
      SmsReceiver_MembersInjector.injectAppSettings(instance, appSettings());
      SmsReceiver_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private ScooterSettingsPresenter injectScooterSettingsPresenter(
        ScooterSettingsPresenter instance) {
      ScooterSettingsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Eleven fields, including the app AuthRepository and AccountManager. The first call can build
     * the Api client through the AuthRepository provider.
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
     * Seven fields. This is one of four injections that read the SunrayService provider.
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

    /**
     * Receives the ApiDataRepository along with settings, user and location managers.
     */
    private ScooterMapPresenter injectScooterMapPresenter(ScooterMapPresenter instance) {
      ScooterMapPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      ScooterMapPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      ScooterMapPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      ScooterMapPresenter_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      return instance;
    }

    /**
     * One field: the shared PoiManager.
     */
    private DisplayControlPresenter injectDisplayControlPresenter(DisplayControlPresenter instance) {
      DisplayControlPresenter_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
      return instance;
    }

    /**
     * Needs the user and group managers only.
     */
    private GroupPickerPresenter injectGroupPickerPresenter(GroupPickerPresenter instance) {
      GroupPickerPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      GroupPickerPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      return instance;
    }

    /**
     * Takes the Bus as well as the EventManager, so it can reach both event channels.
     */
    private SetScooterPresenter injectSetScooterPresenter(SetScooterPresenter instance) {
      SetScooterPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      SetScooterPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      SetScooterPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SetScooterPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and the shared BLE manager.
     */
    private SetPairingPresenter injectSetPairingPresenter(SetPairingPresenter instance) {
      SetPairingPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      SetPairingPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Receives the shared PairingStatusController and the only ServiceInvoker handed out by this
     * component.
     */
    private PreAuthRoutingActivity injectPreAuthRoutingActivity(PreAuthRoutingActivity instance) {
      PreAuthRoutingActivity_MembersInjector.injectPairingStatusController(instance, providesPairingStatusControllerProvider.get());
      PreAuthRoutingActivity_MembersInjector.injectServiceInvoker(instance, providesServiceInvokerProvider.get());
      return instance;
    }

    /**
     * Sixteen fields, the most of any non-view-model here. The weather, POI and member adapters
     * and the POI data manager are read by no other inject method.
     */
    private TrackingService injectTrackingService(TrackingService instance) {
      TrackingService_MembersInjector.injectAppSettings(instance, appSettings());
      TrackingService_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      TrackingService_MembersInjector.injectSunrayService(instance, provideSunrayServiceProvider.get());
      TrackingService_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      TrackingService_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      TrackingService_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      TrackingService_MembersInjector.injectWeatherAdapter(instance, providesWeatherAdapterProvider.get());
      TrackingService_MembersInjector.injectPoiAdapter(instance, providePoiAdapterProvider.get());
      TrackingService_MembersInjector.injectMemberAdapter(instance, provideMemberAdapterProvider.get());
      TrackingService_MembersInjector.injectPoiDataManager(instance, providesPoiDataManagerProvider.get());
      TrackingService_MembersInjector.injectNavigationScheduler(instance, providesNavigationSchedulerProvider.get());
      TrackingService_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      TrackingService_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      TrackingService_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
      TrackingService_MembersInjector.injectLowBatteryNavigation(instance, providesLowBatteryNavigationProvider.get());
      TrackingService_MembersInjector.injectTrackingInfoCache(instance, provideModuleTrackingInfoCacheProvider.get());
      return instance;
    }

    /**
     * The only reader of the AppForegroundManager and LocalBroadcastManager providers. The
     * TrackerDatabase's first get() may build the Application.
     */
    private SunrayForegroundServiceController injectSunrayForegroundServiceController(SunrayForegroundServiceController instance) {
      SunrayForegroundServiceController_MembersInjector.injectAppForegroundManager(instance, providesAppForegroundManagerProvider.get());
      SunrayForegroundServiceController_MembersInjector.injectTrackerDatabase(instance, provideTrackerDatabaseProvider.get());
      SunrayForegroundServiceController_MembersInjector.injectAppSettings(instance, appSettings());
      SunrayForegroundServiceController_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      SunrayForegroundServiceController_MembersInjector.injectLocalBroadcastManager(instance, providesLocalBroadcastManagerProvider.get());
      return instance;
    }

    /**
     * Takes the Application, BLE and V20 Bluetooth managers, network state and settings. The
     * Application is the same object given to every BaseViewModel.
     */
    private ServiceInvoker injectServiceInvoker(ServiceInvoker instance) {
      ServiceInvoker_MembersInjector.injectAppSettings(instance, appSettings());
      ServiceInvoker_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      ServiceInvoker_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      ServiceInvoker_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      ServiceInvoker_MembersInjector.injectNetworkStateManager(instance, providesNetworkStateManagerProvider.get());
      return instance;
    }

    /**
     * The location manager set here is the same one TrackingService and the navigation presenters
     * use.
     */
    private PoiAdapterImpl injectPoiAdapterImpl(PoiAdapterImpl instance) {
      PoiAdapterImpl_MembersInjector.injectAppSettings(instance, appSettings());
      PoiAdapterImpl_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared location manager.
     */
    private MemberAdapterImpl injectMemberAdapterImpl(MemberAdapterImpl instance) {
      MemberAdapterImpl_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared BLE manager.
     */
    private NavigationAdapterImpl injectNavigationAdapterImpl(NavigationAdapterImpl instance) {
      NavigationAdapterImpl_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the group and user managers.
     */
    private QrCodeDetailPresenter injectQrCodeDetailPresenter(QrCodeDetailPresenter instance) {
      QrCodeDetailPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      QrCodeDetailPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and the shared BLE manager.
     */
    private OTAManager injectOTAManager(OTAManager instance) {
      OTAManager_MembersInjector.injectAppSettings(instance, appSettings());
      OTAManager_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Like the language and standby presenters, receives settings, the BLE manager and the
     * share-account service.
     */
    private AdjustBrightnessPresenter injectAdjustBrightnessPresenter(AdjustBrightnessPresenter instance) {
      AdjustBrightnessPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      AdjustBrightnessPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      AdjustBrightnessPresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      return instance;
    }

    /**
     * Twelve fields. This is the one presenter that takes both the app AuthRepository and the ccu
     * one, so its first call can build both the Api client and the Ccu instance.
     */
    private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
      LoginPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      LoginPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      LoginPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      LoginPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      LoginPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      LoginPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      LoginPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      LoginPresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      LoginPresenter_MembersInjector.injectErrorMessageHandler(instance, provideErrorMessageHandlerProvider.get());
      LoginPresenter_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      LoginPresenter_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      LoginPresenter_MembersInjector.injectCcuAuthRepository(instance, providesCcuAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the user manager, the error message handler and the app AuthRepository.
     */
    private ForgetPasswordPresenter injectForgetPasswordPresenter(ForgetPasswordPresenter instance) {
      ForgetPasswordPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      ForgetPasswordPresenter_MembersInjector.injectErrorMessageHandler(instance, provideErrorMessageHandlerProvider.get());
      ForgetPasswordPresenter_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and the shared BLE manager.
     */
    private BikePairPresenter injectBikePairPresenter(BikePairPresenter instance) {
      BikePairPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      BikePairPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and the shared location manager.
     */
    private LocationPickerPresenter injectLocationPickerPresenter(LocationPickerPresenter instance) {
      LocationPickerPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      LocationPickerPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      return instance;
    }

    /**
     * The fifteen BaseViewModel fields come first, then five of this class. None of these writes
     * reads another, so the only ordering rule is base class before subclass.
     */
    private ScooterServiceViewModel injectScooterServiceViewModel(ScooterServiceViewModel instance) {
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
      ScooterServiceViewModel_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      ScooterServiceViewModel_MembersInjector.injectBreathingLightManager(instance, providesBreathingLightManagerProvider.get());
      ScooterServiceViewModel_MembersInjector.injectTravelRecordingManager(instance, providesTravelRecordingManagerProvider.get());
      ScooterServiceViewModel_MembersInjector.injectScooterMaintenanceHandler(instance, provideScooterMaintenanceHandlerProvider.get());
      ScooterServiceViewModel_MembersInjector.injectCloudMaintenanceHandler(instance, provideCloudMaintenanceHandlerProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private BreathingLightManager injectBreathingLightManager(BreathingLightManager instance) {
      BreathingLightManager_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Gets the dashboard source, location manager, mileage manager and an AppSettings requested
     * now. Its first call can build the MileageManager and, through it, the Api client and the
     * TrackerDatabase.
     */
    private TravelRecordingManager injectTravelRecordingManager(TravelRecordingManager instance) {
      TravelRecordingManager_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      TravelRecordingManager_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      TravelRecordingManager_MembersInjector.injectMileageManager(instance, providesMileageManagerProvider.get());
      TravelRecordingManager_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The creation manager and S3Provider are the same ones the other creation screens use.
     */
    private SharePresenter injectSharePresenter(SharePresenter instance) {
      SharePresenter_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      SharePresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      return instance;
    }

    /**
     * Receives the shared DashboardManager and an AppSettings requested now.
     */
    private GalleryPresenter injectGalleryPresenter(GalleryPresenter instance) {
      GalleryPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      GalleryPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The map SDK arrives as a Lazy over the unscoped provider, so this object asks AppModule for
     * the SDK at most once, on first use.
     */
    private PoiDataManagerImpl injectPoiDataManagerImpl(PoiDataManagerImpl instance) {
      PoiDataManagerImpl_MembersInjector.injectSunrayService(instance, provideSunrayServiceProvider.get());
      PoiDataManagerImpl_MembersInjector.injectAppSettings(instance, appSettings());
      PoiDataManagerImpl_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      PoiDataManagerImpl_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private AppContextWrapper injectAppContextWrapper(AppContextWrapper instance) {
      AppContextWrapper_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The AppInitializer set here is the same cached one that MainPageViewModel and
     * PreAuthRoutingViewModel receive.
     */
    private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
      AuthPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      AuthPresenter_MembersInjector.injectAppInitializer(instance, providesAppInitializerProvider.get());
      return instance;
    }

    /**
     * Receives the same foreground service controller that the application holds.
     */
    private PairingStatusController injectPairingStatusController(PairingStatusController instance) {
      PairingStatusController_MembersInjector.injectAppSettings(instance, appSettings());
      PairingStatusController_MembersInjector.injectSunrayForegroundServiceController(instance, providesSunrayForegroundServiceInvokerProvider.get());
      return instance;
    }

    /**
     * Gets the same three fields as the brightness and standby presenters.
     */
    private LanguageSelectPresenter injectLanguageSelectPresenter(LanguageSelectPresenter instance) {
      LanguageSelectPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      LanguageSelectPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      LanguageSelectPresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      return instance;
    }

    /**
     * Fields match the language presenter's, in a different order.
     */
    private BtStandbyTimePresenter injectBtStandbyTimePresenter(BtStandbyTimePresenter instance) {
      BtStandbyTimePresenter_MembersInjector.injectAppSettings(instance, appSettings());
      BtStandbyTimePresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      BtStandbyTimePresenter_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      return instance;
    }

    /**
     * Nine fields. The NavigationInfoLoader's first get() builds it from the Context and the same
     * Bus this manager receives.
     */
    private DashboardManager injectDashboardManager(DashboardManager instance) {
      DashboardManager_MembersInjector.injectAppSettings(instance, appSettings());
      DashboardManager_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      DashboardManager_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      DashboardManager_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      DashboardManager_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      DashboardManager_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      DashboardManager_MembersInjector.injectNavigationInfoLoader(instance, provideNavigationInfoLoaderProvider.get());
      DashboardManager_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      DashboardManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private PoiManager injectPoiManager(PoiManager instance) {
      PoiManager_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Receives the creation and local creation managers, the Bus and an AppSettings requested now.
     */
    private CreationCache injectCreationCache(CreationCache instance) {
      CreationCache_MembersInjector.injectAppSettings(instance, appSettings());
      CreationCache_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      CreationCache_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      CreationCache_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and the shared GroupManager.
     */
    private GroupCache injectGroupCache(GroupCache instance) {
      GroupCache_MembersInjector.injectAppSettings(instance, appSettings());
      GroupCache_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      return instance;
    }

    /**
     * Ten fields. The map SDK comes as a Lazy that caches per presenter, while everything else
     * except AppSettings is a component-wide object.
     */
    private ScooterPresenter injectScooterPresenter(ScooterPresenter instance) {
      ScooterPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      ScooterPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      ScooterPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      ScooterPresenter_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      ScooterPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      ScooterPresenter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      ScooterPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      ScooterPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      ScooterPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      ScooterPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      return instance;
    }

    /**
     * The only place besides the pairing and settings paths where the PairingInfoCache is
     * injected.
     */
    private ScooterFragment injectScooterFragment(ScooterFragment instance) {
      ScooterFragment_MembersInjector.injectAppSettings(instance, appSettings());
      ScooterFragment_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      ScooterFragment_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      ScooterFragment_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      ScooterFragment_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      ScooterFragment_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      return instance;
    }

    /**
     * Receives the DashboardManager and MapManager, shared with the adapter that owns the holder.
     */
    private DashboardAdapter.DashboardItemViewHolder injectDashboardItemViewHolder(
        DashboardAdapter.DashboardItemViewHolder instance) {
      DashboardAdapter_DashboardItemViewHolder_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      DashboardAdapter_DashboardItemViewHolder_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Only the shared DashboardManager is set.
     */
    private DashboardAdapter injectDashboardAdapter(DashboardAdapter instance) {
      DashboardAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * The same four caches and managers as the two source wrapper adapters, plus the EventManager.
     */
    private SourceWrapperPresenter injectSourceWrapperPresenter(SourceWrapperPresenter instance) {
      SourceWrapperPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      SourceWrapperPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperPresenter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * AllRecentAdapter reuses these four writes for its inherited fields.
     */
    private SourceWrapperAdapter injectSourceWrapperAdapter(SourceWrapperAdapter instance) {
      SourceWrapperAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperAdapter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperAdapter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Same four fields as SourceWrapperAdapter, through its own injector class.
     */
    private SourceWrapperGridAdapter injectSourceWrapperGridAdapter(
        SourceWrapperGridAdapter instance) {
      SourceWrapperGridAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperGridAdapter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperGridAdapter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperGridAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * The map service slot is filled from the SolvinoService provider, held in the field named
     * providersSolvinoServiceProvider.
     */
    private MapManager injectMapManager(MapManager instance) {
      MapManager_MembersInjector.injectAppSettings(instance, appSettings());
      MapManager_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      MapManager_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      MapManager_MembersInjector.injectMapService(instance, providersSolvinoServiceProvider.get());
      MapManager_MembersInjector.injectMapPurchaseBroker(instance, providesMapPurchaseBrokerProvider.get());
      MapManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      MapManager_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      return instance;
    }

    /**
     * The map SDK is wrapped in DoubleCheck.lazy, so this activity triggers at most one SDK
     * factory call, on first use.
     */
    private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
      NavigationActivity_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      NavigationActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Gets only a Lazy map SDK.
     */
    private NavigationPoiPickActivity injectNavigationPoiPickActivity(
        NavigationPoiPickActivity instance) {
      NavigationPoiPickActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Also receives only a Lazy map SDK.
     */
    private NavigationPreviewActivity injectNavigationPreviewActivity(
        NavigationPreviewActivity instance) {
      NavigationPreviewActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * The generator and queue processor are both cached, and the generator was built with that
     * same queue processor, so the scheduler and generator share it.
     */
    private NavigationScheduler injectNavigationScheduler(NavigationScheduler instance) {
      NavigationScheduler_MembersInjector.injectGenerator(instance, provideNavGeneratorProvider.get());
      NavigationScheduler_MembersInjector.injectQueueProcessor(instance, provideQueueProcessorProvider.get());
      NavigationScheduler_MembersInjector.injectInfoLoader(instance, provideNavigationInfoLoaderProvider.get());
      NavigationScheduler_MembersInjector.injectRouteInfoSource(instance, provideRouteInfoSourceProvider.get());
      NavigationScheduler_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      NavigationScheduler_MembersInjector.injectSunrayService(instance, provideSunrayServiceProvider.get());
      NavigationScheduler_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Receives the event, user and group managers and an AppSettings requested now.
     */
    private GroupsPresenter injectGroupsPresenter(GroupsPresenter instance) {
      GroupsPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      GroupsPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      GroupsPresenter_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      GroupsPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Eight fields. The Lazy map SDK here is separate from the one any other presenter holds.
     */
    private NavigationPresenter injectNavigationPresenter(NavigationPresenter instance) {
      NavigationPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      NavigationPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      NavigationPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      NavigationPresenter_MembersInjector.injectS3Provider(instance, provideS3Provider.get());
      NavigationPresenter_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      NavigationPresenter_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      NavigationPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      NavigationPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Receives only the shared Bus.
     */
    private DebugLoggerActivity injectDebugLoggerActivity(DebugLoggerActivity instance) {
      DebugLoggerActivity_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private DebugHelperPresenter injectDebugHelperPresenter(DebugHelperPresenter instance) {
      DebugHelperPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * This method and the two DebugTask methods below differ only in class: each receives a Lazy
     * map SDK.
     */
    private DebugTask_pmFI injectDebugTask_pmFI(DebugTask_pmFI instance) {
      DebugTask_pmFI_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Same single Lazy map SDK field as the other two DebugTask methods.
     */
    private DebugTask_pmFR injectDebugTask_pmFR(DebugTask_pmFR instance) {
      DebugTask_pmFR_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Gets the Lazy map SDK only.
     */
    private DebugTask_pmFZ injectDebugTask_pmFZ(DebugTask_pmFZ instance) {
      DebugTask_pmFZ_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * The reference list of fifteen base fields. Thirty other methods here repeat these writes in
     * this order before their own, so a new BaseViewModel dependency must appear in each of those
     * lists, or subclasses injected through their own overloads will miss it.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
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

    /**
     * Receives the shared BLE manager and an AppSettings requested now.
     */
    private ProtocolV20TestActivity injectProtocolV20TestActivity(ProtocolV20TestActivity instance) {
      ProtocolV20TestActivity_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      ProtocolV20TestActivity_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * The Bus and location manager set here are the same ones the navigation and tracking code
     * receives.
     */
    private RideTracker injectRideTracker(RideTracker instance) {
      RideTracker_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      RideTracker_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      RideTracker_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * After the base fields, adds the DashboardManager and the V20 Bluetooth manager.
     */
    private MusicSettingViewModel injectMusicSettingViewModel(MusicSettingViewModel instance) {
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
      MusicSettingViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      MusicSettingViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      return instance;
    }

    /**
     * Gets only the cached EventManager.
     */
    private FileTransferringEventDispatcher injectFileTransferringEventDispatcher(FileTransferringEventDispatcher instance) {
      FileTransferringEventDispatcher_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * Adds the riding dashboard source. Its first get() builds the V20 Bluetooth manager and the
     * TrackerDatabase if needed.
     */
    private SimpleODOViewModel injectSimpleODOViewModel(SimpleODOViewModel instance) {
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
      SimpleODOViewModel_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      return instance;
    }

    /**
     * Gets the fifteen base fields and nothing of its own.
     */
    private MaintenanceViewModel injectMaintenanceViewModel(MaintenanceViewModel instance) {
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

    /**
     * Like MaintenanceViewModel, only the base fields are set.
     */
    private RemoteMaintenanceViewModel injectRemoteMaintenanceViewModel(RemoteMaintenanceViewModel instance) {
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

    /**
     * Adds only the V20 Bluetooth manager after the base fields.
     */
    private DeviceMaintenanceViewModel injectDeviceMaintenanceViewModel(DeviceMaintenanceViewModel instance) {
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
      DeviceMaintenanceViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      return instance;
    }

    /**
     * The ScooterMaintenanceHandler set here comes from the cached provider, the same one
     * ScooterServiceViewModel receives.
     */
    private CloudMaintenanceHandler injectCloudMaintenanceHandler(CloudMaintenanceHandler instance) {
      CloudMaintenanceHandler_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      CloudMaintenanceHandler_MembersInjector.injectAppSettings(instance, appSettings());
      CloudMaintenanceHandler_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      CloudMaintenanceHandler_MembersInjector.injectScooterMaintenanceHandler(instance, provideScooterMaintenanceHandlerProvider.get());
      return instance;
    }

    /**
     * Receives the V20 Bluetooth manager, Bus, riding dashboard source and an AppSettings
     * requested now.
     */
    private ScooterMaintenanceHandler injectScooterMaintenanceHandler(
        ScooterMaintenanceHandler instance) {
      ScooterMaintenanceHandler_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      ScooterMaintenanceHandler_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      ScooterMaintenanceHandler_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      ScooterMaintenanceHandler_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Gets the V20 Bluetooth manager and an AppSettings requested now.
     */
    private MusicStateInterceptor injectMusicStateInterceptor(MusicStateInterceptor instance) {
      MusicStateInterceptor_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      MusicStateInterceptor_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Twenty-three fields, and one of two view models that receive a use case.
     * fetchVehicleInfoUseCase() builds a new use case per injection and asks AppModule for
     * AppSettings once more.
     */
    private MainPageViewModel injectMainPageViewModel(MainPageViewModel instance) {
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
      MainPageViewModel_MembersInjector.injectAppInitializer(instance, providesAppInitializerProvider.get());
      MainPageViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      MainPageViewModel_MembersInjector.injectPairingStatusController(instance, providesPairingStatusControllerProvider.get());
      MainPageViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      MainPageViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      MainPageViewModel_MembersInjector.injectCcuSettingsHandler(instance, providesCcuSettingsHandlerProvider.get());
      MainPageViewModel_MembersInjector.injectFetchVehicleInfoUseCase(instance, fetchVehicleInfoUseCase());
      MainPageViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Takes the map SDK straight from the static module method, not as a Lazy, so the SDK factory
     * runs during this injection.
     */
    private AppInitializer injectAppInitializer(AppInitializer instance) {
      AppInitializer_MembersInjector.injectAppSettings(instance, appSettings());
      AppInitializer_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      AppInitializer_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      AppInitializer_MembersInjector.injectActivityManager(instance, providesActivityManagerProvider.get());
      AppInitializer_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      AppInitializer_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      AppInitializer_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      AppInitializer_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * After the base fields, gets the AppInitializer and both auth repositories: the app one from
     * the Api and the ccu one from the Ccu instance.
     */
    private PreAuthRoutingViewModel injectPreAuthRoutingViewModel(PreAuthRoutingViewModel instance) {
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
      PreAuthRoutingViewModel_MembersInjector.injectAppInitializer(instance, providesAppInitializerProvider.get());
      PreAuthRoutingViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      PreAuthRoutingViewModel_MembersInjector.injectCcuAuthRepository(instance, providesCcuAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * Adds the PairingInfoCache and the vehicle setting controller.
     */
    private VehicleFunctionViewModel injectVehicleFunctionViewModel(VehicleFunctionViewModel instance) {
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
      VehicleFunctionViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      VehicleFunctionViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      return instance;
    }

    /**
     * The CCUStatusAdapter set here comes from its provider; filling it is left to
     * injectCCUStatusAdapter.
     */
    private CCURemoteControlViewModel injectCCURemoteControlViewModel(CCURemoteControlViewModel instance) {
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
      CCURemoteControlViewModel_MembersInjector.injectCcuStatusAdapter(instance, provideCCUStatusAdapterProvider.get());
      return instance;
    }

    /**
     * Adds the pairing cache, PairingStatusController and CcuSettingsHandler, the same handler
     * MainPageViewModel gets.
     */
    private PairingConfigViewModel injectPairingConfigViewModel(PairingConfigViewModel instance) {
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
      PairingConfigViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      PairingConfigViewModel_MembersInjector.injectPairingStatusController(instance, providesPairingStatusControllerProvider.get());
      PairingConfigViewModel_MembersInjector.injectCcuSettingsHandler(instance, providesCcuSettingsHandlerProvider.get());
      return instance;
    }

    /**
     * Adds the pairing cache, CcuSettingsHandler and MapManager.
     */
    private PairingConnectionViewModel injectPairingConnectionViewModel(
        PairingConnectionViewModel instance) {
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
      PairingConnectionViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      PairingConnectionViewModel_MembersInjector.injectCcuSettingsHandler(instance, providesCcuSettingsHandlerProvider.get());
      PairingConnectionViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Adds the pairing cache and its own new FetchVehicleInfoUseCase, separate from the one
     * MainPageViewModel holds.
     */
    private PairingScooterViewModel injectPairingScooterViewModel(PairingScooterViewModel instance) {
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
      PairingScooterViewModel_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      PairingScooterViewModel_MembersInjector.injectFetchVehicleInfoUseCase(instance, fetchVehicleInfoUseCase());
      return instance;
    }

    /**
     * Takes three ccu-derived objects. Its first call builds the Ccu instance, and the Application
     * behind it, if nothing else has.
     */
    private CCUStatusAdapter injectCCUStatusAdapter(CCUStatusAdapter instance) {
      CCUStatusAdapter_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      CCUStatusAdapter_MembersInjector.injectCcuCommandOperator(instance, providesCcuOperatorProvider.get());
      CCUStatusAdapter_MembersInjector.injectCcuDistanceManager(instance, providesCcuDistanceManagerProvider.get());
      return instance;
    }

    /**
     * Adds the tracking info cache, shared with TrackingService.
     */
    private NavigationViewModel injectNavigationViewModel(NavigationViewModel instance) {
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
      NavigationViewModel_MembersInjector.injectTrackingInfoCache(instance, provideModuleTrackingInfoCacheProvider.get());
      return instance;
    }

    /**
     * Adds five fields. The trip and battery info managers come from the Ccu and are read nowhere
     * else in this component.
     */
    private RidingInfoViewModel injectRidingInfoViewModel(RidingInfoViewModel instance) {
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
      RidingInfoViewModel_MembersInjector.injectRidingInfoCache(instance, provideModuleRidingInfoCacheProvider.get());
      RidingInfoViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      RidingInfoViewModel_MembersInjector.injectRidingInfoDashboardSource(instance, provideRidingInfoDashboardSourceProvider.get());
      RidingInfoViewModel_MembersInjector.injectCcuTripManager(instance, providesCcuTripManagerProvider.get());
      RidingInfoViewModel_MembersInjector.injectCcuBatteryInfoManager(instance, providesCcuBatteryInfoManagerProvider.get());
      return instance;
    }

    /**
     * Six fields, including the local creation manager and the ApiDataRepository.
     */
    private LowBatteryNavigationHandler injectLowBatteryNavigationHandler(
        LowBatteryNavigationHandler instance) {
      LowBatteryNavigationHandler_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      LowBatteryNavigationHandler_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      LowBatteryNavigationHandler_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      LowBatteryNavigationHandler_MembersInjector.injectAppSettings(instance, appSettings());
      LowBatteryNavigationHandler_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      LowBatteryNavigationHandler_MembersInjector.injectLocalCreationManager(instance, provideLocalCreationManagerProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private AudioCreationManager injectAudioCreationManager(AudioCreationManager instance) {
      AudioCreationManager_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Adds three fields declared on BaseSettingsViewModel. The navigation settings view model
     * below repeats them before its own.
     */
    private BaseSettingsViewModel injectBaseSettingsViewModel(BaseSettingsViewModel instance) {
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
      BaseSettingsViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * Three layers: the base fields, then BaseSettingsViewModel's three, then three of this class.
     * Its map SDK comes straight from the static module method rather than as a Lazy.
     */
    private NavigationInfoSettingsViewModel injectNavigationInfoSettingsViewModel(
        NavigationInfoSettingsViewModel instance) {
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
      BaseSettingsViewModel_MembersInjector.injectVehicleSettingController(instance, vehicleSettingControllerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      BaseSettingsViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      NavigationInfoSettingsViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      NavigationInfoSettingsViewModel_MembersInjector.injectSolvinoService(instance, providersSolvinoServiceProvider.get());
      NavigationInfoSettingsViewModel_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      return instance;
    }

    /**
     * Adds five fields, including the ccu settings and smart-lock controllers that
     * CcuSettingsHandler also holds.
     */
    private SharedPreferenceViewModel injectSharedPreferenceViewModel(
        SharedPreferenceViewModel instance) {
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
      SharedPreferenceViewModel_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      SharedPreferenceViewModel_MembersInjector.injectBluetoothManagerV20(instance, provideBluetoothManagerV20Provider.get());
      SharedPreferenceViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SharedPreferenceViewModel_MembersInjector.injectCcuSettingsController(instance, providesCcuSettingsControllerProvider.get());
      SharedPreferenceViewModel_MembersInjector.injectCcuSmartStartController(instance, providesCcuSmartStartControllerProvider.get());
      return instance;
    }

    /**
     * Not a view model, but it still takes Resources and the map SDK from static module methods,
     * along with six cached objects.
     */
    private BaseSettings injectBaseSettings(BaseSettings instance) {
      BaseSettings_MembersInjector.injectPairingInfoCache(instance, provideModulePairingInfoCacheProvider.get());
      BaseSettings_MembersInjector.injectAppSettings(instance, appSettings());
      BaseSettings_MembersInjector.injectResources(instance, AppModule_ProvideResourcesFactory.provideResources(appModule));
      BaseSettings_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      BaseSettings_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      BaseSettings_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      BaseSettings_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      BaseSettings_MembersInjector.injectLowBatteryNavigation(instance, providesLowBatteryNavigationProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and three ccu-derived objects.
     */
    private CcuSettingsHandler injectCcuSettingsHandler(CcuSettingsHandler instance) {
      CcuSettingsHandler_MembersInjector.injectAppSettings(instance, appSettings());
      CcuSettingsHandler_MembersInjector.injectCcuSettingsController(instance, providesCcuSettingsControllerProvider.get());
      CcuSettingsHandler_MembersInjector.injectCcuStatusManager(instance, providesCcuStatusManagerProvider.get());
      CcuSettingsHandler_MembersInjector.injectCcuSmartStartController(instance, providesCcuSmartStartControllerProvider.get());
      return instance;
    }

    /**
     * Adds only the BLE manager after the base fields.
     */
    private EditVehicleNameViewModel injectEditVehicleNameViewModel(
      EditVehicleNameViewModel instance) {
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
      EditVehicleNameViewModel_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Adds the location manager, share service and log info cache, the same cache the application
     * holds.
     */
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
      ReportIssueViewModel_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      ReportIssueViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      ReportIssueViewModel_MembersInjector.injectLogInfoCache(instance, provideModuleLogInfoCacheProvider.get());
      return instance;
    }

    /**
     * Takes both the Ccu instance and the ccu auth repository, which is itself built from that
     * same Ccu.
     */
    private ReportIssueHelper injectReportIssueHelper(ReportIssueHelper instance) {
      ReportIssueHelper_MembersInjector.injectApplication(instance, providesApplicationProvider.get());
      ReportIssueHelper_MembersInjector.injectAppSettings(instance, appSettings());
      ReportIssueHelper_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      ReportIssueHelper_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      ReportIssueHelper_MembersInjector.injectCcuInstance(instance, providesCcuInstanceProvider.get());
      ReportIssueHelper_MembersInjector.injectCcuAuthRepository(instance, providesCcuAuthRepositoryProvider.get());
      return instance;
    }

    /**
     * The registration chain runs here. This injection calls appSettings() three times in all,
     * once for the base fields and twice inside registerUseCase, and invokes the update use case
     * factory twice.
     */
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
      BoardingViewModel_MembersInjector.injectRegisterUseCase(instance, registerUseCase());
      BoardingViewModel_MembersInjector.injectUpdateUserBasicInfoUseCase(instance, updateUserBasicInfoUseCase());
      BoardingViewModel_MembersInjector.injectUploadProfileImageUseCase(instance, uploadProfileImageUseCase());
      return instance;
    }

    /**
     * Sets only the fifteen base fields.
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

    /**
     * The three privacy use cases are created per injection and, like the AccountManager field set
     * alongside them, all use the one cached AccountManager.
     */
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
      PrivacyPolicyViewModel_MembersInjector.injectAccountManager(instance, providesAccountManagerProvider.get());
      PrivacyPolicyViewModel_MembersInjector.injectSignPrivacyPolicyUseCase(instance, signPrivacyPolicyUseCase());
      PrivacyPolicyViewModel_MembersInjector.injectDeclinePrivacyPolicyUseCase(instance, declinePrivacyPolicyUseCase());
      PrivacyPolicyViewModel_MembersInjector.injectCheckPrivacyPolicyNewVersionUseCase(instance, checkPrivacyPolicyNewVersionUseCase());
      return instance;
    }

    /**
     * Adds six fields. The CreationCache, DashboardManager and MapManager are the same objects the
     * login presenter holds.
     */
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
      LoginViewModel_MembersInjector.injectAuthRepository(instance, provideAuthRepositoryProvider.get());
      LoginViewModel_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      LoginViewModel_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      LoginViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      LoginViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      LoginViewModel_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private MapSdkMigrationWorker injectMapSdkMigrationWorker(MapSdkMigrationWorker instance) {
      MapSdkMigrationWorker_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Receives settings, the ApiDataRepository and the user manager.
     */
    private UploadUserLocationWorker injectUploadUserLocationWorker(
      UploadUserLocationWorker instance) {
      UploadUserLocationWorker_MembersInjector.injectAppSettings(instance, appSettings());
      UploadUserLocationWorker_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      UploadUserLocationWorker_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Called only from getBatteryInfoManager, on an object that method has just constructed.
     */
    private com.solvino.sunray.service.manager.BatteryInfoManager injectBatteryInfoManager(
      com.solvino.sunray.service.manager.BatteryInfoManager instance) {
      BatteryInfoManager_MembersInjector.injectVehicleDatabase(instance, providesVehicleDatabaseProvider.get());
      BatteryInfoManager_MembersInjector.injectAppSettings(instance, appSettings());
      BatteryInfoManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Gets only the shared Bus.
     */
    private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
      SearchPresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Receives settings, the BLE manager, the EventManager and the Bus.
     */
    private EditScooterNamePresenter injectEditScooterNamePresenter(
        EditScooterNamePresenter instance) {
      EditScooterNamePresenter_MembersInjector.injectAppSettings(instance, appSettings());
      EditScooterNamePresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      EditScooterNamePresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      EditScooterNamePresenter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Only an AppSettings is set.
     */
    private IntroActivity injectIntroActivity(IntroActivity instance) {
      IntroActivity_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Gets only the shared MapManager.
     */
    private MapStoragePresenter injectMapStoragePresenter(MapStoragePresenter instance) {
      MapStoragePresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Receives an AppSettings requested now and the shared BLE manager.
     */
    private FirmwareDownloadPresenter injectFirmwareDownloadPresenter(
        FirmwareDownloadPresenter instance) {
      FirmwareDownloadPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      FirmwareDownloadPresenter_MembersInjector.injectBleManager(instance, providesBleManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared DashboardManager.
     */
    private GroupUninstallAlarmReceiver injectGroupUninstallAlarmReceiver(
        GroupUninstallAlarmReceiver instance) {
      GroupUninstallAlarmReceiver_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the MapManager.
     */
    private MapResourceAdapter injectMapResourceAdapter(MapResourceAdapter instance) {
      MapResourceAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Eight fields, including the SolvinoService. The MapManager set here is the same one
     * AppInitializer and the login code hold.
     */
    private AccountManager injectAccountManager(AccountManager instance) {
      AccountManager_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      AccountManager_MembersInjector.injectAppSettings(instance, appSettings());
      AccountManager_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      AccountManager_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      AccountManager_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      AccountManager_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      AccountManager_MembersInjector.injectShareAccountService(instance, provideShareAccountServiceProvider.get());
      AccountManager_MembersInjector.injectSolvinoService(instance, providersSolvinoServiceProvider.get());
      return instance;
    }

    /**
     * Seven fields. The ApiDataRepository's first get() here may build the Api client.
     */
    private ActivityCache injectActivityCache(ActivityCache instance) {
      ActivityCache_MembersInjector.injectAppSettings(instance, appSettings());
      ActivityCache_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      ActivityCache_MembersInjector.injectCreationManager(instance, providesCreationManagerProvider.get());
      ActivityCache_MembersInjector.injectGroupManager(instance, providesGroupManagerProvider.get());
      ActivityCache_MembersInjector.injectActivityManager(instance, providesActivityManagerProvider.get());
      ActivityCache_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      ActivityCache_MembersInjector.injectApiDataRepository(instance, provideApiDataRepositoryProvider.get());
      return instance;
    }

    /**
     * The four SourceWrapperAdapter writes fill the inherited fields, then the subclass's own
     * DashboardManager field gets the same cached manager.
     */
    private AllRecentAdapter injectAllRecentAdapter(AllRecentAdapter instance) {
      SourceWrapperAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      SourceWrapperAdapter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      SourceWrapperAdapter_MembersInjector.injectGroupCache(instance, provideGroupCacheProvider.get());
      SourceWrapperAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      AllRecentAdapter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared Bus.
     */
    private Transmitter_1_5 injectTransmitter_1_5(Transmitter_1_5 instance) {
      Transmitter_1_5_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Gets only the shared PoiManager.
     */
    private NavigationPoiEditPresenter injectNavigationPoiEditPresenter(
        NavigationPoiEditPresenter instance) {
      NavigationPoiEditPresenter_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
      return instance;
    }

    /**
     * Gets only a Lazy map SDK.
     */
    private NavigationPoiActivity injectNavigationPoiActivity(NavigationPoiActivity instance) {
      NavigationPoiActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Gets only the shared MapManager.
     */
    private NavigationProductAdapter injectNavigationProductAdapter(
        NavigationProductAdapter instance) {
      NavigationProductAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Receives the DashboardManager, CreationCache and EventManager.
     */
    private CreationEntryPresenter injectCreationEntryPresenter(CreationEntryPresenter instance) {
      CreationEntryPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      CreationEntryPresenter_MembersInjector.injectCreationCache(instance, provideCreationCacheProvider.get());
      CreationEntryPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      return instance;
    }

    /**
     * The map SDK is taken from the static module method during this call, not deferred through a
     * Lazy like the other navigation presenters.
     */
    private NavigationPoiPresenter injectNavigationPoiPresenter(NavigationPoiPresenter instance) {
      NavigationPoiPresenter_MembersInjector.injectSolvinoMapSdk(instance, AppModule_ProvidesSolvinoMapSdkFactory.providesSolvinoMapSdk(appModule));
      NavigationPoiPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      NavigationPoiPresenter_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
      NavigationPoiPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      NavigationPoiPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      return instance;
    }

    /**
     * Eight fields, including the MapPurchaseBroker and SolvinoService that the product screens
     * also use.
     */
    private NavigationInfoPresenter injectNavigationInfoPresenter(
        NavigationInfoPresenter instance) {
      NavigationInfoPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      NavigationInfoPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      NavigationInfoPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      NavigationInfoPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      NavigationInfoPresenter_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      NavigationInfoPresenter_MembersInjector.injectSolvinoService(instance, providersSolvinoServiceProvider.get());
      NavigationInfoPresenter_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      NavigationInfoPresenter_MembersInjector.injectMapPurchaseBroker(instance, providesMapPurchaseBrokerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared MapPurchaseBroker.
     */
    private NavigationProductActivity injectNavigationProductActivity(
        NavigationProductActivity instance) {
      NavigationProductActivity_MembersInjector.injectMapPurchaseBroker(instance, providesMapPurchaseBrokerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared MapManager.
     */
    private NavigationInfoProductMapAdapter injectNavigationInfoProductMapAdapter(
        NavigationInfoProductMapAdapter instance) {
      NavigationInfoProductMapAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Gets only the shared PoiManager.
     */
    private NavigationPoiDialog injectNavigationPoiDialog(NavigationPoiDialog instance) {
      NavigationPoiDialog_MembersInjector.injectPoiManager(instance, providePoiManagerProvider.get());
      return instance;
    }

    /**
     * Receives the same NavigationScheduler and NavigationInfoLoader that TrackingService and
     * DashboardManager use.
     */
    private NavigationTestService injectNavigationTestService(NavigationTestService instance) {
      NavigationTestService_MembersInjector.injectNavigationScheduler(instance, providesNavigationSchedulerProvider.get());
      NavigationTestService_MembersInjector.injectNavigationInfoLoader(instance, provideNavigationInfoLoaderProvider.get());
      return instance;
    }

    /**
     * Five fields: settings, the event, map and location managers, and the purchase broker.
     */
    private NavigationProductPresenter injectNavigationProductPresenter(
        NavigationProductPresenter instance) {
      NavigationProductPresenter_MembersInjector.injectAppSettings(instance, appSettings());
      NavigationProductPresenter_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      NavigationProductPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      NavigationProductPresenter_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      NavigationProductPresenter_MembersInjector.injectMapPurchaseBroker(instance, providesMapPurchaseBrokerProvider.get());
      return instance;
    }

    /**
     * Gets only a Lazy map SDK.
     */
    private NavigationPreviewPresenter injectNavigationPreviewPresenter(
        NavigationPreviewPresenter instance) {
      NavigationPreviewPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Receives a Lazy map SDK and the shared MapManager.
     */
    private NavigationVoicePresenter injectNavigationVoicePresenter(
        NavigationVoicePresenter instance) {
      NavigationVoicePresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      NavigationVoicePresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Four cached objects, with no AppSettings request.
     */
    private NavigationInfoActivity injectNavigationInfoActivity(NavigationInfoActivity instance) {
      NavigationInfoActivity_MembersInjector.injectEventManager(instance, provideEventManagerProvider.get());
      NavigationInfoActivity_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      NavigationInfoActivity_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      NavigationInfoActivity_MembersInjector.injectMapPurchaseBroker(instance, providesMapPurchaseBrokerProvider.get());
      return instance;
    }

    /**
     * Gets the same Lazy SDK and MapManager pair as the voice presenter.
     */
    private NavigationPoiSearchRegionPresenter injectNavigationPoiSearchRegionPresenter(
        NavigationPoiSearchRegionPresenter instance) {
      NavigationPoiSearchRegionPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      NavigationPoiSearchRegionPresenter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Receives a Lazy map SDK and the shared MapManager.
     */
    private NavigationVoiceAdapter injectNavigationVoiceAdapter(NavigationVoiceAdapter instance) {
      NavigationVoiceAdapter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      NavigationVoiceAdapter_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      return instance;
    }

    /**
     * Gets only a Lazy map SDK.
     */
    private NavigationPoiPickPresenter injectNavigationPoiPickPresenter(
        NavigationPoiPickPresenter instance) {
      NavigationPoiPickPresenter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Gets only a Lazy map SDK.
     */
    private NavigationPoiSearchRegionAdapter injectNavigationPoiSearchRegionAdapter(
        NavigationPoiSearchRegionAdapter instance) {
      NavigationPoiSearchRegionAdapter_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      return instance;
    }

    /**
     * Receives the shared Bus and an AppSettings requested now.
     */
    private TokyoDemoActivity injectTokyoDemoActivity(TokyoDemoActivity instance) {
      TokyoDemoActivity_MembersInjector.injectEventBus(instance, provideBusProvider.get());
      TokyoDemoActivity_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Receives a Lazy map SDK and an AppSettings requested now.
     */
    private SimulationActivity injectSimulationActivity(SimulationActivity instance) {
      SimulationActivity_MembersInjector.injectSolvinoMapSdk(instance, DoubleCheck.lazy(providesSolvinoMapSdkProvider));
      SimulationActivity_MembersInjector.injectAppSettings(instance, appSettings());
      return instance;
    }

    /**
     * Adds the RideTracker, shared with the application, and the IntentExtraCache.
     */
    private ListTripViewModel injectListTripViewModel(ListTripViewModel instance) {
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
      ListTripViewModel_MembersInjector.injectRideTracker(instance, providesRideTrackerProvider.get());
      ListTripViewModel_MembersInjector.injectIntentExtraCache(instance, provideIntentExtraCacheProvider.get());
      return instance;
    }

    /**
     * Unlike the other journey view models, also receives the map SDK through an immediate get()
     * on the unscoped provider, so the SDK factory runs during this injection.
     */
    private JourneyDetailViewModel injectJourneyDetailViewModel(JourneyDetailViewModel instance) {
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
      JourneyDetailViewModel_MembersInjector.injectIntentExtraCache(instance, provideIntentExtraCacheProvider.get());
      JourneyDetailViewModel_MembersInjector.injectMapManager(instance, providesMapManagerProvider.get());
      JourneyDetailViewModel_MembersInjector.injectDashboardManager(instance, provideDashboardManagerProvider.get());
      JourneyDetailViewModel_MembersInjector.injectSolvinoMapSdk(instance, providesSolvinoMapSdkProvider.get());
      return instance;
    }

    /**
     * Adds only the IntentExtraCache, the same one the other journey screens receive.
     */
    private EditJourneyViewModel injectEditJourneyViewModel(EditJourneyViewModel instance) {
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
      EditJourneyViewModel_MembersInjector.injectIntentExtraCache(instance, provideIntentExtraCacheProvider.get());
      return instance;
    }

    /**
     * Adds only the shared IntentExtraCache after the base fields.
     */
    private UploadJourneyViewModel injectUploadJourneyViewModel(UploadJourneyViewModel instance) {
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
      UploadJourneyViewModel_MembersInjector.injectIntentExtraCache(instance, provideIntentExtraCacheProvider.get());
      return instance;
    }

    /**
     * Adds only the shared IntentExtraCache.
     */
    private JourneyGalleryViewModel injectJourneyGalleryViewModel(JourneyGalleryViewModel instance) {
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
      JourneyGalleryViewModel_MembersInjector.injectIntentExtraCache(instance, provideIntentExtraCacheProvider.get());
      return instance;
    }

    /**
     * Adds only the location manager after the base fields.
     */
    private SocialJourneysViewModel injectSocialJourneysViewModel(SocialJourneysViewModel instance) {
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
      SocialJourneysViewModel_MembersInjector.injectLocationManager(instance, providesLocationManagerProvider.get());
      return instance;
    }
  }
}
