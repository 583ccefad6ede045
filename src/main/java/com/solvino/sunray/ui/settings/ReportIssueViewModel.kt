/*
 * Runs the issue-report screen: it validates the form, builds a log archive and uploads it with
 * the chosen images, keeps local copies of those images in the external cache, and
 * reverse-geocodes the device location to prefill country and district. Every result reaches the
 * UI as a one-shot Event on a single LiveData of ReportIssueUIState. Location listening starts in
 * the initializer and stops in onCleared. Images must be added through addImage before submitIssue
 * is called, because submission sends whatever is in the list at that moment.
 */
package com.solvino.sunray.ui.settings

import android.location.Geocoder
import android.location.Location
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gartatro.share_account_service.ShareAccountService
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.LogInfoCache
import com.solvino.sunray.model.location.LocationManager
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.sunrayservice.type.IssueType
import com.solvino.sunray.utils.Event
import com.solvino.sunray.utils.ShareAccountUtil
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class ReportIssueViewModel: BaseViewModel() {

    @Inject lateinit var shareAccountService: ShareAccountService

    @Inject lateinit var logInfoCache: LogInfoCache

    @Inject lateinit var locationManager: LocationManager

    /**
     * All states go through this one stream, and postValue lets both the io-thread upload and the
     * location callback publish from any thread.
     */
    private val _reportIssueLiveData: MutableLiveData<Event<ReportIssueUIState>> = MutableLiveData()
    val reportIssueLiveData: LiveData<Event<ReportIssueUIState>>
        get() = _reportIssueLiveData

    private var currntUploadFile: File? = null

    /**
     * When true and no images have been added, submitIssue only logs a warning and carries on with
     * the other checks.
     */
    var isReportImageMandatory = false

    override fun inject() {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .appComponent.inject(this)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each posting one state. A null
     * issueType gives TitleIsEmpty before detail or email are looked at, and with an empty detail
     * and an empty email only DetailIsEmpty is posted. Null country, district or phone are sent as
     * empty strings.
     */
    fun submitIssue(issueType: IssueType?,
                    detail: String,
                    email: String,
                    country: String?,
                    district: String?,
                    phone: String?) {

        if (issueType == null) {
            _reportIssueLiveData.postValue(Event(ReportIssueUIState.TitleIsEmpty))
            return
        }

        if (detail.isEmpty()) {
            _reportIssueLiveData.postValue(Event(ReportIssueUIState.DetailIsEmpty))
            return
        }

        if (isReportImageMandatory) {
            if (reportImages.isEmpty()) {
                Timber.w("Empty report images")
            }
        }

        if (email.isEmpty()) {
            _reportIssueLiveData.postValue(Event(ReportIssueUIState.EmailIsEmpty))
            return
        }

        // Observable.fromCallable defers the work, so the log archive is built on the
        // io scheduler, not on the calling thread.
        val disposable = Observable.fromCallable { logInfoCache.archiveAndGetZipFileName() }
            .flatMap {
                // The archive built by logInfoCache is stored in currntUploadFile and handed to
                // reportIssue together with the current image list.
                currntUploadFile = it
                apiDataRepository.reportIssue(issueType, detail, it, reportImages, email, country ?: "", district ?: "", phone ?: "")
            }
            .doOnSubscribe {
                // Loading is posted as soon as the chain is subscribed, before the log archive is
                // built.
                _reportIssueLiveData.postValue(Event(ReportIssueUIState.Loading))
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    if (it) {
                        // The repository's Boolean result picks Success or Failed. An exception
                        // anywhere in the chain, including while archiving, also ends in Failed.
                        _reportIssueLiveData.postValue(Event(ReportIssueUIState.Success))
                    }
                    else {
                        _reportIssueLiveData.postValue(Event(ReportIssueUIState.Failed))
                    }
                },
                onError = {
                    Timber.e(it)
                    _reportIssueLiveData.postValue(Event(ReportIssueUIState.Failed))
                }
            )
        addToDisposables(disposable)
    }

    fun getEmail(): String {
        val email = ShareAccountUtil.getEmail(shareAccountService, appSettings)
        Timber.d("ReportIssueViewModel, getEmail, email: $email")
        return email
    }

    private fun fetchCountryAndDistrict() {
        // Registers the shared listener instance; stopCountryAndDistrict passes the same instance
        // to unregister it.
        locationManager.startListenLocationChanges(listener)
    }

    private fun stopCountryAndDistrict() {
        locationManager.stopListenLocationChanges(listener)
    }

    private val listener: LocationManager.OnLocationUpdateListener = object :
        LocationManager.OnLocationUpdateListener {
        override fun onLocationRequestFailed() {
            Timber.e("fail to request location update.")
        }

        override fun onLocationChanged(location: Location?) {
            // Geocoding uses the default locale, so country and locality names come back in the
            // device language.
            val geocoder = Geocoder(this@ReportIssueViewModel.application.applicationContext, Locale.getDefault())
            location?.let {
                val addressList = try {
                    // Only one address is requested. A geocoder IOException is logged and treated
                    // as no result, so no Location state is posted for that update.
                    geocoder.getFromLocation(it.latitude, it.longitude, 1)
                } catch (e: IOException) {
                    Timber.e(e)
                    null
                }
                if (addressList != null && addressList.size > 0) {
                    val address = addressList[0]
                    // Missing fields become empty strings. For example, an address with a country
                    // but no locality posts Location(country, "").
                    val countryName: String = address.countryName ?: ""
                    val locality: String = address.locality ?: ""
                    this@ReportIssueViewModel._reportIssueLiveData.postValue(Event(
                        ReportIssueUIState.Location(
                            countryName,
                            locality
                    )))
                }
            }
        }

        override fun onAccuracyChanged(accuracy: Int) {

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the init block so the location listener is unregistered when the view model
        // is cleared.
        stopCountryAndDistrict()
    }

    // -- report images
    private val reportImages: MutableList<File> = mutableListOf()

    // Runs after the listener and image list are initialized
    init {
        fetchCountryAndDistrict()
    }

    fun createImageFile(filename: String): File {

        // Images are stored in the app's external cache directory under the given name.
        val file = File(application.baseContext.externalCacheDir, filename)
        Timber.d("createImageFile(): image = ${file.name}")
        return file
    }

    fun addImage(uri: Uri) {
        // Each picked image gets a unique name from the current time in milliseconds, in the form
        // report-issue-<millis>.jpg.
        val filename = "report-issue-${System.currentTimeMillis()}.jpg"
        val mFile = createImageFile(filename)

        // Copies the picked content into the local file so it can be uploaded later; use closes
        // both streams.
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        inputStream?.let {
            it.use { input ->
                FileOutputStream(mFile).use { fos -> input.copyTo(fos) }
            }
        }
        reportImages.add(mFile)
        // Posts the whole current list, not just the new file, so the UI can redraw all
        // thumbnails.
        _reportIssueLiveData.postValue(Event(ReportIssueUIState.ReportIssueImages(reportImages)))
    }

    fun deleteImage(file: File) {

        Timber.d("deleteImage(), image = ${file.name}")
        // Removes the entry by File equality, which compares paths, then deletes the copy from
        // disk and posts the shortened list.
        reportImages.remove(file)
        file.delete()
        _reportIssueLiveData.postValue(Event(ReportIssueUIState.ReportIssueImages(reportImages)))
    }
}
