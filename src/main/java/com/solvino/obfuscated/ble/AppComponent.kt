package com.solvino.obfuscated.ble

import org.koin.core.Koin
import org.koin.core.KoinComponent

/**
 * Implementers gain KoinComponent access without declaring any methods of their own: the Koin they
 * see is the CCU library's own (Ccu.init()), not a global one.
 */
interface AppComponent : KoinComponent {
    override fun getKoin(): Koin = CcuHelper.getPrimaryKoin()
}
