/*
 * Shows the refund records of one order, identified by the "oderid" and "oderNo" extras. initData
 * sets up the title bar and an adapter over an empty list, then loadRefunds asks
 * MyRequest.getRefundDetail for the records. The subscriber copies the result into that same list
 * and notifies the adapter, and a failure is shown as a toast. The title's back image is wired to
 * this activity's onClick, which finishes it.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.RefundAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.RefundBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_oder_number)
    TextView tvOderNumber;
    @Bind(R.id.list_refund_details)
    ListView listRefundDetails;
    private RefundAdapter refundAdapter;
    /**
     * The list object handed to RefundAdapter; updateRefunds refills this same object before
     * notifying the adapter.
     */
    private List<RefundBean> refunds;
    private String oderId;
    private String oderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();

        refunds = new ArrayList<RefundBean>();
        oderId = getIntent().getStringExtra("oderid");
        oderNo = getIntent().getStringExtra("oderNo");
        // A missing "oderNo" extra shows as the text "null" after the label.
        tvOderNumber.setText("订单编号：" + oderNo);
        refundAdapter = new RefundAdapter(this, refunds);
        listRefundDetails.setDividerHeight(0);
        listRefundDetails.setAdapter(refundAdapter);

        loadRefunds();

    }

    private void loadRefunds() {
        final MyRequest request = new MyRequest(this);
        BaseSubscriber subscriber = new BaseSubscriber(this, "正在加载") {
            @Override
            public void onNext(Object o) {
                // The cast is unchecked: a result that is not a List fails with ClassCastException
                // here, and the element type is not checked at this point.
                List<RefundBean> refundBeen = (List<RefundBean>) o;
                updateRefunds(refundBeen);
            }

            @Override
            public void onError(String errorMsg) {
                NewToastUtil.showToast(RefundDetailActivity.this, errorMsg);
            }

            public void updateRefunds(List<RefundBean> refunds) {
                // Clearing first makes a repeated load replace the rows rather than append to
                // them.
                RefundDetailActivity.this.refunds.clear();
                RefundDetailActivity.this.refunds.addAll(refunds);
                refundAdapter.notifyDataSetChanged();
            }
        };

        request.getRefundDetail(subscriber, oderId);

    }

    //    对各控件进行初始化
    private void initTitleBar() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setMiddleTitleText("退款详情").setLeftImageRes(R.xml.button_back)
                .setLeftTextOrImageListener(this);
    }

    //    点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title's left image is handled; any other id falls through with no action.
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
