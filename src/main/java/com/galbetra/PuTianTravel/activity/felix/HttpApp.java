/*
 * Holds one process-wide Retrofit service for ApiServers, built with a Gson converter, an RxJava
 * call adapter and an OkHttp client that logs each request and response line. The Application's
 * onCreate builds it eagerly, and getService builds it again on demand if the static field is
 * still null.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.app.Application;

import com.galbetra.PuTianTravel.Api.ApiServers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApp extends Application {
    private static ApiServers apiService;
    private static String baseUrl = "http://transit.example/api/";
    @Override
    public void onCreate() {
        super.onCreate();
        initService();
    }
    private static void initService() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiServers.class);
    }
    public static ApiServers getService() {
        // Lets callers obtain a service even when onCreate has not run in this process.
        if (apiService == null)
            initService();
        return apiService;
    }
}
