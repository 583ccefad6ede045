/*
 * Main screen: a tab bar switches between fragments that the view model holds, shown in the
 * scooterFragment container, and each switch rebuilds the toolbar for that tab. onCreate wires the
 * view model first and then the UI. The view model drives the screen through LiveData:
 * viewStateUpdate selects or refreshes tabs, redirectingPage opens other screens or error dialogs,
 * and the remaining streams show dialogs, loading state and connection text. While the vehicle tab
 * is shown, the vehicle list decides whether a pairing hint snackbar or the connection status bar
 * is visible; currentTabState records which tab lifecycle callbacks and view-state updates should
 * refresh.
 */
package com.solvino.sunray.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.solvino.sunray.BuildConfig
import com.solvino.sunray.R
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.databinding.ActivityMainPageBinding
import com.solvino.sunray.home.DetailActivity
import com.solvino.sunray.home.scooter.ScooterFragment
import com.solvino.sunray.landings.register.BoardingActivity
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.navigation.ui.NavigationActivity
import com.solvino.sunray.settings.group.info.GroupInfoActivity
import com.solvino.sunray.ui.pairing.NewScooter
import com.solvino.sunray.ui.pairing.PairingConfigActivity
import com.solvino.sunray.ui.pairing.PairingNoVINActivity
import com.solvino.sunray.ui.pairing.PairingScooterActivity
import com.solvino.sunray.ui.settings.MainSettingsActivity
import com.solvino.sunray.ui.ridinginfo.RidingInfoActivity
import com.solvino.sunray.utils.DialogUtil
import com.solvino.sunray.utils.Event
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.dialog.DialogFactory
import com.solvino.sunray.utils.extension.emptyString
import com.solvino.sunray.utils.extension.setOnClick
import com.solvino.sunray.utils.extension.showFragment
import com.solvino.sunray.utils.extension.showIf
import com.solvino.sunray.views.SunrayTabBar
import com.solvino.sunray.views.toolbar.model.ToolbarModel
import com.solvino.sunray.views.toolbar.model.ToolbarModelUtils
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment
import com.solvino.sunray.widgets.dialog.TargetScooterMoreDialogActionType
import timber.log.Timber

class MainPageActivity : BaseActivity<ActivityMainPageBinding>(),
    SunrayTabBar.OnTabChangeListener,
    JourneySelectionDialogFragment.OnDialogButtonClickListener {

    /**
     * HIDE shows the connection status bar and hides the snackbar; the other two cases show the
     * snackbar with their own text and click target.
     */
    enum class SnackbarCase { HIDE, NO_SCOOTER, HAS_SCOOTER_BUT_NO_VIN }

    private lateinit var callbackManager: CallbackManager

    /**
     * Assigned in initViewModel, which onCreate runs before initUI because initUI and every
     * observer read it.
     */
    override lateinit var viewModel: MainPageViewModel
    override fun getLayout(): ActivityMainPageBinding {
        return ActivityMainPageBinding.inflate(layoutInflater)
    }

    /**
     * Taken from the launch intent's "PRIMARY_TAB_STATE" extra when InitTabs arrives, defaulting
     * to VEHICLE.
     */
    private var primaryTabState: SunrayTabBar.TabState? = null
    /**
     * Set to VEHICLE in initUI during onCreate, so onResume can read it safely; onTabChanged
     * updates it afterwards.
     */
    private lateinit var currentTabState: SunrayTabBar.TabState
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        initUI()
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * Only the MINE tab is re-rendered on resume, so its profile toolbar picks up the current user
     * name; the target vehicle is requested again for every tab.
     */
    override fun onResume() {
        super.onResume()
        if (currentTabState == SunrayTabBar.TabState.MINE) {
            handleTabState(currentTabState)
        }

        viewModel.getTargetVehicle()
    }

    override fun onPause() {
        // Runs before super.onPause so the view model can act on the waiting dialog while the
        // activity is still resumed.
        viewModel.checkShowWaitingDialog()

        super.onPause()
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        // Undoes the addObserver in initViewModel so the view model stops receiving this
        // activity's lifecycle events.
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A launch intent that arrives while the activity exists is resolved like the first one,
        // and its result comes back through redirectingPage.
        viewModel.resolveLaunchIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result for REQ_SHOW_POLICY_PAGE closes every activity in this task, not just this
        // one.
        if ((requestCode == BoardingActivity.REQ_SHOW_POLICY_PAGE) && (resultCode == RESULT_CANCELED)
        ) {
            Timber.d("${"User NOT agree the policy.."}")

            finishAffinity()
        }

        // Every result, including the cancelled policy case, still goes to the superclass.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initViewModel() {
        viewModel = getViewModel(MainPageViewModel::class.java)
        // The observer is added before the LiveData subscriptions and intent resolution, so the
        // view model gets lifecycle events and any redirect it emits has an observer waiting.
        viewModel.hostActivity = this
        lifecycle.addObserver(viewModel)
        setupViewStateUpdate()
        setupRedirectingPage()
        observeLiveData()
        viewModel.resolveLaunchIntent(intent)
    }

    /**
     * Vehicles from the CCU open the pairing config screen with their engine number; any other
     * vehicle needs confirmation to restart before switching.
     */
    private val onVehicleClickedListener = { vehicle: Vehicle ->
        if (vehicle.fromCcu) {
            startActivity(PairingConfigActivity.getIntent(this, vehicle.engineNumber))
        } else {
            showRestartToSwitchScooterDialog(vehicle)
        }
        Unit
    }

    /**
     * currentTabState is set before the tab listener is registered, so a tab callback always finds
     * it initialized.
     */
    private fun initUI() {
        currentTabState = SunrayTabBar.TabState.VEHICLE
        binding.apply {
            val mainPageToolbar = mainPageToolbar
            setSupportActionBar(mainPageToolbar)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(false)
            }

            // Tapping the status text opens the scooter actions dialog, but only when the view
            // model has a current vehicle.
            tvConnectStatus.setOnClick {
                viewModel.currentVehicle?.let {
                    showTargetScooterDialog(it)
                }
            }
        }

        findViewById<SunrayTabBar>(R.id.tabBar).setOnTabChangeListener(this)
        // The tabs' fragments exist once the view model has seen ON_CREATE; the first tab is
        // chosen when the observer gets this at ON_START, from the launch intent's extras.
        viewModel.viewStateUpdate.value = MainPageViewModel.ViewStateKlass.InitTabs(intent.extras)
    }

    /**
     * Every tab fragment goes into the same container, replacing whatever the extension's
     * transaction puts there.
     */
    private fun showFragment(fragment: Fragment) {
        showFragment(fragment, R.id.scooterFragment)
    }

    /**
     * A null tab is stored as VEHICLE, but the lookup and handleTabState get the raw null, so no
     * fragment is shown, the status bar is hidden and the toolbar stays as it was.
     */
    override fun onTabChanged(tabState: SunrayTabBar.TabState?) {
        currentTabState = tabState ?: SunrayTabBar.TabState.VEHICLE
        viewModel.fragments[tabState]?.let { showFragment(it) }
        handleTabState(tabState)
    }

    private fun setupViewStateUpdate() {
        viewModel.viewStateUpdate.observe(this) { klass ->
            when (klass) {
                is MainPageViewModel.ViewStateKlass.InitTabs -> {
                    // A missing bundle, missing key or value of another type all fall back to
                    // VEHICLE, which is why the !! below cannot fail.
                    primaryTabState = klass.intentBundle
                        ?.getSerializable("PRIMARY_TAB_STATE") as? SunrayTabBar.TabState
                        ?: SunrayTabBar.TabState.VEHICLE
                    findViewById<SunrayTabBar>(R.id.tabBar).setCurrentTab(primaryTabState!!)
                }
                is MainPageViewModel.ViewStateKlass.UpdateConnectedVehicle -> {
                    // A vehicle change only re-runs the tab logic when the vehicle tab is visible,
                    // re-showing its fragment and toolbar.
                    if (currentTabState == SunrayTabBar.TabState.VEHICLE) {
                        onTabChanged(currentTabState)
                    }
                }
                is MainPageViewModel.ViewStateKlass.UpdateUserDisplayName -> {
                    // A new display name matters only to the MINE tab, whose toolbar shows that
                    // name.
                    if (currentTabState == SunrayTabBar.TabState.MINE) {
                        onTabChanged(currentTabState)
                    }
                }
            }
        }
    }

    private fun setupRedirectingPage() {
        with(viewModel) {
            redirectingPage.observe(this@MainPageActivity) { resultKlass ->
                when (resultKlass) {
                    is IntentResolved.Routable -> {
                        // A routable result opens navigation from the current-location label to
                        // the resolved waypoints.
                        startActivity(
                            NavigationActivity.buildIntent(
                                this@MainPageActivity,
                                getString(R.string.text_current_location),
                                resultKlass.wayPoints
                            )
                        )
                    }

                    is IntentResolved.NotRoutable -> {
                        // Unresolvable address: a message dialog with one close action.
                        val dialog = DialogFactory.createMessageDialog(
                            this@MainPageActivity,
                            getString(R.string.title_wrong_address),
                            getString(R.string.text_unable_to_find_address_in_solvino_navigation),
                            null,
                            null,
                            *arrayOf<DialogFactory.DialogAction>(RedirectCloseDialogAction(getString(R.string.btn_close)))
                        )

                        dialog.show()
                    }

                    is IntentResolved.MapManagerNotReady -> {
                        // Map resources unavailable: the same dialog shape with a different
                        // message and close action.
                        val dialog = DialogFactory.createMessageDialog(
                            this@MainPageActivity,
                            getString(R.string.title_require_map_resource),
                            getString(R.string.text_we_can_not_find_any_map_resource_in_solvino),
                            null,
                            null,
                            *arrayOf<DialogFactory.DialogAction>(MapResourceCloseDialogAction(getString(R.string.btn_close)))
                        )

                        dialog.show()
                    }

                    is IntentResolved.ShowGroupDetailPage -> {
                        startActivity(getGroupDetailPageIntent(this@MainPageActivity, resultKlass.groupId))
                    }

                    is IntentResolved.ShowCreationDetailPage -> {
                        startActivity(getCreationDetailPageIntent(this@MainPageActivity, resultKlass.creationId))
                    }

                    is IntentResolved.ShouldExitApp -> {
                        // Closes this activity and every activity beneath it in the task.
                        finishAffinity()
                    }

                    is IntentResolved.ShowPreAuthRoutingPage -> {
                        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(
                            this@MainPageActivity, true))
                        // The main page finishes after starting pre-auth routing, so Back does not
                        // return to it.
                        finish()
                    }

                    is IntentResolved.Error -> {
                        // Errors are only logged; the user sees nothing.
                        Timber.e("Error: " + resultKlass.errorMessage)
                    }

                    else -> {
                        Timber.d("resultKlass, else")
                    }
                }
            }
        }
    }

    private fun handleTabState(tabState: SunrayTabBar.TabState?) {
        // The list observer is removed on every tab change and re-added only for VEHICLE.
        // Re-adding it delivers the current list again, so the snackbar is recomputed each time
        // the vehicle tab is handled.
        viewModel.vehicleListOfViewer.removeObserver(vehicleListOfViewerObserver)
        // HIDE makes the status bar visible, so the next line must follow it to hide the bar again
        // on tabs other than VEHICLE.
        handleHintSnackbar(SnackbarCase.HIDE)
        binding.layoutConnectStatus.showIf(tabState == SunrayTabBar.TabState.VEHICLE)

        val model: ToolbarModel? = when (tabState) {
            null -> {
                null
            }

            SunrayTabBar.TabState.VEHICLE -> {
                viewModel.vehicleListOfViewer.observe(this, vehicleListOfViewerObserver)
                // V2 support adds a riding-info action to the scooter toolbar next to the settings
                // action.
                if (viewModel.isSupportV2) {
                    ToolbarModelUtils.buildScooterV2ToolbarModel(
                        this,
                        { startActivity(Intent(this, MainSettingsActivity::class.java)) },
                        { startActivity(Intent(this, RidingInfoActivity::class.java)) },
                    )
                } else {
                    ToolbarModelUtils.buildScooterToolbarModel(
                        this,
                        { startActivity(Intent(this, MainSettingsActivity::class.java)) },
                    )
                }
            }

            // The flag is true for debug builds or any flavor other than production; a release
            // build of the production flavor passes false.
            SunrayTabBar.TabState.SETTINGS -> {
                ToolbarModelUtils.buildSettingsToolbarModel(
                    this, BuildConfig.BUILD_TYPE.equals("debug", true) || !BuildConfig.FLAVOR.equals("production", true)
                )
            }

            SunrayTabBar.TabState.MINE -> {
                // A null user name becomes an empty title.
                ToolbarModelUtils.buildProfileToolbarModel(this, viewModel.currentUserName.orEmpty())
            }
        }
        // With no model (null tab), the toolbar keeps its previous content.
        model?.let {
            binding.mainPageToolbar.updateToolbar(it)
        }
    }

    /**
     * payload is the Vehicle that showTargetScooterDialog passed in; actions that need it do
     * nothing if it is missing or not a Vehicle.
     */
    override fun onDialogButtonClicked(action: JourneySelectionDialogFragment.Action, payload: Any?) {
        when (action.type) {
            TargetScooterMoreDialogActionType.RENAME -> {
                startActivity(Intent(this, EditVehicleNameActivity::class.java))
            }

            TargetScooterMoreDialogActionType.REMOVE -> {
                (payload as? Vehicle)?.let {
                    // Removal is routed through the view model event, whose observer in
                    // observeLiveData shows the confirmation dialog.
                    viewModel.showRemoveScooterDialog.postValue(Event(it))
                }
            }

            TargetScooterMoreDialogActionType.PAIRING -> {
                (payload as? Vehicle)?.let {
                    viewModel.repairVehicle(baseContext, it)
                }
            }

            TargetScooterMoreDialogActionType.HELP -> {
                startActivity(Intent(this, ConnectionProblemActivity::class.java))
            }
        }
    }

    private fun showTargetScooterDialog(vehicle: Vehicle) {
        // The available actions depend on isSupportSolvino.
        val actions = TargetScooterMoreDialogActionType.getActionTypes(viewModel.isSupportSolvino).map {
            JourneySelectionDialogFragment.Action(it, getString(it.strRes))
        }
        // The vehicle goes in as the payload, and this activity is the listener, so the choice
        // comes back to onDialogButtonClicked.
        DialogUtil.showJourneySelectionDialog(this, actions, vehicle.uiDisplayName, vehicle, this@MainPageActivity)
    }

    private fun observeLiveData() {
        with(viewModel) {
            // Only the left title is updated from this model; the tab-specific parts come from
            // handleTabState.
            mToolbarModelLiveData.observe(this@MainPageActivity) {
                binding.mainPageToolbar.updateLeftTitle(it.leftTitle)
            }

            currentVehicleName.observe(this@MainPageActivity) {
                updateConnectStatusBarText(it)
            }

            // A connection change re-renders the status text with the latest vehicle name, or an
            // empty name if none has arrived yet.
            isDashboardConnected.observe(this@MainPageActivity) {
                updateConnectStatusBarText(viewModel.currentVehicleName.value.orEmpty())
            }

            showRemoveScooterDialog.observe(this@MainPageActivity, EventObserver {
                showRemoveScooterConfirmDialog(it)
            })

            showLoadingDialog.observe(this@MainPageActivity, EventObserver {
                if (it) {
                    showWaitingDialog()
                } else {
                    hideWaitingDialog()
                }
            })

            isDashboardIdTheSame.observe(this@MainPageActivity, EventObserver {
                // When the dashboard id no longer matches, vehicle info is fetched again with a
                // null argument.
                if (!it) {
                    viewModel.fetchVehicleInfo(null)
                }
            })

            isNewScooterFetched.observe(this@MainPageActivity, EventObserver {
                // Only the two new-scooter outcomes reload the target vehicle; any other
                // NewScooter value is ignored.
                if ((it == NewScooter.NEW_SCOOTER_WO_VIN) || (it == NewScooter.NEW_SCOOTER_WITH_VIN)) {
                    viewModel.getTargetVehicle()
                }
            })

            isRepairNewScooter.observe(this@MainPageActivity, EventObserver {
                // A repair of a new scooter goes to the pairing flow.
                startActivity(PairingScooterActivity.getIntent(baseContext))
            })
        }
    }

    /**
     * Only refreshes when the container currently holds a ScooterFragment; with another tab's
     * fragment shown it does nothing.
     */
    private fun refreshScooterFragment() {
        val renderedFragment = supportFragmentManager.findFragmentById(binding.scooterFragment.id)

        if (renderedFragment is ScooterFragment) {
            renderedFragment.updateDashboard()
        }
    }


    private fun showRemoveScooterConfirmDialog(vehicle: Vehicle) {
        // Two actions: cancel with id 0 and remove with id 1, which unpairs the vehicle through
        // the view model.
        val dialog = DialogFactory.createMessageDialog(this,
            getString(R.string.dialog_title_remove_vehicle, vehicle.uiDisplayName),
            getString(R.string.dialog_text_remove_vehicle, vehicle.uiDisplayName),
            null,
            null,
            *arrayOf(
                RemoveScooterCancelDialogAction(getString(R.string.button_cancel)),
                object : DialogFactory.DialogAction(1, getString(R.string.action_remove_vehicle)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        viewModel.unpairVehicle(this@MainPageActivity, vehicle)

                        return true
                    }
                }))

        dialog.show()
    }

    private fun showRestartToSwitchScooterDialog(vehicle: Vehicle) {
        // Same layout as the remove dialog: cancel with id 0, and the id 1 action asks the view
        // model to switch to the chosen vehicle.
        val dialog = DialogFactory.createMessageDialog(this,
            getString(R.string.dialog_title_restart_app_v21),
            getString(R.string.dialog_text_restart_app_v21),
            null,
            null,
            *arrayOf(
                RestartCancelDialogAction(getString(R.string.button_cancel)),
                object : DialogFactory.DialogAction(1, getString(R.string.dialog_action_restart_app_v21)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        viewModel.switchToVehicle(vehicle)
                        return true
                    }
                }))

        dialog.show()
    }

    private fun handleHintSnackbar(sc: SnackbarCase) {
        Timber.d("MainPageActivity, handleHintSnackbar")
        binding.apply {
            // The snackbar and the status bar are always shown one at a time: HIDE shows the
            // status bar, any other case shows the snackbar.
            viewSnackbar.showIf(sc != SnackbarCase.HIDE)
            layoutConnectStatus.showIf(sc == SnackbarCase.HIDE)
            when (sc) {
                SnackbarCase.NO_SCOOTER -> {
                    tvContent.setText(R.string.activity_mainpage_snackbar_title)
                    viewSnackbar.setOnClickListener {
                        val intent = PairingScooterActivity.getIntent(this@MainPageActivity)
                        // Pairing starts through the result launcher, so a RESULT_OK return
                        // refreshes the scooter fragment; the no-VIN path below uses plain
                        // startActivity and gets no result.
                        launcher.launch(intent)
                    }
                }
                SnackbarCase.HAS_SCOOTER_BUT_NO_VIN -> {
                    tvContent.setText(R.string.text_we_can_not_verify_your_vin_number_please_report_issue_to_us)
                    viewSnackbar.setOnClickListener {
                        startActivity(Intent(this@MainPageActivity, PairingNoVINActivity::class.java))
                    }
                }
                else -> { }
            }
        }
    }


    /**
     * An empty list gives NO_SCOOTER; a non-empty list with a missing VIN gives
     * HAS_SCOOTER_BUT_NO_VIN; otherwise HIDE. It is attached only while the vehicle tab is
     * handled.
     */
    private val vehicleListOfViewerObserver = Observer<List<Vehicle>> {
        handleHintSnackbar(
            if (it.isEmpty()) SnackbarCase.NO_SCOOTER
            else if (Vehicle.isMissingVin(viewModel.vinNumber)) SnackbarCase.HAS_SCOOTER_BUT_NO_VIN
            else SnackbarCase.HIDE
        )
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            refreshScooterFragment()
        }
    }

    /**
     * An empty name falls back to the "my scooter" string. With no VIN the bar reads "no scooter
     * connected" with no icon; otherwise it shows the connected or disconnected title with that
     * name and the more-settings icon. Example: a name of "" with a VIN and a live connection
     * gives the connected title formatted with the "my scooter" text.
     */
    private fun updateConnectStatusBarText(vehicleName: String = emptyString()) {
        val tempName = if (vehicleName.isEmpty()) getString(R.string.text_my_scooter) else vehicleName
        with(binding) {
            val (text: CharSequence, icon: Int) = if (viewModel.vinNumber.isEmpty()) {
                Pair(getString(R.string.dashboard_info_no_scooter_connected), 0)

            } else {
                Pair(
                    if (viewModel.isVehicleConnected) getString(R.string.text_scooter_connected_title, tempName)
                    else getString(R.string.text_scooter_disconnected_title, tempName),
                    R.drawable.ic_moresettings
                )
            }

            tvConnectStatus.setText(text)
            // The icon sits at the end edge; an id of 0 clears it.
            tvConnectStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
        }
    }

    companion object {
        private const val MENU_ITEMS_FRAGMENT = "menu_items_fragment"

        @JvmStatic
        fun getMainPageIntent(context: Context): Intent {
            return Intent(context, MainPageActivity::class.java)
        }

        @JvmStatic
        fun startMainPageAsNewTask(context: Context, flagClearTop: Boolean = false) {
            // Starts the main page from any context through the intent built below.
            context.startActivity(getMainPageAsNewTaskIntent(context, flagClearTop))
        }

        @JvmStatic
        private fun getMainPageAsNewTaskIntent(context: Context, flagClearTop: Boolean = false): Intent {
            return getMainPageIntent(context).apply {
                // Only with flagClearTop does the intent clear the existing task and make this the
                // new root; otherwise it is a plain intent to this activity.
                if (flagClearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        @JvmStatic
        fun getCreationDetailPageIntent(context: Context, creationId: String): Intent {
            return Intent(context, DetailActivity::class.java).apply {
                // The creation id travels under the "creation_id" extra.
                putExtra("creation_id", creationId)
            }
        }

        @JvmStatic
        fun getGroupDetailPageIntent(context: Context, groupId: String): Intent {
            return Intent(context, GroupInfoActivity::class.java).apply {
                // The group id travels under the "group_id" extra.
                putExtra("group_id", groupId)
            }
        }
    }
}
