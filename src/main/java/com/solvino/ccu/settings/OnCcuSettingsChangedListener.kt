/*
 * Callback contract through which new CCU settings, possibly null, are delivered.
 */
package com.solvino.ccu.settings

import com.solvino.ccu.data.model.CcuSetting

interface OnCcuSettingsChangedListener {
    fun onCcuSettingsChanged(ccuSetting: CcuSetting?)

}
