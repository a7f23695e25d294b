/*
 * Declares the Baidu walking-direction request as a GET on direction/v1 with each argument sent as
 * a query parameter; the Java parameter city is sent under the key region.
 */
package com.galbetra.PuTianTravel.Api;

import com.galbetra.PuTianTravel.Api.Repo.BaiduRepo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CommontService {
    /**
     * 百度步行 距离
     */
    @GET("direction/v1")
    Observable<BaiduRepo> getWorkDistance(@Query("mode") String mode,
                                       @Query("origin") String origin,
                                       @Query("destination") String destination,
                                       @Query("region") String city,
                                       @Query("output") String output,
                                       @Query("ak") String ak);
}
