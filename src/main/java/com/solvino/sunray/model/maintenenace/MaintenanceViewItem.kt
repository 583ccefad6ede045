/*
 * Mutable holder for one maintenance row's labels and odometer values.
 */
package com.solvino.sunray.model.maintenenace

data class MaintenanceViewItem(
    var title: String,
    var subtitle: String,
    var odoString: String,
    var checkPeriodValue: Int? = null,
    var odoValue: Int
)
