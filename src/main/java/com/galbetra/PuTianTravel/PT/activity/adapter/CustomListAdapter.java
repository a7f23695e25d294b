/*
 * Shows a user's custom-line orders as list rows. convert fills the row from the order, shows a
 * refund-details link when refund records exist, and maps the status to a label and visible
 * buttons. bindActions then attaches five click handlers: cancel after a confirmation dialog, pay,
 * pay-again on the same line, open the order detail, or open the refund detail. Cancelling and
 * paying go through MyRequest with a BaseSubscriber, and the payment parameters from the server
 * are sent to the WeChat SDK through the handle made in the constructor.
 * setCancelCallBackListenter must be called before a cancel succeeds, as the callback is invoked
 * without a null check.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomDetailActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.ImmRerseverActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.RefundDetailActivity;
import com.galbetra.PuTianTravel.PT.activity.dialog.DialogCallBack;
import com.galbetra.PuTianTravel.PT.activity.dialog.DialogUtils;
import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.EmptyBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.HBaseAdapter;
import com.galbetra.PuTianTravel.adapter.Base.ViewHolder;
import com.galbetra.PuTianTravel.widget.DateUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class CustomListAdapter extends HBaseAdapter<CustomOderBean> {

    /**
     * Context from the constructor, used for requests, dialogs, toasts and starting activities.
     */
    private Context context2;
    /**
     * SDK handle created once here and reused by every pay click.
     */
    private IWXAPI wxApi;
    /**
     * Invoked after the server confirms a cancellation; set by the host through
     * setCancelCallBackListenter.
     */
    private CancelCallBack cancelCallBack;

    public void setCancelCallBackListenter(CancelCallBack callback) {
        this.cancelCallBack = callback;
    }

    public CustomListAdapter(Context context2, List<CustomOderBean> datas) {
        super(context2, datas);
        this.context2 = context2;
        wxApi = WXAPIFactory
                .createWXAPI(this.context2,
                        "WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    public int getResId() {
        // Row layout; it must contain every view id looked up in convert and bindActions,
        // including ll_item_layout and tv_cancel_deatails.
        return R.layout.list_custom_oder_item;
    }


    @Override
    public void convert(final ViewHolder holder, final CustomOderBean oder) {
        ((TextView) holder.getView(R.id.tv_oder_time))
                .setText(oder.getInsTime());
        // Any positive refund record count, e.g. 1, shows the refund-details link, and 0 or less
        // hides it. Because rows are reused, the hidden case must be set too.
        if (oder.getRefundRecord() > 0) {
            holder.getView(R.id.tv_cancel_deatails).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_cancel_deatails).setVisibility(View.GONE);
        }
        // Pay and Complete show only pay-again, and Close shows no buttons. Any other status,
        // including null, is treated as awaiting payment with cancel and pay shown. Every branch
        // sets all three buttons because rows are reused.
        if ("Pay".equals(oder.getOrderStatus())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("已付款");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay_again).setVisibility(View.VISIBLE);
        } else if ("Complete".equals(oder.getOrderStatus())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("已完成");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay_again).setVisibility(View.VISIBLE);
        } else if ("Close".equals(oder.getOrderStatus())) {
            ((TextView) holder.getView(R.id.tv_status)).setText("已关闭");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay_again).setVisibility(View.GONE);
        } else {
            ((TextView) holder.getView(R.id.tv_status)).setText("待付款");
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pay_again).setVisibility(View.GONE);
        }
        ((TextView) holder.getView(R.id.tv_line_name)).setText(oder
                .getLineName());
        ((TextView) holder.getView(R.id.tv_start_postion)).setText(oder
                .getBeginStation());
        ((TextView) holder.getView(R.id.tv_end_postioin)).setText(oder
                .getEndStation());
        ((TextView) holder.getView(R.id.tv_start_time)).setText("首乘日期:" + DateUtils
                .formatDate(oder.getBeginDate()));
        ((TextView) holder.getView(R.id.tv_end_time)).setText("乘车时间:" + oder.getRideTime());
        ((TextView) holder.getView(R.id.tv_money)).setText("实付：\u00a5" + oder.getTotalPrice());
        ((TextView) holder.getView(R.id.tv_count_day)).setText(oder.getOrderDays() + "");
        // Listeners are reattached on each bind so their captured holder and order match the row
        // now shown.
        bindActions(holder, oder);
    }

    private void bindActions(final ViewHolder holder, final CustomOderBean oder) {
        holder.getView(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cancellation is sent only from Submit, after the user confirms the
                        // dialog.
                        DialogUtils.cancelOder(context2, "您确定要取消当前订单吗？", new DialogCallBack() {
                            @Override
                            public void Submit() {
                                cancelOrder(holder, oder);
                            }
                        });
                    }
                });
        holder.getView(R.id.tv_pay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pay(oder);
                    }
                });
        holder.getView(R.id.tv_pay_again).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hands this order's line send-time id and line id to ImmRerseverActivity
                        // under the keys linetimeId and lineId.
                        Intent intent = new Intent();
                        intent.putExtra("linetimeId", oder.getLineSendTimeId());
                        intent.putExtra("lineId", oder.getLineId());
                        intent.setClass(context2,
                                ImmRerseverActivity.class);
                        context2.startActivity(intent);
                    }
                });
        // Tapping the row layout opens CustomDetailActivity with the order id under the key
        // oderid.
        holder.getView(R.id.ll_item_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("oderid", oder.getOrderId());
                        intent.setClass(context2,
                                CustomDetailActivity.class);
                        context2.startActivity(intent);
                    }
                });
        holder.getView(R.id.tv_cancel_deatails).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The refund detail screen gets both the order id and the order number,
                        // passed as oderid and oderNo.
                        Intent intent = new Intent();
                        intent.putExtra("oderid", oder.getOrderId());
                        intent.putExtra("oderNo", oder.getOrderNumber());
                        intent.setClass(context2,
                                RefundDetailActivity.class);
                        context2.startActivity(intent);
                    }
                });
    }

    /**
     * Cancels on the server with the logged-in user id and this order id. Unlike
     * CharterListAdapter's request, this one is expected to emit an EmptyBean on success.
     */
    private void cancelOrder(final ViewHolder holder, final CustomOderBean oder) {
        new MyRequest(context2).cancelCustomOder(new BaseSubscriber(context2, "正在取消...") {
            @Override
            public void onNext(Object o) {
                // The cast assumes cancelCustomOder emits an EmptyBean; its content is never read.
                handleCancel((EmptyBean) o);
            }

            @Override
            public void onError(String des) {
                ToastUtil.showToast(context2, des);
            }

            public void handleCancel(EmptyBean emptyBean) {
                // The host is notified first, then the row is patched to closed with cancel and
                // pay hidden, and the list is asked to redraw.
                cancelCallBack.setCancelCallback();
                ((TextView) holder.getView(R.id.tv_status)).setText("已关闭");
                holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
                holder.getView(R.id.tv_pay).setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        }, MyApplication.getUserId_2(), oder.getOrderId());
    }

    /**
     * Requests payment parameters for this order id while the subscriber shows its loading text.
     */
    private void pay(final CustomOderBean oder) {
        new MyRequest(context2).appPay(new BaseSubscriber(context2, "正在支付...") {
            @Override
            public void onNext(Object o) {
                handlePay((TaxiPayBean) o);
            }

            @Override
            public void onError(String des) {
                ToastUtil.showToast(context2, des);
            }

            public void handlePay(TaxiPayBean payBean) {
                // Stores the order id and the list type CustomList in the custom preferences with
                // a synchronous commit before the SDK request is sent.
                SharedPreferences sp = context2.getSharedPreferences(
                        "custom", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp.edit();
                editor1.putString("oderid", oder.getOrderId());
                editor1.putString("type", "CustomList");
                editor1.commit();
                // Logs the app id returned by the server at error level.
                Log.e("产品", payBean.getAppid());
                // All fields except the fixed package value and extData come unchanged from the
                // server response, including the signature.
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
            }
        }, oder.getOrderId());
    }

    /**
     * Implemented by the host to react after an order is cancelled.
     */
    public interface CancelCallBack {
        public void setCancelCallback();
    }

}
