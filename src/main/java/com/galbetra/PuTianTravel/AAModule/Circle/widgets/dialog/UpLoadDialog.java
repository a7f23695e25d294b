/*
 * A progress dialog built in onCreate as a horizontal row holding a spinner and a message, padded
 * by 16dp on every side. Because the constructor calls setCancelable(false), the back key does not
 * close it, so the code that shows it must call dismiss when the upload ends.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A non-cancelable "正在上传..." box with a spinner, for the time a new post is uploading.
 */
public class UpLoadDialog extends Dialog {

    public UpLoadDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16dp in px, rounded; at density 3 it is 48.5, so 48px, and the same value is reused as
        // the gap between the spinner and the text.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(getContext()));
        TextView message = new TextView(getContext());
        message.setPadding(pad, 0, 0, 0);
        message.setText("正在上传...");
        content.addView(message);
        setContentView(content);
    }
}
