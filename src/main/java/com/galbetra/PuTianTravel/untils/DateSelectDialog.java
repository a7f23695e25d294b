/*
 * Shows a wheel date picker in a popup and reports the chosen time string through one of two
 * callbacks. With DataSelectSingle, the confirm button reads finish and one tap delivers
 * onComplete. With DataSelect, the picker runs in two steps: show sets the button to the next
 * label, the first tap delivers onNext and relabels the button finish, and the second tap delivers
 * onComplete. Both constructors must run initView before initWheel, because WheelMain is built on
 * the inflated view.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.DateSelect.ScreenInfo;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelMain;

/**
 * 时间选择器
 *
 */
public class DateSelectDialog implements View.OnClickListener {

    private View view;
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Each constructor sets only one of these two callbacks, and onClick checks dataSelectSingle
     * first to pick the mode.
     */
    private DataSelect dataSelect;
    private DataSelectSingle dataSelectSingle;
    private Button finishButton;
    private TextView tvStartDes;

    private WheelMain wheelMain;

    /**
     * Picker type handed to WheelMain; the two-step constructor always uses Type_Year_Day.
     */
    public static int Type_Year_Min = 0;
    public static int Type_Year_Day = 1;
    public static int Type_Year = 2;

    /**
     * The finish label and the emptied description are set here because show changes the button
     * only in two-step mode.
     */
    public DateSelectDialog(Activity activity, DataSelectSingle dataSelectSingle, int type) {
        this.activity = activity;
        this.dataSelectSingle = dataSelectSingle;
        initView();
        initWheel(activity, type);
        finishButton.setText(R.string.finish);
        tvStartDes.setText("");
    }

    public DateSelectDialog(Activity activity, DataSelect dataSelect) {
        this.activity = activity;
        this.dataSelect = dataSelect;
        initView();
        initWheel(activity, Type_Year_Day);
    }

    /**
     * Sets WheelMain's screen height from ScreenInfo before calling initDateTimePicker.
     */
    private void initWheel(Activity activity, int type) {
        wheelMain = new WheelMain(activity, view, type);
        ScreenInfo screenInfo = new ScreenInfo(activity);
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker();//初始化时间
    }

    private void initView() {
        view = activity.getLayoutInflater().inflate(R.layout.date_choose_dialog, null);
        finishButton = (Button) view.findViewById(R.id.textview_dialog_album);
        finishButton.setOnClickListener(this);
        view.findViewById(R.id.textview_dialog_cancel).setOnClickListener(this);
        tvStartDes = (TextView)view.findViewById(R.id.tv_start_des);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mPopwinAnimStyle);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Every click vibrates, cancel included.
        wheelMain.playVibrate();
        switch (v.getId()) {
            case R.id.textview_dialog_album:
                // In single mode the confirm tap completes and dismisses. The break inside this if
                // keeps the two-step code below from running.
                if (dataSelectSingle != null) {
                    dataSelectSingle.onComplete(wheelMain.getTime());
                    dismiss();
                    break;
                }
                // v.findViewById(v.getId()) resolves to the clicked button itself, and its label
                // decides the step. The next label delivers onNext and switches the label to
                // finish; finish delivers onComplete and closes. A label matching neither does
                // nothing.
                String buttonName = "" + ((Button) v.findViewById(v.getId())).getText();
               if (activity.getResources().getString(R.string.account_next).equals(buttonName)) {
                    dataSelect.onNext(wheelMain.getTime());
                    finishButton.setText(R.string.finish);
                } else if (activity.getResources().getString(R.string.finish).equals(buttonName)) {
                    dataSelect.onComplete(wheelMain.getTime());
                    dismiss();
                }
                break;
            case R.id.textview_dialog_cancel:
                dismiss();
                break;
        }
    }


    /**
     * Hides the keyboard, then shows the popup at the given gravity with zero offsets. In two-step
     * mode the button text is reset to next (下一步); after the first step it reads finish.
     */
    public void show(View view, int postion) {
        SystemUtils.hideKeyboard(activity, view);
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, postion, 0, 0);
        }
        if (dataSelectSingle == null) {
            if (finishButton != null) {
                finishButton.setText(R.string.account_next);
            }
            if (tvStartDes != null) {
            }
        }
    }

    /**
     * Looks the anchor up in the activity; if it is not found, nothing is shown.
     */
    public void show(int viewId, int postion) {
        View view = activity.findViewById(viewId);
        if (view != null) {
            this.show(view, postion);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void destory() {
    }

    public interface DataSelect {
        public void onComplete(String date);

        public void onNext(String date);
    }

    public interface DataSelectSingle {
        public void onComplete(String date);

    }
}
