/*
 * Converts a Single result into an Observable that emits its one value or its error.
 */
package com.solvino.sunray.data.api

import io.reactivex.ObservableSource
import io.reactivex.Single

object ReportIssueSingleMapper : (Single<Boolean>) -> ObservableSource<out Boolean> {

    override fun invoke(result: Single<Boolean>): ObservableSource<out Boolean> {
        return result.toObservable()
    }
}
