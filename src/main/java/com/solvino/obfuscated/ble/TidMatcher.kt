/*
 * Predicate that keeps only the responses whose tid equals the tid of the given expected response.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.model.VehicleControlResponse

import io.reactivex.functions.Predicate

internal class TidMatcher(
    private val expectedResponse: VehicleControlResponse,
) : Predicate<VehicleControlResponse> {

    override fun test(response: VehicleControlResponse): Boolean =
        response.tid == expectedResponse.tid
}
