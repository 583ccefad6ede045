/*
 * An Rx mapping step that logs the bond state it receives, then ignores it and always emits the
 * signature given at construction.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.BleSignature
import io.reactivex.Single
import io.reactivex.functions.Function
import timber.log.Timber

class BondStateSignatureMapper(val signature: BleSignature) : Function<Int, Single<BleSignature>> {
	override fun apply(state: Int): Single<BleSignature>
	{
		Timber.d("bond state: $state")
		return Single.just(signature)
	}
}
