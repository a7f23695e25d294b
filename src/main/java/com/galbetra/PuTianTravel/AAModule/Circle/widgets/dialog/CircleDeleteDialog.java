/*
 * A dialog built in onCreate as three centred rows: a grey prompt, a red delete row and a black
 * cancel row, all sharing one click handler. onClick compares the tapped view with deleteTv,
 * passes circleId to presenter.deleteCircle only for that row, and closes the dialog whichever row
 * was tapped, the prompt included.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CirclePresenter;

/**
 * Asks before a post is deleted; "删除" hands the post id to the presenter.
 */
public class CircleDeleteDialog extends Dialog implements View.OnClickListener {

    private final CirclePresenter presenter;
    private final String circleId;
    /**
     * Kept so that onClick can recognise the delete row by identity; it is set in onCreate.
     */
    private TextView deleteTv;

    public CircleDeleteDialog(Context context, CirclePresenter presenter, String circleId) {
        super(context);
        this.presenter = presenter;
        this.circleId = circleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createItem("确定删除这条动态吗?", Color.GRAY));
        deleteTv = createItem("删除", Color.RED);
        content.addView(deleteTv);
        content.addView(createItem("取消", Color.BLACK));
        setContentView(content);
    }

    private TextView createItem(String text, int color) {
        TextView item = new TextView(getContext());
        // 14dp in px, rounded; it is doubled for the left and right padding.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(color);
        item.setText(text);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    public void onClick(View v) {
        if (v == deleteTv) {
            presenter.deleteCircle(circleId);
        }
        dismiss();
    }
}
