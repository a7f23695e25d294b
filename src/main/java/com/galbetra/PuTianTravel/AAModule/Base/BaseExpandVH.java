/*
 * Base holder for expandable list rows. The constructor binds the subclass's annotated fields to
 * the row view with ButterKnife, subclasses fill the row in setData, and setText writes text but
 * logs instead of throwing on null input.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public abstract class BaseExpandVH<T> {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    public BaseExpandVH(Context context, View view) {
        this.mContext = context;
        ButterKnife.bind(this,view);
    }

    public abstract  void setData(T cell, int groupPosition, int childPosition, View convertView);

    protected void setText(TextView textView, String text){
        // A null view or null string is logged with a NullPointerException as its stack trace, and
        // the view is left unchanged. An empty string is still set and only logged at debug level.
        if (textView == null) {
            Log.w(TAG, "setText: textview is null", new NullPointerException("textview is null"));
        } else if (text == null){
            Log.w(TAG, "setText: string is null", new NullPointerException("string is null"));
        } else {
            if (TextUtils.isEmpty(text)){
                Log.d(TAG, "setText: string is empty");
            }
            textView.setText(text);
        }
    }
}
