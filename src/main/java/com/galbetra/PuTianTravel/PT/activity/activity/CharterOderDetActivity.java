/*
 * Shows one charter order's details and lets the user cancel, call or pay. onCreate registers for
 * "Charter" bus messages. initData builds the title bar, creates a CharterDetailPresenter, reads
 * the order id from the "oderid" extra and requests the detail, and showData receives the
 * resulting order bean to fill texts and pick which views show by order status. Each onResume
 * resubscribes so that a bus message re-fetches the detail, and onDestroy unregisters. Button
 * clicks are delegated to the presenter, and setCancelResult re-fetches after a cancel.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBusUtils;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.mvp.presenter.CharterDetailPresenter;
import com.galbetra.PuTianTravel.mvp.view.CharterOderDetailView;
import com.galbetra.PuTianTravel.untils.TitleBuilder;
import com.galbetra.PuTianTravel.widget.TextView.NoUnderLineSpan;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CharterOderDetActivity extends BaseActivity implements View.OnClickListener, CharterOderDetailView {
    @Bind(R.id.tv_infor)
    TextView tvInfor;
    @Bind(R.id.tv_oder_number)
    TextView tvOderNumber;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_up_postion)
    TextView tvUpPostion;
    @Bind(R.id.tv_down_position)
    TextView tvDownPosition;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_people_count)
    TextView tvPeopleCount;
    @Bind(R.id.tv_people_car_type)
    TextView tvCarType;
    @Bind(R.id.tv_marks)
    TextView tvMarks;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ll_infor)
    LinearLayout llInfor;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_appoint_vehicle_num)
    TextView tvAppointVehicleNum;
    @Bind(R.id.tv_appoint_result)
    TextView tvAppointResult;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_diver_phone)
    TextView tvDiverPhone;
    private CharterDetailPresenter presenter;
    /**
     * Read once from the intent in initDetail and handed out by getOderid; null when the extra is
     * absent.
     */
    private String oderId;
    /**
     * Registered in onCreate and unregistered with the same instance in onDestroy, so the two
     * calls must stay matched.
     */
    private Observable<String> busObservable;
    private Subscription busSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charter_oder_deatail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click listeners through the generated
        // CharterOderDetActivity$$ViewBinder.
        ButterKnife.bind(this);
        //接收消息刷新内容
        busObservable = RxBusUtils.get().register("Charter", String.class);
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();
        initDetail();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The previous subscriber is removed before a new one is added, so one "Charter" message
        // calls getDetail once.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        busSubscription = busObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                onBusMessage(s);
            }

            public void onBusMessage(String s) {
                // Any "Charter" message re-runs the same detail request, whatever its string
                // payload.
                presenter.getDetail();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the exact observable that register returned, so this screen stops receiving
        // bus messages.
        RxBusUtils.get().unregister("Charter", busObservable);
        super.onDestroy();
    }

    private void initDetail() {
        presenter = new CharterDetailPresenter(this, this);
        oderId = getIntent().getStringExtra("oderid");


        // oderId is assigned first, so getOderid already returns the intent's value while this
        // request is in flight.
        presenter.getDetail();
        //创建样式对象
        NoUnderLineSpan mspan = new NoUnderLineSpan();
        // Only a Spannable text can take the span. It covers the last 12 characters, so a
        // 40-character text gets it on 28 to 40, and the layout text must be at least 12
        // characters long. A later setText in showData replaces the text and drops this span.
        if (tvInfor.getText() instanceof Spannable) {
            Spannable builder = (Spannable) tvInfor.getText();
            int start = builder.length() - 12;
            int end = builder.length();
            int flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
            builder.setSpan(mspan, start, end, flag);
        }
        // The empty placeholder stays visible until showData hides it.
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {
        // The title bar's left listener is this activity, so its click arrives in onClick.
        new TitleBuilder(this).setLeftImageRes(R.xml.button_back).
                setMiddleTitleText("订单详情").setMiddleTitleColor(Color.parseColor("#444444")).
                setLeftTextOrImageListener(this);
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.tv_call, R.id.title_left_iv, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel, call and pay only delegate to the presenter; the screen redraws only
                // when showData is next called.
                presenter.cancelOder();
                break;
            case R.id.tv_call:
                presenter.takeCall();
                break;

            case R.id.tv_pay:
                presenter.topay();
                break;
        }

    }

    @Override
    public String getOderid() {
        return oderId;
    }

    @Override
    public void setCancelResult() {
        // Re-fetches the detail instead of changing views here, so showData redraws the state text
        // and buttons from the fresh order.
        presenter.getDetail();
    }

    @Override
    public void showData(CharterOderbean oderbean) {
        llEmpty.setVisibility(View.GONE);
        llInfor.setVisibility(View.VISIBLE);
        tvOderNumber.setText(   "订单编号：" + oderbean.getOrder_serial_num());
        // Status strings are matched exactly, and a null or unknown status, including WaitConfirm,
        // takes the last branch. Each branch sets only some views, so visibilities from an earlier
        // call persist; Refund, for example, leaves tvInfor as the previous call set it.
        if ("WaitPay".equals(oderbean.getOrder_status())) {
            tvPay.setText("支付\u00a5" + oderbean.getTotal_price());
            tvState.setText("待付款");
            tvCancel.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            tvInfor.setVisibility(View.VISIBLE);
            tvInfor.setText("请在10分钟之内支付，如未支付，则自动取消订单。\n如有疑问，请拨打电话：0123-4567890");
        } else if ("Pay".equals(oderbean.getOrder_status())) {
            tvState.setText("已付款");
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvInfor.setText("如有疑问，请拨打电话：0123-4567890");
            tvInfor.setVisibility(View.VISIBLE);
        } else if ("Refund".equals(oderbean.getOrder_status())) {
            tvState.setText("退款中");
            llBottom.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);

        } else if ("Complete".equals(oderbean.getOrder_status())) {
            tvState.setText("已完成");
            llBottom.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvInfor.setVisibility(View.GONE);

        } else if ("Close".equals(oderbean.getOrder_status())) {
            tvState.setText("已关闭");
            llBottom.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvInfor.setVisibility(View.GONE);
        } else {
            tvState.setText("待确认");
            // llInfor, made visible above, is hidden again for these orders, while the call and
            // cancel buttons are shown.
            llInfor.setVisibility(View.GONE);
            tvCall.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvInfor.setVisibility(View.VISIBLE);
            tvInfor.setText("在线预约包车24小时内，工作人员将通过电话方式与您联系,请注意接听。\n联系电话：0123-4567890");
        }
        tvUpPostion.setText("上车点：" + oderbean.getStart_addr());
        tvDownPosition.setText("下车点：" + oderbean.getEnd_addr());
        tvStartTime.setText("用车开始时间：" + oderbean.getBegin_time());
        tvEndTime.setText("用车结束时间：" + oderbean.getEnd_time());
        // A WaitConfirm order shows the requested seat count; every other status shows the
        // appointed count.
        if ("WaitConfirm".equals(oderbean.getOrder_status())) {
            tvPeopleCount.setText("人数：" + oderbean.getSeat_num() + "人");
        } else {
            tvPeopleCount.setText("人数：" + oderbean.getAppoint_seat_num() + "人");
        }
        if (!TextUtils.isEmpty(oderbean.getRemark())) {
            // TextUtils.isEmpty treats null as empty, so a null remark hides the line; line breaks
            // are removed before display.
            tvMarks.setText("备注：" + oderbean.getRemark().replace("\n", ""));
        } else {
            tvMarks.setVisibility(View.GONE);
        }
        // Hidden first and shown only when there is a car name, so a refresh without one hides a
        // previously shown type.
        tvCarType.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(oderbean.getCar_name())) {
            tvCarType.setText("用车类型：" + oderbean.getCar_name());
            tvCarType.setVisibility(View.VISIBLE);
        }
        tvAppointVehicleNum.setText("用车数量：" + oderbean.getAppoint_vehicle_num() + "辆" + oderbean.getVehicle_type());
        tvAppointResult.setText("订单金额：\u00a5" + oderbean.getTotal_price());
        // Plate and driver phone fall back to 无 when they are null or empty.
        if (!TextUtils.isEmpty(oderbean.getPlate_num())) {
            tvCarNum.setText("车牌号码：" + oderbean.getPlate_num());
        } else {
            tvCarNum.setText("车牌号：无");

        }
        if (!TextUtils.isEmpty(oderbean.getDriver_phone())) {

            tvDiverPhone.setText("司机电话：" + oderbean.getDriver_phone());

        } else {
            tvDiverPhone.setText("司机电话：无");
        }

    }
}
