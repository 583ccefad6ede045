/*
 * Collects optional profile details during registration and submits them: a photo, a phone number,
 * a birthday and a gender. Tapping the image area checks album permissions, asking for them if
 * needed. It then has boardingViewModel show an image selector, and the chosen Uri is sent to a
 * crop screen. The crop result goes to profileImageViewModel, whose cropped-image event updates
 * the picture and whose file LiveData is copied into moreInfoViewModel. Text watchers and checkbox
 * listeners feed the other fields into moreInfoViewModel, whose enableNext drives the save button.
 * Save passes everything to boardingViewModel.updateUserBasicInfo.
 */
package com.solvino.sunray.landings.register

import android.app.Activity
import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.solvino.sunray.R
import com.solvino.sunray.crop.SunrayCropActivity
import com.solvino.sunray.data.usecase.FileGenerator
import com.solvino.sunray.databinding.FragmentMoreInfoBinding
import com.solvino.sunray.model.basic.Gender
import com.solvino.sunray.mvvm.BaseViewBindingFragment
import com.solvino.sunray.utils.DateTimeUtils
import com.solvino.sunray.utils.EventObserver
import com.solvino.sunray.utils.PermissionUtil
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.setOnClick
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.utils.permission.PermissionContracts
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import android.graphics.Bitmap
import android.content.Intent

class MoreInfoFragment : BaseViewBindingFragment<FragmentMoreInfoBinding>() {

    private val boardingViewModel: BoardingViewModel by activityViewModels()
    private val profileImageViewModel: ProfileImageViewModel by activityViewModels()
    private val moreInfoViewModel: MoreInfoViewModel by viewModels()

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. A cancelled crop, or a result with no data Uri, is ignored
     * and the current picture stays.
     */
    private val startCropViewForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.also { uri ->
                    profileImageViewModel.onImageCropped(uri)
                }
            }
        }

    /**
     * Given to the image selector, so each picked Uri goes straight to the crop screen.
     */
    private val onImageSelectedListener: (Uri) -> Unit = {
        showCropView(it)
    }

    private val requestAlbumPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissions ->
            val request = permissions.values.all { isGranted -> isGranted }
            // The selector opens only when every requested permission came back granted; a single
            // denial shows the toast instead.
            if (request) {
                requestShowImageSelector()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.string_please_grant_album_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    override fun getViewBinding(): FragmentMoreInfoBinding =
        FragmentMoreInfoBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("$TAG, onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        observeLiveData()
        initUI()
    }

    private fun observeLiveData() {
        Timber.d("$TAG, observeLiveData")

        // Only ImageCropped states change the UI; any other state is ignored here.
        profileImageViewModel.profileImageState.observe(viewLifecycleOwner, EventObserver { state ->
            if (state is ProfileImageViewModel.ImageState.ImageCropped) {
                setProfileImage(state.croppedImage)
            }
        })

        // The file is copied into moreInfoViewModel so the save handler can read it when the
        // button is tapped.
        profileImageViewModel.profileImageFile.observe(viewLifecycleOwner) {
            moreInfoViewModel.setProfileImageFile(it)
        }

        // The save button's enabled state is set only from this LiveData, never directly by the
        // listeners below.
        moreInfoViewModel.enableNext.observe(viewLifecycleOwner) {
            binding.registerMoreUserInfoView.moreInfoSave.isEnabled = it
        }
    }

    private fun initUI() {
        Timber.d("$TAG, initUI")

        binding.registerMoreUserInfoView.profileImage.setOnClick {
            requestShowImageSelector()
        }

        binding.registerMoreUserInfoView.imagePicker.setOnClick {
            requestShowImageSelector()
        }

        // The boarding screen hosting this step hides its close button and offers skip.
        boardingViewModel.showCloseButton(false)
        boardingViewModel.showSkipButton(true)

        binding.registerMoreUserInfoView.moreInfoSave.setOnClick {
            // Shrinks the chosen profile image before it is uploaded
            val compressedFileGenerator: (File) -> File = { file ->
                genThumbnailFile(file)
            }
            // With no picked image, fileGenerator is null. Otherwise compression is deferred
            // inside FileGenerator until it calls compressedFileGenerator. A null phone stays null
            // instead of becoming a string.
            boardingViewModel.updateUserBasicInfo(
                fileGenerator = moreInfoViewModel.profileImageFile?.let {
                    FileGenerator(it,
                        compressedFileGenerator)
                },
                phone = moreInfoViewModel.phone?.toString(),
                birthday = moreInfoViewModel.birthday,
                gender = moreInfoViewModel.gender
            )
        }

        binding.registerMoreUserInfoView.phoneInput.addTextChangedListener(
            getTextWatcher { moreInfoViewModel.setPhone(it) }
        )

        binding.registerMoreUserInfoView.birthdayInput.apply {
            // TYPE_NULL keeps the keyboard from editing the field, so its text only comes from the
            // date picker; that setText fires the watcher, which passes the date to the view
            // model.
            inputType = InputType.TYPE_NULL
            addTextChangedListener(getTextWatcher { moreInfoViewModel.setBirthday(it) })
            setOnClick {
                showDatePicker()
            }
        }

        val male = binding.registerMoreUserInfoView.male
        val female = binding.registerMoreUserInfoView.female

        // Keeps the two boxes exclusive. Example: with female checked, checking male unchecks
        // female. That fires female's listener with false, which takes its else branch and calls
        // updateGender(true, false), giving MALE. So the gender is recorded once, through the
        // other box's listener.
        male.setOnCheckedChangeListener { _, isMaleChecked ->
            if (isMaleChecked && female.isChecked) {
                female.isChecked = false
            } else {
                updateGender(isMaleChecked, female.isChecked)
            }
        }
        female.setOnCheckedChangeListener { _, isFemaleChecked ->
            if (isFemaleChecked && male.isChecked) {
                male.isChecked = false
            } else {
                updateGender(male.isChecked, isFemaleChecked)
            }
        }
    }

    /**
     * By default this uses the full mask, a 240 side and the app's files directory, with a
     * trailing separator added so a file name can follow.
     */
    private fun showCropView(
        uriImage: Uri,
        maskType: SunrayCropActivity.MaskType = SunrayCropActivity.MaskType.FULL,
        cropSize: Int = THUMBNAIL_SIZE,
        outputFolder: String = requireContext().applicationContext.filesDir.absolutePath + File.separator) {
        Timber.d("$TAG, showCropView, uriImage:$uriImage, maskType:${maskType.name}, cropSize:$cropSize, outputFolder:$outputFolder")

        // The crop screen is reached through a custom action rather than an explicit class. The
        // mask, side length and output folder travel as extras under these keys.
        val intent = Intent().apply {
            setDataAndType(uriImage, "image/*")
            action = "com.solvino.sunray.intent.action.CROP"
            putExtra("mask_type", maskType)
            putExtra("base_side", cropSize)
            putExtra("output_folder", outputFolder)
        }

        startCropViewForResult.launch(intent)
    }

    private fun requestShowImageSelector() {
        // When permission is already held, the selector opens at once; otherwise the result
        // callback above opens it after a grant.
        if (PermissionUtil.hasAlbumPermissions(requireContext())) {
            boardingViewModel.showImageSelector(onImageSelectedListener)
        } else
            requestAlbumPermissions.launch(PermissionContracts.albumPermissions)
    }

    private fun showDatePicker() {
        Timber.d("$TAG, showDatePicker")

        // Get Current Date
        val cal = Calendar.getInstance()

        // The dialog opens on today's date. The picked date is formatted with
        // DateTimeUtils.defaultFormatter; monthOfYear is zero-based, matching Calendar.set.
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth)
                    binding.registerMoreUserInfoView.birthdayInput.setText(
                        DateTimeUtils.defaultFormatter.format(time))
                }
            }, cal[Calendar.YEAR], cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH])

        // Caps the picker at the current moment, so no future birthday can be chosen.
        datePickerDialog.datePicker.maxDate = cal.timeInMillis
        datePickerDialog.show()
    }

    private fun setProfileImage(profileImage: Uri) {
        Timber.d("$TAG, setProfileImage, profileImage:$profileImage")

        // Replaces the placeholder picker with the image view showing the cropped picture.
        binding.registerMoreUserInfoView.imagePicker.hide()
        binding.registerMoreUserInfoView.profileImage.show()
        binding.registerMoreUserInfoView.profileImage.setImageURI(profileImage)
    }

    private fun updateGender(isMaleChecked: Boolean, isFemaleChecked: Boolean) {
        Timber.d("$TAG, updateGender, isMaleChecked:$isMaleChecked, isFemaleChecked:$isFemaleChecked")

        // Only one checked box maps to a gender. None checked, for example after unchecking male
        // while female is unchecked, gives UNKNOWN; both checked also gives UNKNOWN.
        moreInfoViewModel.setGender(if (isMaleChecked && !isFemaleChecked) {
            Gender.MALE
        } else if (!isMaleChecked && isFemaleChecked) {
            Gender.FEMALE
        } else {
            Gender.UNKNOWN
        })
    }

    private fun getTextWatcher(onChanged: (CharSequence) -> Unit): TextWatcher {
        Timber.d("$TAG, getTextWatcher")

        // Each call builds a new watcher. Only onTextChanged forwards the text, and a null
        // CharSequence is skipped.
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { onChanged(it) }
            }

            override fun afterTextChanged(s: android.text.Editable?) {}
        }
    }

    internal fun genThumbnailFile(originalFile: File): File {
        // runBlocking holds the calling thread until compression finishes. When called from the
        // save handler, that is the thread the click runs on. The result is a PNG reduced to fit
        // the 100 by 100 constraint.
        return runBlocking {
            Compressor.compress(requireContext(), originalFile) {
                default(100, 100, Bitmap.CompressFormat.PNG)
            }
        }
    }

    companion object {
        /**
         * Sent to the crop screen as the base_side extra.
         */
        private const val THUMBNAIL_SIZE = 240
        val TAG: String = MoreInfoFragment::class.java.simpleName
    }
}
