/*
 * Lists bookable routes (RuteBean) with name, departure time, start and end stations, price per
 * trip and buyer count, and marks routes whose status is "WaitOpen" with a pre-sale icon. Each row
 * has two actions, and both pass the same two extras, linetimeId and lineId. Tapping the row opens
 * CustomRuteActivity. Tapping the reserve button opens ImmRerseverActivity only when MyApplication
 * reports a non-empty user id; otherwise a login dialog appears, and confirming it opens LoginAty.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomRuteActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.ImmRerseverActivity;
import com.galbetra.PuTianTravel.PT.activity.eneity.RuteBean;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.BaseAdapter;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;

import java.util.List;

public class RouteAdapter extends BaseAdapter {

    private Context context;
    private List<RuteBean> routes;

    public RouteAdapter(Context context, List<RuteBean> routes) {
        super(context);
        this.context = context;
        this.routes = routes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return routes == null ? 0 : routes.size();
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
        RouteViewHolder viewHolder = null;
        // The row is inflated once and its views are cached in a holder stored as the tag, so
        // recycled rows reuse them.
        if (convertView == null) {
            viewHolder = new RouteViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_appoint_search_item, null);
            viewHolder.routeNameView = (TextView) convertView.findViewById(R.id.tv_route_name);
            viewHolder.routeTimeView = (TextView) convertView.findViewById(R.id.tv_route_time);
            viewHolder.startPositionView = (TextView) convertView.findViewById(R.id.tv_start_postion);
            viewHolder.endPositionView = (TextView) convertView.findViewById(R.id.tv_end_postion);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.buyCountView = (TextView) convertView.findViewById(R.id.tv_buy_count);
            viewHolder.reserveView = (TextView) convertView.findViewById(R.id.tv_rersever);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_layout);
            viewHolder.preSaleIcon = (ImageView) convertView.findViewById(R.id.img_pre_sale);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RouteViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position, RouteViewHolder viewHolder) {
        final RuteBean route = routes.get(position);
        // equals is called on the constant, so a null status shows no icon instead of failing.
        // Both branches set visibility, so a recycled row never keeps an icon from an earlier
        // route, and INVISIBLE keeps the icon's space so the row layout does not shift.
        if ("WaitOpen".equals(route.getStatus())) {
            viewHolder.preSaleIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.preSaleIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.routeNameView.setText(route.getLineName());
        viewHolder.routeTimeView.setText(route.getSendTime());
        viewHolder.startPositionView.setText(route.getBeginStation());
        viewHolder.endPositionView.setText(route.getEndStation());
        // For example, a price of 5 gives "￥5/次".
        viewHolder.priceView.setText("￥" + route.getPrice() + "/次");
        // For example, a buySeat of 3 gives "3人已购买".
        viewHolder.buyCountView.setText(route.getBuySeat() + "人已购买");
        viewHolder.reserveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as not logged in, so either case leads
                // to the login dialog.
                if (!TextUtils.isEmpty(MyApplication.getUserId_2())) {

                    Intent intent = new Intent();
                    intent.putExtra("linetimeId", route.getLineSendTimeId());
                    intent.putExtra("lineId", route.getLineId());
                    intent.setClass(context, ImmRerseverActivity.class);
                    context.startActivity(intent);
                } else {
                    // Only confirming leads to the login screen; the cancel handler is empty.
                    DialogCommDoneCallback dialogCommDoneCallback = new DialogCommDoneCallback() {
                        @Override
                        public void dialogCommConfirm(DialogTypeEnum dialogType) {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginAty.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void dialogCommCancel() {

                        }
                    };
                    // DialogLogin is passed to the dialog and returned to dialogCommConfirm, which
                    // does not read it.
                    DialogComm dialogComm = new DialogComm(context, dialogCommDoneCallback, DialogTypeEnum.DialogLogin);
                    dialogComm.show("提示", "该操作需要登录哦!\r\n是否选择登录");
                }
            }
        });
        // Opening the route details needs no login check, unlike reserving.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("linetimeId", route.getLineSendTimeId());
                intent.putExtra("lineId", route.getLineId());
                intent.setClass(context, CustomRuteActivity.class);
                context.startActivity(intent);
            }
        });
    }

    static class RouteViewHolder {
        private TextView routeNameView;
        private TextView routeTimeView;
        private TextView startPositionView;
        private TextView endPositionView;
        private TextView priceView;
        private TextView buyCountView;
        private TextView reserveView;
        private LinearLayout itemLayout;
        private ImageView preSaleIcon;
    }
}
