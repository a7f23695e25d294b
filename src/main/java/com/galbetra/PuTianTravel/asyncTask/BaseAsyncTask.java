/*
 * Holds the Context shared by every task subclass and offers two helpers built on it: a network
 * check and a string lookup.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;

import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.source.AsyncTask;

/**
 * 异步任务基类
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    protected Context context;

    /**
     * 判断网络是否可用
     */
    protected boolean hasNetwork() {
        return SystemUtils.getNetworkStatus(context);
    }

    protected String getString(int resId) {
        // Falls back to an empty string when context is null instead of calling into it.
        return context != null ? context.getString(resId) : "";
    }

    /**
     * 初始化BaseAsyncTask对象
     *
     * @param context
     */
    public BaseAsyncTask(Context context) {
        this.context = context;
    }
}
