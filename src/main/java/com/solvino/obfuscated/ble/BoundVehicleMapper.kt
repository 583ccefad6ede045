/*
 * Turns a bound-vehicle GraphQL response into a Single of VehicleStaticInfo, converting each
 * certification's vehicle fragment through MoshiMapper. If any link of the data chain is null, the
 * result is an empty list. If one item fails to map, error() throws from apply itself, because
 * Single.just evaluates its argument immediately.
 */
package com.solvino.obfuscated.ble

import com.apollographql.apollo.api.Response
import com.solvino.ccu.data.model.VehicleStaticInfo
import com.solvino.ccu.data.model.mapper.MoshiMapper
import com.solvino.ccudev.graphql.GetBoundVehicleQuery

import io.reactivex.Single
import io.reactivex.functions.Function

object BoundVehicleMapper : Function<Response<GetBoundVehicleQuery.Data>, Single<List<VehicleStaticInfo>>> {
    override fun apply(res: Response<GetBoundVehicleQuery.Data>): Single<List<VehicleStaticInfo>> = Single.just(
        res.data()?.vehicleBoundVehicle()?.vehicleCertification()?.map {
            val vehicle = it.fragments().vehicle()
            MoshiMapper(vehicle).mapTo(VehicleStaticInfo::class.java)
                ?: error("Mapper Failed")
        } ?: emptyList()
    )
}
