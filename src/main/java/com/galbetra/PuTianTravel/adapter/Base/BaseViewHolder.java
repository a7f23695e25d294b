package com.galbetra.PuTianTravel.adapter.Base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> {
    protected View view;
    protected Context mContext;
    protected final String TAG = this.getClass().getSimpleName();

    public abstract void setMsg(T t, int postion, View parent);

    public BaseViewHolder(View view, Context context) {
        this.mContext = context;
        this.view = view;
        // Binding runs inside this constructor, before subclass field initializers. An initializer
        // on a bound field would overwrite the bound view.
        ButterKnife.bind(this, view);
    }

    public void setText(TextView textView, String str){
        // A null view is skipped; an empty or null string clears the text, so a recycled row does not
        // keep the previous item's value.
        if(null!=textView){
            textView.setText(TextUtils.isEmpty(str) ? "" : str);
        }
    }
}
