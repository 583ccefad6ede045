/*
 * Lets the user fill in an issue report, attach photos from the camera or the gallery to up to
 * three slots, and submit it. ReportIssueViewModel holds the image list and does the submission,
 * then sends back ReportIssueUIState events that drive the dialogs, the photo slots and the
 * location fields. An optional CustomIssueType, passed in the intent as its ordinal, presets the
 * toolbar title, the issue type and whether photos are mandatory. The issue-type menu and the
 * photo-source menu both reuse JourneySelectionDialogFragment with this activity as listener.
 * `onDialogButtonClicked` then tells the two apart by action type. The `dialog` field tracks the
 * alert that is currently shown.
 */
package com.solvino.sunray.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ActivityReportIssueBinding
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.sunrayservice.type.IssueType
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.FileUtils
import com.solvino.sunray.utils.PermissionUtil
import com.solvino.sunray.utils.SoftHideKeyBoardUtil
import com.solvino.sunray.utils.dialog.DialogFactory
import com.solvino.sunray.utils.extension.showIf
import com.solvino.sunray.widgets.PickerImage
import com.solvino.sunray.widgets.dialog.IssueTypeDialogActionType
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment
import com.solvino.sunray.widgets.dialog.SelectImageDialogActionType

class ReportIssueActivity :
    BaseActivity<ActivityReportIssueBinding>(),
    JourneySelectionDialogFragment.OnDialogButtonClickListener,
    SoftHideKeyBoardUtil.SoftHideKeyBoardListener {
    companion object {
        /**
         * The two request codes let `onActivityResult` tell a camera capture from a gallery pick.
         */
        private const val REQUEST_GET_PICTURE_FROM_CAMERA_CODE = 2001
        private const val REQUEST_GET_PICTURE_FROM_GALLERY_CODE = 2002
        /**
         * Both selection dialogs are shown under this same fragment tag.
         */
        private const val MENU_ITEMS_FRAGMENT = "menu_items_fragment"
        private const val CUSTOM_ISSUE_TYPE = "CUSTOM_ISSUE_TYPE"

        fun getIntent(
            context: Context,
            customIssueType: CustomIssueType? = null,
        ): Intent {
            // Extras are attached only when a custom type is given, so a plain report intent
            // carries no `CUSTOM_ISSUE_TYPE` and later reads fall back to -1.
            return Intent(context, ReportIssueActivity::class.java).apply {
                customIssueType?.let {
                    val bundle = Bundle()
                    bundle.putInt(CUSTOM_ISSUE_TYPE, customIssueType.ordinal)
                    putExtras(bundle)
                }
            }
        }
    }

    /**
     * The order of this list is the slot order: slot i shows image i from the view model's image
     * list.
     */
    private val pickerImages: List<PickerImage> by lazy {
        listOf(binding.ivPhotoFirst, binding.ivPhotoSecond, binding.ivPhotoThird)
    }

    /**
     * Set in `openCamera` before the capture starts. The camera writes the photo to this Uri
     * instead of returning it in the result data, so the result handler reads this field.
     */
    private var cameraPhotoUri: Uri? = null

    /**
     * Only one alert is tracked at a time; showing another replaces the reference without
     * dismissing the earlier one.
     */
    private var dialog: AlertDialog? = null

    override lateinit var viewModel: ReportIssueViewModel

    override fun getLayout(): ActivityReportIssueBinding =
        ActivityReportIssueBinding.inflate(layoutInflater)

    /**
     * `initViews` reads `viewModel`, so `initViewModel` must run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoftHideKeyBoardUtil.assistActivity(this)
        initToolbar()
        initViewModel()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_report_issue, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the submit action as handled; other items go to the default
        // handling, such as home navigation.
        return if (item.itemId == R.id.action_submit) {
            submitIssue()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled capture adds nothing; a null `cameraPhotoUri` is also skipped.
        if (requestCode == REQUEST_GET_PICTURE_FROM_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            cameraPhotoUri?.let {
                viewModel.addImage(it)
            }
        }

        // A gallery pick returns its content Uri in `data.data`; a missing Uri is skipped.
        if (requestCode == REQUEST_GET_PICTURE_FROM_GALLERY_CODE && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                viewModel.addImage(it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // The outcome depends only on whether `hasAlbumPermissions` is true now, not on
        // `requestCode` or `grantResults`. If it is true, the camera opens; otherwise a toast asks
        // for the permission.
        when {
            PermissionUtil.hasAlbumPermissions(this) -> {
                openCamera()
            }
            else -> {
                Toast.makeText(this, getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDialogButtonClicked(
        action: JourneySelectionDialogFragment.Action,
        payload: Any?,
    ) {
        // Camera and gallery are matched as constants. Issue types are matched by type, and the
        // chosen label is written into the field; `submitIssue` later maps that text back to an
        // IssueType.
        when (action.type) {
            SelectImageDialogActionType.CAMERA -> {
                if (PermissionUtil.hasCameraPermission(this)) {
                    openCamera()
                } else {
                    PermissionUtil.requestCameraPermissions(this)
                }
            }

            SelectImageDialogActionType.GALLERY -> {
                openGallery()
            }

            is IssueTypeDialogActionType -> {
                binding.etIssueType.setText((action.type as IssueTypeDialogActionType).strRes)
            }
        }
    }

    private fun initViewModel() {
        viewModel = getViewModel(this, ReportIssueViewModel::class.java)

        viewModel.reportIssueLiveData.observe(
            this,
            EventObserver(
                onUnhandledContent = {
                    when (it) {
                        // Each UI state maps to one screen reaction. The three empty-field states
                        // show an error alert whose OK button only closes it.
                        ReportIssueUIState.Loading -> {
                            showWaitingDialog()
                        }
                        ReportIssueUIState.TitleIsEmpty -> {
                            showReportErrorDialog(getString(R.string.title_report_failed), getString(R.string.message_title_is_empty)) {
                                hideAlertDialog()
                            }
                        }
                        ReportIssueUIState.DetailIsEmpty -> {
                            showReportErrorDialog(getString(R.string.title_report_failed), getString(R.string.message_detail_is_empty)) {
                                hideAlertDialog()
                            }
                        }
                        ReportIssueUIState.EmailIsEmpty -> {
                            showReportErrorDialog(getString(R.string.title_report_failed), getString(R.string.message_email_is_empty)) {
                                hideAlertDialog()
                            }
                        }
                        // The activity is finished before the toast is shown; the toast still
                        // appears because it was created from this context.
                        ReportIssueUIState.Success -> {
                            hideWaitingDialog()
                            finish()
                            showReportSuccessToast()
                        }
                        // Try again calls `submitIssue` again, so it re-reads the current field
                        // values rather than reusing the old request.
                        ReportIssueUIState.Failed -> {
                            hideWaitingDialog()
                            showReportFailedDialog(
                                onClickConfirm = {
                                    hideAlertDialog()
                                    submitIssue()
                                },
                                onClickCancel = {
                                    hideAlertDialog()
                                },
                            )
                        }
                        is ReportIssueUIState.ReportIssueImages -> {
                            // Example: with two images, slots 0 and 1 load them, each with a
                            // delete action for its own image, and slot 2 becomes an add-photo
                            // button. Images beyond the third are not shown.
                            for (i in 0 until pickerImages.size) {
                                if (it.images.size > i) {
                                    pickerImages[i]
                                        .loadImage(it.images[i]) {
                                            viewModel.deleteImage(it.images[i])
                                        }
                                } else {
                                    pickerImages[i].setClickOnAddPhoto {
                                        showChooseImageFromDialog()
                                    }
                                }
                            }
                        }
                        is ReportIssueUIState.Location -> {
                            // Location data from the view model fills the country and district
                            // fields, which the user can still edit before submitting.
                            binding.etCountry.setText(it.country)
                            binding.etDistrict.setText(it.district)
                        }
                    }
                },
            ),
        )
    }

    private fun initToolbar() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        binding.appBar.toolbar.apply {
            setNavigationIcon(R.drawable.btn_white_backkey)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // A missing extra yields -1, which falls to the default title; the ordinal value 1 alone
        // switches to the delete-account title.
        when (intent?.getIntExtra(CUSTOM_ISSUE_TYPE, -1)) {
            1 -> binding.appBar.tvBarTitle.setText(R.string.text_delete_account)
            else -> binding.appBar.tvBarTitle.setText(R.string.report_issue)
        }
    }

    private fun initViews() {
        // The email field starts with the address the view model returns.
        binding.etEmail.setText(viewModel.getEmail())

        pickerImages.forEach {
            it.setClickOnAddPhoto {
                showChooseImageFromDialog()
            }
        }

        // check if this issue type need add photo
        val customIssueType =
            getCustomIssueType(
                intent?.getIntExtra(
                    CUSTOM_ISSUE_TYPE,
                    -1,
                ) ?: -1,
            )

        // Any custom type makes a report image mandatory and presets the issue type text. It also
        // never attaches the click listener, so the user cannot pick another type. The photo
        // section is visible only for NO_VIN_NUMBER_FOUND.
        customIssueType?.let { type ->
            viewModel.isReportImageMandatory = true
            // disable select issue type
            when (type) {
                CustomIssueType.NO_VIN_NUMBER_FOUND -> binding.etIssueType.setText(R.string.title_no_vin_number_found)
                CustomIssueType.DELETE_USER_ACCOUNT -> binding.etIssueType.setText(R.string.title_delete_my_account)
                else -> {
                    // do nothing
                }
            }
            binding.tvAddPhotos.setText(R.string.text_add_vehicle_license_plate_photo)
            binding.tvAddPhotos
                .showIf(type == CustomIssueType.NO_VIN_NUMBER_FOUND)
            binding.layoutPhotos
                .showIf(type == CustomIssueType.NO_VIN_NUMBER_FOUND)
        } ?: run {
            // Only a report without a custom type lets the issue-type field open the selection
            // dialog.
            binding.etIssueType.setOnClickListener {
                showSelectIssueTypeFromDialog()
            }
        }
    }

    /**
     * Required by SoftHideKeyBoardListener; keyboard visibility changes cause no action here.
     */
    override fun isKeyboardVisible(visible: Boolean) {
        // do nothing
    }

    /**
     * Builds one action for each IssueTypeDialogActionType value, in declaration order. Each
     * action's label is its localized string, and the actions plus the title are passed as
     * fragment arguments.
     */
    private fun showSelectIssueTypeFromDialog() {
        val dialogFragment =
            JourneySelectionDialogFragment().apply {
                onDialogButtonClickListener = this@ReportIssueActivity
            }

        val actions =
            IssueTypeDialogActionType.values().map {
                JourneySelectionDialogFragment.Action(
                    it,
                    getString(it.strRes),
                )
            }

        val bundle =
            Bundle().apply {
                putParcelableArrayList("extra_action_list", ArrayList(actions))
                putString("extra_dialog_title", getString(R.string.title_issue_type))
            }
        dialogFragment.arguments = bundle

        dialogFragment.show(supportFragmentManager, MENU_ITEMS_FRAGMENT)
    }

    /**
     * Same construction as the issue-type dialog, but listing every SelectImageDialogActionType
     * value as a photo source.
     */
    internal fun showChooseImageFromDialog() {
        val dialogFragment =
            JourneySelectionDialogFragment().apply {
                onDialogButtonClickListener = this@ReportIssueActivity
            }

        val actions =
            SelectImageDialogActionType.values().map {
                JourneySelectionDialogFragment.Action(
                    it,
                    getString(it.strRes),
                )
            }

        val bundle =
            Bundle().apply {
                putParcelableArrayList("extra_action_list", ArrayList(actions))
                putString("extra_dialog_title", getString(R.string.text_choose_a_photo_from))
            }
        dialogFragment.arguments = bundle

        dialogFragment.show(supportFragmentManager, MENU_ITEMS_FRAGMENT)
    }

    /**
     * The output file comes from the view model and is turned into a Uri for the camera app; that
     * Uri is stored so the result handler can add it.
     */
    private fun openCamera() {
        val file = viewModel.createImageFile("image.tmp")
        cameraPhotoUri = FileUtils.getUriFromFile(this, file)
        val intent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri)
            }
        startActivityForResult(intent, REQUEST_GET_PICTURE_FROM_CAMERA_CODE)
    }

    private fun openGallery() {
        startActivityForResult(getChooseImagesIntent(), REQUEST_GET_PICTURE_FROM_GALLERY_CODE)
    }

    /**
     * Requests a single image of any image MIME type, wrapped in a system chooser.
     */
    private fun getChooseImagesIntent(): Intent {
        var intent =
            Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            }
        intent = Intent.createChooser(intent, "Select Images")
        return intent
    }

    /**
     * Maps the displayed text back to an IssueType by comparing it with the localized labels.
     * Empty text gives null, and each of the three known labels gives its own type. Any other text
     * gives OTHER, including the preset no-VIN and delete-account titles, unless they equal one of
     * the three.
     */
    internal fun submitIssue() {
        val issueType: IssueType? =
            when (binding.etIssueType.text.toString()) {
                "" -> null
                getString(R.string.text_vehicle) -> IssueType.VEHICLE
                getString(R.string.text_kymco_solvino_app) -> IssueType.APP
                getString(R.string.text_map_for_issue) -> IssueType.MAP
                else -> IssueType.OTHER
            }

        // Fields are passed as raw strings. Validation failures come back as the TitleIsEmpty,
        // DetailIsEmpty and EmailIsEmpty states.
        viewModel.submitIssue(
            issueType = issueType,
            detail = binding.etTellUsMore.text.toString(),
            email = binding.etEmail.text.toString(),
            country = binding.etCountry.text.toString(),
            district = binding.etDistrict.text.toString(),
            phone = binding.etPhone.text.toString(),
        )
    }

    private fun showReportErrorDialog(
        title: String,
        message: String,
        onClick: (view: View) -> Unit,
    ) {
        // Replaces the tracked alert so that `hideAlertDialog` dismisses this one.
        dialog =
            DialogFactory.createSingleButtonNegativeDialog(
                this,
                title,
                message,
                getString(R.string.ok),
                { onClick(it) },
            )
        dialog?.show()
    }

    private fun showReportSuccessToast() {
        Toast.makeText(this, getString(R.string.title_report_success), Toast.LENGTH_SHORT).show()
    }

    private fun showReportFailedDialog(
        onClickConfirm: (View) -> Unit,
        onClickCancel: (View) -> Unit,
    ) {
        // Confirm retries the submission and cancel only closes the alert; both callbacks come
        // from the caller.
        dialog =
            DialogFactory.createConfirmDialog(
                this,
                getString(R.string.title_report_failed),
                getString(R.string.text_upload_failed),
                getString(R.string.button_try_again),
                getString(R.string.button_cancel),
                { onClickConfirm(it) },
                { onClickCancel(it) },
            )
        dialog?.show()
    }

    internal fun hideAlertDialog() {
        // Clearing the reference makes repeated calls do nothing.
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }
}

/**
 * Turns a stored ordinal back into a CustomIssueType, returning null when it is out of range.
 * Example: with n enum values, the -1 default or the value n gives null, while 0 to n-1 give the
 * matching constant.
 */
internal fun getCustomIssueType(ordinal: Int?): CustomIssueType? {
    val length = CustomIssueType.values().size
    return if (ordinal == null || ordinal < 0 || ordinal >= length) null
    else CustomIssueType.values()[ordinal]
}
