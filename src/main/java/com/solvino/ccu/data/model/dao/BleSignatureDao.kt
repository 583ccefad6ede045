/*
 * Declares reactive storage operations for BleSignature records, which are looked up by IMEI, VIN
 * and BLE address together.
 */
package com.solvino.ccu.data.model.dao

import com.solvino.ccu.data.model.BleSignature
import io.reactivex.Completable
import io.reactivex.Single

interface BleSignatureDao {
    fun getBleSignature(imei: String, vin: String, bleAddress: String): Single<BleSignature>

    fun insertReplace(bleSignature: BleSignature?): Completable
    fun delete(bleSignature: BleSignature?): Completable
}
