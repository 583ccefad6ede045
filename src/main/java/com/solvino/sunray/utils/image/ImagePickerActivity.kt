/*
 * Hosts DefaultImagePickerFragment and passes the launching intent's extras to it unchanged as its
 * arguments. The companion builds that intent with the extra keys the picker reads, accepts a
 * result only for request code 3700 with RESULT_OK and data, and extracts the selected images from
 * the result intent.
 */
package com.solvino.sunray.utils.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import com.solvino.sunray.R
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.image.AbstractImagePickerViewModel.PickerMode

class ImagePickerActivity : BaseActivity<ViewBinding>() {

    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_general_image_picker, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment receives every extra set by getIntent, including the mode and limit keys
        // that DefaultImagePickerViewModel.resolveArguments reads.
        val f = DefaultImagePickerFragment().apply{
            arguments = intent.extras
        }

        // Runs on every onCreate, recreation included, putting a new fragment into the container
        // in place of whatever is there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.pickerFragmentContainer, f, DefaultImagePickerFragment::class.java.simpleName)
            .commit()
    }

    companion object {
        /**
         * limit defaults to 1 for SINGLE mode and to 0, meaning unlimited in the view model, for
         * any other mode.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            pickerModeDefault: PickerMode = PickerMode.MULTIPLE,
            toolbarTitleStringId: Int = R.string.text_add_photos_count,
            toolbarDoneButtonText: Int = R.string.text_add,
            navIconResource: Int = R.drawable.btn_white_backkey,
            doneButtonEnabledFirst: Boolean = true,
            columns: Int = 3,
            limit: Int = if(pickerModeDefault == PickerMode.SINGLE) 1 else 0
        ) : Intent = Intent(context, ImagePickerActivity::class.java).apply{
                // The cast picks the Parcelable overload of putExtra; the view model reads the
                // value back with getParcelable and casts it to PickerMode.
                putExtra("INTENT_EXTRA_IMAGE_PICKER_MODE", pickerModeDefault as Parcelable)
                putExtra("INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_TITLE_STRING_ID", toolbarTitleStringId)
                putExtra("INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_DONE_BUTTON_STRING_ID", toolbarDoneButtonText)
                putExtra("INTENT_EXTRA_IMAGE_PICKER_DONE_BUTTON_ENABLED_FIRST", doneButtonEnabledFirst)
                putExtra("INTENT_EXTRA_IMAGE_PICKER_NAV_ICON_RESOURCE", navIconResource)
                putExtra("INTENT_EXTRA_IMAGE_PICKER_COLUMNS", columns)
                putExtra("INTENT_EXTRA_IMAGE_PICKER_LIMIT", limit)
        }

        /**
         * Callers must launch the picker with request code 3700 for their result to be accepted
         * here.
         */
        @JvmStatic
        fun shouldHandle(requestCode: Int, resultCode: Int, data: Intent?) = resultCode == Activity.RESULT_OK && requestCode == 3700 && data != null

        /**
         * Returns null when the intent is null or has no selected-images extra.
         */
        @JvmStatic
        fun getImages(intent: Intent?): List<Image>? =
            intent?.getParcelableArrayListExtra("INTENT_EXTRA_SELECTED_IMAGES")
    }
}
