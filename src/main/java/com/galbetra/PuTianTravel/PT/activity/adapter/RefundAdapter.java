/*
 * Lists RefundBean records, one per row, showing the refund time, the ticket date range with its
 * day count, and the amount actually refunded. Tapping a row's date icon opens CheckDateActivity.
 * The refund's dates, converted to a string list by StringUtils.stringToListString, go under the
 * "select" extra, and the day count goes as a string under "day". The list given to the
 * constructor is read at every bind.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.activity.CheckDateActivity;
import com.galbetra.PuTianTravel.PT.activity.eneity.RefundBean;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StringUtils;

import java.util.List;

public class RefundAdapter extends BaseAdapter {

    private Activity activity;
    private List<RefundBean> refunds;
    private LayoutInflater inflater;

    public RefundAdapter(Activity activity, List<RefundBean> refunds) {
        super();
        this.activity = activity;
        this.refunds = refunds;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return refunds == null ? 0 : refunds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundViewHolder viewHolder = null;
        // The row is inflated once and its views are cached in a holder stored as the tag, so
        // recycled rows reuse them.
        if (convertView == null) {
            viewHolder = new RefundViewHolder();
            convertView = inflater.inflate(R.layout.list_refund_item, null);
            viewHolder.refundTimeView = (TextView) convertView.findViewById(R.id.tv_refuse_time);
            viewHolder.refundDateView = (TextView) convertView.findViewById(R.id.tv_refund_date);
            viewHolder.actualMoneyView = (TextView) convertView.findViewById(R.id.tv_actual_money);
            viewHolder.dateIcon = (ImageView) convertView.findViewById(R.id.icon_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RefundViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, RefundViewHolder viewHolder) {
        final RefundBean refund = refunds.get(position);
        refund.getRefundDate();
        viewHolder.refundTimeView.setText("退款时间：" + refund.getInsTime());
        // Joins the begin and end times with "~" and appends the day count in parentheses; for
        // example, begin A, end B and 5 days give "A~B(5天)" after the label.
        viewHolder.refundDateView.setText("退款车票日期：" + refund.getBeginTime() + "~" + refund.getEndTime() + "(" + refund.getDays() + "天)");
        viewHolder.actualMoneyView.setText("实际退款金额：" + refund.getPrice() + "元");
        // The final refund is captured on each bind, so a recycled icon opens the dates of the row
        // it now shows.
        viewHolder.dateIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("select", StringUtils.stringToListString(refund.getRefundDate()));
                // The day count is sent as a String, not an int, so the receiver must read it with
                // getStringExtra.
                intent.putExtra("day", refund.getDays() + "");
                intent.setClass(activity, CheckDateActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    static class RefundViewHolder {
        private TextView refundTimeView;
        private TextView refundDateView;
        private TextView actualMoneyView;
        private ImageView dateIcon;
    }
}
