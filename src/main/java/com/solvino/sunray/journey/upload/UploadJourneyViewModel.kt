package com.solvino.sunray.journey.upload

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.pelnetro.firefile.FireFile
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.IntentExtraCache
import com.solvino.sunray.journey.upload.UploadJourneyActivity.EditType
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Spot
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.ImageUtils
import io.reactivex.Observable
import java.io.File
import java.util.UUID
import javax.inject.Inject

/**
 * Uploads a journey: the route's map, its preview and every local photo go to the file server,
 * then the journey is created or updated with their addresses.
 */
class UploadJourneyViewModel : BaseViewModel() {

    @Inject
    lateinit var intentExtraCache: IntentExtraCache

    var localeString = ""

    var journey: Journey? = null
        private set

    var ride: Ride? = null
        private set

    var editType: EditType? = null
        private set

    /**
     * Loading while the journey is read from the intent; false then lets the upload start.
     */
    val loadingState = MutableLiveData<Boolean>()

    val errorState = MutableLiveData<Throwable>()

    /**
     * Setting the screen's intent reads the journey and ride it hands over.
     */
    var intent: Intent? = null
        set(value) {
            field = value
            value ?: return
            editType = value.getParcelableExtra("extra_edit_type")
            loadingState.value = true
            addToDisposables(intentExtraCache.getExtras(value).subscribe({ extras ->
                journey = extras?.getParcelable("extra_journey")
                ride = extras?.getSerializable("extra_ride") as? Ride
                loadingState.postValue(false)
            }, { errorState.postValue(it) }))
        }

    override fun inject() {
        (SunrayApplication.getAppContext() as SunrayApplication).appComponent.inject(this)
    }

    /**
     * What the screen shows behind its progress: the journey's preview or first photo.
     */
    val background: Uri? get() = journey?.previewImage?.imageUri ?: photos?.firstOrNull()?.imageUri

    val route: List<Spot> get() = journey?.spots ?: emptyList()

    /**
     * The journey's photos, which its preview image is made from.
     */
    val photos: List<Image>? get() = journey?.spots?.flatMap { spot -> spot.imageStories.map { it.image } }

    /**
     * Every image of the journey still on the device: the trip's map, the preview and the photos.
     */
    val journeyImages: List<Image>
        get() {
            val journey = journey ?: return emptyList()
            return (listOfNotNull(journey.trip.image, journey.previewImage) + (photos ?: emptyList()))
                .filter { it.imageUri.scheme != "http" && it.imageUri.scheme != "https" }
        }

    fun saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat): Observable<Uri> = Observable.fromCallable {
        val extension = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val file = ImageUtils.bitmapToFile(File(application.cacheDir, "${UUID.randomUUID()}.$extension"), bitmap, format)
        Uri.fromFile(file)
    }

    fun setTripImage(uri: Uri) {
        journey?.trip?.image = Image(imageUri = uri)
    }

    fun setPreviewImage(uri: Uri, bitmap: Bitmap) {
        journey?.previewImage = Image(imageUri = uri, width = bitmap.width, height = bitmap.height)
    }

    /**
     * Nothing to do before the images: the photos are uploaded one by one with uploadImage.
     */
    fun uploadPhotos(): Observable<Boolean> = Observable.just(journey != null)

    /**
     * The image on the file server; its local address is kept in imageUriString.
     */
    fun uploadImage(image: Image): Observable<Image> = Observable.defer {
        val input = application.contentResolver.openInputStream(image.imageUri)
            ?: throw IllegalStateException("Can't read ${image.imageUri}")
        s3Provider.saveFireFileAndGetUri(input, FireFile.State("journey/${UUID.randomUUID()}"))
            .map { uri -> image.copy(imageUriString = image.imageUri.toString(), imageUri = uri) }
    }

    /**
     * Puts the uploaded addresses in place of the local ones, wherever the journey uses them.
     */
    fun applyUploadedImages(uploaded: List<Image>): Journey {
        val journey = journey ?: throw IllegalStateException("No journey")
        val byLocalUri = uploaded.associateBy { it.imageUriString }
        fun remote(image: Image?) = image?.let { byLocalUri[it.imageUri.toString()] ?: it }
        journey.trip.image = remote(journey.trip.image)
        journey.previewImage = remote(journey.previewImage)
        journey.spots.forEach { spot -> spot.imageStories.forEach { it.image = remote(it.image)!! } }
        return journey
    }

    fun saveJourney(journey: Journey) {
        this.journey = journey
    }

    fun createOrUpdate(journey: Journey): Observable<String> =
        if (editType == EditType.TYPE_UPDATE) apiDataRepository.updateJourney(journey)
        else apiDataRepository.createJourney(journey)
}
