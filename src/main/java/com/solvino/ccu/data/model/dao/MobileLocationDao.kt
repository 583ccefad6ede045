/*
 * Declares reactive storage for MobileLocation entries: read them all as one list, clear them all,
 * or insert-replace one.
 */
package com.solvino.ccu.data.model.dao

import com.solvino.ccu.data.model.MobileLocation
import io.reactivex.Completable
import io.reactivex.Single

interface MobileLocationDao {
    fun getMobileLocations(): Single<List<MobileLocation>>

    fun deleteAll(): Completable

    fun insertReplace(mobileLocation: MobileLocation?): Completable
}
