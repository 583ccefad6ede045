/*
 * Holds the selection state and paged gallery data for an image picker, leaving data loading and
 * selection handling to subclasses. A subclass posts a PagingResult to _repoResult, and switchMap
 * exposes its paged list and refresh state, swapping sources whenever a new result is posted.
 * Subclasses update _numOfImages, and two mapped LiveData derive a "has selection" flag and the
 * count from it. Subclasses are expected to call resolveArguments before initDataRepository, as
 * DefaultImagePickerFragment does.
 */
package com.solvino.sunray.utils.image

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.journey.model.GalleryItem
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.paging.NetworkState
import com.solvino.sunray.paging.PagingResult

abstract class AbstractImagePickerViewModel : BaseViewModel() {

    abstract fun initDataRepository()

    abstract val selectedImages: ArrayList<Image>

    private val _anyImageSelected: LiveData<Boolean>
    private val _selectedImagesCount: LiveData<Int>

    protected val _repoResult = MutableLiveData<PagingResult<GalleryItem>>()
    private val _galleryItemsLiveData: LiveData<PagedList<GalleryItem>> =
        Transformations.switchMap(_repoResult) { it.pagedList }
    private val _refreshState: LiveData<NetworkState> =
        Transformations.switchMap(_repoResult) { it.refreshState }

    /**
     * Uses postValue, so the initial 0 is delivered on the main thread later rather than at once.
     */
    protected val _numOfImages = MutableLiveData<Int>().also { it.postValue(0) }

    /**
     * A working list of GalleryImage for subclasses; the activity result comes from selectedImages
     * instead.
     */
    protected val _selectedImages = arrayListOf<GalleryImage>()

    abstract fun resolveArguments(arguments: Bundle?)

    abstract fun onImageSelected(position: Int, selectedImage: GalleryImage)

    fun getAnyImageSelected() = _anyImageSelected
    fun getGalleryItemsLiveData() = _galleryItemsLiveData
    fun getRefreshState() = _refreshState

    fun getSelectedImagesCount() = _selectedImagesCount

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below _numOfImages or it would map a null field.
     */
    init {
        // For example, a count of 0 gives false and 2 gives true.
        _anyImageSelected = Transformations.map(_numOfImages) { it > 0 }
        _selectedImagesCount = Transformations.map(_numOfImages) { it }
    }


    /**
     * Parcelable so the picker mode can travel in an Intent or Bundle.
     */
    enum class PickerMode : Parcelable {
        SINGLE,
        MULTIPLE;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the constant's name is written, so renaming a constant breaks reading older
            // parcels.
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<PickerMode> {
            override fun createFromParcel(parcel: Parcel): PickerMode {
                // valueOf throws on a name that matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PickerMode?> {
                return arrayOfNulls(size)
            }
        }
    }


}
