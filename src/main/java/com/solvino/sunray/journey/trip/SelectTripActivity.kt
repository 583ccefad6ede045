/*
 * Lets the user pick trip logs on the shared trip-list screen, then either hands the view model's
 * ride to the gallery screen or opens the journey editor with freshly loaded ids. The adapter is
 * built on first use and feeds the base class's list, map and recycler getters. Tapping a row
 * flips that TripLog's selection and reports it to the view model, whose btnAddEnabled value turns
 * the add button on or off. The "create anyway" button zips a journey id load with a music id load
 * before opening the editor. Back press asks for confirmation and then finishes with a cancelled
 * result.
 */
package com.solvino.sunray.journey.trip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import com.jakewharton.rxbinding2.view.RxView
import com.solvino.sunray.R
import com.solvino.sunray.journey.editor.EditJourneyActivity
import com.solvino.sunray.journey.factory.JourneyDialogFactory
import com.solvino.sunray.journey.gallery.JourneyGalleryActivity
import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.journey.upload.UploadJourneyActivity
import com.solvino.sunray.model.journey.Journey
import com.solvino.sunray.model.journey.Music
import com.solvino.sunray.model.journey.Trip
import com.solvino.sunray.tracker.Ride
import com.solvino.sunray.utils.extension.hide
import com.solvino.sunray.utils.extension.show
import com.solvino.sunray.utils.extension.toastShort
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import me.drakeet.multitype.MultiTypeAdapter
import androidx.viewbinding.ViewBinding

class SelectTripActivity : ListTripActivity() {

    /**
     * Kept so that a back press while this dialog is showing does not open a second one; the
     * dialog's dismiss callback sets it back to null.
     */
    private var leaveConfirmDialog: AlertDialog? = null

    private var multiTypeAdapter: MultiTypeAdapter? = null

    /**
     * Each view is looked up on first access, so these must not be read before the layout is set.
     */
    private val tripMapView by lazy { findViewById<MapView>(R.id.tripMapView) }
    private val tripRecyclerView by lazy { findViewById<RecyclerView>(R.id.tripRecyclerView) }
    private val snackbarContainer by lazy { findViewById<View>(R.id.snackbarContainer) }
    private val btnAdd by lazy { findViewById<View>(R.id.btnAdd) }
    private val btnCreateAnyway by lazy { findViewById<View>(R.id.btnCreateAnyway) }
    private val layoutEmpty by lazy { findViewById<View>(R.id.layoutEmpty) }

    /**
     * The lambda is ViewBinding's root getter, and each call to it inflates the layout again with
     * no parent.
     */
    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_select_trip, null) }

    /**
     * Read from the adapter itself, so it holds whatever onTripLogsLoaded last assigned.
     */
    override val tripLogs: List<*> get() = getMultiTypeAdapter().items

    override val mapView: MapView get() = tripMapView

    override val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> get() = getMultiTypeAdapter()

    override val recyclerView: RecyclerView get() = tripRecyclerView

    override val containerView: View? get() = snackbarContainer

    override val toolbar: Toolbar? get() = findViewById(R.id.toolbar)

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        // Both click subscriptions are passed together; a tap on the add button does nothing while
        // the view model's ride is null.
        addToDisposables(
            RxView.clicks(btnAdd)
                .subscribe {
                    createViewModel().ride?.let { ride ->
                        this.startJourneyGallery(ride)
                    }
                },
            RxView.clicks(btnCreateAnyway).subscribe { loadJourneyAndMusicIds() }
        )
    }

    private fun loadJourneyAndMusicIds() {
        // Shown before loading starts, and doFinally hides it again after success, error or
        // disposal.
        showWaitingDialog()

        // zip emits a pair only once both ids have arrived, and the editor opens only then. If
        // either load fails, the error branch runs and nothing opens. Loading runs on the io
        // scheduler and results arrive on the main thread, because both outcomes touch the UI.
        addToDisposables(
            Observable.zip(
                createViewModel().loadJourneyId(),
                createViewModel().loadMusicId(),
                BiFunction<String, String, Pair<String, String>> { journeyId, musicId -> Pair(journeyId, musicId) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideWaitingDialog() }
                .subscribe(
                    { pair -> startEditJourney(pair.first, pair.second) },
                    {
                        it.printStackTrace()
                        // A throwable with no message falls back to the generic error text.
                        toastShort(it.localizedMessage ?: getString(R.string.text_error))
                    }
                )
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()

        createViewModel().tripLogs.observe(
            this,
            Observer {
                // A null list and an empty list both hide the list and show the empty layout.
                if (it == null || it.isEmpty()) {
                    tripRecyclerView.hide()
                    layoutEmpty.show()
                } else {
                    tripRecyclerView.show()
                    layoutEmpty.hide()
                }
            }
        )

        createViewModel().btnAddEnabled.observe(
            this,
            Observer {
                // A null value keeps the button disabled.
                btnAdd.isEnabled = it ?: false
            }
        )
    }

    /**
     * The ride travels as a Serializable and a Trip spanning its times as a Parcelable. A ride
     * with no endTime gives a zero-length trip where startTime and endTime both equal
     * ride.startTime.
     */
    private fun startJourneyGallery(ride: Ride) {
        val intent = Intent(this, JourneyGalleryActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra_ride", ride)
        bundle.putParcelable(
            "extra_trip",
            Trip(
                startTime = ride.startTime,
                endTime = ride.endTime ?: ride.startTime
            )
        )

        // The intent emitted by putExtras becomes this screen's OK result, and finish then returns
        // it to the caller.
        createViewModel().intentExtraCache.putExtras(intent, bundle)
            .subscribe { result ->
                setResult(Activity.RESULT_OK, result)
                finish()
            }
    }

    private fun startEditJourney(journeyId: String, musicId: String) {
        // Opens the editor in create mode with a Journey that carries only the two loaded ids.
        val intent = EditJourneyActivity.newIntent(this, UploadJourneyActivity.EditType.TYPE_CREATE)
        val bundle = Bundle()
        bundle.putParcelable(
            "extra_journey",
            Journey(
                id = journeyId,
                music = Music(id = musicId)
            )
        )

        createViewModel().intentExtraCache.putExtras(intent, bundle)
            .subscribe(SelectTripResultHandler(this))
    }

    /**
     * Builds the adapter on the first call and reuses it after that, so the binder and its
     * callback are registered once. Every getter above reaches the adapter through here.
     */
    fun getMultiTypeAdapter(): MultiTypeAdapter {
        if (multiTypeAdapter == null) {
            multiTypeAdapter = MultiTypeAdapter().apply {
                register(
                    TripLog::class.java,
                    SelectableTripLogBinder()
                        .apply {
                            // The tap inverts the item's own flag before the view model is told.
                            // For example, an unselected log becomes selected and
                            // setSelected(true, log) is called. Only that row is then rebound,
                            // with the item as payload.
                            callback = { position: Int, tripLog: TripLog ->
                                tripLog.selected = !tripLog.selected
                                createViewModel().setSelected(tripLog.selected, tripLog)
                                notifyItemChanged(position, tripLog)
                            }
                        }
                )
            }
        }

        return multiTypeAdapter!!
    }

    override fun onTripLogsLoaded(items: List<*>) {
        // Null entries are dropped before the list is assigned to the adapter.
        getMultiTypeAdapter().items = items.filterNotNull()
    }

    override fun onBackPressed() {
        // If the dialog is already showing, the press is ignored. Otherwise a new dialog is
        // created and shown.
        leaveConfirmDialog?.takeIf { it.isShowing } ?: run {
            leaveConfirmDialog = JourneyDialogFactory.createCancelJourneyDialog(
                this,
                { leaveConfirmDialog?.dismiss(); leaveConfirmDialog = null },
                { isOk ->
                    if (isOk) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            )
            leaveConfirmDialog?.show()
        }
    }

    override fun createViewModel() = getViewModel(this, SelectTripViewModel::class.java)
}
