/*
 * Works out which pairing type a set of paired components supports by scanning the components and
 * setting support flags. checkPairingType clears the flags, stores the list, sets a flag for each
 * component whose vendor is valid, then derives the type and keeps it for pairingType until the
 * next call. isPairing and isTypeC are read live from the public flags, so writing those flags
 * directly changes them without updating pairingType.
 */
package com.solvino.sunray.data.cache

import com.solvino.sunray.data.api.model.pairing.Component
import com.solvino.sunray.data.api.model.pairing.Component.CcuComponent
import com.solvino.sunray.data.api.model.pairing.Component.IonexComponent
import com.solvino.sunray.data.api.model.pairing.Component.SolvinoComponent
import com.solvino.sunray.data.api.model.pairing.Component.VehicleComponent
import com.solvino.sunray.data.api.model.pairing.PairingType

class PairingInfoCache(
    var isSupportSolvino: Boolean = false,
    var isSupportCCU: Boolean = false,
    var isSupportIonex: Boolean = false,
    var isSupportScooter: Boolean = false,
    var isSupportSolvinoV1: Boolean = false,
    var isSupportSolvinoV2: Boolean = false,
    var componentList: List<Component> = mutableListOf()
) {

    /**
     * Stays UNKNOWN until checkPairingType first runs, and only that method writes it.
     */
    private var _pairingType: PairingType = PairingType.UNKNOWN
    val pairingType: PairingType
        get() = _pairingType
    val isPairing: Boolean
        get() = isSupportSolvino || isSupportCCU || isSupportIonex || isSupportScooter

    /**
     * Checked first when the type is derived, so it yields SOLVINO_CCU ahead of SOLVINO or CCU
     * alone.
     */
    val isTypeC: Boolean
        get() = isSupportCCU && isSupportSolvino

    fun checkPairingType(componentList: List<Component>): PairingType {
        // Without this step, flags from an earlier list would carry over: a CCU flag left from the
        // last call would turn a Solvino-only list into SOLVINO_CCU.
        reset()

        this.componentList = componentList

        // Flags only accumulate, so two Solvino components can leave both V1 and V2 set. Components
        // with an invalid vendor are ignored.
        for (component in componentList) {
            // A when statement needs no else, so Component subtypes not matched here are passed
            // over, the same as VehicleComponent.
            when (component) {
                is VehicleComponent -> continue
                is SolvinoComponent -> {
                    if (component.isVendorValid()) {
                        isSupportSolvino = true
                        // The V1 check runs first, so a component that reports both versions
                        // counts only as V1.
                        if (component.isSupportSolvinoV1()) {
                            isSupportSolvinoV1 = true
                        } else if (component.isSupportSolvinoV2()) {
                            isSupportSolvinoV2 = true
                        }
                    }
                }

                is CcuComponent -> {
                    if (component.isVendorValid()) isSupportCCU = true
                }

                is IonexComponent -> {
                    if (component.isVendorValid()) isSupportIonex = true
                }
            }
        }
        // Priority is SOLVINO_CCU, then SOLVINO, then CCU. Ionex alone falls through to OTHERS.
        _pairingType = if (isTypeC) PairingType.SOLVINO_CCU
        else {
            // Example: one valid CcuComponent plus one valid IonexComponent gives CCU. An empty
            // list gives OTHERS, not UNKNOWN.
            if (isSupportSolvino) PairingType.SOLVINO
            else {
                if (isSupportCCU) PairingType.CCU
                else PairingType.OTHERS
            }
        }

        return pairingType
    }

    private fun reset() {
        isSupportSolvino = false
        isSupportCCU = false
        isSupportIonex = false
        isSupportScooter = false
        isSupportSolvinoV1 = false
        isSupportSolvinoV2 = false
    }
}
