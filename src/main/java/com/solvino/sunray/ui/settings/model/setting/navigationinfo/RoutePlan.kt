/*
 * The two route-planning choices: fastest or shortest route.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

enum class RoutePlan {
    FASTEST, SHORTEST
}
