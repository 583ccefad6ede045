/*
 * Lays out the shared toolbar for image pickers and sends the picked images back to the calling
 * activity. On view creation it reads the argument bundle to set the title, navigation icon and
 * done button. The back arrow and the done button both finish the activity with RESULT_OK and the
 * view model's selectedImages. A subclass must assign viewModel before either is tapped.
 */
package com.solvino.sunray.utils.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solvino.sunray.R
import com.solvino.sunray.mvvm.MvvmFragment
import com.solvino.sunray.utils.extension.setOnClick

abstract class AbstractImagePickerFragment : MvvmFragment() {

    /**
     * Assigned by the subclass, not here; it is read only when the result is returned.
     */
    protected lateinit var viewModel: AbstractImagePickerViewModel

    private fun onBackPressed() {
        activity?.let {
            with(Intent()) {
                // Both the back arrow and the done button end here, so leaving the picker always
                // returns RESULT_OK with the current selection, even when it is empty.
                this.putExtra("INTENT_EXTRA_SELECTED_IMAGES", viewModel.selectedImages)
                it.setResult(Activity.RESULT_OK, this)
                it.finish()
            }
        }
    }

    /**
     * The title is built with a selected count of 0 and the limit argument;
     * DefaultImagePickerFragment later rewrites it as the count changes.
     */
    fun initToolbar() {
        activity?.let {
            arguments?.let { args ->
                it.findViewById<TextView>(R.id.textTitle).text = it.getString(
                    args.getInt("INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_TITLE_STRING_ID"),
                    0,
                    args.getInt("INTENT_EXTRA_IMAGE_PICKER_LIMIT")
                )
                it.findViewById<Toolbar>(R.id.toolbar).apply {
                    setNavigationIcon(args.getInt("INTENT_EXTRA_IMAGE_PICKER_NAV_ICON_RESOURCE"))
                    setNavigationOnClickListener { onBackPressed() }
                }
                it.findViewById<Button>(R.id.btnRight).apply {
                    // When this argument is false, the button starts disabled and
                    // DefaultImagePickerFragment enables it once an image is selected.
                    isEnabled =
                        args.getBoolean("INTENT_EXTRA_IMAGE_PICKER_DONE_BUTTON_ENABLED_FIRST")
                    text =
                        it.getString(args.getInt("INTENT_EXTRA_IMAGE_PICKER_TOOLBAR_DONE_BUTTON_STRING_ID"))
                    setOnClick {
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
    }

    override fun getLayout() = R.layout.fragment_general_image_picker

}
