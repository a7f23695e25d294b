/*
 * Shows a single custom-bus order and lets the user pay for it, see its service dates or open its
 * route. initData builds the title bar and asks CustomODetPresenter to load the order, and the
 * presenter hands the result back through showData. showData fills the views, switches the layout
 * by order status, and stores a few ids and strings that onClick later passes on to
 * CheckDateActivity and CustomRuteActivity. An RxBusUtils event named "Custom" reloads the order:
 * the observable is registered in onCreate, subscribed in onResume and released in onDestroy.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.RiderAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.CustomODetPresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.CustomOderDetailView;
import com.galbetra.PuTianTravel.PT.activity.utils.NoDoubleClickListener;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBusUtils;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.PuTianTravel.untils.TitleBuilder;
import com.galbetra.PuTianTravel.widget.DateUtils;
import com.galbetra.PuTianTravel.widget.myexpanabListView.MyListView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as both the click handler for the bound views and the CustomOderDetailView through which
 * the presenter reads the order id and pushes data back.
 */
public class CustomDetailActivity extends BaseActivity implements View.OnClickListener, CustomOderDetailView {
    @Bind(R.id.ll_waitpay_toast)
    LinearLayout llWaitpayToast;
    @Bind(R.id.tv_oder_number)
    TextView tvOderNumber;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    @Bind(R.id.tv_start_postion)
    TextView tvStartPostion;
    @Bind(R.id.tv_end_postioin)
    TextView tvEndPostioin;
    @Bind(R.id.tv_ride_time)
    TextView tvRideTime;
    @Bind(R.id.tv_ride_date)
    TextView tvRideDate;
    @Bind(R.id.tv_up_postion)
    TextView tvUpPostion;
    @Bind(R.id.tv_down_position)
    TextView tvDownPosition;
    @Bind(R.id.tv_days)
    TextView tvDays;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.rel_rider_head)
    RelativeLayout relRiderHead;
    @Bind(R.id.list_rider)
    MyListView listRider;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_pay)
    TextView tvPay;

    /**
     * Created in initData; showData's pay button and the bus refresh both use it, so neither can
     * work before initData has run.
     */
    private CustomODetPresenter presenter;
    private Observable<String> registerObservable;
    private Subscription registerSubscription;
    /**
     * These values come from the last showData call and are read only when a view is clicked;
     * before the first load they are null, so the launched screens get null extras.
     */
    private String signInStationName;
    private String orderId;
    private String lineId;
    private String lineSendTimeId;
    private String serviceDateStr;
    private String dayCount;
    /**
     * Holds the id from the launching intent, unlike orderId, which holds the id returned in the
     * loaded order.
     */
    private String oderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_oder_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar();
        presenter = new CustomODetPresenter(this, this);
        // The request is fired here and answered asynchronously through showData; llEmpty stays
        // visible until the answer arrives.
        presenter.getCustomOD();
    }

    private void initTitleBar() {
        new TitleBuilder(this)
                .setMiddleTitleText("订单详情")
                .setLeftImageRes(R.xml.button_back)
                .setLeftTextOrImageListener(this);
    }

    @Override
    public String getOderid() {
        // The extra is read again on every call, and a missing or empty value comes back as ""
        // rather than null.
        oderId = getIntent().getStringExtra("oderid");
        return !TextUtils.isEmpty(oderId) ? oderId : "";
    }

    @Override
    public void setCancelResult() {

    }

    /**
     * Builds the screen from one loaded order; calling it again after a bus refresh overwrites
     * every field and listener with the new data.
     */
    @Override
    public void showData(CustomOderDetailBean bean) {
        llEmpty.setVisibility(View.GONE);
        tvOderNumber.setText("订单编号：" + bean.getOrderNumber());
        String orderStatus = bean.getOrderStatus();
        // Statuses are compared with the constant on the left, so a null status does not throw and
        // falls through to the final branch.
        if ("WaitConfirm".equals(orderStatus)) {
            llWaitpayToast.setVisibility(View.GONE);
            tvState.setText("待确认");
        } else if ("Pay".equals(orderStatus)) {
            llWaitpayToast.setVisibility(View.GONE);
            tvState.setText("已付款");
            relRiderHead.setVisibility(View.VISIBLE);
            Log.i("ridelist", bean.getContactsList().size() + "");
            RiderAdapter adapter = new RiderAdapter(this, bean.getContactsList());
            listRider.setAdapter(adapter);
            listRider.setDividerHeight(0);
        } else if ("Complete".equals(orderStatus)) {
            llWaitpayToast.setVisibility(View.GONE);
            tvState.setText("已完成");
            relRiderHead.setVisibility(View.VISIBLE);
            RiderAdapter adapter = new RiderAdapter(this, bean.getContactsList());
            listRider.setAdapter(adapter);
            listRider.setDividerHeight(0);
        } else if ("Close".equals(orderStatus)) {
            tvState.setText("已关闭");
            llWaitpayToast.setVisibility(View.GONE);
        } else {
            tvState.setText("待付款");
            relRiderHead.setVisibility(View.GONE);
            llWaitpayToast.setVisibility(View.VISIBLE);
            Log.i("remain", "remain:" + bean.getInsTime());
            // The minutes are worked out by DateUtils from the current time and the order's insert
            // time, and the label is only updated here, so it does not count down until the next
            // load.
            tvRemainingTime.setText("付款剩余时间" + DateUtils.getRemainMintue(DateUtils.getCurTime(), bean.getInsTime()) + "分钟，逾期订单将会关闭哦！");
        }
        // These are saved so that onClick can forward them to the route screen without reloading
        // the order.
        signInStationName = bean.getSignInStationName();
        orderId = bean.getOrderId();
        lineId = bean.getLineId();
        lineSendTimeId = bean.getLineSendTimeId();
        tvLineName.setText(bean.getLineName());
        tvStartPostion.setText(bean.getBeginStation());
        tvEndPostioin.setText(bean.getEndStation());
        tvRideTime.setText("乘车时间：" + bean.getRideTime());
        tvRideDate.setText(bean.getBeginDate() + "至" + bean.getEndDate());
        tvUpPostion.setText("上车站点：" + bean.getSignInStationName());
        tvDownPosition.setText("下车站点：" + bean.getSignOutStationName());
        tvDays.setText(bean.getOrderDays() + "天");
        tvMoney.setText("¥" + bean.getTotalPrice());
        // Kept as a string because the date screen reads it back as a string extra named "day".
        dayCount = bean.getOrderDays() + "";
        serviceDateStr = bean.getServiceDateStr();
        // Each load installs a new listener, so after a refresh only the newest one is attached;
        // payment itself is left to the presenter.
        tvPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                presenter.toPay();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handlers to this activity's views through the
        // generated ViewBinder.
        ButterKnife.bind(this);
        //注册事件
        registerObservable = RxBusUtils.get()
                .register("Custom", String.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps repeated resumes from stacking subscriptions, so every "Custom"
        // event reloads the order only once; the subscription lasts until onDestroy, even while
        // the activity is paused.
        if (registerSubscription == null) {
        registerSubscription = registerObservable.subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The event's string payload is ignored; any "Custom" event triggers a full
                // reload.
                refresh((String) o);
            }

            public void refresh(String refresh) {
                presenter.getCustomOD();
            }

        });
        }
    }

    @Override
    public void onDestroy() {
        //反注册
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
            registerSubscription = null;
        }
        RxBusUtils.get().unregister("Custom", registerObservable);
        super.onDestroy();
    }

    /**
     * The ButterKnife listeners bound for these ids route here, and the view id picks the action.
     */
    @OnClick({R.id.title_left_iv, R.id.img_date, R.id.tv_position})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.img_date:
                Intent intent = new Intent();
                // serviceDateStr is split into a list of dates for CheckDateActivity and sent with
                // the day count, both taken from the last loaded order.
                intent.putStringArrayListExtra("select", StringUtils.stringToListString(serviceDateStr));
                intent.putExtra("day", dayCount);
                intent.setClass(this, CheckDateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_position:
                // The extra keys ("startName", "orderId", "lineId", "linetimeId") must match what
                // CustomRuteActivity reads.
                Intent intentDet = new Intent(this, CustomRuteActivity.class);
                intentDet.putExtra("startName", signInStationName);
                intentDet.putExtra("orderId", orderId);
                intentDet.putExtra("lineId", lineId);
                intentDet.putExtra("linetimeId", lineSendTimeId);
                startActivity(intentDet);
                break;
        }

    }
}
