/*
 * A compound view that shows either an add-photo button over a grey placeholder or a loaded image
 * with a delete button. setClickOnAddPhoto resets the view to the add state and attaches the
 * caller's handler, while loadImage draws the file center-cropped through Glide and switches to
 * the delete state. Pressing delete restores the add state before running the callback, so the
 * placeholder is already shown when the caller reacts.
 */
package com.solvino.sunray.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.solvino.sunray.R
import com.solvino.sunray.databinding.ViewPickerImageBinding
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import java.io.File

class PickerImage : ConstraintLayout {

    private val binding: ViewPickerImageBinding =
        ViewPickerImageBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context): this(context, null)
    constructor(context: Context, attr: AttributeSet?): super(context, attr)

    fun setClickOnAddPhoto(onClick: (View) -> Unit = {}) {
        showAddPhoto()
        binding.btnAddPhoto.setOnClickListener(onClick)
    }

    fun loadImage(file: File, deleteCallback: () -> Unit) {
        Glide.with(this)
            .load(file)
            .centerCrop()
            .into(binding.ivPhoto)

        showDeletePhoto()
        binding.btnDelPhoto.setOnClickListener {
            showAddPhoto()
            deleteCallback()
        }
    }

    private fun showAddPhoto() {
        binding.btnAddPhoto.show()
        binding.btnDelPhoto.hide()
        // A colour resource set as the image fills the image view with flat grey.
        binding.ivPhoto.setImageResource(R.color.pale_grey)
    }

    private fun showDeletePhoto() {
        binding.btnAddPhoto.hide()
        binding.btnDelPhoto.show()
    }
}
