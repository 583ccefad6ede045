/*
 * Reads and records map purchase notices on one path: GET with VIN, map type and version as query
 * parameters, and POST with a PurchaseNotice body. Both carry the caller's Authorization value and
 * return Calls that the caller must execute or enqueue.
 */
package com.solvino.sunray.service.interfaces;

import com.solvino.sunray.service.pojo.map.PurchaseNotice;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MapPurchaseNoticeApi {
    @GET("api/v1/map/purchase/notice")
    Call<List<PurchaseNotice>> seenMapPurchaseNotice(
            @Header("Authorization") String authorization,
            @Query("vinNumber") String vinNumber,
            @Query("mapType") String mapType,
            @Query("version") Integer version);

    @POST("api/v1/map/purchase/notice")
    Call<Object> updateMapPurchaseNotice(
            @Header("Authorization") String authorization,
            @Body PurchaseNotice purchaseNotice);
}
