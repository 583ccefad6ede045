/*
 * Callback that receives each RidingStatus RidingInfoDashboardSource sends to registered
 * listeners.
 */
package com.solvino.sunray.ui.ridinginfo

import com.solvino.sunray.model.ridinginfo.RidingStatus

interface RidingStatusListener {
    fun onNewRidingStatus(status: RidingStatus)
}
