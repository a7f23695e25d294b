/*
 * Presenter that builds its own SmsDataRequestIml from a Context and, on onResume, forwards the
 * request's outcome to the attached NewMvpView through mView from BasePresenter.
 */
package com.galbetra.PuTianTravel.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galbetra.PuTianTravel.AABaseMvp.BasePresenter;
import com.galbetra.PuTianTravel.basemvp.NewMvpView;
import com.galbetra.PuTianTravel.biz.OnRequestListener;
import com.galbetra.PuTianTravel.biz.RequestBiz;

public class SmsMvpPresenter extends BasePresenter<NewMvpView> {

    private RequestBiz requestBiz;
    private Handler handler;

    public SmsMvpPresenter(Context context) {
        requestBiz = new SmsDataRequestIml(context);
        this.handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Each call starts a fresh request; on success the view shows loading, takes the data, then
     * hides loading, all in one synchronous sequence.
     */
    public void onResume() {
        requestBiz.requestForData(new OnRequestListener() {
            @Override
            public void onSuccess(Object data) {
                mView.showLoading();
                mView.initData(data);
                mView.hideLoading();
            }

            @Override
            public void onFailed(Throwable e) {
                // The literal is appended with no separator, so a message "timeout" shows as
                // "timeouterror", and a null message as "nullerror".
                mView.showMessage(e.getMessage() + "error");
                mView.failedLoading(e);
            }

        });
    }

}
