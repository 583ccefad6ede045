package com.solvino.sunray.ui.settings.model.annotation

import com.solvino.sunray.data.cache.PairingInfoCache
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * With SOURCE retention the annotation is absent from compiled classes. The companion constants
 * still compile into any code that reads them.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class SettingComponent {
    companion object {
        /**
         * These are single-bit flags combined with or. COMPONENT_NONE is a real bit rather than
         * zero, so "no component" can be tested with a mask. Composites: SOLVINO 0x06, CONTROL
         * 0x0E, ALL 0x1F.
         */
        const val COMPONENT_NONE = 0x01
        const val COMPONENT_SOLVINO_V1 = 0x02
        const val COMPONENT_SOLVINO_V2 = 0x04
        const val COMPONENT_CCU = 0x08
        const val COMPONENT_IONEX = 0x10
        const val COMPONENT_SOLVINO = COMPONENT_SOLVINO_V1.or(COMPONENT_SOLVINO_V2)
        const val COMPONENT_CONTROL =  COMPONENT_SOLVINO.or(COMPONENT_CCU)
        const val COMPONENT_CCU_AND_IONEX = COMPONENT_CCU.or(COMPONENT_IONEX)
        const val COMPONENT_NONE_AND_SOLVINO = COMPONENT_NONE.or(COMPONENT_SOLVINO)
        const val COMPONENT_ALL = COMPONENT_NONE_AND_SOLVINO.or(COMPONENT_CCU_AND_IONEX)
        const val COMPONENT_CONTROL_SOLVINO_V2 = COMPONENT_SOLVINO_V2.or(COMPONENT_CCU)

        internal fun getCurrentSettingComponent(
            pairingInfoCache: PairingInfoCache
        ): Int {
            var component = 0x00
            if(pairingInfoCache.isSupportSolvinoV1) component = component or COMPONENT_SOLVINO_V1
            if(pairingInfoCache.isSupportSolvinoV2) component = component or COMPONENT_SOLVINO_V2
            if(pairingInfoCache.isSupportCCU) component = component or COMPONENT_CCU
            if(pairingInfoCache.isSupportIonex) component = component or COMPONENT_IONEX
            // The result is never zero: with no support flags it is COMPONENT_NONE (0x01). For
            // example, V2 plus CCU gives 0x0C, which equals COMPONENT_CONTROL_SOLVINO_V2.
            if(component == 0x00) component = component or COMPONENT_NONE
            return component
        }
    }
}
