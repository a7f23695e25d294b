/*
 * Adds a one-time first-load hook on top of OptimizeFg. After the inherited inflate and initData,
 * Auto mode calls firstInitData, which records in shared preferences that the first load has
 * happened, keyed by the subclass's simple name. In Manual mode the code that creates the fragment
 * must call firstInitData itself.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbetra.androidapi.util.SharedPreUtil;

public class BaseFg extends OptimizeFg {
    private boolean firstLaunch = true;

    private LaunchMode launchMode = LaunchMode.Auto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, so views are already bound and initData has already read
        // the stored flag.
        if (launchMode == LaunchMode.Auto) firstInitData(view);//如果是自动，就进入
        return view;
    }

    public void setManual() {
        launchMode = LaunchMode.Manual;// 创建完了之后 调用手动首次数据加载
    }

    public void setLaunchMode(LaunchMode mode) {
        launchMode = mode;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Defaults to true when nothing is stored yet under this subclass's TAG.
        firstLaunch = SharedPreUtil.getBooleanValue(mContext, TAG, true);
    }

    protected void firstInitData(View view) {
        firstLaunch = false;
        SharedPreUtil.putBooleanValue(mContext, TAG, false);
    }

    /**
     * Needs the fragment to be attached, since it finishes the activity returned by getActivity().
     */
    protected void closeAty() {
        getActivity().finish();
    }

    enum LaunchMode {

        // 手动初次初始化数据，意味着在代码动态控制首次加载数据, Auto 是 自动在ViewCreated后首次加载数据
        Manual,

        Auto
    }
}
