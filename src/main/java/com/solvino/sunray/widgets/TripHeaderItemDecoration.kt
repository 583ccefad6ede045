/*
 * Draws a date band above each trip the listener marks as starting a new day, and finds which band
 * lies under a touch. getItemOffsets opens a gap of headerHeight above such items and onDraw fills
 * it beneath them. With sticky, onDrawOver also paints the first visible item's band at the top.
 */
package com.solvino.sunray.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.journey.model.TripLog
import java.text.DateFormat
import java.util.Date

/**
 * Puts a date header of headerHeight above each trip that the listener says starts a new day.
 * With sticky, the header of the first visible trip stays pinned at the top of the list.
 */
class TripHeaderItemDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    val listener: ItemProvider.ItemStateListener
) : RecyclerView.ItemDecoration() {

    private val backgroundPaint = Paint().apply { color = Color.LTGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        // Text is 0.4 of the band height, so a 60 px band gets 24 px text.
        textSize = headerHeight * 0.4f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views that have no adapter position get no gap.
        if (position != RecyclerView.NO_POSITION && listener.shouldShowDateHeader(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && listener.shouldShowDateHeader(position)) {
                // The band starts headerHeight above child.top, which fills the gap that
                // getItemOffsets opened.
                drawHeader(c, parent, child.top - headerHeight, position)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!sticky || parent.childCount == 0) return
        val position = parent.getChildAdapterPosition(parent.getChildAt(0))
        // This band is painted over the items whether or not the first visible item starts a day,
        // and it shows that item's date.
        if (position != RecyclerView.NO_POSITION) drawHeader(c, parent, 0, position)
    }

    /** The adapter position of the trip whose header lies under (x, y), or NO_POSITION. */
    fun findHeaderPositionUnder(parent: RecyclerView, x: Float, y: Float): Int {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && listener.shouldShowDateHeader(position)
                && x >= child.left && x <= child.right && y >= child.top - headerHeight && y < child.top) {
                return position
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, top: Int, position: Int) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(),
            (top + headerHeight).toFloat(), backgroundPaint)
        // Items that are not a TripLog with a ride start time keep a blank band.
        val startTime = (listener.getItem(position) as? TripLog)?.ride?.startTime ?: return
        val text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(startTime))
        // The start time is read as epoch milliseconds and shown in the medium date style. The
        // baseline sits at 0.65 of the band's height, indented 0.3 of that height from the left
        // padding.
        c.drawText(text, parent.paddingLeft + headerHeight * 0.3f, top + headerHeight * 0.65f, textPaint)
    }
}
