/*
 * Shows a journey preview built from the view model's images and lets the user save it or edit it.
 * When the view model's journey event carries a journey and is the first JourneyEvent constant,
 * the photos from getImages are loaded into a PreviewImageCreateView. That view is then captured
 * as a bitmap into the journey view's preview image, and the view model is told through
 * onPreviewPrepared. Save and Edit both put the current journey, plus its ride when present, into
 * a bundle and pass it through the view model's intent extra cache. Both then start the next
 * screen under one request code, so onActivityResult handles their results the same way.
 */
package com.solvino.sunray.journey.detail

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.editor.EditJourneyActivity
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.journey.upload.UploadJourneyActivity
import com.solvino.sunray.model.journey.Image
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.result.EventObserver
import com.solvino.sunray.utils.BitmapUtil
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.views.JourneyView
import com.solvino.sunray.views.PreviewImageCreateView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber
import androidx.viewbinding.ViewBinding

class MagicWandPreviewActivity : JourneyPreviewActivity() {

    /**
     * Each field holds the dialog currently on screen, so that repeated back presses or results
     * don't stack a second copy; each dialog's dismiss callback sets its field back to null.
     */
    private var leaveConfirmDialog: AlertDialog? = null
    private var uploadFailedDialog: AlertDialog? = null

    companion object {
        private const val UPLOAD_REQUEST_CODE = 99

        private fun onImagesLoaded(activity: MagicWandPreviewActivity, images: List<Image>) {
            activity.renderPreviewFromPhotos(images)
        }

        private fun openUploadJourney(activity: MagicWandPreviewActivity) {
            // Returns without doing anything while the journey event has no data yet, so a click
            // before loading starts nothing.
            val journey = activity.createViewModel().journeyEvent.value?.data ?: return

            val intent = UploadJourneyActivity.createIntent(activity, UploadJourneyActivity.EditType.TYPE_CREATE)
            val extra = Bundle().apply {
                journey.ride?.let { putSerializable("extra_ride", it) }
                putParcelable("extra_journey", journey)
            }

            // The upload screen starts only once the stream returned by putExtras emits the
            // intent.
            activity.createViewModel().intentExtraCache
                .putExtras(intent, extra)
                .subscribe { activity.startActivityForResult(it, UPLOAD_REQUEST_CODE) }
        }

        private fun openEditJourney(activity: MagicWandPreviewActivity) {
            val journey = activity.createViewModel().journeyEvent.value?.data ?: return

            // The editor uses the same request code as upload, so its results also reach the
            // RESULT_OK and retry branches in onActivityResult.
            val intent = EditJourneyActivity.newIntent(activity, UploadJourneyActivity.EditType.TYPE_CREATE)
            val extra = Bundle().apply { putParcelable("extra_journey", journey) }
            journey.ride?.let { extra.putSerializable("extra_ride", it) }

            activity.createViewModel().intentExtraCache
                .putExtras(intent, extra)
                .subscribe { activity.startActivityForResult(it, UPLOAD_REQUEST_CODE) }
        }
    }

    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_magic_wand_preview_detail, null) }

    override fun createToolbar(): Toolbar = findViewById(R.id.toolbar)

    override fun createViewModel(): MagicWandViewModel = getViewModel(MagicWandViewModel::class.java)

    private fun bindActionButtons() {
        val saveBtn = findViewById<Button>(R.id.saveBtn)
        // Both click subscriptions are handed to addToDisposables, so they are tied to the base
        // class's disposables rather than left loose.
        val saveAction = RxView.clicks(saveBtn).subscribe { openUploadJourney(this@MagicWandPreviewActivity) }

        val editBtn = findViewById<Button>(R.id.editBtn)
        val editAction = RxView.clicks(editBtn).subscribe { openEditJourney(this@MagicWandPreviewActivity) }

        addToDisposables(saveAction, editAction)
    }

    override fun initInjector() {
        // The animation starts only when the loading image's drawable is an AnimationDrawable; any
        // other drawable is left still.
        findViewById<ImageView>(R.id.imgLoading)?.drawable.let { drawable ->
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
        findViewById<ConstraintLayout>(R.id.layoutLoading).show()
    }

    override fun setupViews() { /* no-op */ }

    override fun createJourneyView(): JourneyView = findViewById(R.id.journeyView)

    override fun onPlayerNotReady() {
        findViewById<ConstraintLayout>(R.id.layoutLoading).hide()

        // Stops the same animation started in initInjector, after the loading layout is hidden.
        findViewById<ImageView>(R.id.imgLoading)?.drawable.let { drawable ->
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
        }
    }

    private fun renderPreviewFromPhotos(photos: List<Image>) {
        // An empty photo list emits false at once, which skips the bitmap capture but still
        // reaches onPreviewPrepared.
        val previewObservable: Observable<Boolean> = if (photos.isEmpty()) {
            Observable.just(false)
        } else {
            // The listener is set before loadImages so that it is in place when loading finishes;
            // it emits true once and completes.
            Observable.create<Boolean> { emitter ->
                findViewById<PreviewImageCreateView>(R.id.previewImageCreate)
                    .onImageLoadedListener = {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                findViewById<PreviewImageCreateView>(R.id.previewImageCreate)
                    .imageUris = photos.map { it.imageUri }
                findViewById<PreviewImageCreateView>(R.id.previewImageCreate)
                    .show()
                findViewById<PreviewImageCreateView>(R.id.previewImageCreate)
                    .loadImages(this)
            }.delay(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        }

        // Work is subscribed and observed on the main thread because every step reads or changes
        // views.
        val renderDisposable = previewObservable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shouldDrawPreview: Boolean ->
                    if (shouldDrawPreview) {
                        // Copies whatever the PreviewImageCreateView currently draws into the
                        // journey view's previewImage.
                        findViewById<JourneyView>(R.id.journeyView)
                            .findViewById<AppCompatImageView>(R.id.previewImage)
                            .setImageBitmap(
                                BitmapUtil.loadBitmapFromView(
                                    findViewById<PreviewImageCreateView>(R.id.previewImageCreate)
                                )
                            )
                    }
                    // Runs for both true and false. An error is only logged, so onPreviewPrepared
                    // is not called on that path.
                    createViewModel().onPreviewPrepared()
                },
                { throwable: Throwable -> Timber.e(throwable) }
            )

        addToDisposables(renderDisposable)
    }

    override fun onBackPressed() {
        // A new dialog is built only when none is showing. Answering yes ends the screen with
        // RESULT_CANCELED.
        if (leaveConfirmDialog?.isShowing != true) {
            leaveConfirmDialog = JourneyDialogFactory.createCancelJourneyDialog(
                this,
                { leaveConfirmDialog?.dismiss(); leaveConfirmDialog = null },
                { isYes: Boolean -> if (isYes) { setResult(Activity.RESULT_CANCELED); finish() } }
            )
            leaveConfirmDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindActionButtons()

        // Rendering starts only for a non-null journey and the first JourneyEvent constant; other
        // events are ignored here.
        viewModel.journeyEvent.observe(this, EventObserver { event: JourneyEvent, journey: Journey? ->
            if (journey != null && event.ordinal == 0) onImagesLoaded(this, createViewModel().getImages())
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            UPLOAD_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Forwards the returned data as this screen's own result when present,
                        // then releases views before finishing.
                        data?.let { setResult(Activity.RESULT_OK, it) }
                        super.releaseViews()
                        finish()
                    }

                    // Upload failed: offer to retry
                    404 -> {
                        // The failed result's data goes to the view model before the retry prompt,
                        // so a retry uses whatever handleResultData stored.
                        data?.let { createViewModel().handleResultData(it) }

                        // Avoids opening a second retry dialog over one that is already showing.
                        // Answering yes calls openUploadJourney again, and its result returns to
                        // this same branch.
                        if (uploadFailedDialog == null || uploadFailedDialog?.isShowing == false) {
                            uploadFailedDialog = JourneyDialogFactory.createUploadFailedDialog(
                                this,
                                { uploadFailedDialog?.dismiss(); uploadFailedDialog = null },
                                { isYes: Boolean -> if (isYes) openUploadJourney(this) }
                            )
                            uploadFailedDialog?.show()
                        }
                    }
                }
            }
        }
    }
}
