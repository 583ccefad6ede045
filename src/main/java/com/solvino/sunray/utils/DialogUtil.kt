/*
 * Builds and shows the app's modal dialogs, each one a fresh AlertDialog; all but the Bluetooth
 * prompt use an inflated view binding as their content view. Each binding-based show method
 * follows the same order: inflate the binding, create the dialog around binding.root, wire click
 * handlers that capture the dialog so they can dismiss it, fill in the content, then call show().
 * Private helpers build the journey-selection rows, set up the paired-vehicle list and its
 * buttons, and produce the permission message with its bold parts. Nothing is kept between calls,
 * so every call creates an independent dialog.
 */
package com.solvino.sunray.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface.BOLD
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvino.sunray.R
import com.solvino.sunray.data.api.model.pairing.Vehicle
import com.solvino.sunray.data.api.model.pairing.VehicleListInfoModel
import com.solvino.sunray.databinding.FragmentDialogDeleteAccountBinding
import com.solvino.sunray.databinding.FragmentDialogJourneySelectionBinding
import com.solvino.sunray.databinding.FragmentNoNavigationDialogBinding
import com.solvino.sunray.databinding.FragmentNoPermissionDialogBinding
import com.solvino.sunray.databinding.FragmentPairedVehicleListDialogBinding
import com.solvino.sunray.navigation.ui.NavigationActivity
import com.solvino.sunray.ui.pairing.PairingScooterActivity
import com.solvino.sunray.ui.settings.CustomIssueType
import com.solvino.sunray.ui.settings.ReportIssueActivity
import com.solvino.sunray.utils.extension.showIf
import com.solvino.sunray.widgets.dialog.ButtonBinder
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment
import com.solvino.sunray.widgets.dialog.PairedVehiclesAdapter
import me.drakeet.multitype.MultiTypeAdapter
import timber.log.Timber

/**
 * Has no fields. The Context passed to each method is used to inflate the layout, read strings and
 * start activities.
 */
object DialogUtil {

    /**
     * Cancel only closes the dialog. Next opens ReportIssueActivity with the DELETE_USER_ACCOUNT
     * issue type, so account deletion continues as an issue report rather than inside this dialog.
     */
    fun showDeleteAccountDialog(context: Context) {
        Timber.d("DialogUtil, showDeleteAccountDialog")
        val binding = FragmentDialogDeleteAccountBinding.inflate(LayoutInflater.from(context))

        val alertDialog: AlertDialog =
            AlertDialog.Builder(context).setView(binding.root).create()

        binding.btnCancel.setOnClickListener {
            Timber.d("showDeleteAccountDialog, btn_cancel")
            alertDialog.dismiss()
        }

        binding.btnNext.setOnClickListener {
            Timber.d("showDeleteAccountDialog, btn_next")
            context.startActivity(
                ReportIssueActivity.getIntent(
                    context,
                    CustomIssueType.DELETE_USER_ACCOUNT
                )
            )
            // Dismissing after startActivity closes the dialog so it does not remain on screen
            // behind the new activity.
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Shows one button row per action plus a trailing cancel row, and reports the chosen action
     * together with the given vehicle.
     */
    fun showJourneySelectionDialog(
        context: Context,
        actions: List<JourneySelectionDialogFragment.Action>,
        dialogTitle: String,
        vehicle: Vehicle,
        onDialogButtonClickListener: JourneySelectionDialogFragment.OnDialogButtonClickListener
    ) {
        Timber.d("DialogUtil, showJourneySelectionDialog")
        val binding = FragmentDialogJourneySelectionBinding.inflate(LayoutInflater.from(context))

        val alertDialog: AlertDialog =
            AlertDialog.Builder(context).setView(binding.root).create()

        val adapter = MultiTypeAdapter()
        val buttonBinder = ButtonBinder()
        // Every row click, including the appended cancel row, is forwarded with the vehicle given
        // to this method before the dialog closes. The caller therefore decides what the cancel
        // action means.
        buttonBinder.onButtonClickListener = {
            onDialogButtonClickListener.onDialogButtonClicked(it, vehicle)
            alertDialog.dismiss()
        }
        // Pair::class.java is a raw Class, so it is cast to the generic pair type the binder
        // handles. The items from getActionList are Pairs, which is how MultiTypeAdapter finds
        // this binder for them.
        @Suppress("UNCHECKED_CAST")
        adapter.register(Pair::class.java as Class<Pair<JourneySelectionDialogFragment.ButtonType, JourneySelectionDialogFragment.Action>>, buttonBinder)
        binding.buttonRecyclerView.apply {
            this.adapter = adapter
            this.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        binding.dialogHeader.title.text = dialogTitle
        // Hides the header's close control, which leaves the list's cancel row as the offered way
        // out.
        binding.dialogHeader.close.showIf(false)

        // The items are assigned after the adapter is attached, so notifyDataSetChanged is what
        // makes the list draw them.
        adapter.items = getActionList(actions, context)
        adapter.notifyDataSetChanged()

        alertDialog.show()
    }

    /**
     * Wraps each action as a function button and then appends one cancel button. For actions [A,
     * B] the result is [(FUNCTION, A), (FUNCTION, B), (CANCEL, cancel)]. An empty list yields only
     * the cancel row.
     */
    private fun getActionList(
        actions: List<JourneySelectionDialogFragment.Action>,
        context: Context
    ): ArrayList<Pair<JourneySelectionDialogFragment.ButtonType, JourneySelectionDialogFragment.Action>> {
        Timber.d("DialogUtil, getActionList")
        val list =
            arrayListOf<Pair<JourneySelectionDialogFragment.ButtonType, JourneySelectionDialogFragment.Action>>()
        actions.forEach {
            list.add(
                JourneySelectionDialogFragment.ButtonType.TYPE_FUNCTION to it
            )
        }
        // The cancel label comes from the string resource attached to the CANCEL action type.
        list.add(
            JourneySelectionDialogFragment.ButtonType.TYPE_CANCEL to JourneySelectionDialogFragment.Action(
                JourneySelectionDialogFragment.DialogActionType.CANCEL,
                context.getString(JourneySelectionDialogFragment.DialogActionType.CANCEL.strRes)
            )
        )
        return list
    }

    fun showPairedVehiclesDialog(
        context: Context,
        vehicleListInfoModel: VehicleListInfoModel,
        onClickedListener: (Vehicle) -> Unit
    ) {
        Timber.d("DialogUtil, showPairedVehiclesDialog")
        val binding = FragmentPairedVehicleListDialogBinding.inflate(LayoutInflater.from(context))

        val alertDialog: AlertDialog =
            AlertDialog.Builder(context).setView(binding.root).create()

        val pairedVehiclesAdapter = PairedVehiclesAdapter()
        // Tapping a vehicle passes it to the caller and then closes the dialog.
        pairedVehiclesAdapter.onVehicleClickedListener = {
            onClickedListener(it)
            alertDialog.dismiss()
        }

        // Attaches the adapter to the list and wires the pair-new-scooter and cancel buttons, all
        // of which close this same dialog.
        setupListener(binding, context, pairedVehiclesAdapter, alertDialog)

        pairedVehiclesAdapter.setData(vehicleListInfoModel)

        alertDialog.show()
    }

    fun showNoNavigationDialog(context: Context) {
        Timber.d("DialogUtil, showNoNavigationDialog")
        val binding = FragmentNoNavigationDialogBinding.inflate(LayoutInflater.from(context))

        val alertDialog: AlertDialog =
            AlertDialog.Builder(context).setView(binding.root).create()

        // Both texts are set here from resources rather than in the layout.
        binding.title.text = context.getString(R.string.no_navigaiton_title)
        binding.content.text = context.getString(R.string.no_navigaiton_content)

        binding.btnOk.setOnClickListener {
            Timber.d("showNoNavigationDialog, btn_ok")
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    fun showLocationPermissionCheckDialog(
        context: Context,
        onLocationPermissionRequestListener: NavigationActivity.OnLocationPermissionRequestListener
    ) {
        Timber.d("DialogUtil, showLocationPermissionCheckDialog")
        val binding = FragmentNoPermissionDialogBinding.inflate(LayoutInflater.from(context))

        val alertDialog: AlertDialog =
            AlertDialog.Builder(context).setView(binding.root).create()

        // The message is built at runtime so the settings label and the permission wording can be
        // shown in bold.
        binding.content.text = setupSpannableString(context)

        // Go and close each notify the listener first and then dismiss. These two buttons are the
        // only places the listener is called.
        binding.btnGo.setOnClickListener {
            Timber.d("showLocationPermissionCheckDialog, btnGo")
            onLocationPermissionRequestListener.onRequestPermission()
            alertDialog.dismiss()
        }

        binding.close.setOnClickListener {
            Timber.d("showLocationPermissionCheckDialog, close")
            onLocationPermissionRequestListener.onClose()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Bolds the first occurrence of targetString. Indices found in completeContent are valid for
     * the builder only because the builder was created from that same text. The target must occur
     * in completeContent, since indexOf otherwise returns -1.
     */
    private fun setupSpannableWithTargetString(
        completeContent: String,
        spannableStringBuilder: SpannableStringBuilder,
        targetString: String
    ) {
        spannableStringBuilder.setSpan(
            StyleSpan(BOLD),
            completeContent.indexOf(targetString),
            completeContent.indexOf(targetString) + targetString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    /**
     * Supplies the permission-level wording that is inserted into the location message and bolded
     * there.
     */
    private fun getPermissionString(context: Context): String {
        val resources: Resources = context.resources
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) resources.getString(R.string.permission_access_always) else resources.getString(
            R.string.permission_access_always
        )
    }

    private fun setupSpannableString(context: Context): SpannableStringBuilder {
        val settingString = context.resources.getString(R.string.system_settings)
        val permissionString = getPermissionString(context)

        // The format resource takes the settings label and the permission wording as its two
        // arguments. Each is then looked up again inside the result to be bolded.
        val completeContent = context.getString(
            R.string.no_bg_location_permission_content,
            settingString,
            permissionString
        )
        val spannableStringBuilder = SpannableStringBuilder(completeContent)

        setupSpannableWithTargetString(completeContent, spannableStringBuilder, settingString)
        setupSpannableWithTargetString(completeContent, spannableStringBuilder, permissionString)

        return spannableStringBuilder
    }


    private fun setupListener(
        binding: FragmentPairedVehicleListDialogBinding,
        context: Context,
        pairedVehiclesAdapter: PairedVehiclesAdapter,
        alertDialog: AlertDialog
    ) {
        Timber.d("DialogUtil, setupListener")
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size, so
        // it can skip re-measuring.
        binding.listviewPairedVehicle.setHasFixedSize(true)
        binding.listviewPairedVehicle.layoutManager = LinearLayoutManager(context)
        binding.listviewPairedVehicle.adapter = pairedVehiclesAdapter

        binding.btnPairNewScooter.setOnClickListener {
            Timber.d("DialogUtil, Pair to a new scooter")
            context.startActivity(PairingScooterActivity.getIntent(context))
            alertDialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            Timber.d("DialogUtil, Cancel")
            alertDialog.dismiss()
        }
    }

    /**
     * Uses the builder's own title, message and buttons. The platform dismisses AlertDialog button
     * clicks automatically, so the listeners need not dismiss it. Both labels come from the
     * system's android.R strings.
     */
    fun showBlueToothDialog(
        context: Context,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.resources.getString(R.string.need_blue_permission_title))
        builder.setMessage(context.resources.getString(R.string.need_blue_permission_content))
        builder.setPositiveButton(
            context.resources.getString(android.R.string.ok),
            positiveListener
        )
        builder.setNegativeButton(
            context.resources.getString(android.R.string.cancel),
            negativeListener
        )
        val dialog = builder.create()
        dialog.show()
    }

}
