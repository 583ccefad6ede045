/*
 * Draws a vertical column of dots, one for each adapter item of an attached RecyclerView, with one
 * highlighted dot that moves between them. setRecyclerView reads the item count and registers a
 * scroll listener. When the scroll state changes, that listener works out the first visible
 * position and the fraction scrolled past it, and passes both to onPageScrolled, which stores them
 * and redraws. onDraw paints every dot in the off colour, then paints one dot in the on colour at
 * the interpolated position. The count is read only in setRecyclerView and refreshPageCount, so it
 * stays stale until one of them runs.
 */
package com.solvino.sunray.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.utils.ScreenUtils

class SimpleCircleIndicatorVertical(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var colorOn = Color.WHITE
    private var colorOff = Color.parseColor("#888888")
    private var pageNum = 0
    private var currentPosition = 0
    private var scrollPercent = 0f
    private val radius: Float = ScreenUtils.dp2px(context, 4f).toFloat()
    private val gapSize: Float = ScreenUtils.dp2px(context, 15f).toFloat()
    private var recyclerView: RecyclerView? = null

    /**
     * The colour setters store the value without invalidating, so the change shows only at the
     * next redraw.
     */
    fun setSelectDotColor(colorOn: Int) {
        this.colorOn = colorOn
    }

    fun setUnSelectDotColor(colorOff: Int) {
        this.colorOff = colorOff
    }

    /**
     * position is the top item's index and percent is the fraction of it scrolled past, from 0 to
     * 1; together they place the highlighted dot between dot position and dot position + 1.
     */
    fun onPageScrolled(position: Int, percent: Float) {
        scrollPercent = percent
        currentPosition = position
        invalidate()
    }

    /**
     * Passing null only clears the stored reference; the dot count keeps its last value.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            val adapter = recyclerView.adapter
            pageNum = adapter?.itemCount ?: 0
            setOnScroll()
            invalidate()
        }
    }

    private fun setOnScroll() {
        recyclerView?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // This runs only on scroll state changes, such as a drag starting or a fling
                // settling, because onScrolled below only calls super; the dot jumps rather than
                // following the finger.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition)
                    val lastVisibleItem = layoutManager.findViewByPosition(lastVisibleItemPosition)

                    val recyclerViewHeight = recyclerView.height
                    // The item height is taken from the last visible item, on the assumption that
                    // all rows are equally tall; it is 0 when that view is not found.
                    val recyclerViewItemHeight =
                        lastVisibleItem?.height ?: 0 // may be 0.

                    val scrollOffset =
                        recyclerView.computeVerticalScrollOffset()
                    // fraction of the current item that has been scrolled past
                    val scrollRatio = if (recyclerViewItemHeight == 0) 0f else
                        scrollOffset.rem(recyclerViewItemHeight).toFloat() / recyclerViewItemHeight.toFloat()

                    onPageScrolled(firstVisibleItemPosition, scrollRatio)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }


            })
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageNum <= 0) return
        val startX = width * 0.5f
        // Centres the column: with a height of 200 px, a gap of 30 px and 3 dots, startY = (200 −
        // 60) × 0.5 = 70, so the dots sit at 70, 100 and 130.
        val startY = (height - gapSize * (pageNum - 1)) * 0.5f
        val cx = startX

        circlePaint.color = colorOff
        for (i in 0 until pageNum) {
            val cy = startY + gapSize * i
            canvas.drawCircle(cx, cy, radius, circlePaint)
        }

        circlePaint.color = colorOn
        // The highlighted dot is drawn last, over the off dots; position 1 with percent 0.5 gives
        // 70 + 30 + 15 = 115, halfway between the second and third dots.
        var cy = startY + gapSize * currentPosition + gapSize * scrollPercent
        canvas.drawCircle(cx, cy, radius, circlePaint)
    }

    fun refreshPageCount() {
        pageNum = recyclerView?.adapter?.itemCount ?: 0
        invalidate()
    }
}
