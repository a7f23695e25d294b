/*
 * Binds the line screen's controls: the settings and change buttons go to the shared click
 * listener, plus a favourite checkbox and a two-page JazzyViewPager. Page 0 is the vertical view
 * and page 1 the horizontal one. Each page change is reported to the callback's getDirection, and
 * setCurrentPager keeps the change button's label in step with the page it selects.
 */
package com.galbetra.PuTianTravel.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.GetLineReCallback;
import com.galbetra.PuTianTravel.widget.JazzyViewPager.JazzyViewPager;

public class EstopHolder extends BaseHolder {

    private CheckBox collCheckBox;
    private JazzyViewPager viewPager;
    private Button changeButton;


    /**
     * In setCurrentPager, Vertical maps to page 0 and Horizontal to page 1.
     */
    public enum Pager {
        Vertical, Horizontal
    }

    public EstopHolder(Context context, Activity activity,
                       View.OnClickListener listener, final GetLineReCallback callback) {
        super(context, activity, listener);
        activity.findViewById(R.id.btn_setting).setOnClickListener(listener);
        collCheckBox = (CheckBox) activity.findViewById(R.id.checkBox_coll);
        viewPager = (JazzyViewPager) activity.findViewById(R.id.vp_estop);
        changeButton = (Button) activity.findViewById(R.id.btn_change);
        changeButton.setOnClickListener(listener);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        // Each page change, whether from a swipe or from setCurrentItem, passes the new index to
        // the callback.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    callback.getDirection(position);
                } else {
                    callback.getDirection(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    public JazzyViewPager getViewPgaer(){
        return viewPager;
    }

    /**
     * Sets the label first and then moves the pager; both steps run even when that page is already
     * showing.
     */
    public void setCurrentPager(Pager pager) {
        setChangeDir(pager);
        if (pager == Pager.Vertical) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Returns true only when it had to move back to page 0, and false when page 0 was already
     * showing.
     */
    public boolean goToVertical() {
        boolean ret = false;
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            ret = true;
        }
        return ret;
    }

    @Override
    protected void destory() {
    }

    public void setViewPager(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setIsColl(boolean enable) {
        collCheckBox.setChecked(enable);
    }

    public void setCollListener(CompoundButton.OnCheckedChangeListener listener) {
        collCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Null leaves the label unchanged; Vertical sets estop_h and any other value sets estop_v.
     */
    public void setChangeDir(Pager pager) {
        if (pager != null) {
            if (pager == Pager.Vertical) {
                changeButton.setText(R.string.estop_h);
            } else {
                changeButton.setText(R.string.estop_v);
            }
        }
    }


}
