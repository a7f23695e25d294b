/*
 * Base holder for single-level list rows that binds subclass fields to the row view with
 * ButterKnife. The one-argument constructor leaves mContext null.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> {
    protected Context mContext;

    public BaseViewHolder(View view) {
        ButterKnife.bind(this,view);
    }

    public BaseViewHolder(Context context, View view) {
        this.mContext = context;
        ButterKnife.bind(this,view);

    }

    public abstract void setData(T cell, int postion, View convertView);
}
