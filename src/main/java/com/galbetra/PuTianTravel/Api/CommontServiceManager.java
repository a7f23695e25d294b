/*
 * Builds Retrofit clients for the Baidu map API that log their traffic.
 */
package com.galbetra.PuTianTravel.Api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommontServiceManager {

    private static final String TAG = CommontServiceManager.class.getSimpleName();

    /**
     * Each call builds a new OkHttpClient and Retrofit instance; nothing is kept between calls.
     */
    public static CommontService getBaiduService(){
        return createService("http://api.map.baidu.com/");
    }

    private static CommontService createService(String baseUrl){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The later call wins, so the level in effect is BODY, which logs headers and bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // Gson parses the JSON replies into BaiduRepo, and the RxJava adapter lets CommontService
        // methods return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        CommontService service = retrofit.create(CommontService.class);
        return service;
    }
}
