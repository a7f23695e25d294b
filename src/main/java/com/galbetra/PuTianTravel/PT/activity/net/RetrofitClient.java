package com.galbetra.PuTianTravel.PT.activity.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Client of the custom bus / charter API at BaseApiServe.BASE_URL. One instance serves the whole
 * app; MyRequest composes schedulersTransformer() and then transformer() onto every call.
 */
public class RetrofitClient {
    private static final int DEFAULT_TIMEOUT = 20;
    private static RetrofitClient instance;

    private final BaseApiServe apiServe;

    private RetrofitClient() {
        apiServe = createApi(BaseApiServe.BASE_URL);
    }

    /** The API at baseUrl (Gson replies, RxJava calls); RetrofitClientO uses it too. */
    static BaseApiServe createApi(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(BaseApiServe.class);
    }

    /**
     * The context is not kept: the client holds no per-screen state.
     */
    public static synchronized RetrofitClient getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public BaseApiServe createBaseApi() {
        return apiServe;
    }

    /**
     * Requests on the io scheduler, results on the main thread. Raw on purpose: the chains in
     * MyRequest hand the result to subscribers of differently declared types (updateDebugInfo's
     * is typed on the envelope), which only a raw Observable accepts.
     */
    public Observable.Transformer schedulersTransformer() {
        return ioToMainThread();
    }

    static Observable.Transformer ioToMainThread() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return ((Observable) observable).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the envelope: emits its result, or fails with the server's msg.
     */
    public <T> Observable.Transformer<BaseResponse<T>, T> transformer() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> observable) {
                return observable.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponse<T> response) {
                        if (response.isOk()) {
                            return Observable.just(response.getResult());
                        }
                        String msg = response.getMsg();
                        return Observable.error(new Exception(TextUtils.isEmpty(msg) ? "请求失败" : msg));
                    }
                });
            }
        };
    }
}
