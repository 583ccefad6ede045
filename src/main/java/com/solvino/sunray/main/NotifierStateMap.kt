/*
 * Map from tab state to a flag, starting with MINE true and VEHICLE and SETTINGS false.
 */
package com.solvino.sunray.main

import com.solvino.sunray.views.SunrayTabBar

class NotifierStateMap : HashMap<SunrayTabBar.TabState, Boolean>() {
    init {
        put(SunrayTabBar.TabState.VEHICLE, false)
        put(SunrayTabBar.TabState.MINE, true)
        put(SunrayTabBar.TabState.SETTINGS, false)
    }
}
