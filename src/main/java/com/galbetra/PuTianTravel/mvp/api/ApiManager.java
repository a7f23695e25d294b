/*
 * Lazily built singleton that owns one Retrofit client with one-minute connect and read timeouts,
 * Gson conversion and RxJava call adapting, and hands out the ApiManagerService proxy created from
 * it.
 */
package com.galbetra.PuTianTravel.mvp.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * The JVM initialises this holder class only on first access from getApi, so the ApiManager
     * and its Retrofit setup are built once, on first use.
     */
    private static class InstanceHolder {
        private static ApiManager instance = new ApiManager();
    }

    private static OkHttpClient createClient() {
        OkHttpClient httpClient = new OkHttpClient();
        // 1 * 60 * 1000 ms is 60000 ms, so each timeout is one minute.
        httpClient = httpClient.newBuilder()
                .connectTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
                .build();
        return httpClient;
    }

    public static ApiManager getApi() {
        return InstanceHolder.instance;
    }

    private ApiManagerService service;

    private ApiManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(createClient())
                .baseUrl("http://203.0.113.10:8182/palmcityCA/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiManagerService.class);
    }

    public ApiManagerService getService() {
        return service;
    }
}
