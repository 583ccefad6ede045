/*
 * Maps a boolean onto enabling or disabling a smart lock controller.
 */
package com.solvino.sunray.data.api.model.common

import com.solvino.ccu.smartlock.SmartLockController

fun SmartLockController.enableIf(shouldEnable:Boolean){
    if(shouldEnable) {
        this.enable()
    }else{
        this.disable()
    }
};
