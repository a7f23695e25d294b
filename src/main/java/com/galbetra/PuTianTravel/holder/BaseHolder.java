/*
 * Base for view holders that keep a Context and offer shared helpers: string lookup, a
 * FragmentActivity check and text setting with a placeholder. Subclasses must implement destory.
 */
package com.galbetra.PuTianTravel.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

/**
 * holder基类
 */
public abstract class BaseHolder implements IValueNames {
    protected Context context;

    public BaseHolder(Context context) {
        this.context = context;
    }

    /**
     * The Activity, View and click listener arguments are not kept here; subclasses that need them
     * use them in their own constructors.
     */
    public BaseHolder(Context context, Activity mview, View.OnClickListener clickListener) {
        this.context = context;
    }

    public BaseHolder(Context context, View view, View.OnClickListener clickListener) {
        this.context = context;
    }

    /**
     * is FragmentActivity
     */
    public boolean isFragmentActivity() {
        if (context != null && context instanceof FragmentActivity)
            return true;
        return false;
    }

    /**
     * Requires a non-null context.
     */
    protected String getString(int nameResId) {
        return context.getString(nameResId);
    }

    protected abstract void destory();

    /**
     * 设置textview
     */
    protected void setText(TextView textView, String text) {
        // A null TextView is ignored. Null or empty text shows the no_info string instead, so the
        // label is never left blank.
        if (textView != null)
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setText(getString(R.string.no_info));
            }
    }
}
