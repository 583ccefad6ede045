/*
 * Retrofit declarations for map product endpoints covering registration, the product list, product
 * change, product consumption, purchase and status. Each returns an RxJava Observable, which
 * issues its request when subscribed.
 */
package com.solvino.sunray.service.interfaces;

import com.solvino.sunray.service.pojo.map.AvnStatus;
import com.solvino.sunray.service.pojo.map.DefaultRequest;
import com.solvino.sunray.service.pojo.map.Product;
import com.solvino.sunray.service.pojo.map.ProductConsumeRequest;
import com.solvino.sunray.service.pojo.map.ProductPurchaseRequest;
import com.solvino.sunray.service.pojo.map.Result;
import com.solvino.sunray.service.pojo.map.StatusRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MapApi {

    @POST("avnRegister")
    Observable<Result> doRegister(@Body DefaultRequest request);

    /**
     * The only GET here; the store value goes into the query string, so store=x requests
     * avnProductList?store=x.
     */
    @GET("avnProductList")
    Observable<List<Product>> getProductList(@Query("store") String store);

    /**
     * Shares the ProductConsumeRequest body type with consumeFirstProduct; the two differ only in
     * the endpoint path.
     */
    @POST("avnProductChange")
    Observable<Result> changeProduct(@Body ProductConsumeRequest request);

    @POST("avnProduct")
    Observable<Result> consumeFirstProduct(@Body ProductConsumeRequest request);

    @POST("avnStatus")
    Observable<AvnStatus> getStatus(@Body StatusRequest request);

    @POST("avnProductPurchase")
    Observable<Result> purchaseProduct(@Body ProductPurchaseRequest request);

}
