/*
 * Turns single taps on the header bands drawn by a StickySectionItemDecoration into header-click
 * callbacks. Touches are checked against the header rectangles the decoration recorded on its last
 * draw. A down event on a header makes the RecyclerView route the rest of the gesture here, where
 * a GestureDetector feeds onSingleTapUp.
 */
package com.solvino.sunray.widgets

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * OnItemTouchListener implementation for clicking headers.
 */
class StickyRecyclerHeadersTouchListener(
    private val recyclerView: RecyclerView,
    private val headerDecoration:StickySectionItemDecoration,
) : RecyclerView.OnItemTouchListener {
    private val tapDetector: GestureDetector = GestureDetector(recyclerView.context, SingleTapDetector())
    private var _onHeaderClickListener: OnHeaderClickListener? = null

    interface OnHeaderClickListener {
        fun onHeaderClick(any: Any)
    }

    var onHeaderClickListener: OnHeaderClickListener?
        get() = _onHeaderClickListener
        set(listener) {
            _onHeaderClickListener = listener
        }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return if (tapDetector.onTouchEvent(e)) {
            true
        } else when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Claiming the gesture on the down event stops the list from scrolling and from
                // passing the tap to the item under the header.
                headerDecoration.findHeaderPositionUnder(e.x.toInt(), e.y.toInt()) != -1
            }
            else -> {
                false
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        tapDetector.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private inner class SingleTapDetector : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Returns true whenever a header is under the tap, even when shouldPerformClick vetoes
            // the callback, so the tap is consumed either way.
            val it = headerDecoration.findHeaderItemUnder(e.x.toInt(), e.y.toInt()) ?: return false
            if(headerDecoration.shouldPerformClick(e.x.toInt(), e.y.toInt(), it )){
                _onHeaderClickListener?.onHeaderClick(it)
            }
            return true
        }

        /**
         * Double taps are consumed without any callback.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            /* do nothing */
            return true
        }
    }
}
