/*
 * Shows a user's charter orders as list rows and drives the actions each row offers. convert maps
 * the order status to a label and to the visible cancel, pay and pay-again buttons, fills in
 * route, times, price and seat count, then bindActions attaches click handlers. Cancelling goes
 * through a confirmation dialog and a server request; on success it invokes the registered
 * CancelCallBack and patches the row. Paying fetches payment parameters for the order and hands
 * them to the WeChat SDK through the handle made in the constructor. setCancelCallBackListenter
 * must be called before any cancel succeeds, since the callback is invoked without a null check.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.CharterActivity;
import com.galbetra.PuTianTravel.PT.activity.dialog.DialogCallBack;
import com.galbetra.PuTianTravel.PT.activity.dialog.DialogUtils;
import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.HBaseAdapter;
import com.galbetra.PuTianTravel.adapter.Base.ViewHolder;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class CharterListAdapter extends HBaseAdapter<CharterOderbean> {

    private Context context;
    /**
     * One SDK handle per adapter, created in the constructor and reused by every pay click.
     */
    private IWXAPI wxApi;
    /**
     * Set by the host through setCancelCallBackListenter and invoked after the server confirms a
     * cancellation.
     */
    private CancelCallBack cancelCallBack;

    public void setCancelCallBackListenter(CancelCallBack callback) {
        this.cancelCallBack = callback;
    }

    public CharterListAdapter(Context context, List<CharterOderbean> datas) {
        super(context, datas);
        this.context = context;
        // Builds the payment SDK handle bound to this context and the app id, so pay only has to
        // send requests.
        wxApi = WXAPIFactory
                .createWXAPI(this.context,
                        "WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    public int getResId() {
        // Row layout; it must contain every view id that convert and bindActions look up.
        return R.layout.list_charter_item;
    }


    /**
     * Rows are reused, so each status branch sets all three action buttons explicitly; leaving one
     * out would let a button from the previous order show through.
     */
    @Override
    public void convert(final ViewHolder holder, final CharterOderbean oder) {
        ((TextView) holder.getView(R.id.tv_oder_time))
                .setText(oder.getOrder_submit_time());
        // WaitPay shows cancel and pay; Pay and Complete show only pay-again; Refund and Close
        // show no buttons; any other status, including null or WaitConfirm, is labelled as
        // awaiting confirmation with only cancel shown.
        if ("WaitPay".equals(oder.getOrder_status())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("待付款");
            holder.getView(R.id.tv_pay_again).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
        } else if ("Pay".equals(oder.getOrder_status())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("已付款");
            holder.getView(R.id.tv_pay_again).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("Refund".equals(oder.getOrder_status())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("退款中");
            holder.getView(R.id.tv_pay_again).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("Complete".equals(oder.getOrder_status())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("已完成");
            holder.getView(R.id.tv_pay_again).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else if ("Close".equals(oder.getOrder_status())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("已关闭");
            holder.getView(R.id.tv_pay_again).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
        } else {
            ((TextView) holder.getView(R.id.tv_status)).setText("待确认");
            holder.getView(R.id.tv_pay_again).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);

        }
        ((TextView) holder.getView(R.id.tv_start_postion)).setText(oder
                .getStart_addr());
        ((TextView) holder.getView(R.id.tv_end_postioin)).setText(oder
                .getEnd_addr());
        ((TextView) holder.getView(R.id.tv_start_time)).setText(StringUtils
                .changetimeStyle(oder.getBegin_time()));
        ((TextView) holder.getView(R.id.tv_end_time)).setText(StringUtils
                .changetimeStyle(oder.getEnd_time()));
        // Only an exactly empty price hides the amount; a price of "120" is shown as ￥120.
        if (!"".equals(oder.getTotal_price())) {
            ((TextView) holder.getView(R.id.tv_money)).setText("￥" + oder.getTotal_price());
            holder.getView(R.id.tv_money).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_money).setVisibility(View.GONE);
        }

        // An order awaiting confirmation shows the seats requested, and every other status shows
        // the seats assigned; for example seat_num 4 becomes (4人).
        if ("WaitConfirm".equals(oder.getOrder_status())) {
            ((TextView) holder.getView(R.id.tv_count)).setText("(" + oder.getSeat_num() + "人)");
        } else {
            ((TextView) holder.getView(R.id.tv_count)).setText("(" + oder.getAppoint_seat_num() + "人)");
        }
        // Listeners are reattached on every bind so their captured holder and order belong to the
        // row currently shown.
        bindActions(holder, oder);
    }

    private void bindActions(final ViewHolder holder, final CharterOderbean oder) {
        holder.getView(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The request runs only from Submit, after the user confirms in the
                        // dialog; dismissing it sends nothing.
                        DialogUtils.cancelOder(context, "您确定要取消当前订单吗？", new DialogCallBack() {
                            @Override
                            public void Submit() {
                                cancelOrder(holder, oder);
                            }
                        });
                    }
                });

        holder.getView(R.id.tv_pay_again).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens CharterActivity without extras, so nothing from this order is
                        // passed on.
                        Intent intent = new Intent();
                        intent.setClass(context,
                                CharterActivity.class);
                        context.startActivity(intent);
                    }
                });

        holder.getView(R.id.tv_pay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pay(oder);
                    }
                });
    }

    /**
     * Asks the server for payment parameters for this order id; the BaseSubscriber shows the
     * loading text while the request runs and routes the result to onNext or onError.
     */
    private void pay(final CharterOderbean oder) {
        new MyRequest(context).appPay(new BaseSubscriber(context, "正在加载...") {
            @Override
            public void onNext(Object o) {
                // The cast assumes appPay emits a TaxiPayBean; any other type throws
                // ClassCastException here.
                handlePay((TaxiPayBean) o);
            }

            @Override
            public void onError(String des) {
                ToastUtil.showToast(context, des);
            }

            public void handlePay(TaxiPayBean payBean) {
                // The order id and the list type CharterList go into the custom preferences with
                // commit, which writes synchronously, so they are stored before the SDK request
                // leaves the app.
                SharedPreferences sp = context.getSharedPreferences(
                        "custom", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp.edit();
                editor1.putString("oderid", oder.getOrder_id());
                editor1.putString("type", "CharterList");
                editor1.commit();
                // Every request field except the fixed package value and extData is copied
                // unchanged from the server response, which also supplies the signature.
                PayReq req = new PayReq();
                req.appId = payBean.getAppid();
                req.partnerId = payBean.getPartnerid();
                req.prepayId = payBean.getPrepayid();
                req.nonceStr = payBean.getNoncestr();
                req.timeStamp = payBean.getTimestamp();
                req.packageValue = "Sign=WXPay";
                req.sign = payBean.getSign();
                req.extData = "app data";
                wxApi.sendReq(req);
                // The loading dialog is hidden explicitly once the request has been handed to the
                // SDK.
                LoadingUIHelper.hideDialogForLoading();
            }
        }, oder.getOrder_id());
    }

    /**
     * Cancels on the server using the logged-in user id from MyApplication and this order's id.
     */
    private void cancelOrder(final ViewHolder holder, final CharterOderbean oder) {
        new MyRequest(context).cancelOder(new BaseSubscriber(context, "正在取消...") {
            @Override
            public void onNext(Object o) {
                handleCancel((String) o);
            }

            @Override
            public void onError(String des) {
                NewToastUtil.showToast(context, des);
            }

            public void handleCancel(String response) {
                // The host is notified first, then the row is patched in place to closed with
                // cancel and pay hidden, and notifyDataSetChanged asks the list to redraw.
                cancelCallBack.setCancelCallback();
                ((TextView) holder.getView(R.id.tv_status)).setText("已关闭");
                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                holder.getView(R.id.tv_pay).setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        }, MyApplication.getUserId_2(), oder.getOrder_id());
    }

    public interface CancelCallBack {
        public void setCancelCallback();
    }

}
