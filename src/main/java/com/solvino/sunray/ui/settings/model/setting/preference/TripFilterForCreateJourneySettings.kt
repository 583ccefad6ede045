/*
 * Settings row for choosing the trip-log distance filter. It shows the current value, opens the
 * shared selector page with itself as the selector, and reads and writes
 * appSettings.filterDistanceForTripLogs. Parcelling round-trips only the wrapped
 * preferenceSetting, so the copy that the selector page rebuilds reads the live value from
 * appSettings again.
 */
package com.solvino.sunray.ui.settings.model.setting.preference

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.PreferenceSetting

class TripFilterForCreateJourneySettings(
    private val preferenceSetting: PreferenceSetting
) : IndicatorSelectorSettings<Int>(preferenceSetting), HasNextPage {
    override fun getText(): String {
        return resources.getString(R.string.trip_logs_filter_value, appSettings.filterDistanceForTripLogs)
    }

    override fun openNextPage(context: Context) {
        // The selector page uses its default title here
        context.startActivity(BaseSelectorActivity.getIntent(context, selector = this))
    }

    override fun getSelectorNames(): List<String> {
        // Names are built from the values list in the same order, so index i of the names labels
        // index i of the values. For example, 10 becomes the approximate-km string formatted with
        // "10".
        return getSelectorValues().map { resources.getString(R.string.text_approximate_distance_in_km, it.toString()) }
    }

    /**
     * These are fixed choices. A stored distance not in this list can still appear in getText,
     * since that method formats appSettings directly.
     */
    override fun getSelectorValues(): List<Int> = listOf(1, 3, 10, 20)

    override fun getCurrentSelectedValues(): Int {
        return appSettings.filterDistanceForTripLogs
    }

    override fun onValueChanged(value: Int) {
        appSettings.filterDistanceForTripLogs = value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        preferenceSetting.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripFilterForCreateJourneySettings> = object : Parcelable.Creator<TripFilterForCreateJourneySettings> {

            override fun createFromParcel(parcel: Parcel): TripFilterForCreateJourneySettings {
                return TripFilterForCreateJourneySettings(PreferenceSetting.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<TripFilterForCreateJourneySettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
