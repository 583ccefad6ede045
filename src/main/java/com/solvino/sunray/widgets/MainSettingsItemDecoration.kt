/*
 * A sticky section decoration for the main settings list that inflates its own header layout,
 * leaves the inflated content unchanged and never treats header taps as clicks.
 */
package com.solvino.sunray.widgets

import android.graphics.Rect
import android.view.View
import com.solvino.sunray.R
import kotlin.math.max

class MainSettingsItemDecoration(headerHeight: Int, sticky: Boolean, sectionCallback: StickySectionItemDecoration.SectionCallback) :
    StickySectionItemDecoration(
        headerHeight,
        sticky,
        sectionCallback
    ) {
    override fun setHeader(header: View, headerItem: Any?) {

    }

    /**
     * Example: header height 40 and child top 100 give top 60 and bottom 100; child top 10 gives
     * top 0 and bottom 40.
     */
    override fun getHeaderRect(header: View, childView: View): Rect {
        return Rect(
            header.left,
            max(0, childView.top - header.height),
            header.right, max(header.height, childView.top)
        )
    }

    override fun shouldPerformClick(x: Int, y: Int, headerItem: Any?) = false

    override fun getLayout(): Int = R.layout.layout_main_setting_item_decoration
}
