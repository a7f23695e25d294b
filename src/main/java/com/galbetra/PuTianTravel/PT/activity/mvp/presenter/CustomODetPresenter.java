/*
 * Loads one custom order's details and starts payment for it, both keyed by the order id the view
 * supplies at call time. getCustomOD asks CustomOderDetailImp for the detail and, on success,
 * hands the CustomOderDetailBean to the view. toPay delegates to the model with no callback, so
 * any payment outcome is handled inside the model.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;
import com.galbetra.PuTianTravel.PT.activity.mvp.model.CustomOderDetailImp;
import com.galbetra.PuTianTravel.PT.activity.mvp.model.CustomOderDetailModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.CustomOderDetailView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public class CustomODetPresenter {
    private CustomOderDetailView view;
    private Context context;
    private CustomOderDetailModel model;

    public CustomODetPresenter(Context context,CustomOderDetailView view){
        this.view=view;
        this.context=context;
        model=new CustomOderDetailImp();
    }
    /**
     * 获取定制订单详情的数据
     */
    public void getCustomOD(){
        model.getDetail(context, view.getOderid(), new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                // The model is expected to deliver a CustomOderDetailBean; any other result type
                // would throw ClassCastException inside this callback.
                showDetail((CustomOderDetailBean) result);

            }
            public void showDetail(CustomOderDetailBean bean){
                view.showData(bean);
            }

            @Override
            public void onFailed(String msg) {
                // Null or empty messages are skipped, so no blank toast appears.
                if (!TextUtils.isEmpty(msg)){
                    NewToastUtil.showToast(context,msg);
                }
            }

            @Override
            public void other(String msg) {

            }
        });
    }

    /**
     * 支付当前订单
     */
    public void toPay(){
        // The order id is read from the view again here rather than cached, so it reflects
        // whatever order the view currently shows.
        model.topay(context,view.getOderid());
    }
}
