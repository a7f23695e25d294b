/*
 * Forwards each detail-screen action to the model. The order id is read from the view at call
 * time, and results come back through ResultCallBackListener callbacks, which update the view or
 * show a toast.
 */
package com.galbetra.PuTianTravel.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
import com.galbetra.PuTianTravel.mvp.modle.CharterOderDetailMode;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.mvp.modle.imp.CharterOdModeImp;
import com.galbetra.PuTianTravel.mvp.view.CharterOderDetailView;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

/**
 * Loads, cancels and pays the order whose id the view gives, and calls the service line.
 */
public class CharterDetailPresenter {
    /** The service line the detail screen shows. */
    private static final String SERVICE_PHONE = "0123-4567890";

    private Context context;
    private CharterOderDetailView view;
    /**
     * The model is created here rather than passed in, so every presenter uses CharterOdModeImp.
     */
    private CharterOderDetailMode mode = new CharterOdModeImp();

    public CharterDetailPresenter(Context context, CharterOderDetailView view) {
        this.context = context;
        this.view = view;
    }

    public void getDetail() {
        mode.getDetail(context, view.getOderid(), new ResultCallBackListener<CharterOderbean>() {
            @Override
            public void onSuccess(CharterOderbean oderbean) {
                view.showData(oderbean);
            }

            @Override
            public void onFailed(String msg) {
                NewToastUtil.showToast(context, msg);
            }

            // Any other() outcome of loading the detail is ignored, and nothing is shown.
            @Override
            public void other(String msg) {
            }
        });
    }

    public void cancelOder() {
        mode.cancelOder(context, view.getOderid(), new ResultCallBackListener<Object>() {
            // A successful cancel leaves the screen as it is. The view is told of the cancel only
            // through other().
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailed(String msg) {
                NewToastUtil.showToast(context, msg);
            }

            @Override
            public void other(String msg) {
                // The order was cancelled; reload it to show its new state.
                view.setCancelResult();
            }
        });
    }

    public void takeCall() {
        // Always calls the fixed service line, whatever order is shown.
        mode.takeCall(context, SERVICE_PHONE);
    }

    public void topay() {
        mode.topay(context, view.getOderid());
    }
}
