/*
 * Abstract request callback. Start, completion and progress are optional no-op hooks, while
 * success and error must be implemented.
 */
package com.galbetra.PuTianTravel.PT.activity.net;

public abstract class CallBack {

    /**
     * 请求开始
     */
    public void onStart() {
    }

    /**
     * 请求成功
     */
    public abstract void onSucess(String flag, String msg, long time);

    /**
     * 请求完成
     */
    public void onCompleted() {
    }

    /**
     * 请求出错
     * @param msg
     */
    public abstract void onError(Throwable msg);

    /**
     * 请求进度
     * @param progress
     */
    public void onProgress(long progress) {
    }
}
