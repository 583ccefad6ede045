/*
 * Decides where the app goes before the user reaches the main page. It asks
 * PreAuthRoutingViewModel to resolve the launch intent, then reacts to one-shot events. A
 * valid-auth event triggers a privacy policy check, and the policy state picks either the privacy
 * policy page or a permission check. Routing events open the intro, splash or main page, request
 * permissions, or exit. Whenever Bluetooth permissions turn out granted, the service invoker and
 * pairing controller are started before moving on to the main page.
 */
package com.solvino.sunray.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.databinding.ActivityRouterBinding
import com.solvino.sunray.intro.IntroActivity
import com.solvino.sunray.landings.register.PrivacyPolicyActivity
import com.solvino.sunray.landings.register.PrivacyPolicyViewModel
import com.solvino.sunray.landings.splash.SplashActivity
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.service.PairingStatusController
import com.solvino.sunray.service.ServiceInvoker
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.MiscUtils
import com.solvino.sunray.utils.PermissionUtil
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import timber.log.Timber

class PreAuthRoutingActivity : BaseActivity<ActivityRouterBinding>() {

    companion object {
        /**
         * Request code for the privacy policy page. onActivityResult matches it to tell that
         * page's result apart from others.
         */
        private const val REQ_PRIVACY_POLICY_PAGE = 1

        @JvmStatic
        fun getIntroPageIntent(context: Context): Intent =
            Intent(context, IntroActivity::class.java)

        @JvmStatic
        fun getSplashPageIntent(context: Context): Intent =
            Intent(context, SplashActivity::class.java).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK. With both, the existing
                // task is cleared and the splash page becomes its root.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        @JvmStatic
        fun getPreAuthRoutingActivityIntent(
            context: Context,
            flagClearTop: Boolean = false,
            shouldLogin: Boolean = true
        ): Intent {
            // When flagClearTop is true, the existing task is cleared and this activity starts in
            // a new task. The shouldLogin extra is put in every case and defaults to true.
            return Intent(context, PreAuthRoutingActivity::class.java).apply {
                if (flagClearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("INTENT_EXTRA_SHOULD_LOGIN", shouldLogin)
            }
        }
    }

    @Inject
    lateinit var pairingStatusController: PairingStatusController

    @Inject
    lateinit var serviceInvoker: ServiceInvoker

    /**
     * Created lazily on first access. The first access happens in initViewModel, which runs after
     * injection in onCreate.
     */
    override val viewModel: PreAuthRoutingViewModel by lazy {
        getViewModel(PreAuthRoutingViewModel::class.java)
    }

    private val privacyPolicyViewModel by lazy {
        getViewModel(PrivacyPolicyViewModel::class.java)
    }

    override fun getLayout(): ActivityRouterBinding {
        return ActivityRouterBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. The callback gets a map from permission name
     * to its grant result.
     */
    private val locationPermissionsRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Map.getOrDefault needs API 24. Older devices go through the MiscUtils helper
            // instead. A missing key counts as not granted.
            val isGrantedLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)
            } else {
                MiscUtils.getOrDefault(it, Manifest.permission.ACCESS_FINE_LOCATION, false)
            }

            // Runs only when location was denied but the system would still show a rationale. In
            // that case the request is recorded through PermissionUtil.
            if (!isGrantedLocation && ActivityCompat.shouldShowRequestPermissionRationale(
                    this@PreAuthRoutingActivity, Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                PermissionUtil.markLocationPermissionRequested(this@PreAuthRoutingActivity)
            }

            // Bluetooth is read from the current grant state rather than from this result map.
            if (isBluetoothPermissionsGranted()) {
                serviceInvoker.onApplicationStart(application)
                pairingStatusController.onApplicationStart(application)
            }

            // go to main page anyway.
            viewModel.toMainPage()
        }

    /**
     * Re-evaluated on every read, so it reflects grants made since the last check. It is true only
     * when all four permission groups are held.
     */
    private val isAllPermissionGranted: Boolean
        get() = PermissionUtil.hasLocationPermissions(this)
            && PermissionUtil.hasAlbumPermissions(this)
            && PermissionUtil.hasBluetoothPermissions(this)
            && PermissionUtil.hasPhoneContactSMSPermissions(this)

    /**
     * Launched from the CheckPermissions route with the optional permission set. Its callback ends
     * either in the location rationale dialog or in routing to the main page.
     */
    private val requiredPermissionsRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // On Android 12 and later, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted.
            // On earlier versions the pair is BLUETOOTH and BLUETOOTH_ADMIN. Either permission of
            // the pair missing from the map makes this false.
            val isGrantedBluetooth: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                it.getOrDefault(Manifest.permission.BLUETOOTH_CONNECT, false) && it.getOrDefault(
                    Manifest.permission.BLUETOOTH_SCAN, false
                )
            } else {
                MiscUtils.getOrDefault(it, Manifest.permission.BLUETOOTH, false) && MiscUtils.getOrDefault(
                    it, Manifest.permission.BLUETOOTH_ADMIN, false
                )
            }

            // If location is still missing and not permanently denied, the dialog explains why it
            // is needed and takes over routing. Otherwise routing continues, even without
            // location.
            if (!PermissionUtil.hasLocationPermissions(this) && !PermissionUtil.isLocationPermissionDeniedForever(
                    this
                )
            ) {
                showWhyLocationPermissionRequiresDialog()
            } else {
                // continue routing...
                if (isGrantedBluetooth) {
                    serviceInvoker.onApplicationStart(application)
                    pairingStatusController.onApplicationStart(application)
                }

                viewModel.toMainPage()
            }
        }

    private fun isBluetoothPermissionsGranted(): Boolean {
        return PermissionUtil.hasBluetoothPermissions(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application.applicationContext as SunrayApplication).appComponent.inject(this)
        // remember to inject before initViewModel.
        initViewModel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-runs route resolution for an intent delivered to an already existing instance of this
        // activity.
        viewModel.resolveLaunchIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("PreAuthRoutingActivity, onActivityResult, requestCode:$requestCode, resultCode:$resultCode")
        // RESULT_OK from the privacy policy page moves on to the permission check. Any other
        // result, including a cancel, sends the user to the splash page.
        if (requestCode == REQ_PRIVACY_POLICY_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.toCheckPermissions()
            } else {
                viewModel.toSplashPage()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initViewModel() {
        // The waiting dialog stays up until a routing event arrives, or until a privacy policy
        // state other than HasNewVersion or NoNewVersion arrives.
        showWaitingDialog()

        lifecycle.addObserver(viewModel)

        with(viewModel) {
            // Observers are attached before the first resolveLaunchIntent call, so the events it
            // produces already have handlers.
            handleUserAuthLiveData(this)
            handleRoutingPageLiveData(this)
            handlePrivacyPolicyLiveData()

            // Resolve route the very first time
            resolveLaunchIntent(intent)
        }
    }

    /**
     * Returns true only if the granted list holds both Bluetooth permissions for the running SDK
     * level. For example, on Android 12 a list with only BLUETOOTH_CONNECT gives false.
     */
    private fun checkContainBlueTooth(permissions: MutableList<String>): Boolean {
        val permissionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        } else {
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }
        return permissions.containsAll(permissionList)
    }

    /**
     * Cancel still goes to the main page. Settings relaunches the location request, and that
     * request's callback then does the routing.
     */
    private fun showWhyLocationPermissionRequiresDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_location_permission_required)
            .setMessage(R.string.message_location_permission_required)
            .setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                // go to main page anyway.
                viewModel.toMainPage()
            }.setPositiveButton(getString(R.string.action_settings)) { _, _ ->
                locationPermissionsRequest.launch(
                    PermissionUtil.getRequiredLocationPermissions()
                )
            }.show()
    }

    private fun permissionCheck() {
        // Requests the full permission set through XXPermissions. onGranted receives the granted
        // subset, which may be partial.
        XXPermissions.with(this).permission(PermissionUtil.getAllPermissions())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Services start only when the granted subset includes both Bluetooth
                    // permissions. The privacy policy check follows either way.
                    if (checkContainBlueTooth(permissions)) {
                        Timber.e("pairingStatusController.onApplicationStart")
                        serviceInvoker.onApplicationStart(application)
                        pairingStatusController.onApplicationStart(application)
                    }
                    privacyPolicyViewModel.checkPrivacyPolicyStatus()
                }

                override fun onDenied(permissions: MutableList<String>, quick: Boolean) {
                    // Only a toast is shown on denial; no routing step is triggered from here.
                    Toast.makeText(
                        this@PreAuthRoutingActivity,
                        R.string.string_please_grant_all_necessary_permissions,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    private fun handleUserAuthLiveData(viewModel: PreAuthRoutingViewModel) {
        Timber.e("PreAuthRoutingActivity, handleUserAuthLiveData")
        // A valid session checks the privacy policy in both cases, and the privacyPolicyState
        // observer drives the next step. Services start here only when every permission group is
        // already granted. An invalid session is reported back to the view model.
        viewModel.userAuthValid.observe(this, EventObserver { isValid ->
            if (isValid && isAllPermissionGranted) {
                Timber.e("PreAuthRoutingActivity, isAllPermissionGranted")
                privacyPolicyViewModel.checkPrivacyPolicyStatus()

                serviceInvoker.onApplicationStart(application)
                pairingStatusController.onApplicationStart(application)
            } else if (isValid && !isAllPermissionGranted) {
                Timber.e("PreAuthRoutingActivity, NOTisAllPermissionGranted")

                privacyPolicyViewModel.checkPrivacyPolicyStatus()

            } else if (!isValid) {
                viewModel.notifyAuthInvalid()
            }
        })
    }

    private fun handleRoutingPageLiveData(
        viewModel: PreAuthRoutingViewModel
    ) {
        Timber.d("PreAuthRoutingActivity, handleRoutingPageLiveData")
        // EventObserver delivers each routing event once. The waiting dialog is hidden before any
        // navigation.
        viewModel.routingPage.observe(this,
            EventObserver { intentResolved ->
                hideWaitingDialog()
                when (intentResolved) {
                    IntentResolved.ShowIntroPage -> {
                        startActivity(getIntroPageIntent(this@PreAuthRoutingActivity))
                        finish()
                    }

                    IntentResolved.ShowSplashPage -> {
                        startActivity(getSplashPageIntent(this@PreAuthRoutingActivity))
                        finish()
                    }

                    IntentResolved.ShowMainPage -> {
                        viewModel.tryInitUser()
                        viewModel.tryObserveUserProfile()
                        // Open main page and close self.
                        Timber.e("Finish PreAuthRoutingActivity and open main page...")

                        // Applies when this activity was started from the launcher. If it is not
                        // the task root, other activities already sit below it. Finishing alone
                        // then returns to them instead of stacking a second main page.
                        if (intent.action == Intent.ACTION_MAIN
                            && intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
                        ) {
                            if (isTaskRoot) {
                                Timber.d("Start main page")
                                startActivity(MainPageActivity.getMainPageIntent(this))
                            }
                            Timber.d("Finish PreAuthRoutingActivity")
                            finish()
                        } else {
                            // Launches that did not come from the launcher open the main page
                            // through startMainPageAsNewTask. This branch does not call finish
                            // itself.
                            MainPageActivity.startMainPageAsNewTask(this, true)
                        }

                        // Zero animation resources suppress the transition between this activity
                        // and the next.
                        overridePendingTransition(0, 0)
                    }

                    IntentResolved.CheckPermissions -> {
                        // If any permission group is missing, the optional permissions are
                        // requested and the result continues in requiredPermissionsRequest.
                        // Otherwise the services start and routing goes directly to the main page.
                        if (!isAllPermissionGranted) {
                            requiredPermissionsRequest.launch(PermissionUtil.getOptionalPermissions())

                        } else {
                            serviceInvoker.onApplicationStart(application)
                            pairingStatusController.onApplicationStart(application)
                            viewModel.toMainPage()
                        }
                    }

                    // Timber.d returns Unit, so the start call runs in also. Its result comes back
                    // through onActivityResult under REQ_PRIVACY_POLICY_PAGE.
                    IntentResolved.ShowPrivacyPolicyPage -> Timber.d("PreAuthRoutingActivity, handleRoutingPageLiveData, ShowPrivacyPolicyPage")
                        .also {
                            startActivityForResult(
                                PrivacyPolicyActivity.getPrivacyPolicyIntent(this@PreAuthRoutingActivity),
                                REQ_PRIVACY_POLICY_PAGE
                            )
                        }

                    IntentResolved.ShouldExitApp -> {
                        Timber.d("...just finish me and my affinities")
                        // finishAffinity closes this activity along with the activities below it
                        // in the task that share its affinity.
                        finishAffinity()
                    }

                    else -> {
                        Timber.e("Should not be happened in this page, $intentResolved")
                    }
                }
            })
    }

    private fun handlePrivacyPolicyLiveData() {
        Timber.d("PreAuthRoutingActivity, handlePrivacyPolicyLiveData")
        // HasNewVersion routes to the privacy policy page and NoNewVersion to the permission
        // check. Every other state only hides the waiting dialog without routing.
        privacyPolicyViewModel.privacyPolicyState.observe(this, EventObserver { state ->
            when (state) {
                is PrivacyPolicyViewModel.PrivacyPolicyState.HasNewVersion -> {
                    viewModel.toPrivacyPolicyPage()
                }

                is PrivacyPolicyViewModel.PrivacyPolicyState.NoNewVersion -> {
                    viewModel.toCheckPermissions()
                }

                else -> hideWaitingDialog()
            }
        })
    }
}
