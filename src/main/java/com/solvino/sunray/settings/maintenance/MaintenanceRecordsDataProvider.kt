/*
 * Supplies paging keys for maintenance items by joining title, subtitle and odometer value, and
 * compares keys with TextUtils.equals, which treats two null keys as equal.
 */
package com.solvino.sunray.settings.maintenance

import android.text.TextUtils
import com.solvino.sunray.model.maintenenace.MaintenanceViewItem
import com.solvino.sunray.paging.PagedDataProvider

class MaintenanceRecordsDataProvider :
    PagedDataProvider<String, MaintenanceViewItem>() {

    override fun getKey(item: MaintenanceViewItem): String {
        return item.title + item.subtitle + item.odoValue
    }

    override fun compareKeyEquals(
        key1: String?,
        key2: String?
    ): Boolean {
        return TextUtils.equals(key1, key2)
    }
}
