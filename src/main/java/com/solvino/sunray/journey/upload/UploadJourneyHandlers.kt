package com.solvino.sunray.journey.upload

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.Observer
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * The saved route map is the trip's image.
 */
internal class UploadJourneyImageCallback(private val activity: UploadJourneyActivity) : Consumer<Uri> {
    override fun accept(uri: Uri) = activity.viewModel.setTripImage(uri)
}

/**
 * The saved preview is the journey's preview image.
 */
internal class PreviewImageCallback(private val activity: UploadJourneyActivity, private val bitmap: Bitmap) : Consumer<Uri> {
    override fun accept(uri: Uri) = activity.viewModel.setPreviewImage(uri, bitmap)
}

internal class ImageUploader(private val viewModel: UploadJourneyViewModel) : Function<Image, ObservableSource<Image>> {
    override fun apply(image: Image): ObservableSource<Image> = viewModel.uploadImage(image)
}

internal class UploadImagesToJourney(private val viewModel: UploadJourneyViewModel) :
    Function<List<Image>, ObservableSource<Journey>> {
    override fun apply(images: List<Image>): ObservableSource<Journey> =
        io.reactivex.Observable.fromCallable { viewModel.applyUploadedImages(images) }
}

internal class SaveJourneyCallback(private val viewModel: UploadJourneyViewModel) : Consumer<Journey> {
    override fun accept(journey: Journey) = viewModel.saveJourney(journey)
}

internal class CreateOrUpdateJourney(private val viewModel: UploadJourneyViewModel) :
    Function<Journey, ObservableSource<String>> {
    override fun apply(journey: Journey): ObservableSource<String> = viewModel.createOrUpdate(journey)
}

/**
 * A failed upload closes with 404 and hands the journey back, so the caller can offer a retry.
 */
internal class SetResultCallback(private val activity: UploadJourneyActivity) : Consumer<Intent> {
    override fun accept(intent: Intent) {
        activity.setResult(404, intent)
        activity.finish()
    }
}

/**
 * The upload starts once the journey is read from the intent.
 */
internal class LoadingObserver(private val activity: UploadJourneyActivity) : Observer<Boolean> {
    override fun onChanged(loading: Boolean) {
        if (!loading) UploadJourneyActivity.startUpload(activity)
    }
}

/**
 * The journey could not be read: the screen closes with 400, as with no journey to return.
 */
internal class ErrorObserver(private val activity: UploadJourneyActivity) : Observer<Throwable> {
    override fun onChanged(error: Throwable) {
        Timber.e(error)
        activity.setResult(400)
        activity.finish()
    }
}
