/*
 * A Room DAO for the components table, where rows are grouped by modelNumber. Reads are exposed as
 * a Single, writes as a Completable, and insertComponents chains a delete and an insert to replace
 * the stored set for one model.
 */
package com.solvino.sunray.data.api.model.pairing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

@Dao
abstract class ComponentDao {
    @Query("delete from components where modelNumber = :modelNumber")
    abstract fun clearComponents(modelNumber: String): Completable

    @Insert
    abstract fun insert(components: List<ComponentEntity>): Completable

    @Query("select * from components where modelNumber = :modelNumber")
    abstract fun getComponents(modelNumber: String): Single<List<ComponentEntity>>

    // Replaces all stored components of the model with the given ones.
    fun insertComponents(modelNumber: String, components: List<ComponentEntity>): Completable {
        Timber.e("insertComponents:" + components)
        // andThen subscribes to the insert only after the delete completes, and skips it if the
        // delete fails. In the reverse order, the new rows would be deleted along with the old
        // ones.
        return clearComponents(modelNumber).andThen(insert(components))
    }
}
