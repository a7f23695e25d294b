/*
 * Turns the booking form's actions into view updates and model calls. The pickers write the chosen
 * times into the view. submit then reads back every form field, together with the current and end
 * positions, and passes them to the model in one call. The outcome is reported through a callback
 * that shows a toast, and on success the presenter moves to the order list.
 */
package com.galbetra.PuTianTravel.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.galbetra.PuTianTravel.PT.activity.activity.CharterOderActivity;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterResultBean;
import com.galbetra.PuTianTravel.mvp.modle.CharterMode;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.mvp.modle.imp.CharterModeImp;
import com.galbetra.PuTianTravel.mvp.view.CharterView;
import com.galbetra.PuTianTravel.untils.DateSelectDialog;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

/**
 * Drives the charter booking form: the time pickers, the current position, the price notice and
 * the submission of the order. A submitted order opens the charter order list.
 */
public class CharterPresenter {
    private Activity activity;
    private CharterView view;
    private CharterMode mode = new CharterModeImp();

    public CharterPresenter(Activity activity, CharterView view) {
        this.activity = activity;
        this.view = view;
    }

    public void setCurPostion() {
        // The position is returned directly by the model and passed straight to the view.
        view.setCurrentPostion(mode.getCurentPostion());
    }

    public void showStartPop() {
        // Both pickers use the same Type_Year_Min dialog anchored at the bottom of the form. Each
        // writes only its own time field.
        new DateSelectDialog(activity, new DateSelectDialog.DataSelectSingle() {
            @Override
            public void onComplete(String date) {
                view.displayStartTime(date);
            }
        }, DateSelectDialog.Type_Year_Min).show(view.getParentView(), Gravity.BOTTOM);
    }

    public void showEndPop() {
        new DateSelectDialog(activity, new DateSelectDialog.DataSelectSingle() {
            @Override
            public void onComplete(String date) {
                view.displayEndTime(date);
            }
        }, DateSelectDialog.Type_Year_Min).show(view.getParentView(), Gravity.BOTTOM);
    }

    public void jumpCheck() {
        view.jumpToCheck();
    }

    public void submit() {
        // The fields are read from the view when submit is called. No check of them happens here,
        // so an empty field is passed on as it is.
        mode.submitAppoint(activity, new ResultCallBackListener<CharterResultBean>() {
            @Override
            public void onSuccess(CharterResultBean result) {
                NewToastUtil.showToast(activity, "预约成功");
                activity.startActivity(new Intent(activity, CharterOderActivity.class));
                // The form is finished after opening the order list, so going back does not return
                // to the submitted form.
                activity.finish();
            }

            @Override
            public void onFailed(String msg) {
                NewToastUtil.showToast(activity, msg);
            }

            // An other() outcome is shown like a failure, as a toast with the model's message.
            @Override
            public void other(String msg) {
                NewToastUtil.showToast(activity, msg);
            }
        }, view.getCarType(), view.getCurPostion(), view.getEndPostion(), view.getStartTime(),
                view.getEndTime(), view.getCount(), view.getName(), view.getPhone(), view.getMarks());
    }
}
