/*
 * Declares the Retrofit GET endpoints, each returning an RxJava Observable built from query
 * parameters.
 */
package com.galbetra.PuTianTravel.PT.activity.api;

import com.galbetra.PuTianTravel.PT.activity.bean.NewsTypeList;
import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiServiceManager {

    /**
     * The leading slash makes Retrofit resolve the path from the host root rather than under the
     * base URL's path.
     */
    @GET("/api/contacts/getList")
    Observable<OftenCP> getList(@Query("userId") String id);

    @GET("/api/getNewsList")
    Observable<NewsTypeList> getNewsList(@Query("type") String type, @Query("limit") int limit);


}
