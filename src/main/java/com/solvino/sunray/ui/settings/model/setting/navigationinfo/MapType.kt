/*
 * Chooses which products MapListSettings lists: default or purchased ones.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

enum class MapType {
    SCOOTER_MAP,
    PERSONAL_MAP
}
