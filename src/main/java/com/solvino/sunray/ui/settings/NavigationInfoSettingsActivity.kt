/*
 * Shows a list of navigation-map settings and turns each event from its view model into a dialog,
 * a new screen or a list redraw. The items come from the launching Intent's extras, which
 * getIntent writes, and are passed to the view model factory. The view model is also registered as
 * a lifecycle observer. A waiting dialog opens on create, and every event except Waiting closes
 * it, as does each settings update. Dialog buttons call back into the view model (selectMap,
 * downloadMap, getTaskAfterConfirmed) or start other activities, so control passes back and forth
 * between the two.
 */
package com.solvino.sunray.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solvino.sunray.R
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.model.map.Map
import com.solvino.sunray.model.map.Product
import com.solvino.sunray.navigation.ui.NavigationDialogFactory
import com.solvino.sunray.navigation.ui.NavigationProductActivity
import com.solvino.sunray.ui.pairing.PairingScooterActivity
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState.*
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import com.solvino.sunray.ui.settings.model.item.SettingItem
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.dialog.DialogFactory
import com.solvino.sunray.utils.dialog.DialogFactory.DialogAction
import com.solvino.sunray.utils.dialog.DialogFactory.DialogActionListener

class NavigationInfoSettingsActivity : BaseSettingsActivity() {

    /**
     * Kept so that showExpiredDialog can skip building a second expired-map dialog while the first
     * is still on screen.
     */
    private var expiredDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViewModel must run before observeLiveData, which casts viewModel to
        // NavigationInfoSettingsViewModel and subscribes to its streams. The waiting dialog opens
        // last and stays up until the first settings list or event arrives.
        initViewModel()
        observeLiveData()
        showWaitingDialog()
    }

    private fun initViewModel() {
        // The factory gets the items read from this intent, so the caller of getIntent chooses the
        // view model's list. An intent without that extra gives an empty list.
        viewModel = getViewModel(
            this,
            NavigationInfoSettingsViewModel::class.java,
            NavigationInfoSettingsViewModel.NavigationInfoSettingsViewModelFactory(getSettingItems())
        )
        // Registering lets the view model receive this activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel)
    }

    private fun observeLiveData() {
        val vm = viewModel as NavigationInfoSettingsViewModel

        // Each event comes wrapped for EventObserver. Every branch except Waiting first closes the
        // waiting dialog, then shows a dialog, starts a screen or calls back into the view model.
        vm.navigationInfoSettingsLiveData.observe(this, EventObserver {
            when (it) {
                is DialogNoNetwork -> {
                    hideWaitingDialog()
                    showNoInternetDialog(null)
                }

                is Waiting -> {
                    showWaitingDialog()
                }

                is DialogRestart -> {
                    hideWaitingDialog()
                    showRestartMapDialog()
                }

                is TrySelectMap -> {
                    hideWaitingDialog()
                    // Does nothing here itself and passes the event's purchase mode back to the
                    // view model's selectMap.
                    vm.selectMap(it.purchaseMode)
                }

                is NavToSelectMap -> {
                    hideWaitingDialog()
                    // The title is resolved here from the resource id the event carries, then
                    // passed as a plain string together with the purchase mode.
                    startActivity(
                        NavigationProductActivity.buildIntent(
                            this,
                            it.purchaseMode,
                            getString(it.titleRes)
                        )
                    )
                }

                is DialogMapNotice -> {
                    hideWaitingDialog()
                    showMapNoticeDialog(it.purchaseMode)
                }

                is DialogConnectScooter -> {
                    hideWaitingDialog()
                    showConnectScooterDialog()
                }

                is DialogExpired -> {
                    hideWaitingDialog()
                    showExpiredDialog(it.listener)
                }

                is DialogMapDownload -> {
                    hideWaitingDialog()
                    showMapDownloadDialog(it.product)
                }

                is DialogChangeMap -> {
                    hideWaitingDialog()
                    showChangeMapDialog()
                }

                is DialogMessage -> {
                    hideWaitingDialog()
                    showMessageDialog(it.title, it.message)
                }

                is DialogNoEnoughSpace -> {
                    hideWaitingDialog()
                    // The map name and both sizes are passed unchanged from the event to the
                    // dialog factory.
                    NavigationDialogFactory.createNotEnoughSpaceDialog(
                        this,
                        it.mapName,
                        it.sizeRequired,
                        it.sizeAvailable
                    ).show()
                }

                is DialogUnhandle -> {
                    hideWaitingDialog()
                    // The title comes from resources, and the message text comes from the view
                    // model's getUnHandleMessage.
                    showMessageDialog(getString(R.string.title_unhandled_exception), vm.getUnHandleMessage())
                }

                is DownloadMap -> {
                    hideWaitingDialog()
                    vm.downloadMap(this, it.mapName, it.mapDisplayName)
                }

                is Refresh -> {
                    hideWaitingDialog()
                    // Redraws only the adapter's current items. The list contents are replaced by
                    // the settings observer below.
                    multiTypeAdapter.notifyDataSetChanged()
                }
            }
        })

        // Each new settings list replaces the adapter items completely, then the whole list
        // redraws, then the waiting dialog closes.
        vm.settings.observe(this) { data ->
            multiTypeAdapter.items = data
            multiTypeAdapter.notifyDataSetChanged()
            hideWaitingDialog()
        }
    }

    private fun showMapDownloadDialog(product: Product) {
        val vm = viewModel as NavigationInfoSettingsViewModel

        // The first callback returns true for any click. The second callback downloads the map
        // passed as extra, but only while the network is connected.
        val dialog = NavigationDialogFactory.createMapDownloadDialog(
            this,
            vm.mapManager,
            product,
            { _, _ -> true },
            { _, extra ->
                if (vm.isNetworkConnected) {
                    val map = extra
                    // A download starts only when the extra is a Map with a non-null name. The
                    // display name is localizedDisplayName, or displayName when that is null.
                    if (map is Map) {
                        map.name?.let {
                            vm.downloadMap(
                                this,
                                it,
                                map.localizedDisplayName ?: map.displayName
                            )
                        }
                    }
                    // When online, true is returned whether or not a download started, for example
                    // when the extra is not a Map.
                    true
                } else {
                    // When offline, the no-internet dialog opens and the action returns false.
                    showNoInternetDialog(null)
                    false
                }
            }
        )
        dialog.show()
    }

    private fun showChangeMapDialog() {
        // The count 14L fills the number of days in the message text. Cancel only returns true,
        // and yes opens the product screen.
        val dialog = DialogFactory.createMessageDialog(
            this,
            resources.getString(R.string.title_change_scooter_map),
            resources.getString(R.string.text_you_have_the_chance_to_change_your_map_within_the_first_n_days_of_use, 14L),
            null,
            null,
            *arrayOf(
                object : DialogFactory.DialogAction(
                    0,
                    resources.getString(R.string.button_cancel)
                ) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        return true
                    }
                },
                object : DialogFactory.DialogAction(
                    1,
                    resources.getString(R.string.button_yes)
                ) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        return when {
                            // Uses the base viewModel's isNetworkConnected, so no cast is needed
                            // here. When online, it opens the product screen with purchase mode 1
                            // and the free-map title.
                            viewModel.isNetworkConnected -> {
                                startActivity(
                                    NavigationProductActivity.buildIntent(
                                        this@NavigationInfoSettingsActivity,
                                        1,
                                        getString(R.string.title_get_1_free_map)
                                    )
                                )
                                true
                            }
                            else -> {
                                showNoInternetDialog(null)
                                false
                            }
                        }
                    }
                }
            )
        )

        dialog.show()
    }

    private fun showExpiredDialog(listener: DialogActionListener?) {
        // Returns early while the earlier expired dialog is still showing, so repeated
        // DialogExpired events do not stack dialogs. A dismissed dialog gets replaced.
        if (expiredDialog != null && expiredDialog?.isShowing == true) return

        // The "don't remind me" checkbox starts unchecked, because false is passed as its initial
        // state.
        expiredDialog = DialogFactory.createMessageWithCheckboxDialog(
            this,
            getString(R.string.title_map_expired),
            getString(R.string.text_we_were_unable_to_update_your_map_please_purchase_it_in_the_map_store),
            getString(R.string.checkbox_dont_remind_me_again),
            false,
            null,
            *arrayOf(object : DialogAction(1, getString(R.string.ok)) {
                override fun onActionClick(dialog: AlertDialog, extra: Any): Boolean {
                    // Passes the click to the listener the event carried. When there is no
                    // listener, the click just returns true.
                    return listener?.onActionClick(dialog, extra) ?: true
                }
            })
        )
            .also { it.show() }
    }

    private fun showMapNoticeDialog(purchaseMode: Int) {
        val vm = viewModel as NavigationInfoSettingsViewModel

        DialogFactory.createMessageDialog(
            this,
            getString(R.string.title_map_purchase_notice),
            getString(R.string.text_map_purchase_notice),
            null,
            null,
            *arrayOf(
                object : DialogAction(0, getString(R.string.button_cancel)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        return true
                    }
                },
                object : DialogAction(1, getString(R.string.button_agree)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        // getTaskAfterConfirmed gives a Runnable for this purchase mode, and it
                        // runs at once on the UI thread when the user agrees. Cancel only returns
                        // true.
                        vm.getTaskAfterConfirmed(purchaseMode).run()
                        return true
                    }
                })
        )
            .show()
    }

    private fun showRestartMapDialog() {
        val dialog = DialogFactory.createMessageDialog(
            this,
            getString(R.string.title_restart_the_app),
            getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function),
            null,
            null,
            *arrayOf(
                object : DialogAction(0, getString(R.string.button_later)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        return true
                    }
                },
                object : DialogAction(1, getString(R.string.button_restart_now)) {
                    // Restart-now casts applicationContext to SunrayApplication and calls restart.
                    // Later only returns true.
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        (applicationContext as SunrayApplication).restart()
                        return true
                    }
                })
        )

        dialog.show()
    }

    private fun showConnectScooterDialog() {
        // The title is null here. The adjuster lambda gets the dialog's view and must return the
        // view to use, which here is the same one.
        val dialog = DialogFactory.createMessageDialogWithViewAdjuster(
            this,
            null,
            getString(R.string.action_connect_scooter_to_get_free_map),
            {
                val messageTv = it.findViewById<TextView>(R.id.message)
                if (messageTv != null) {
                    // The message is centered only if the layout has a message view. It also takes
                    // the title view's typeface and size when a title view exists.
                    messageTv.textAlignment = View.TEXT_ALIGNMENT_CENTER

                    val titleTv = it.findViewById<TextView>(R.id.title)
                    if (titleTv != null) {
                        messageTv.typeface = titleTv.typeface
                        // textSize returns pixels, so COMPLEX_UNIT_PX is needed. The default sp
                        // unit would scale the size a second time.
                        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTv.textSize)
                    }
                }
                it
            },
            null,
            null,
            *arrayOf(
                object : DialogAction(0, getString(R.string.button_cancel)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        return true
                    }
                },
                object : DialogAction(1, getString(R.string.text_connect)) {
                    override fun onActionClick(dialog: AlertDialog, extra: Any?): Boolean {
                        // Connect opens the pairing screen and returns true.
                        startActivity(PairingScooterActivity.getIntent(this@NavigationInfoSettingsActivity))
                        return true
                    }
                }
            )
        )

        dialog.show()
    }

    private fun getSettingItems(): List<SettingItem> {
        // Reads the list that getIntent stored. Missing extras or a missing key give an empty
        // list.
        return intent?.extras?.getParcelableArrayList(KEY_NAVIGATION_INFO_SETTING_ITEMS,) ?: emptyList<SettingItem>()
    }

    companion object {
        private const val KEY_NAVIGATION_INFO_SETTING_ITEMS = "KEY_NAVIGATION_INFO_SETTING_ITEMS"
        private const val KEY_TITLE_RES = "KEY_TITLE_RES"

        @JvmStatic
        fun getIntent(context: Context, titleRes: Int = R.string.navigation_info, settingItems: Collection<SettingItem> = NavigationInfoSetting.values().asList()): Intent {
            return Intent(context, NavigationInfoSettingsActivity::class.java).also {
                val extras = Bundle().also { extra ->
                    extra.putInt(KEY_TITLE_RES, titleRes)
                    extra.putParcelableArrayList(KEY_NAVIGATION_INFO_SETTING_ITEMS, arrayListOf<SettingItem>().also { list ->
                        list.addAll(settingItems)
                    })
                }
                // Adds the bundle's title resource and item list to the intent's extras.
                it.putExtras(extras)
            }
        }
    }
}
