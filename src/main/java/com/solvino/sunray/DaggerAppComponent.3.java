package com.solvino.sunray;
import android.content.ContentResolver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.ccu.control.status.StatusManager;
import com.solvino.ccu.control.trip.TripManager;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.data.VehicleDatabase;
import com.solvino.sunray.data.api.ApiDataRepository;
import com.solvino.sunray.data.api.model.MileageManager;
import com.solvino.sunray.data.api.module.SunrayManagerModule;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.data.api.repository.VehicleRepository;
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
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.FirebaseModule;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.navigation.LowBatteryNavigation;
import com.solvino.sunray.navigation.NavigationScheduler;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;
import com.solvino.sunray.service.PairingStatusController;
import com.solvino.sunray.service.ServiceInvoker;
import com.solvino.sunray.service.SunrayForegroundServiceController;
import com.solvino.sunray.service.adapter.weather.WeatherAdapter;
import com.solvino.sunray.service.manager.PoiDataManager;
import com.solvino.sunray.service.manager.TravelRecordingManager;
import com.solvino.sunray.service.services.HTTPService;
import com.solvino.sunray.settings.VehicleSettingController;
import com.solvino.sunray.tracker.RideTracker;
import com.solvino.sunray.utils.network.NetworkStateManager;
import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class DaggerAppComponent {
  /**
   * Wires the application graph. Provider fields are filled by initialize. The private methods
   * create a new use case object on each call instead of caching it.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppModule appModule;

    private final UseCaseModule useCaseModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<ApiDataRepository> provideApiDataRepositoryProvider;

    private Provider<AuthRepository> provideAuthRepositoryProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<CreationCache> provideCreationCacheProvider;

    private Provider<DashboardManager> provideDashboardManagerProvider;

    private Provider<HTTPService> provideHTTPServiceProvider;

    private Provider<S3Provider> provideS3Provider;

    private Provider<ShareAccountService> provideShareAccountServiceProvider;

    private Provider<VehicleRepository> provideVehicleRepositoryProvider;

    private Provider<AccountManager> providesAccountManagerProvider;

    private Provider<StatusManager> providesCcuStatusManagerProvider;

    private Provider<TripManager> providesCcuTripManagerProvider;

    private Provider<com.solvino.ccu.data.repository.VehicleRepository> providesCcuVehicleRepositoryProvider;

    private Provider<CollectionManager> providesCollectionManagerProvider;

    private Provider<CommentsManager> providesCommentsManagerProvider;

    private Provider<ContentResolver> providesContentResolverProvider;

    private Provider<CreationManager> providesCreationManagerProvider;

    private Provider<GroupManager> providesGroupManagerProvider;

    private Provider<LikeManager> providesLikeManagerProvider;

    private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

    private Provider<LocationManager> providesLocationManagerProvider;

    private Provider<LowBatteryNavigation> providesLowBatteryNavigationProvider;

    private Provider<MapManager> providesMapManagerProvider;

    private Provider<MapPurchaseBroker> providesMapPurchaseBrokerProvider;

    private Provider<MileageManager> providesMileageManagerProvider;

    private Provider<NavigationScheduler> providesNavigationSchedulerProvider;

    private Provider<NetworkStateManager> providesNetworkStateManagerProvider;

    private Provider<SolvinoMapSdk> providesSolvinoMapSdkProvider;

    private Provider<PairingStatusController> providesPairingStatusControllerProvider;

    private Provider<PersistentSettings> providesPersistentSettingsProvider;

    private Provider<PoiDataManager> providesPoiDataManagerProvider;

    private Provider<RideTracker> providesRideTrackerProvider;

    private Provider<ServiceInvoker> providesServiceInvokerProvider;

    private Provider<SunrayForegroundServiceController> providesSunrayForegroundServiceInvokerProvider;

    private Provider<TravelRecordingManager> providesTravelRecordingManagerProvider;

    private Provider<UserManager> providesUserManagerProvider;

    private Provider<VehicleDatabase> providesVehicleDatabaseProvider;

    private Provider<WeatherAdapter> providesWeatherAdapterProvider;

    private Provider<VehicleSettingController> vehicleSettingControllerProvider;

    private AppComponentImpl(AppModule appModuleParam, FirebaseModule firebaseModuleParam,
        ApiDataRepositoryModule apiDataRepositoryModuleParam, CacheModule cacheModuleParam,
        SunrayManagerModule sunrayManagerModuleParam, CcuModule ccuModuleParam,
        DatabaseModule databaseModuleParam, UseCaseModule useCaseModuleParam) {
      // Only these two modules are kept in fields, because the private builder methods below still
      // need them after construction. The other six modules are handed to initialize and not kept.
      this.appModule = appModuleParam;
      this.useCaseModule = useCaseModuleParam;
      // Runs after both module fields are set. The Provider fields stay unassigned until this call
      // returns, so no builder method may run before then.
      initialize(appModuleParam, firebaseModuleParam, apiDataRepositoryModuleParam, cacheModuleParam, sunrayManagerModuleParam, ccuModuleParam, databaseModuleParam, useCaseModuleParam);

    }

    private AppSettings appSettings() {
      // Builds a new AppSettings on every call. Its PersistentSettings comes straight from the
      // module factory, not from providesPersistentSettingsProvider, so nothing that provider
      // holds on to is reused here. Every use case that takes appSettings() gets its own pair.
      return AppModule_ProvidesAppSettingsFactory.providesAppSettings(appModule, AppModule_ProvidesPersistentSettingsFactory.providesPersistentSettings(appModule));
    }

    private FetchVehicleInfoUseCase fetchVehicleInfoUseCase(
        ) {
      // Reads the vehicle and API repository providers on every call. AppSettings is built fresh
      // (see appSettings()).
      return UseCaseModule_ProvideFetchVehicleInfoUseCaseFactory.provideFetchVehicleInfoUseCase(useCaseModule, provideVehicleRepositoryProvider.get(), provideApiDataRepositoryProvider.get(), appSettings());
    }

    private SaveUserPayloadUseCase saveUserPayloadUseCase() {
      // Needs only AppSettings, so each call gets an unshared AppSettings instance.
      return UseCaseModule_ProvideSaveUserPayloadUseCaseFactory.provideSaveUserPayloadUseCase(useCaseModule, appSettings());
    }

    private GetUserInfoUseCase getUserInfoUseCase() {
      return UseCaseModule_ProvideGetUserInfoUseCaseFactory.provideGetUserInfoUseCase(useCaseModule, provideAuthRepositoryProvider.get());
    }

    private InitManagersAfterLoginUseCase initManagersAfterLoginUseCase() {
      // All six dependencies are read from their providers when this method runs. The use case
      // keeps whatever instances those providers return at that moment.
      return UseCaseModule_ProvideInitManagersAfterLoginUseCaseFactory.provideInitManagersAfterLoginUseCase(useCaseModule, providesUserManagerProvider.get(), provideBusProvider.get(), provideCreationCacheProvider.get(), provideDashboardManagerProvider.get(), providesMapManagerProvider.get(), provideS3Provider.get());
    }

    private SaveUserInfoUseCase saveUserInfoUseCase() {
      // Pairs a fresh AppSettings with whatever instance the ShareAccountService provider returns.
      return UseCaseModule_ProvideSaveUserInfoUseCaseFactory.provideSaveUserInfoUseCase(useCaseModule, appSettings(), provideShareAccountServiceProvider.get());
    }

    private LoginProcessUseCase loginProcessUseCase() {
      // Argument order has to match provideLoginProcessUseCase: payload save, user-info fetch,
      // manager init, then user-info save. Each call builds all four sub use cases anew.
      return UseCaseModule_ProvideLoginProcessUseCaseFactory.provideLoginProcessUseCase(useCaseModule, saveUserPayloadUseCase(), getUserInfoUseCase(), initManagersAfterLoginUseCase(), saveUserInfoUseCase());
    }

    private UpdateUserBasicInfoUseCase updateUserBasicInfoUseCase() {
      return UseCaseModule_ProvideUpdateUserBasicInfoUseCaseFactory.provideUpdateUserBasicInfoUseCase(useCaseModule, provideAuthRepositoryProvider.get());
    }

    private RegisterUseCase registerUseCase() {
      // Builds its own LoginProcessUseCase through loginProcessUseCase(), so a register flow never
      // shares that instance with another caller.
      return UseCaseModule_ProvideRegisterUseCaseFactory.provideRegisterUseCase(useCaseModule, provideAuthRepositoryProvider.get(), loginProcessUseCase(), updateUserBasicInfoUseCase());
    }

    private UploadProfileImageUseCase uploadProfileImageUseCase() {
      // Uses the auth repository and the HTTP service. Both are resolved each time this runs.
      return UseCaseModule_ProvideUploadProfileImageUseCaseFactory.provideUploadProfileImageUseCase(useCaseModule, provideAuthRepositoryProvider.get(), provideHTTPServiceProvider.get());
    }

    private SignPrivacyPolicyUseCase signPrivacyPolicyUseCase() {
      // The sign, decline and version-check policy use cases all depend only on the account
      // manager provider.
      return UseCaseModule_ProvideSignPrivacyPolicyUseCaseFactory.provideSignPrivacyPolicyUseCase(useCaseModule, providesAccountManagerProvider.get());
    }

    private DeclinePrivacyPolicyUseCase declinePrivacyPolicyUseCase() {
      return UseCaseModule_ProvideDeclinePrivacyPolicyUseCaseFactory.provideDeclinePrivacyPolicyUseCase(useCaseModule, providesAccountManagerProvider.get());
    }

    private CheckPrivacyPolicyNewVersionUseCase checkPrivacyPolicyNewVersionUseCase() {
      return UseCaseModule_ProvideCheckPrivacyPolicyNewVersionUseCaseFactory.provideCheckPrivacyPolicyNewVersionUseCase(useCaseModule, providesAccountManagerProvider.get());
    }
  }
}
