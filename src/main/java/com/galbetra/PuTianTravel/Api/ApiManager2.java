/*
 * Keeps one Retrofit ApiService2 client for a fixed base URL, built with body-level logging when
 * the class loads. getService returns it and rebuilds it only if the field is null.
 */
package com.galbetra.PuTianTravel.Api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager2 {
    private static String baseUrl = "http://203.0.113.10:8182/";
    private static ApiService2 service;
    static {
        initService();
    }

    private static void initService() {
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC).setLevel(HttpLoggingInterceptor.Level.BODY)).build();
        // Gson parses the responses, and the RxJava adapter lets ApiService2 methods return
        // Observables.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        service = retrofit.create(ApiService2.class);
    }

    public static ApiService2 getService() {
        if (service == null)
            initService();
        return service;
    }
}
