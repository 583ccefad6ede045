/*
 * Base for every settings row: it wraps a SettingItem to expose its title resource, resolved title
 * text and group, and fills its injected SDK, caches, managers and resources from the
 * application's component during construction. Visibility comes from matching the item's
 * related-component bits against the current ones, and subclasses add the accessors for their row
 * type.
 */
package com.solvino.sunray.ui.settings.model.base

import android.content.res.Resources

import androidx.annotation.StringRes

import com.solvino.map.SolvinoMapSdk
import com.solvino.sunray.SunrayApplication
import com.solvino.sunray.data.cache.PairingInfoCache
import com.solvino.sunray.model.DashboardManager
import com.solvino.sunray.model.EventManager
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.navigation.LowBatteryNavigation
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.ui.settings.model.annotation.SettingComponent
import com.solvino.sunray.ui.settings.model.item.SettingItem

import javax.inject.Inject

/**
 * All settings models should extend from this
 */
abstract class BaseSettings(
    private val settingItem: SettingItem
) {

    val titleRes: Int
        @StringRes
        get() = settingItem.titleRes
    /**
     * Resolved on every read through the injected Resources rather than cached; subclasses may
     * override it to supply other text.
     */
    open val titleString: String
        get() = resources.getString(titleRes)

    val settingGroup: Int
        get() = settingItem.settingGroup

    @Inject
    protected lateinit var solvinoMapSdk: SolvinoMapSdk

    @Inject
    protected lateinit var resources: Resources

    @Inject
    protected lateinit var appSettings: AppSettings

    @Inject
    protected lateinit var pairingInfoCache: PairingInfoCache

    @Inject
    protected lateinit var dashboardManager: DashboardManager

    @Inject
    protected lateinit var mapManager: MapManager

    @Inject
    protected lateinit var eventManager: EventManager

    @Inject
    protected lateinit var lowBatteryNavigation: LowBatteryNavigation

    /**
     * Runs in the base constructor, before any subclass initializer, so the lateinit fields are
     * already set when subclass init code or property initializers use them.
     */
    init {
        (SunrayApplication.getAppContext().applicationContext as SunrayApplication)
            .appComponent
            .inject(this)
    }

    /**
     * Visible when the current component mask and relatedComponent share a set bit: current 0b0110
     * with related 0b0010 gives 0b0010, so visible; related 0b1000 gives 0, so hidden.
     */
    open fun isVisible() = (SettingComponent.getCurrentSettingComponent(pairingInfoCache) and settingItem.relatedComponent) != 0
    open fun isClickable(): Boolean = true
}
