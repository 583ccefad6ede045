/*
 * Backs the image picker: it builds a paging repository over the device gallery, keeps the user's
 * selection, and toggles items when the adapter reports a tap. resolveArguments supplies the mode
 * and limit, and initDataRepository must run before onImageSelected because dataRepository is
 * lateinit. A toggle copies the item, updates _selectedImages and the posted count, then writes
 * the copy back into the repository.
 */
package com.solvino.sunray.utils.image

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.solvino.sunray.journey.gallery.JourneyGalleryUtil
import com.solvino.sunray.journey.gallery.paging.GalleryPagingRepository
import com.solvino.sunray.journey.gallery.paging.GalleryPagingSource
import com.solvino.sunray.journey.model.GalleryImage
import com.solvino.sunray.model.journey.Image

class DefaultImagePickerViewModel : AbstractImagePickerViewModel() {
    private lateinit var dataRepository: GalleryPagingRepository

    /**
     * 0 means no limit; it is also what getInt returns when the argument is absent.
     */
    private var limit : Int = 0
    private lateinit var pickerMode: PickerMode

    private fun getGalleryImages(page: Long? = null, pageSize: String? = null) =
        JourneyGalleryUtil.getImages(application, page, pageSize)

    override val selectedImages: ArrayList<Image>
        get() = ArrayList(_selectedImages.map { it.image })

    override fun initDataRepository() {
        dataRepository = GalleryPagingRepository(GalleryPagingSource(), { key ->
            getGalleryImages(key?.first, key?.second).map { list ->
                list.map { GalleryImage(image = it) }
            }
        })
        _repoResult.postValue(dataRepository.loadPage(30, 100))
    }

    override fun onImageSelected(i: Int, img: GalleryImage) {
        val items = dataRepository.getItems()
        // The item is found again by URI string in the repository's current items, taking the last
        // match; the index passed in is not used.
        val index = items.indexOfLast { it is GalleryImage && TextUtils.equals(it.image.imageUri.toString(), img.image.imageUri.toString()) }
        if(index < 0) return
        val item : GalleryImage = (items[index] as GalleryImage).copy()
        item.isSelected = !item.isSelected
        var needUpdateRepo = false
        // temp is the same list as _selectedImages, not a copy, so the changes below alter the
        // selection directly.
        val temp = _selectedImages

        /**
         * toggle item on or off
         */
        if(!item.isSelected){
            val itemIndex = temp.indexOfLast { it.image == item.image }
            if(itemIndex >= 0) {
                temp.removeAt(itemIndex)
                needUpdateRepo = true
            }
        } else {
            // With limit 3 and three already selected, a fourth select fails here, needUpdateRepo
            // stays false, and the repository keeps the item unselected.
            if(
                temp.none{gi -> gi.image == item.image} /** check if already selected */
                && (limit == 0 || temp.size < limit) /** check size, 0 means no limit */
            ) {
                needUpdateRepo = true
                temp.add(item)
            }
        }

        // Posted on every tap, even when nothing changed.
        _numOfImages.postValue(temp.size)

        if(needUpdateRepo)
            dataRepository.updateItem(index, item, true)
    }

    override fun resolveArguments(args: Bundle?) {
        args?.let {
            // A null bundle leaves pickerMode uninitialised; a bundle without a PickerMode throws.
            pickerMode = it.getParcelable<Parcelable>("INTENT_EXTRA_IMAGE_PICKER_MODE") as? PickerMode ?: throw RuntimeException("Picker Mode is null")
            limit = it.getInt("INTENT_EXTRA_IMAGE_PICKER_LIMIT")
        }
    }

    /**
     * With limit 1 and one image chosen, this returns true.
     */
    fun limitReached() = limit != 0 && _selectedImages.size >= limit
}
