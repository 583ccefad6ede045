/*
 * Holds the result of cropping a profile image. onImageCropped posts an ImageCropped event
 * carrying the Uri and, when the Uri has a path, posts a File built from that path to
 * profileImageFile.
 */
package com.solvino.sunray.landings.register

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.Event
import java.io.File
import timber.log.Timber

class ProfileImageViewModel : BaseViewModel() {

    private val _profileImageState = MutableLiveData<Event<ImageState>>()
    val profileImageState : LiveData<Event<ImageState>>
        get() = _profileImageState

    private val _profileImageFile = MutableLiveData<File>()
    val profileImageFile : LiveData<File>
        get() = _profileImageFile

    fun onImageCropped(croppedImage : Uri) {
        Timber.d("ProfileImageViewModel, onImageCropped")
        _profileImageState.postValue(Event(ImageState.ImageCropped(croppedImage)))
        // When the Uri has no path, only the state event is posted and profileImageFile keeps its
        // previous value.
        croppedImage.path?.let {
            _profileImageFile.postValue(File(it))
        }
    }

    sealed class ImageState {
        class ImageCropped(val croppedImage : Uri) : ImageState()
    }
}
