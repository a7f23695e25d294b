/*
 * ViewFlipper that cycles through the supplied views every 5000 ms, using the marquee in and out
 * animations from resources. setViews replaces the children, wires each one to report its position
 * to the item click listener, and starts flipping.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galbetra.PuTianTravel.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {

    private Context context;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    //是否定制动画时长
    private boolean customDuration = false;
    /**
     * Field initializers run after super returns and before init is called, so init already sees
     * 5000 here even though these fields are declared below the constructor.
     */
    private int flipInterval = 5000;
    private int animDuration = 500;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        this.setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        // With customDuration false, animDuration is never applied and both animations keep the
        // durations from their resource files.
        if (customDuration)
            animIn.setDuration(animDuration);
        this.setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (customDuration)
            animOut.setDuration(animDuration);
        this.setOutAnimation(animOut);
    }

    /**
     * 初始化View
     *
     * @param views
     */
    public void setViews(final List<View> views) {
        // Null or empty input returns early and leaves the current children flipping as they were.
        if (views == null || views.size() == 0) return;
        this.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set before or after
                    // setViews.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position, views.get(position));
                }
            });
            this.addView(views.get(i));
        }
        startFlipping();
    }


    /**
     * 点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
