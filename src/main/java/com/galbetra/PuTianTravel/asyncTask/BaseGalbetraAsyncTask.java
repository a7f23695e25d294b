/*
 * Turns a background result into callbacks for tasks of this API. A BaseNetwork envelope with
 * success 1 goes to onComplete; any other success value goes to onError when its info text is
 * non-empty. Any result that is not a BaseNetwork is treated as a list, and onToDo always runs
 * last.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.text.TextUtils;

import com.galbetra.app.bus.net.connection.galbetraApi.BaseNetwork;

import java.util.List;

public abstract class BaseGalbetraAsyncTask extends BaseAsyncTask {


    protected BaseGalbetraAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (obj instanceof BaseNetwork) {
            BaseNetwork baseNetwork = (BaseNetwork) obj;
            if (baseNetwork.getSuccess() == 1) {
                onComplete(baseNetwork.getData());
            } else {
                if (!TextUtils.isEmpty(baseNetwork.getInfo()))
                    onError(baseNetwork.getInfo());
            }
        } else {
            // A null or empty list is dropped, so only onToDo runs for it.
            List<Object> list = (List<Object>) obj;
            if (list != null && !list.isEmpty()) {
                onComplete(list);
            }
        }
        onToDo();
    }

    /**
     * 代表{@link BaseNetwork}对象里的success为1
     *
     * @param obj
     */
    protected abstract void onComplete(Object obj);

    /**
     * 代表{@link BaseNetwork}对象里的success不为1(错误)
     *
     * @param errInfo
     */
    protected abstract void onError(String errInfo);

    /**
     * 不管成功还是失败都会执行
     */
    protected abstract void onToDo();

}
