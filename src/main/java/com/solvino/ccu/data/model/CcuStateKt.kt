package com.solvino.ccu.data.model

import com.solvino.obfuscated.ble.CcuScooterState
import com.solvino.obfuscated.ble.CcuScooterState.*

// CCU enum               App enum
// CCU_SCOOTER_OFF        SCOOTER_OFF
// CCU_SCOOTER_ON         SCOOTER_ON
// CCU_SCOOTER_STARTING   SCOOTER_STARTING
// CCU_SCOOTER_STATIC     SCOOTER_STATIC
// CCU_SCOOTER_CRUISING   SCOOTER_CRUISING
// CCU_SCOOTER_FOTA       SCOOTER_FOTA
// CCU_SCOOTER_TRANSPORT  SCOOTER_TRANSPORT
// CCU_SCOOTER_STALLED    SCOOTER_STALLED
// CCU_SCOOTER_UNKNOWN    UNKNOWN
@Suppress("unused")
fun CcuScooterState.toCcuState(): CcuState {
    // This when has no else branch. Adding a CcuScooterState constant stops compiling until it is
    // mapped here. Each CCU constant maps to exactly one app state.
    return when (this) {
        CCU_SCOOTER_OFF -> CcuState.SCOOTER_OFF
        CCU_SCOOTER_ON -> CcuState.SCOOTER_ON
        CCU_SCOOTER_STARTING -> CcuState.SCOOTER_STARTING
        CCU_SCOOTER_STATIC -> CcuState.SCOOTER_STATIC
        CCU_SCOOTER_CRUISING -> CcuState.SCOOTER_CRUISING
        CCU_SCOOTER_FOTA -> CcuState.SCOOTER_FOTA
        CCU_SCOOTER_TRANSPORT -> CcuState.SCOOTER_TRANSPORT
        CCU_SCOOTER_STALLED -> CcuState.SCOOTER_STALLED
        CCU_SCOOTER_UNKNOWN -> CcuState.UNKNOWN
    }
}
