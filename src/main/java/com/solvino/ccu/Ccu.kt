/*
 * Ccu is a singleton entry point configured through chained setters and then started by init().
 * with, serverUrl, webSocketUrl, loggerTree and enableDistanceDetection only store values, and
 * init() reads them, so all of them must be called before init. init() checks the required values,
 * copies them into AppHolder, builds a Koin application, runs KoinBootstrap, installs the command
 * listener and creates the lazy dependency holder. The public getters cast that holder to
 * DefaultKoinInstance and return dependencies resolved from CcuHelper.getPrimaryKoin(). The
 * certification helpers keep a list of VehicleCertification in VehicleCertificationStore, with one
 * entry per VIN.
 */
package com.solvino.ccu

import android.app.Application
import com.solvino.ccu.control.battery.BatteryInfoManager
import com.solvino.ccu.control.distance.DistanceManager
import com.solvino.ccu.control.service.CommandOperatorInterface
import com.solvino.ccu.control.status.StatusManager
import com.solvino.ccu.control.trip.TripManager
import com.solvino.ccu.data.model.VehicleCertification
import com.solvino.ccu.data.repository.AuthRepository
import com.solvino.ccu.data.repository.EventRepository
import com.solvino.ccu.data.repository.LocationRepository
import com.solvino.ccu.data.repository.VehicleRepository
import com.solvino.ccu.settings.CcuSettingsController
import com.solvino.ccu.smartlock.SmartLockController
import com.solvino.obfuscated.ble.AppComponent
import com.solvino.obfuscated.ble.AppHolder
import com.solvino.obfuscated.ble.AppModules
import com.solvino.obfuscated.ble.CcuHelper
import com.solvino.obfuscated.ble.CcuModules
import com.solvino.obfuscated.ble.VehicleCertificationStore
import com.solvino.obfuscated.ble.CommandListenerHolder
import com.solvino.obfuscated.ble.KoinBootstrap
import com.solvino.obfuscated.ble.KoinInjectable
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

object Ccu {

    /**
     * Read only inside init(), which copies it to AppHolder. A call made after init() changes this
     * field but not the copied value.
     */
    private var enableDistanceDetection = false

    lateinit var application: Application
        private set
    /**
     * When null at init(), a CommandListenerHolder.LoggingCommandListener is installed instead.
     */
    private var tree: CommandListenerHolder.CommandListener? = null
    /**
     * The empty defaults here and on the next line make init() fail until serverUrl() and
     * webSocketUrl() supply non-empty values.
     */
    private var serverUrl: String = ""
    private var webSocketUrl: String = ""

    /**
     * Koin instance for dependency injection.
     */
    private val koinInstance: KoinInjectable by lazy(KoinInstanceFactory)

    fun enableDistanceDetection(isEnabled: Boolean): Ccu {
        this.enableDistanceDetection = isEnabled
        return this
    }

    fun init() {
        // Each require throws IllegalArgumentException. For example, calling init() without
        // with(application) fails here before any holder state is written.
        require(this::application.isInitialized)
        require(this.serverUrl.isNotEmpty())
        require(this.webSocketUrl.isNotEmpty())

        AppHolder.webSocketUrl = this.webSocketUrl
        AppHolder.serverUrl = this.serverUrl
        // KoinConfigurator reads application, so this call depends on the check above.
        AppHolder.koinApplication = koinApplication(KoinConfigurator)
        AppHolder.distanceDetectionEnabled = this.enableDistanceDetection

        KoinBootstrap.init(
            applicationContext = application,
            isDebug = false
        )

        // The listener set via loggerTree() is used when one was given, otherwise the logging
        // listener.
        CommandListenerHolder.delegating.
            setListener(this.tree ?: CommandListenerHolder.LoggingCommandListener())

        // Initialize Koin instance lazily
        koinInstance
    }

    /**
     * Koin configurator that initializes application context and modules.
     */
    private object KoinConfigurator : (KoinApplication) -> Unit {
        /**
         * Runs when koinApplication(KoinConfigurator) is called in init(). It binds the Android
         * context, enables Koin's Android logger and registers both module lists together.
         */
        override fun invoke(koinApplication: KoinApplication) {
            koinApplication.androidContext(application)
            koinApplication.androidLogger()
            koinApplication.modules(AppModules.allModules + CcuModules.allModules)
        }
    }

    /**
     * Used as the initializer of the lazy koinInstance. Kotlin's default lazy is synchronized, so
     * only one DefaultKoinInstance is created, on first access.
     */
    private object KoinInstanceFactory : () -> KoinInjectable {
        override fun invoke(): KoinInjectable {
            return DefaultKoinInstance()
        }
    }


    /**
     * Every dependency is looked up through getKoin(), which is CcuHelper.getPrimaryKoin() and not
     * the AppHolder.koinApplication built in init(). Each lazy property resolves once on first
     * read and is then cached.
     */
    class DefaultKoinInstance : KoinInjectable, AppComponent {
        override fun getKoin(): Koin {
            return CcuHelper.getPrimaryKoin()
        }

        // Lazy initialization of dependencies
        val eventRepository: EventRepository by lazy {
            getKoin().get()
        }

        val authRepository: AuthRepository by lazy {
            getKoin().get()
        }

        val vehicleRepository: VehicleRepository by lazy {
            getKoin().get()
        }

        val locationRepository: LocationRepository by lazy {
            getKoin().get()
        }

        val distanceManager: DistanceManager by lazy {
            getKoin().get()
        }

        val tripManager: TripManager by lazy {
            getKoin().get()
        }

        val batteryInfoManager: BatteryInfoManager by lazy {
            getKoin().get()
        }

        val smartLockController: SmartLockController by lazy {
            getKoin().get()
        }

        val commandOperator: CommandOperatorInterface by lazy {
            getKoin().get()
        }

        val ccuSharedPrefStorage: VehicleCertificationStore by lazy {
            getKoin().get()
        }

        /**
         * This property is not lazy. It is resolved when the instance is constructed, which is the
         * end of init() or the first getter call, whichever comes first. A missing definition
         * therefore fails at that point.
         */
        val ccuSettingsController: CcuSettingsController = getKoin().get()
    }

    /**
     * Stored only; it takes effect when init() installs it.
     */
    fun loggerTree(tree: CommandListenerHolder.CommandListener): Ccu {
        this.tree = tree
        return this
    }

    fun serverUrl(serverUrl: String): Ccu {
        this.serverUrl = serverUrl
        return this
    }

    fun webSocketUrl(webSocketUrl: String): Ccu {
        this.webSocketUrl = webSocketUrl
        return this
    }

    /**
     * Shares its name with Kotlin's scope function. The two-argument with(...) { } calls below
     * resolve to the standard library function, not to this one-parameter member.
     */
    fun with(application: Application): Ccu {
        this.application = application
        return this
    }

    /**
     * Get the retrieve server's communication event repository instance.
     *
     * **Note**: You cannot use this API without having already called `Ccu.init()`.
     */
    val eventRepository: EventRepository
        get() = (koinInstance as DefaultKoinInstance).eventRepository

    /**
     * Get the authentication repository instance.
     */
    val authRepository: AuthRepository
        get() = (koinInstance as DefaultKoinInstance).authRepository


    /**
     * Get the ccu setting controller.
     *
     * **Note**: You cannot use this API without having already called `Ccu.init()`.
     */
    val ccuSettingsController: CcuSettingsController
        get() = (koinInstance as DefaultKoinInstance).ccuSettingsController

    /**
     * Get the vehicle repository instance.
     */
    val vehicleRepository: VehicleRepository
        get() = (koinInstance as DefaultKoinInstance).vehicleRepository

    /**
     * Get the location repository instance.
     */
    val locationRepository: LocationRepository
        get() = (koinInstance as DefaultKoinInstance).locationRepository

    /**
     * Get the scooter command operator.
     *
     * **Note**: You cannot use this API without having already called `Ccu.init()`.
     */
    val commandOperator: CommandOperatorInterface
        get() = (koinInstance as DefaultKoinInstance).commandOperator

    /**
     * Get the scooter smart lock controller.
     *
     * **Note**: You cannot use this API without having already called `Ccu.init()`.
     */
    val smartLockController: SmartLockController
        get() = (koinInstance as DefaultKoinInstance).smartLockController

    /**
     * Get the scooter status manager.
     */
    val statusManager: StatusManager
        get() = StatusManager.instance

    /**
     * distance tracking manager
     */
    val distanceManager: DistanceManager
        get() = (koinInstance as DefaultKoinInstance).distanceManager

    /**
     * trip manager
     */
    val tripManager: TripManager
        get() = (koinInstance as DefaultKoinInstance).tripManager

    /**
     * battery information manager
     */
    val batteryInfoManager: BatteryInfoManager
        get() = (koinInstance as DefaultKoinInstance).batteryInfoManager

    //region shared preference vehicle certification storage
    private val ccuSharedPrefStorage: VehicleCertificationStore
        get() = (koinInstance as DefaultKoinInstance).ccuSharedPrefStorage

    /**
     * Drops every stored entry with this VIN and puts the new one at index 0, so the newest is
     * first and each VIN appears once. For example, with [A(vin1), B(vin2)], setting vin2 gives
     * [new(vin2), A(vin1)].
     */
    fun setVehicleCertification(imei: String, vinNumber: String, bleAddress: String) {
        with(ccuSharedPrefStorage) {
            // A mutable copy is needed because add(0, ...) inserts at the front.
            val certifications = getCertifications().filterNot { it.vin == vinNumber }.toMutableList()
            certifications.add(0, VehicleCertification(
                imei = imei,
                vin = vinNumber,
                bleAddress = bleAddress
            ))
            setCertifications(certifications)
        }
    }

    fun getVehicleCertification(vinNumber: String): VehicleCertification? {
        // Returns the first entry whose VIN matches, or null if none does. Because of the
        // de-duplication in setVehicleCertification, there is at most one such entry.
        return ccuSharedPrefStorage.getCertifications().find { it.vin == vinNumber }
    }

    fun clearVehicleCertification(vinNumber: String) {
        with(ccuSharedPrefStorage) {
            // The filtered list is written back even when nothing matched, so an unknown VIN
            // simply stores the list unchanged.
            setCertifications(getCertifications().filterNot { it.vin == vinNumber })
        }
    }
    //endregion
}
