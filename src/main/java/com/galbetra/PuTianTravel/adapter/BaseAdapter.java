/*
 * Keeps the Context given at construction so subclasses can inflate views and resolve string
 * resources through getString.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;

/**
 * 适配器基类，主要用来去除一些重复代码
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context context;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取res
     */
    protected String getString(int id)  {
        return context.getString(id);
    }
}
