/*
 * Declares one GET whose response body is read as a Boolean.
 */
package com.galbetra.PuTianTravel.Api;

import retrofit2.http.GET;

import rx.Observable;

public interface ApiService2 {

    @GET("advertisingManagement/advertisement/adIsOpen")
    Observable<Boolean> adIsOpen();
}
