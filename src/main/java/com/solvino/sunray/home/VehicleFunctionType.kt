/*
 * Lists the vehicle functions shown in the grid. Each one pairs a drawable, which the adapter uses
 * as the cell background, with a title string resource. The fragment's click handler switches on
 * these constants to decide what a tap opens.
 */
package com.solvino.sunray.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvino.sunray.R

enum class VehicleFunctionType(
    @DrawableRes
    val drawableRes: Int,
    @StringRes
    val titleStringRes: Int
) {
    IONEX(
        drawableRes = R.drawable.vehicle_control_ionex,
        titleStringRes = R.string.vehicle_control_ionex
    ),
    /**
     * Shares its title with SOLVINO_DISABLE; only the image tells the two states apart.
     */
    SOLVINO_ENABLE(
        drawableRes = R.drawable.vehicle_control_dashboard_synced,
        titleStringRes = R.string.solvino_dashboard
    ),
    SOLVINO_DISABLE(
        drawableRes = R.drawable.vehicle_control_dashboard,
        titleStringRes = R.string.solvino_dashboard
    ),
    NAVIGATION(
        drawableRes = R.drawable.vehicle_control_navigation,
        titleStringRes = R.string.title_navigation
    ),
    RIDING_INFO(
        drawableRes = R.drawable.vehicle_control_riding_info,
        titleStringRes = R.string.vehicle_control_riding_info
    ),
    VEHICLE_FINDING(
        drawableRes = R.drawable.vehicle_control_find_scooter,
        titleStringRes = R.string.title_activity_scooter_map
    ),
    /**
     * Each constant needs its own branch in the fragment's click handler for a tap to open
     * anything.
     */
    CCU(
        drawableRes = R.drawable.vehicle_control_card_key,
        titleStringRes = R.string.vehicle_control_key
    );
}
