/*
 * Runs the journey editor: a toolbar and a four-tab strip sit above a container whose fragment is
 * swapped by transactions, all driven by one EditJourneyViewModel loaded from the launching
 * intent. Tab picks, spot clicks from the view model and buttons in the selection dialog go to
 * helpers that replace the container and push each fragment onto the back stack. A back-stack
 * listener restyles the toolbar and tabs for the visible fragment and wires the right button to
 * start the upload screen. Upload results return under request code 99, and each dialog is held in
 * a field so a repeat request while it shows is ignored.
 */
package com.solvino.sunray.journey.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.support.design.widget.RxTabLayout
import com.solvino.sunray.R
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.journey.upload.UploadJourneyActivity
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.model.result.SingleEventObserver
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.HtmlUtils
import com.solvino.sunray.utils.dialog.DialogFactory
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Acts as the selection dialog's button listener; showSelectionDialog registers this instance on
 * every dialog it creates.
 */
class EditJourneyActivity : BaseActivity<ViewBinding>(), JourneySelectionDialogFragment.OnDialogButtonClickListener {
    /**
     * Created once per activity instance, but only added to the container on a fresh start; after
     * recreation the FragmentManager restores its own copy.
     */
    private var editFragment: EditJourneyMainFragment? = null
    /**
     * Each dialog field is reset to null in its dismiss callback, and a non-null field that is
     * still showing blocks a second copy.
     */
    private var cancelJourneyDialog: AlertDialog? = null
    private var uploadFailedDialog: AlertDialog? = null
    private var spotLimitDialog: AlertDialog? = null
    private var deleteDialog: AlertDialog? = null
    private var pathBrokenDialog: AlertDialog? = null
    /**
     * Assigned at the start of onCreate, before the tab setup reads journeyEvents and before any
     * observer or listener can fire.
     */
    override lateinit var  viewModel: EditJourneyViewModel
    /**
     * Resolved on first access, which happens in onCreate after super.onCreate has run.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val tabs by lazy { findViewById<TabLayout>(R.id.tabs) }

    /**
     * Builds a binding whose root is the layout inflated without a parent; views are then looked
     * up by id rather than through generated binding fields.
     */
    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_edit_journey, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel(EditJourneyViewModel::class.java)
        // Must run before the tabs are built, because the icon of tab 3 is read from the view-mode
        // data this call provides.
        viewModel.loadFromIntent(intent)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        toolbar.setNavigationIcon(R.drawable.btn_white_backkey)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        var defaultIcon = R.drawable.ic_add_spot
        tabs.addTab(tabs.newTab().setIcon(defaultIcon), 0)
        defaultIcon = R.drawable.ic_reorder
        tabs.addTab(tabs.newTab().setIcon(defaultIcon), 1)
        defaultIcon = R.drawable.ic_no_journey_music
        tabs.addTab(tabs.newTab().setIcon(defaultIcon), 2)
        // A null mode, for example before any journey data has arrived, falls to the simplified
        // icon in resolveModeIcon.
        defaultIcon = resolveModeIcon(viewModel.journeyEvents.value?.data?.viewMode)
        tabs.addTab(tabs.newTab().setIcon(defaultIcon), 3)

        // the first emission is the initially selected tab, so it is skipped
        addToDisposables(RxTabLayout.selectionEvents(tabs).skip(1).subscribe {
            // Routes by the position of the tab carried in the emitted event; positions match the
            // order the tabs were added above.
            when(it.tab().position) {
                0 -> {
                    showSelectionDialog(DialogType.TYPE_ADD_SPOT)
                }
                1-> {
                    // With a ride attached, reordering first shows the path-broken warning, and
                    // the reorder screen opens only if the user confirms there.
                    if (viewModel.hasRide) {
                        showReorderPathBrokenWarning {
                            showReorderFragment(EditJourneyReorderFragment.ReorderType.TYPE_SPOT)
                        }
                    } else {
                        showReorderFragment(EditJourneyReorderFragment.ReorderType.TYPE_SPOT)
                    }
                }
                2 -> showMusicFragment()
                // Only the view model is toggled here; the icon is swapped later when the
                // VIEW_MODE_CHANGED event reaches the observer below.
                3 -> viewModel.toggleViewMode()
            }
        })


        if(editFragment == null) {
            editFragment = EditJourneyMainFragment()
        }
        // The main fragment is itself put on the back stack, so while it is the only screen the
        // entry count is 1, which onBackPressed relies on.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, editFragment!!, "edit_journey_fragment")
                .addToBackStack("edit_journey_fragment")
                .commit()
        }

        viewModel.journeyEvents.observe(this, EventObserver{ event, data ->
            when(event) {
                EditJourneyEvent.INIT_JOURNEY_DATA,
                EditJourneyEvent.MUSIC_CHANGED -> {
                    // Both the initial load and a music change repaint tab 2, so the icon always
                    // follows whether the journey has music.
                    if(data?.journey?.music != null) {
                        tabs.getTabAt(2)?.setIcon(R.drawable.ic_add_journey_music)
                    } else {
                        tabs.getTabAt(2)?.setIcon(R.drawable.ic_no_journey_music)
                    }
                }
                EditJourneyEvent.VIEW_MODE_CHANGED  -> {
                    tabs.getTabAt(3)?.setIcon(resolveModeIcon(data?.viewMode))
                }
                else -> {
                }
            }
        })

        // Data that is not a Spot is ignored for SPOT_CLICKED, so no dialog opens without a spot
        // id.
        viewModel.editEvents.observe(this, SingleEventObserver { eventType: EditEvent, data: Any? ->
            when(eventType) {
                EditEvent.SPOT_CLICKED -> {
                    (data as? Spot)?.let{
                        showSelectionDialog(DialogType.TYPE_EDIT_SPOT, it.id)
                    }
                }
                EditEvent.ADD_SPOT_CLICKED -> {
                    showSelectionDialog(DialogType.TYPE_ADD_SPOT)
                }
            }
        })

        // The right button is only touched while the main fragment fills the container; a null
        // value counts as false and disables it.
        viewModel.canSubmit.observe(this) { canSubmit ->
            if (supportFragmentManager.findFragmentById(R.id.container) is EditJourneyMainFragment) {
                findViewById<Button>(R.id.btnRight).isEnabled = canSubmit == true
            }
        }

        // Since commit is asynchronous, this listener is attached before the first transaction
        // runs and so also sets up the save button for the initial main fragment.
        supportFragmentManager.addOnBackStackChangedListener(object: FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                when(supportFragmentManager.findFragmentById(R.id.container)?.javaClass) {
                    EditJourneyMainFragment::class.java, EditJourneyRenameFragment::class.java,
                    EditJourneyMusicFragment::class.java -> {
                        tabs.visibility =  View.VISIBLE
                        toolbar.setTitle(R.string.editJourney)
                        // Back on the editor, the right button saves the journey.
                        findViewById<Button>(R.id.btnRight).apply {
                            setText(R.string.text_save)
                            // Re-reads canSubmit on every return, because updates that arrived
                            // while another fragment was shown were not applied to the button.
                            isEnabled = viewModel.canSubmit.value == true
                            setOnClickListener { launchUploadJourney() }
                        }
                    }
                    // The reorder, gallery and map screens all hide the tabs and use the same
                    // title; the right button is not rewired in these cases.
                    EditJourneyReorderFragment::class.java -> {
                        tabs.visibility =  View.GONE
                        toolbar.setTitle(R.string.menu_reorder)
                    }
                    EditJourneyGalleryFragment::class.java -> {
                        tabs.visibility =  View.GONE
                        toolbar.setTitle(R.string.menu_reorder)
                    }
                    EditJourneyMapFragment::class.java -> {
                        tabs.visibility =  View.GONE
                        toolbar.setTitle(R.string.menu_reorder)
                    }
                }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 99 is the request code passed to startActivityForResult in launchUploadJourney.
        when(requestCode) {
            // request code used when launching the upload screen
            99 -> {
                when(resultCode) {
                    Activity.RESULT_OK -> {
                        // Success forwards the returned data only when present, but the editor
                        // finishes either way.
                        data?.let{ setResult(Activity.RESULT_OK, it)}
                        finish()
                    }
                    // Result code 404 reloads the view model from the returned intent when there
                    // is one, then offers a retry; a positive answer starts the upload again.
                    404 -> {
                        data?.run { viewModel.loadFromIntent(this) }
                        if (uploadFailedDialog?.isShowing != true) {
                            uploadFailedDialog = JourneyDialogFactory.createUploadFailedDialog(this@EditJourneyActivity, {
                                uploadFailedDialog?.dismiss()
                                uploadFailedDialog = null
                            }, {
                                if (it) {
                                    launchUploadJourney()
                                }
                            })
                            uploadFailedDialog?.show()
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // With only the main fragment (or nothing) on the back stack, leaving needs confirmation;
        // deeper screens simply pop one level.
        if(supportFragmentManager.backStackEntryCount <= 1) {
            if (cancelJourneyDialog?.isShowing != true) {
                cancelJourneyDialog = JourneyDialogFactory.createCancelJourneyDialog(this@EditJourneyActivity, {
                    cancelJourneyDialog?.dismiss()
                    cancelJourneyDialog = null
                }, {
                    if (it) {
                        // Confirming sends RESULT_CANCELED to the caller before finishing, so no
                        // journey data is returned.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                })
                cancelJourneyDialog?.show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The payload is treated as the spot id string; createSpotArgs turns it into a bundle under
     * extra_spot_id for the target fragment.
     */
    override fun onDialogButtonClicked(action: JourneySelectionDialogFragment.Action, payload: Any?) {
        when(action.type) {
            DialogActionType.RENAME  -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, EditJourneyRenameFragment().apply {
                        arguments = createSpotArgs(payload)
                    }, "edit_journey_rename_fragment")
                    .addToBackStack("edit_journey_rename_fragment")
                    .commit()
            }
            DialogActionType.ADD_PHOTOS -> {
                showGalleryFragment(EditJourneyGalleryFragment.GalleryType.TYPE_NORMAL, createSpotArgs(payload))
            }
            DialogActionType.EDIT_LOCATION -> {
                showMapFragment(EditJourneyMapFragment.EditType.TYPE_EDIT_SPOT, createSpotArgs(payload))
            }
            DialogActionType.REORDER_PHOTOS -> {
                showReorderFragment(EditJourneyReorderFragment.ReorderType.TYPE_IMAGE_STORY, createSpotArgs(payload))
            }
            DialogActionType.DELETE -> {
                // A null payload becomes an empty id, and a spot that cannot be found shows an
                // empty name in the message.
                val spotId = payload as String? ?: ""
                if (deleteDialog?.isShowing != true) {
                    val spotName = viewModel.findSpot(spotId)?.name ?: ""
                    deleteDialog = DialogFactory.createConfirmDialog(this@EditJourneyActivity,
                        getString(R.string.delete_spot),
                        HtmlUtils.stringWithHtmlTag(getString(R.string.message_delete_spot, spotName)),
                        getString(R.string.button_delete),
                        getString(R.string.button_cancel),{
                        deleteDialog?.dismiss()
                        deleteDialog = null
                        // removeSpot hands back a function, which runs only if the user confirms
                        // the path-broken warning.
                        viewModel.removeSpot(spotId){
                            showReorderPathBrokenWarning(it)
                        }
                      },{
                        deleteDialog?.dismiss()
                        deleteDialog = null
                    })
                    deleteDialog?.show()
                }
            }
            DialogActionType.SELECT_PHOTOS -> {
                showGalleryFragment(EditJourneyGalleryFragment.GalleryType.TYPE_GEO_TAG)
            }
            DialogActionType.SELECT_LOCATION -> {
                showMapFragment(EditJourneyMapFragment.EditType.TYPE_ADD_SPOT)
            }
        }


        // After any action the selection dialog, found by the tag used in showSelectionDialog, is
        // dismissed.
        supportFragmentManager.findFragmentByTag("dialog_fragment")?.let {
            (it as DialogFragment).dismiss()
        }
    }

    private fun launchUploadJourney() {
        // More than 8 spots blocks the upload: 9 spots shows the limit message, 8 goes ahead.
        if(viewModel.spotCount > 8) {
            showSpotLimitReached(getString(R.string.message_spot_limit_reached, 8))
            return
        }

        // Without loaded journey data the call returns silently and nothing is launched.
        val journey = viewModel.journeyEvents.value?.data?.journey ?: return
        // A missing edit type falls back to TYPE_CREATE.
        val body = UploadJourneyActivity.createIntent(this, viewModel.editType ?: UploadJourneyActivity.EditType.TYPE_CREATE)
        val extras = Bundle().apply {
            // The ride is only added when present, while the journey is always included.
            viewModel.ride?.let { putSerializable("extra_ride", it) }
            putParcelable("extra_journey", journey)
        }
        // Extras go through the intent cache rather than straight into the intent, and the upload
        // screen starts only once that call signals, inside a tracked disposable.
        addToDisposables(viewModel.intentExtraCache.putExtras(body, extras).subscribe {
            startActivityForResult(body, 99)
        })

    }

    /**
     * onCallback is passed straight to the dialog factory; by default it is null.
     */
    private fun showSpotLimitReached(message: CharSequence, onCallback: (()->Unit)? = null) {
        if (spotLimitDialog?.isShowing != true) {
            spotLimitDialog = JourneyDialogFactory.createSpotLimitReachedDialog(
                this@EditJourneyActivity,
                message,
                {
                    spotLimitDialog?.dismiss()
                    spotLimitDialog = null
                }, onCallback)
            spotLimitDialog?.show()
        }
    }

    /**
     * Used both before reordering and after deleting a spot, always with the SPOT_REORDER type.
     */
    private fun showReorderPathBrokenWarning(onCallback: ((Any?)->Unit)? = null) {
        if (pathBrokenDialog?.isShowing != true) {
            pathBrokenDialog = JourneyDialogFactory.createPathBrokenDialog(this@EditJourneyActivity,
                JourneyDialogFactory.PathBrokenType.SPOT_REORDER, {
                pathBrokenDialog?.dismiss()
                pathBrokenDialog = null
            }, {
                if(it) {
                    // The ride is cleared only on a positive answer, and the follow-up callback
                    // then receives null.
                    viewModel.clearRideIf(it)
                    onCallback?.invoke(null)
                }
            })
            pathBrokenDialog?.show()
        }
    }

    /**
     * A non-null payload must be a String; null yields no arguments at all.
     */
    private fun createSpotArgs(payload: Any?): Bundle? = if(payload != null) {
        Bundle().apply { putString("extra_spot_id", payload as String) }
    } else null

    fun showSelectionDialog(type: DialogType, payload: Any? = null) {

        // update action availability
        val frag = JourneySelectionDialogFragment()
        frag.onDialogButtonClickListener = this

        // A payload that is not a String is treated as no selected spot.
        val selected = payload as? String
        val actionList = when(type) {
            DialogType.TYPE_ADD_SPOT -> {
                arrayListOf(JourneySelectionDialogFragment.Action(
                    DialogActionType.SELECT_PHOTOS, getString(DialogActionType.SELECT_PHOTOS.strRes))
                    , JourneySelectionDialogFragment.Action(
                        DialogActionType.SELECT_LOCATION, getString(DialogActionType.SELECT_LOCATION.strRes)))
            }
            DialogType.TYPE_EDIT_SPOT -> {
                // Adding photos stays enabled while the spot has fewer than 9 image stories: 8
                // enables it, 9 disables it. An unknown spot counts as 0, and no selection leaves
                // it enabled.
                val isAddPhotoFuncEnabled =  selected?.run {
                    (viewModel.findSpot(this)?.imageStories?.size ?: 0) < 9
                } ?: true

                // Editing a spot's location is disabled whenever a ride is attached.
                val isRerouteSpotFuncEnabled = !viewModel.hasRide

                arrayListOf(JourneySelectionDialogFragment.Action(
                    DialogActionType.RENAME, getString(DialogActionType.RENAME.strRes))
                    , JourneySelectionDialogFragment.Action(
                       DialogActionType.ADD_PHOTOS, getString(DialogActionType.ADD_PHOTOS.strRes), isAddPhotoFuncEnabled)
                     , JourneySelectionDialogFragment.Action(
                        DialogActionType.EDIT_LOCATION, getString(DialogActionType.EDIT_LOCATION.strRes), isRerouteSpotFuncEnabled)
                    , JourneySelectionDialogFragment.Action(
                        DialogActionType.REORDER_PHOTOS, getString(DialogActionType.REORDER_PHOTOS.strRes))
                    , JourneySelectionDialogFragment.Action(
                        DialogActionType.DELETE, getString(DialogActionType.DELETE.strRes)))
            }
            else -> arrayListOf()
        }

        // Only the edit dialog carries the spot id, under extra_payload; the add dialog has no
        // payload.
        val args =  Bundle().apply {
            putParcelableArrayList("extra_action_list",
                actionList)

            when(type) {
                DialogType.TYPE_ADD_SPOT -> {
                    putString("extra_dialog_title", getString(R.string.add_spot))
                }
                DialogType.TYPE_EDIT_SPOT -> {
                    putString("extra_dialog_title", getString(R.string.journeySpot))
                    if(selected != null) putString("extra_payload", selected)
                }
                else -> {
                }
            }

        }

        frag.arguments = args
        // The tag must match the lookup in onDialogButtonClicked, which dismisses the dialog after
        // each action.
        frag.show(supportFragmentManager, "dialog_fragment")
    }

    /**
     * The caller's bundle, if given, is reused and gains the reorder type, so the same key must
     * not be reused for other data.
     */
    fun showReorderFragment(type: EditJourneyReorderFragment.ReorderType, args: Bundle? = null) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, EditJourneyReorderFragment().apply {
                arguments = (args ?: Bundle()).apply { putParcelable("extra_reorder_data_type", type) }
            }, "edit_journey_reorder_fragment")
            .addToBackStack("edit_journey_reorder_fragment")
            .commit()
    }

    /**
     * The music screen takes no arguments; returning from it restores the tabs and save button
     * through the back-stack listener.
     */
    fun showMusicFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, EditJourneyMusicFragment(), "edit_journey_music_fragment")
            .addToBackStack("edit_journey_music_fragment")
            .commit()
    }

    /**
     * Like the reorder helper, the type is written into the supplied bundle or into a new one when
     * none is given.
     */
    fun showGalleryFragment(type: EditJourneyGalleryFragment.GalleryType, args: Bundle? = null) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, EditJourneyGalleryFragment().apply {
                arguments = (args ?: Bundle()).apply { putParcelable("extra_gallery_type", type) }
            }, "edit_journey_gallery_fragment")
            .addToBackStack("edit_journey_gallery_fragment")
            .commit()
    }

    /**
     * Same pattern as the gallery helper, with the edit type stored under extra_edit_type in the
     * fragment arguments.
     */
    fun showMapFragment(type: EditJourneyMapFragment.EditType, args: Bundle? = null) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, EditJourneyMapFragment().apply {
                arguments = (args ?: Bundle()).apply { putParcelable("extra_edit_type", type) }
            }, "edit_journey_map_fragment")
            .addToBackStack("edit_journey_map_fragment")
            .commit()
    }

    /**
     * Only MODE_DETAIL maps to the detail icon; null and every other mode get the simplified icon.
     */
    @DrawableRes
    private fun resolveModeIcon(mode: ViewMode?): Int = when(mode) {
        ViewMode.MODE_DETAIL -> R.drawable.ic_view_detail
        else -> R.drawable.ic_view_simplified
    }

    /**
     * Each constant carries the string shown on its dialog button and is parcelled by its name so
     * the dialog can send it back.
     */
    enum class DialogActionType(@StringRes val strRes: Int): JourneySelectionDialogFragment.Action.ActionType {
        RENAME(R.string.text_rename),
        ADD_PHOTOS(R.string.text_add_photos),
        EDIT_LOCATION(R.string.text_edit_location),
        REORDER_PHOTOS(R.string.text_reorder_photos),
        DELETE(R.string.delete),
        SELECT_PHOTOS(R.string.text_select_photos),
        SELECT_LOCATION(R.string.text_select_location)
        ;

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DialogActionType> {
                // Reads back the name written by writeToParcel; a null or unknown name throws, so
                // constant names and the written value must match.
                override fun createFromParcel(parcel: Parcel) = DialogActionType.valueOf(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<DialogActionType>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

    }


    companion object {

        /**
         * The edit type is placed in a bundle under extra_edit_type and merged into the intent's
         * extras.
         */
        @JvmStatic
        fun newIntent(context: Context, editType: UploadJourneyActivity.EditType): Intent
                = Intent(context, EditJourneyActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putParcelable("extra_edit_type", editType)
            putExtras(bundle)
        }

    }
}
