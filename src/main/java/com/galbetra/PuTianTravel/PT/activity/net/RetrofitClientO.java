package com.galbetra.PuTianTravel.PT.activity.net;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Client of the bus extend API at BaseApiServe.POI_URL (nearby stations), whose replies use the
 * BaseResponseO envelope.
 */
public class RetrofitClientO {
    private static RetrofitClientO instance;

    private final BaseApiServe apiServe;

    private RetrofitClientO() {
        apiServe = RetrofitClient.createApi(BaseApiServe.POI_URL);
    }

    /**
     * The context is not kept: the client holds no per-screen state.
     */
    public static synchronized RetrofitClientO getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitClientO();
        }
        return instance;
    }

    public BaseApiServe createBaseApi() {
        return apiServe;
    }

    /**
     * Requests on the io scheduler, results on the main thread (raw like RetrofitClient's).
     */
    public Observable.Transformer schedulersTransformer() {
        return RetrofitClient.ioToMainThread();
    }

    /**
     * Unwraps the envelope: emits its result, or fails with the server's message.
     */
    public <T> Observable.Transformer<BaseResponseO<T>, T> transformer() {
        return new Observable.Transformer<BaseResponseO<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponseO<T>> observable) {
                return observable.flatMap(new Func1<BaseResponseO<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponseO<T> response) {
                        if (response.isOk()) {
                            return Observable.just(response.getResult());
                        }
                        String message = response.getMessage();
                        return Observable.error(new Exception(TextUtils.isEmpty(message) ? "请求失败" : message));
                    }
                });
            }
        };
    }
}
