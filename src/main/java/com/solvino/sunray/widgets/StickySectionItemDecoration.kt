/*
 * Reserves space above section-start items and draws a header view over the list for each group of
 * items that share an id, optionally pinning it to the top edge. A single header view is inflated
 * from getLayout on the first draw and measured to the list's width. On every frame it is rebound
 * with setHeader and drawn once per header. The rectangle of each drawn header, taken from
 * getHeaderRect, is stored by adapter position, so that findHeaderPositionUnder and
 * findHeaderItemUnder can map touch points back to items between frames.
 */
package com.solvino.sunray.widgets

import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * ItemDecoration that draws section headers over a RecyclerView.
 */
abstract class StickySectionItemDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val sectionCallback: SectionCallback,
):RecyclerView.ItemDecoration(){
    /**
     * Interface for the section adapter, needed to create section
     * headers items.
     */
    interface SectionCallback {
        /**
         * The label compared between neighbouring rows; a change starts a new header.
         */
        fun getItemId(position: Int): String?
        fun isSection(position: Int): Boolean
        /**
         * The item passed to setHeader and returned for header clicks.
         */
        fun getItem(position: Int):Any?
    }

    /**
     * Cleared and rebuilt on every onDrawOver, keyed by adapter position.
     */
    private val headerRectMap:MutableMap<Int, Rect> = HashMap()
    protected var headerView:View? = null
    protected abstract fun getHeaderRect(header: View, childView: View): Rect
    protected abstract fun setHeader(header:View, headerItem:Any? )
    protected abstract fun getLayout(): Int
    abstract fun shouldPerformClick(x:Int, y:Int, headerItem: Any?):Boolean

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return

        // Only section starts get the headerHeight gap; other rows are laid out with no extra top
        // space.
        if (sectionCallback.isSection(adapterPosition)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Inflated once and kept, so every header drawn in a frame reuses the same view.
        headerView = headerView ?: inflateHeaderView(parent).apply { headerView = this }

        headerView?.let { header ->
            fixLayoutSize(header, parent)
            var previousHeader: String? = null
            headerRectMap.clear()
            val count = parent.childCount
            for(layoutPos in 0..count){
                val child = parent.getChildAt(layoutPos)
                val position = parent.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) {
                    val textLabel = sectionCallback.getItemId(position)
                    val headerItem = sectionCallback.getItem(position)
                    // previousHeader starts as null, so a first child whose id is null gets a
                    // header only if it is a section start.
                    if (!TextUtils.equals(textLabel, previousHeader) || sectionCallback.isSection(position)) {
                        headerRectMap[position] = getHeaderRect(header, child)
                        setHeader(header, headerItem)
                        drawHeader(c, child, header)
                        previousHeader = textLabel
                    }
                }
            }

        }
    }

    fun findHeaderPositionUnder(x: Int, y: Int): Int {
        // HashMap iteration order is unspecified, so where rectangles overlap, which position is
        // returned is not defined.
        for(headerItemPosition in headerRectMap.keys){
            val headerItemRect = headerRectMap[headerItemPosition]
            if (headerItemRect?.contains(x, y) == true) {
                return headerItemPosition
            }
        }
        return  -1
    }

    fun findHeaderItemUnder(x: Int, y: Int): Any? {
        for(adapterPosition in headerRectMap.keys){
            val headerItemRect = headerRectMap[adapterPosition]
            if (headerItemRect?.contains(x, y) == true) {
                return sectionCallback.getItem(adapterPosition)
            }
        }
        return null
    }

    protected open fun drawHeader(c: Canvas?, child: View?, headerView: View) {
        if (c == null || child == null) {
            return
        }
        c.save()
        val pos = if (sticky) {
            // Sticky example: a child.top of 20 and a header height of 48 give max(0, −28) = 0, so
            // the header stays at the top; when not sticky it is drawn at −28 and slides off.
            max(0, child.top - headerView.height)
        } else {
            child.top - headerView.height
        }
        // save and restore keep this translation from carrying over into the next header drawn.
        c.translate(0f, pos.toFloat())
        headerView.draw(c)
        c.restore()
    }

    private fun inflateHeaderView(parent: RecyclerView): View? {
        return LayoutInflater.from(parent.context)
            .inflate(getLayout(), parent, false)
    }

    private fun fixLayoutSize(view: View, parent: ViewGroup) {
        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The width is exact to the list, while the height is unspecified so the header takes its
        // natural height; laying out at 0,0 leaves placement to the translate in drawHeader.
        val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth: Int = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight,  view.layoutParams.width)
        val childHeight: Int = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
