/*
 * Uploads a journey behind a full-screen loading screen and hands the outcome back to the caller.
 * subscribeUpload builds one RxJava chain: a network check, a map snapshot of the route from the
 * TripView, saving that bitmap, an optional preview image of the selected photos, photo and image
 * uploads, then creating or updating the journey through the view model. Threads switch between
 * the main thread for view work and the io scheduler for saving and uploading. onCreate only wires
 * the view model, the background and the observers; the chain runs only when startUpload is
 * called.
 */
package com.solvino.sunray.journey.upload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.WindowManager
import android.widget.ImageView
import com.solvino.sunray.views.PreviewImageCreateView
import com.bumptech.glide.Glide
import com.solvino.sunray.GlideRequests
import com.solvino.sunray.R
import com.solvino.sunray.journey.detail.JourneyDetailActivity
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.mvvm.BaseActivity
import com.solvino.sunray.utils.BitmapUtil
import com.solvino.sunray.utils.LocaleUtils
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.views.TripView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import androidx.viewbinding.ViewBinding

@SuppressLint("CheckResult")
class UploadJourneyActivity: BaseActivity<ViewBinding>() {

    /**
     * Parcelled as its constant name, so an instance written and read back resolves to the same
     * constant.
     */
    enum class EditType : Parcelable {
        TYPE_CREATE, TYPE_UPDATE;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class EditTypeCreator : Parcelable.Creator<EditType> {
            override fun createFromParcel(parcel: Parcel): EditType {
                // Throws if the string is null or is not a constant name, so only data written by
                // writeToParcel is accepted.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EditType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android looks up a
             * Parcelable's creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<EditType> = EditTypeCreator()
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    public override lateinit var viewModel: UploadJourneyViewModel

    /**
     * Each lookup runs on first access, so these must not be read before the layout is set.
     */
    private val imgBackground by lazy { findViewById<ImageView>(R.id.imgBackground) }
    private val imgLoading by lazy { findViewById<ImageView>(R.id.imgLoading) }
    private val previewImageCreate by lazy { findViewById<PreviewImageCreateView>(R.id.previewImageCreate) }
    internal val editTripView by lazy { findViewById<TripView>(R.id.editTripView) }

    /**
     * The root is inflated with no parent, so the root element's layout params are not applied.
     */
    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_upload_journey, null) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // localeString and intent are set before the Glide call below reads viewModel.background.
        viewModel = getViewModel(UploadJourneyViewModel::class.java)
                .also {
                    it.localeString = LocaleUtils.getLocaleString(resources)
                    it.intent = intent
                }

        (Glide.with(this) as GlideRequests)
                .load(viewModel.background)
                .placeholder(R.color.white)
                .into(imgBackground)

        (imgLoading?.drawable as? AnimationDrawable)?.start()

        // Both observers receive this activity and stop at its lifecycle end.
        viewModel.loadingState.observe(this, LoadingObserver(this))
        viewModel.errorState.observe(this, ErrorObserver(this))
    }

    /**
     * Not calling super means a back press never finishes the activity while it is shown.
     */
    override fun onBackPressed() {
        // Back presses are ignored.
    }

    private fun subscribeUpload() {
        // Emits one Unit when connected; otherwise the error goes straight to the error handler
        // below and no later step runs.
        val uploadObservable = Observable.create<Unit> { emitter ->
            if (viewModel.isNetworkConnected) {
                emitter.onNext(Unit)
            } else {
                emitter.onError(Throwable("Network is unavailable!!"))
            }
        }
                .flatMap {
                    // Emits the map bitmap once TripView reports that drawing completed.
                    prepareRouteImageByMaps(this)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // The route snapshot is saved as PNG; UploadJourneyImageCallback runs on each
                    // saved result.
                    viewModel.saveBitmap(it, Bitmap.CompressFormat.PNG)
                            .doOnNext(UploadJourneyImageCallback(this))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The map view is only destroyed after its bitmap has been saved.
                    editTripView.destroyMapView()
                }
                .flatMap {
                    val photos = viewModel.photos

                    // With null or empty photos the chain carries false, which skips the preview
                    // capture in the next step.
                    if (photos.isNullOrEmpty()) {
                        // Skip generating preview image if there is no selected photos
                        Observable.just(false)
                    } else {
                        // The listener is set before loadImages, so a callback fired during
                        // loading still reaches the emitter; if it never fires, the 30 second
                        // timeout fails the whole chain.
                        Observable.create<Boolean> { callback ->
                                    previewImageCreate.onImageLoadedListener = {
                                        callback.onNext(true)
                                        callback.onComplete()
                                    }
                                    // Only the URIs are passed to the preview view, one per
                                    // selected photo.
                                    var imageUris = photos.map {
                                        it.imageUri
                                    }
                                    previewImageCreate.imageUris = imageUris
                                    previewImageCreate.show()
                                    previewImageCreate.loadImages(this)
                                }
                                .delay(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .timeout(30L, TimeUnit.SECONDS)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it) {
                        // Draws the preview view into a bitmap on the main thread, then saves it
                        // as JPEG on io.
                        val previewBitmap = BitmapUtil.loadBitmapFromView(previewImageCreate)
                        viewModel.saveBitmap(previewBitmap, Bitmap.CompressFormat.JPEG)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(PreviewImageCallback(this, previewBitmap))
                                .map {
                                    // The saved result is dropped; the next step ignores this
                                    // value anyway.
                                    true
                                }
                    } else {
                        Observable.just(false)
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Generate images uri
                    viewModel.uploadPhotos()
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Read after uploadPhotos has run; an empty list skips the uploader but still
                    // reaches UploadImagesToJourney.
                    val images = viewModel.journeyImages
                    (if (images.isEmpty()) {
                        Observable.just(emptyList<Image>())
                    } else {
                        // Images upload concurrently through ImageUploader, so the collected list
                        // may not follow the input order; the timeout fails the chain if 30
                        // seconds pass before the first result or between results.
                        Observable.fromIterable(images)
                                .flatMap(ImageUploader(viewModel))
                                .timeout(30L, TimeUnit.SECONDS)
                                .toList()
                                .map { it }
                                .toObservable()

                    })
                            .flatMap(UploadImagesToJourney(viewModel))
                            .doOnNext(SaveJourneyCallback(viewModel))
                            .flatMap(CreateOrUpdateJourney(viewModel))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The created or updated journey is wrapped and stamped with the current user
                    // before it is returned to the caller.
                    val journey = Journey(it)
                            .also { it.authorId = viewModel.currentUserId }

                    val resultIntent = JourneyDetailActivity.IntentFactory.intentFor(this, journey)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }, {
                    // Every failure in the chain lands here, including timeouts and the missing
                    // network.
                    Timber.e(it)
                    val journey = viewModel.journey


                    // With a journey on hand, the edit type goes into the result intent; ride and
                    // journey go into a bundle that intentExtraCache attaches.
                    if (journey != null) {
                        val resultIntent = Intent()
                        val extras = Bundle().let {
                            it.putParcelable("extra_edit_type", viewModel.editType)
                            it
                        }
                        resultIntent.putExtras(extras)

                        val extrasCache = Bundle().let {
                            val ride = viewModel.ride
                            if (ride != null) {
                                // The ride is optional; without one, only the journey is cached.
                                it.putSerializable("extra_ride", ride)
                            }
                            it.putParcelable("extra_journey", journey)
                            it
                        }
                        // SetResultCallback receives the intent cache's result, so no setResult or
                        // finish is called in this branch.
                        viewModel.intentExtraCache
                                .putExtras(resultIntent, extrasCache)
                                .subscribe(SetResultCallback(this))
                    } else {
                        // 400 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers can
                        // tell this failure apart.
                        setResult(400)
                        finish()
                    }
                })

        // Registered so the chain is disposed together with the activity's other subscriptions.
        addToDisposables(uploadObservable)
    }

    companion object {
        /**
         * The key matches the one the error branch writes, so both sides read the edit type under
         * "extra_edit_type".
         */
        fun createIntent(context: Context, editType: EditType) = Intent(context, UploadJourneyActivity::class.java)
                .also {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_edit_type", editType)
                    it.putExtras(bundle)
                }

        /**
         * subscribeUpload is private, so this is the only way the upload chain is started.
         */
        fun startUpload(activity: UploadJourneyActivity) {
            activity.subscribeUpload()
        }

        /**
         * Subscribed on the main thread because it configures the view; the listener is set before
         * initMapView so the draw callback is not missed. It fails after 30 seconds without a
         * bitmap.
         */
        fun prepareRouteImageByMaps(activity: UploadJourneyActivity): Observable<Bitmap> =
                Observable.create<Bitmap> { emitter ->
                    activity.editTripView.onTripViewDrawCompletedListener = { mapBitmap ->
                        emitter.onNext(mapBitmap)
                        emitter.onComplete()
                    }
                    activity.editTripView.viewType = TripView.TripViewType.TYPE_SNAPSHOT
                    activity.editTripView.theSpots = activity.viewModel.route
                    activity.editTripView.theRide = activity.viewModel.ride
                    activity.editTripView.initMapView()
                }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap {
                            // Returns the item unchanged; the bitmap passes on as is.
                            Observable.just(it)
                        }
                        .timeout(30L, TimeUnit.SECONDS)
    }
}
