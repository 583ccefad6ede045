/*
 * Shows stored trip logs in the same layout as the select screen, with the add button hidden and a
 * fixed title, and lets each row be deleted. A row's delete callback starts deleteTripLog in a
 * coroutine and shows an undo snackbar. That snackbar is kept in snackbar2, which is shared by the
 * delete path, the list's touch listener and onPause. All three clear it through dismissSnackbar.
 */
package com.solvino.sunray.journey.trip

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.MapView
import com.google.android.material.snackbar.Snackbar
import com.solvino.sunray.R
import com.solvino.sunray.journey.model.TripLog
import com.solvino.sunray.utils.extension.hide
import me.drakeet.multitype.MultiTypeAdapter
import androidx.viewbinding.ViewBinding

class SettingsTripLogsActivity :
    ListTripActivity() {

    private var multiTypeAdapter: MultiTypeAdapter? = null

    private val tripMapView by lazy { findViewById<MapView>(R.id.tripMapView) }
    private val tripRecyclerView by lazy { findViewById<RecyclerView>(R.id.tripRecyclerView) }
    private val snackbarContainer by lazy { findViewById<View>(R.id.snackbarContainer) }
    private val btnAdd by lazy { findViewById<View>(R.id.btnAdd) }
    private val tripToolbarTitle by lazy { findViewById<TextView>(R.id.tripToolbarTitle) }

    /**
     * The undo snackbar for the most recent delete, or null when none is pending.
     */
    private var snackbar2: Snackbar? = null

    override fun getLayout() = ViewBinding { layoutInflater.inflate(R.layout.activity_select_trip, null) }

    override val tripLogs: List<*> get() = getMultiTypeAdapter().items

    override val mapView: MapView get() = tripMapView

    override val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> get() = getMultiTypeAdapter()

    override val recyclerView: RecyclerView get() = tripRecyclerView

    override val containerView: View? get() = snackbarContainer

    override val toolbar: Toolbar? get() = findViewById(R.id.toolbar)

    override fun onPause() {
        // Dismissed before pausing, so the undo offer does not stay up once the screen leaves the
        // foreground.
        dismissSnackbar()

        super.onPause()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupRecyclerView() {
        super.setupRecyclerView()

        // Any touch on the list dismisses a pending snackbar. Returning false leaves the event to
        // the RecyclerView, so scrolling and row clicks still work.
        tripRecyclerView.setOnTouchListener { _, _ ->
            dismissSnackbar()
            false
        }
    }

    /**
     * Replaces the base toolbar setup without calling super. It sets the back icon and its click
     * listener, fixes the title text and hides the add button.
     */
    override fun setupToolbar() {
        toolbar?.let { toolbarRes ->
            toolbarRes.setNavigationIcon(R.drawable.btn_white_backkey)
            toolbarRes.setNavigationOnClickListener(ListTripActivity.BackPressClickListener(this))
        }

        tripToolbarTitle.text = getString(R.string.trip_logs)

        btnAdd.hide()
    }

    fun getMultiTypeAdapter(): MultiTypeAdapter {
        if (multiTypeAdapter == null) {
            multiTypeAdapter = MultiTypeAdapter().apply {

                // Trip logs.
                register(
                    TripLog::class.java,
                    SettingsTripLogBinder()
                        .apply {
                            // Every row's delete action goes to deleteTripLogWithUndo.
                            callback = { tripLog: TripLog -> deleteTripLogWithUndo(tripLog) }
                        }
                )
            }
        }

        return multiTypeAdapter!!
    }

    override fun onTripLogsLoaded(items: List<*>) {
        getMultiTypeAdapter().items = items.filterNotNull()
    }

    private fun deleteTripLogWithUndo(tripLog: TripLog) {
        val viewModel = createViewModel()
        // The delete is launched at once, not after the snackbar ends. UndoDeleteListener receives
        // the same trip log for the undo action.
        GlobalScope.launch { viewModel.deleteTripLog(tripLog) }

        // The previous snackbar is dismissed first, so only the latest delete offers undo.
        dismissSnackbar()
        snackbar2 = Snackbar.make(
            snackbarContainer,
            getString(R.string.path_deleted),
            5000
        )
            .setAction(R.string.text_undo, UndoDeleteListener(this, tripLog))
            .apply {
                show()
            }
    }

    private fun dismissSnackbar() {
        // Locks on the activity so the check and the reset of snackbar2 do not interleave with
        // another caller holding the same lock. A snackbar that is no longer shown or queued stays
        // referenced until the next delete replaces it.
        synchronized(this@SettingsTripLogsActivity) {
            snackbar2?.let {
                if (it.isShownOrQueued) {
                    it.dismiss()
                    snackbar2 = null
                }
            }
        }
    }

    override fun createViewModel() = getViewModel(this, SettingsTripLogsViewModel::class.java)
}
