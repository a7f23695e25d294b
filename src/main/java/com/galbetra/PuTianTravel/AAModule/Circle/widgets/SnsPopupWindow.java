/*
 * A popup built entirely in code. The constructor fills mActionItems with two entries and builds a
 * horizontal bar of two TextViews. showPopupWindow refreshes the like button's label from entry 0
 * and places the popup, and onClick closes it and reports which entry was tapped. Callers change
 * the like label by editing the title of entry 0 in the list that getmActionItems returns, before
 * they show the popup.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.ActionItem;

import java.util.ArrayList;

/**
 * The small popup beside a post's action button with two entries: like ("赞" / "取消", entry 0)
 * and comment ("评论", entry 1). It shows to the left of the anchor, and a tap reports the entry.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    /**
     * Entry 0 labels digBtn and entry 1 labels commentBtn; the list is filled before createButton
     * runs, because createButton reads entry 0.
     */
    private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private final TextView digBtn;
    private final TextView commentBtn;
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.rgb(0x4c, 0x51, 0x54));
        digBtn = createButton(context);
        // createButton gives both buttons entry 0's title, so commentBtn is relabelled on the next
        // line.
        commentBtn = createButton(context);
        commentBtn.setText(mActionItems.get(1).mTitle);
        content.addView(digBtn);
        content.addView(commentBtn);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, and having a background drawable set, lets a
        // touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setText(mActionItems.get(0).mTitle);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Returns the list itself, not a copy, so a title changed through it shows at the next
     * showPopupWindow.
     */
    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /** Shows the popup left of parent, vertically centred on it; a second call closes it. */
    public void showPopupWindow(View parent) {
        if (isShowing()) {
            dismiss();
            return;
        }
        // The label is read again on every show, so a like title changed since the last show takes
        // effect.
        digBtn.setText(mActionItems.get(0).mTitle);
        View content = getContentView();
        // Measuring the content with no constraint gives its wrap-content size before it is on
        // screen; the placement offsets below depend on that size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Example: an anchor at (600, 1000) that is 60px tall, with a 300x120 popup, gives x =
        // 300, so the popup's right edge meets the anchor's left edge. It gives y = 1000 − (120 −
        // 60) / 2 = 970, so the two are vertically centred on each other.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - content.getMeasuredWidth(),
                location[1] - (content.getMeasuredHeight() - parent.getHeight()) / 2);
    }

    @Override
    public void onClick(View view) {
        // The popup closes on every tap, even when no listener is set.
        dismiss();
        if (mItemClickListener == null) {
            return;
        }
        if (view == digBtn) {
            mItemClickListener.onItemClick(mActionItems.get(0), 0);
        } else if (view == commentBtn) {
            mItemClickListener.onItemClick(mActionItems.get(1), 1);
        }
    }
}
