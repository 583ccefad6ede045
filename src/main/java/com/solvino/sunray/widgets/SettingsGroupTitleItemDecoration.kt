/*
 * A sticky section decoration for the settings list whose header shows the title that
 * SettingGroupFactory produces for a section's integer key. Header taps are never handled as
 * clicks, and the header rectangle ends at the child's top, with its top floored at zero.
 */
package com.solvino.sunray.widgets

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.factory.group.SettingGroupFactory
import kotlin.math.max

class SettingsGroupTitleItemDecoration(headerHeight: Int, sticky: Boolean, sectionCallback: StickySectionItemDecoration.SectionCallback) :
    StickySectionItemDecoration(headerHeight, sticky, sectionCallback) {

    override fun setHeader(header: View, headerItem: Any?) {
        // Non-Int items and a null title leave the header text as it was.
        if (headerItem is Int) {
            SettingGroupFactory(headerItem).generateSettingGroupTitle()?.let {
                header.findViewById<AppCompatTextView>(R.id.tv_title).setText(it)
            }
        }
    }

    override fun getHeaderRect(header: View, childView: View): Rect {
        return Rect(
            header.left,
            max(0, childView.top - header.height),
            header.right, max(header.height, childView.top)
        )
    }

    override fun shouldPerformClick(x: Int, y: Int, headerItem: Any?) = false
    override fun getLayout(): Int = R.layout.layout_setting_group_title_item_decoration
}
