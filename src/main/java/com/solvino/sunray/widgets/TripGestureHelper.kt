package com.solvino.sunray.widgets

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Watches taps on the date headers of a trip list; a tap on a header asks the listener for the
 * caution about trips being deleted, with the trip under the header. Touches still reach the
 * items.
 */
class TripGestureHelper(
    private val recyclerView: RecyclerView,
    private val headerItemDecoration: TripHeaderItemDecoration
) : RecyclerView.OnItemTouchListener {

    interface TripTapListener {
        fun onSnackbarRequested(tripLog: Any?)
    }

    private var tripTapListener: TripTapListener? = null

    private val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val position = headerItemDecoration.findHeaderPositionUnder(recyclerView, e.x, e.y)
            if (position == RecyclerView.NO_POSITION) return false
            tripTapListener?.onSnackbarRequested(headerItemDecoration.listener.getItem(position))
            return true
        }
    })

    fun setTripTapListener(listener: TripTapListener) {
        tripTapListener = listener
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
