/*
 * Base RxJava Subscriber for network calls that drives a shared loading dialog. On start it shows
 * the dialog when msg is non-empty, and it hides the dialog on completion or error. Subclasses get
 * only the error message through the abstract onError(String).
 */
package com.galbetra.PuTianTravel.PT.activity.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galbetra.PuTianTravel.untils.LoadingUIHelper;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private Context context;
    private String msg;
    /** 缓存标识 true 需要 false 不需要*/
    private boolean isNeedCahe;

    public BaseSubscriber(Context context, String msg){
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void onCompleted() {
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("zlg", String.valueOf(e.getMessage()));
        LoadingUIHelper.hideDialogForLoading();
        // getMessage can be null, so subclasses may receive null here. String.valueOf above keeps
        // the log line printable as "null".
        onError(e.getMessage());
    }

    public abstract void onError(String msg);

    @Override
    public void onStart() {
        super.onStart();
        if(!TextUtils.isEmpty(msg)) LoadingUIHelper.showDialogForLoading(context, msg, true);
        // With no network this only calls onCompleted to hide the dialog. The subscription stays
        // active.
        if(!NetworkUtil.isNetworkAvailable(context)) {
            onCompleted();
        }
    }

    public void onCancel(){
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
