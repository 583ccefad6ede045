/*
 * Dagger module that builds the login, registration, privacy-policy and vehicle use cases by
 * passing each one the collaborators Dagger injects into its provider method. LoginProcessUseCase
 * is built from four smaller login use cases, and the registration and email-login use cases both
 * take it as a dependency, so Dagger builds that chain before either of them. None of the provider
 * methods carries a scope annotation, so Dagger calls the method again for every injection point
 * and never reuses an instance. Every parameter, such as AppSettings, Bus or ShareAccountService,
 * needs a binding somewhere in the component graph, or Dagger fails at compile time.
 */
package com.solvino.sunray

import com.gartatro.share_account_service.ShareAccountService
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.api.repository.VehicleRepository
import com.solvino.sunray.data.usecase.login.GetUserInfoUseCase
import com.solvino.sunray.data.usecase.login.InitManagersAfterLoginUseCase
import com.solvino.sunray.data.usecase.login.LoginProcessUseCase
import com.solvino.sunray.data.usecase.login.LoginWithEmailUseCase
import com.solvino.sunray.data.usecase.login.SaveUserInfoUseCase
import com.solvino.sunray.data.usecase.login.SaveUserPayloadUseCase
import com.solvino.sunray.data.usecase.register.CheckPrivacyPolicyNewVersionUseCase
import com.solvino.sunray.data.usecase.register.DeclinePrivacyPolicyUseCase
import com.solvino.sunray.data.usecase.register.RegisterUseCase
import com.solvino.sunray.data.usecase.register.SignPrivacyPolicyUseCase
import com.solvino.sunray.data.usecase.register.UpdateUserBasicInfoUseCase
import com.solvino.sunray.data.usecase.register.UploadProfileImageUseCase
import com.solvino.sunray.data.usecase.vehicle.FetchVehicleInfoUseCase
import com.solvino.sunray.ffileprovider.S3Provider
import com.solvino.sunray.model.AccountManager
import com.solvino.sunray.model.CreationCache
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.UserManager
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.service.services.HTTPService
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides

/**
 * Including ApiDataRepositoryModule puts its bindings into any component that installs this
 * module, so those providers are available to the methods below.
 */
@Module(includes = [ApiDataRepositoryModule::class])
class UseCaseModule {

    /**
     * Dagger resolves the four login steps first through their own providers below and hands them
     * over in the order the constructor takes them.
     */
    @Provides
    fun provideLoginProcessUseCase(
        saveUserPayloadUseCase: SaveUserPayloadUseCase,
        getUserInfoUseCase: GetUserInfoUseCase,
        initManagersAfterLoginUseCase: InitManagersAfterLoginUseCase,
        saveUserInfoUseCase: SaveUserInfoUseCase
    ): LoginProcessUseCase = LoginProcessUseCase(
        saveUserPayloadUseCase,
        getUserInfoUseCase,
        initManagersAfterLoginUseCase,
        saveUserInfoUseCase
    )

    /**
     * Registration gets its own unscoped LoginProcessUseCase, so it does not share login state
     * held in that object with LoginWithEmailUseCase.
     */
    @Provides
    fun provideRegisterUseCase(
        authRepository: AuthRepository,
        loginProcessUseCase: LoginProcessUseCase,
        updateUserBasicInfoUseCase: UpdateUserBasicInfoUseCase
    ): RegisterUseCase =
        RegisterUseCase(authRepository, loginProcessUseCase, updateUserBasicInfoUseCase)

    @Provides
    fun provideUpdateUserBasicInfoUseCase(authRepository: AuthRepository): UpdateUserBasicInfoUseCase =
        UpdateUserBasicInfoUseCase(authRepository)

    @Provides
    fun provideSaveUserPayloadUseCase(appSettings: AppSettings): SaveUserPayloadUseCase =
        SaveUserPayloadUseCase(appSettings)

    @Provides
    fun provideGetUserInfoUseCase(authRepository: AuthRepository): GetUserInfoUseCase =
        GetUserInfoUseCase(authRepository)

    /**
     * Wires the managers, event bus, creation cache and S3 provider into one use case, so a change
     * to any of their bindings reaches this use case as well.
     */
    @Provides
    fun provideInitManagersAfterLoginUseCase(
        userManager: UserManager,
        eventBus: Bus,
        creationCache: CreationCache,
        dashboardManager: DashboardManager,
        mapManager: MapManager,
        s3Provider: S3Provider
    ): InitManagersAfterLoginUseCase =
        InitManagersAfterLoginUseCase(
            userManager,
            eventBus,
            creationCache,
            dashboardManager,
            mapManager,
            s3Provider
        )

    /**
     * Takes both local settings and the shared account service, so saving user info can touch both
     * stores.
     */
    @Provides
    fun provideSaveUserInfoUseCase(
        appSettings: AppSettings,
        shareAccountService: ShareAccountService
    ): SaveUserInfoUseCase = SaveUserInfoUseCase(appSettings, shareAccountService)

    /**
     * Email login depends on AuthRepository and on the shared login process chain built above.
     */
    @Provides
    fun provideLoginWithEmailUseCase(
        authRepository: AuthRepository,
        loginProcessUseCase: LoginProcessUseCase
    ): LoginWithEmailUseCase =
        LoginWithEmailUseCase(authRepository, loginProcessUseCase)

    /**
     * Unlike the other auth-backed use cases, this one also takes HTTPService next to
     * AuthRepository.
     */
    @Provides
    fun provideUploadProfileImageUseCase(
        authRepository: AuthRepository,
        httpService: HTTPService
    ): UploadProfileImageUseCase =
        UploadProfileImageUseCase(authRepository, httpService)

    /**
     * The sign, decline and check privacy-policy use cases all depend only on AccountManager.
     */
    @Provides
    fun provideSignPrivacyPolicyUseCase(accountManager: AccountManager): SignPrivacyPolicyUseCase =
        SignPrivacyPolicyUseCase(accountManager)

    @Provides
    fun provideDeclinePrivacyPolicyUseCase(accountManager: AccountManager): DeclinePrivacyPolicyUseCase =
        DeclinePrivacyPolicyUseCase(accountManager)

    @Provides
    fun provideCheckPrivacyPolicyNewVersionUseCase(accountManager: AccountManager): CheckPrivacyPolicyNewVersionUseCase =
        CheckPrivacyPolicyNewVersionUseCase(accountManager)

    /**
     * Vehicle info combines the vehicle repository, the API data repository and app settings.
     */
    @Provides
    fun provideFetchVehicleInfoUseCase(
        vehicleRepository: VehicleRepository,
        apiDataRepository: ApiDataRepository,
        appSettings: AppSettings
    ): FetchVehicleInfoUseCase =
        FetchVehicleInfoUseCase(vehicleRepository, apiDataRepository, appSettings)

}
