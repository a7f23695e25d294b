/*
 * Retrofit interface with one GET that takes its URL per call and emits the raw response body as
 * an Observable.
 */
package com.galbetra.PuTianTravel.mvp.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiManagerService {

    @GET()
    Observable<ResponseBody> downloadPicFromNet(@Url String url);

}
