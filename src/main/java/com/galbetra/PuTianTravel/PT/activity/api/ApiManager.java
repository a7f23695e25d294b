/*
 * Builds one Retrofit service for the app's HTTP API. It is created on the first getApi call
 * through a holder class, and callers reach it with getApi().getService(). The OkHttp client has a
 * 100 MiB disk cache under the external cache dir's "responses" folder, body logging, and a cache
 * interceptor. When the device is offline, that interceptor forces cache-only requests and marks
 * responses usable while stale. When online, it marks responses cacheable for an hour.
 */
package com.galbetra.PuTianTravel.PT.activity.api;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.untils.UIUtils;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private ApiServiceManager service;
    String logTag="拦截器";
    /**
     * Times each request with nanoTime. Dividing by 1e6 turns nanoseconds into milliseconds, so
     * 2,500,000 ns is logged as "2.5ms".
     */
    Interceptor loggingInterceptor=  new  Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long  t1 = System.nanoTime();
            Log.e(String.format( "Sending request %s on %s%n%s" , request.url(), chain.connection(), request.headers()));
            Response response = chain.proceed(request);
            long  t2 = System.nanoTime();
            String result=String.format( "Received response for %s in %.1fms%n%s" , response.request().url(), (t2 - t1) / 1e6d, response.headers());
            Log.e(logTag,result);
            return  response;
        }
    };
    //缓存拦截器
    Interceptor cacheInterceptor=new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE makes OkHttp answer from the disk cache only, and a "暂无网络"
            // toast tells the user there is no network.
            if (!UIUtils.isNetworkReachable(MyApplication.getApp())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                UIUtils.showToastSafe(MyApplication.getApp(),"暂无网络");
            }
            Response response = chain.proceed(request);
            if (UIUtils.isNetworkReachable(MyApplication.getApp())) {
                int maxAge = 60 * 60;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // Offline responses may be served stale for up to 60*60*24*28 = 2,419,200 seconds,
                // 28 days.
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }
    };
    private ApiManager() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
       // Gson turns JSON bodies into the bean types, and the RxJava adapter lets service methods
       // return Observable.
       Retrofit retrofit = new Retrofit.Builder()
                .client(buildOkHttpClient())
                .baseUrl("http://transit.example/pt/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service  = retrofit.create(ApiServiceManager.class);
    }

    private  OkHttpClient buildOkHttpClient() {
        // 缓存设置
        File httpCacheDirectory = new File(
                MyApplication.getApp().getExternalCacheDir(), "responses");
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        int cacheSize = 100 * 1024 * 1024; // 100 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The same value, in milliseconds, bounds both the read and the connect wait.
        long timeout = 7676;
        return  new OkHttpClient().newBuilder()
                //设置一个自己定义Cache，保存路径和SIZE
                .cache(cache)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)//设置读取超时时间
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)//设置连接超时时间
                .addInterceptor(logging)
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                .build();
    }
    /**
     * The JVM initializes this class once, on the first getApi call, so exactly one ApiManager is
     * built lazily without locking.
     */
    static class ApiSingletonHolder {
        private static ApiManager  instance = new ApiManager();
    }
    public static ApiManager  getApi() {
        return  ApiSingletonHolder.instance;
    }
    public ApiServiceManager getService(){
        return service;
    }
}
