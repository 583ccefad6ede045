/*
 * Binds the system-info row, which shows a count badge and a subtitle chosen by info type. setData
 * stores the info and listener, and onClick reports the stored count, or 0, when the container is
 * tapped. A zero count hides the badge and shows a fixed "no update" line; any other count shows
 * the badge and picks text by infoType 1 to 4.
 */
package com.solvino.sunray.profiles.notification

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvino.sunray.R
import com.solvino.sunray.model.data.SystemInfo

class SystemInfoHolder(itemView: View) : ActivityAdapter.ActivityHolder(itemView),
    View.OnClickListener {

    /**
     * Nullable because setupView assigns whatever findViewById returns, so every use goes through
     * a safe call.
     */
    private var sysInfoContainer: LinearLayout? = null
    private var infoCount: TextView? = null
    private var sysInfo: TextView? = null

    private var itemInteractionListener: ActivityAdapter.ActivityItemInteractionListener? = null
    private var theInfo: SystemInfo? = null

    init {
        setupView(itemView)
        sysInfoContainer?.setOnClickListener(this)
    }

    /**
     * Unlike the other holders, the listener is required and always replaced.
     */
    fun setData(theInfo: SystemInfo, activityItemInteractionListener: ActivityAdapter.ActivityItemInteractionListener) {
        this.itemInteractionListener = activityItemInteractionListener
        this.theInfo = theInfo
        if (theInfo.count == 0) {
            infoCount?.let {
                it.visibility = View.GONE
            }

            sysInfo?.let {
                it.setText(getSpannableActionString(context.getString(
                    R.string.system_info),
                    "No update for now.",
                    0
                ))
            }
        } else {
            infoCount?.let {
                it.visibility = View.VISIBLE
            }

            // Converted to a String first, because setText with an Int would be read as a string
            // resource id.
            infoCount?.setText(theInfo.count.toString())

            // Cleared first, so an infoType outside 1 to 4 leaves the subtitle blank instead of
            // showing the recycled row's old text.
            sysInfo?.setText("")

            // For example, count 3 with infoType 2 shows a badge of "3" and a subtitle formatted
            // with "map".
            when (theInfo.infoType) {
                1 -> {
                    sysInfo?.let {
                        it.setText(getSpannableActionString(context.getString(
                            R.string.system_info),
                            context.getString(R.string.system_info_subtitle, context.getString(R.string.update_fw)),
                            0
                        ))
                    }
                }
                2 -> {
                    sysInfo?.let {
                        it.setText(getSpannableActionString(context.getString(
                            R.string.system_info),
                            context.getString(R.string.system_info_subtitle, "map"),
                            0
                        ))
                    }
                }
                3 -> {
                    sysInfo?.let {
                        it.setText(getSpannableActionString(context.getString(
                            R.string.system_info),
                            context.getString(R.string.system_info_subtitle, "scooter"),
                            0
                        ))
                    }
                }
                4 -> {
                    sysInfo?.let {
                        it.setText(getSpannableActionString(context.getString(
                            R.string.system_info),
                            context.getString(R.string.system_info_subtitle, "others"),
                            0
                        ))
                    }
                }
                else -> {}
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.system_info_container -> {
                // A missing info or a zero count both report 0 to the listener.
                if (theInfo == null || theInfo?.count == 0) {
                    itemInteractionListener?.onSystemInfoClicked(0)
                    return
                }

                theInfo?.let { info ->
                    itemInteractionListener?.onSystemInfoClicked(info.count)
                }
            }
        }
    }

    private fun setupView(itemView: View) {
        sysInfoContainer = itemView.findViewById(R.id.system_info_container)
        infoCount = itemView.findViewById(R.id.info_count)
        sysInfo = itemView.findViewById(R.id.system_info)
    }
}
