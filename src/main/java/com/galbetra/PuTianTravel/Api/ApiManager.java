/*
 * Holds two lazily cached Retrofit ApiServers clients, one for each fixed base URL, both logging
 * full request and response bodies. The static block builds the first when the class loads. The
 * second is built on the first getService2 call, and each getter rebuilds its client only while
 * its field is null.
 */
package com.galbetra.PuTianTravel.Api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static String baseUrl = "http://bus-api.example/palmcityCA/";
    private static String baseUrl2 = "http://bus-api2.example:25940/bus/";
    /**
     * service is built from baseUrl and service2 from baseUrl2. After creation, each is shared by
     * every caller for the life of the process.
     */
    private static ApiServers service;
    private static ApiServers service2;
    static {
        initService();
    }

    private static void initService() {
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC).setLevel(HttpLoggingInterceptor.Level.BODY)).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        service = retrofit.create(ApiServers.class);
    }

    private static void initService2() {
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC).setLevel(HttpLoggingInterceptor.Level.BODY)).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl2).client(client).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        service2 = retrofit.create(ApiServers.class);
    }

    public static ApiServers getService() {
        if (service == null)
            initService();
        return service;
    }
    public static ApiServers getService2() {
        if (service2 == null)
            initService2();
        return service2;
    }
}
