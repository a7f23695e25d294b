/*
 * Inflates a fragment's layout from the BindLayout annotation on its class, binds views with
 * ButterKnife, then hands off to initData hooks that subclasses override. It also supplies log
 * helpers tagged with the class name. onCreateView sets mContext first, then looks up the layout
 * id. Only when a view was inflated does it bind the view and call initData(View), which by
 * default forwards to initData().
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.Base.DebugUtil;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.trello.rxlifecycle.components.support.RxFragment;

public class OptimizeFg extends RxFragment implements IValueNames {

    protected final String TAG = getClass().getSimpleName();

    /**
     * -2 marks the annotation as not looked up yet; -1 means the class has no BindLayout
     * annotation.
     */
    private int cachedLayoutId = -2;

    protected Context mContext;

    String logTag = getClass().getSimpleName();

    /**
     * mView在initData前被赋值
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        int layoutId = getLayoutId();
        View mView = null;
        // With no annotation the fragment returns a null view and skips both binding and initData.
        if (layoutId != -1) {
            mView = inflater.inflate(layoutId, container, false);
        }
        if (mView != null) {
            ButterKnife.bind(this, mView);
            initData(mView);
        }
        return mView;
    }


    public int getLayoutId() {
        int layoutId;
        // The annotation lookup runs once per instance: a class annotated with layout X caches X
        // on the first call and returns the cached value afterwards.
        if (cachedLayoutId != -2) {
            layoutId = cachedLayoutId;
        } else {
            BindLayout bl = getClass().getAnnotation(BindLayout.class);
            cachedLayoutId = bl != null ? bl.value() : -1;
            layoutId = cachedLayoutId;
        }
        return layoutId;
    }

    protected void initData() {

    }

    public String getTitleStr() {
        return getClass().getSimpleName();
    }


    /**
     * 解绑，这里很重要
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView; a binder's unbind clears fields such as
        // WifiListFg.lvWifi.
        ButterKnife.unbind(this);
    }

    //    在ButterKnife之后调用
    protected void initData(View mView) {
        initData();
    }

    public void logVerbose(String msg) {
        DebugUtil.logVerbose(logTag, msg);
    }

    public void logInfo(String msg) {
        DebugUtil.logInfo(logTag, msg);
    }

    public void logDebug(String msg) {
        DebugUtil.logDebug(logTag, msg);
    }

    public void logWarning(String msg) {
        DebugUtil.logWarning(logTag, msg);
    }

    public void logError(String msg) {
        DebugUtil.logError(logTag, msg);
    }

}
