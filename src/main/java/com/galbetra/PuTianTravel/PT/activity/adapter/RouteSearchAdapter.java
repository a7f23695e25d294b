/*
 * Lists route search results, one row per RuteBean, showing the line name, send time, start and
 * end stations, price per trip and the number of seats bought. Each row's reserve button opens
 * ImmRerseverActivity with the line and send-time ids when the application holds a user id.
 * Without one, it shows a login prompt whose confirm opens LoginAty. Tapping elsewhere on the row
 * opens CustomRuteActivity with the same two ids. Row views are recycled, with their child views
 * cached in a holder stored as the view's tag.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RouteSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null. getCount then reports zero rows, so bindData never indexes into it.
     */
    private List<RuteBean> routes;

    public RouteSearchAdapter(Context context, List<RuteBean> routes) {
        super(context);
        this.context = context;
        this.routes = routes;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View view, ViewGroup parent) {
        // The holder is built only when no recycled view is passed in, so each row view runs
        // findViewById once and later reuses the holder from its tag.
        RouteSearchViewHolder holder ;
        if (view == null) {
            holder = new RouteSearchViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_appoint_line_item, null);
            holder.routeName = (TextView) view.findViewById(R.id.tv_route_name);
            holder.routeTime = (TextView) view.findViewById(R.id.tv_route_time);
            holder.startPosition = (TextView) view.findViewById(R.id.tv_start_postion);
            holder.endPosition = (TextView) view.findViewById(R.id.tv_end_postion);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.buyCount = (TextView) view.findViewById(R.id.tv_buy_count);
            holder.reserveButton = (TextView) view.findViewById(R.id.tv_rersever);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_layout);
            view.setTag(holder);
        } else {
            holder = (RouteSearchViewHolder) view.getTag();
        }
        // Binding runs on both paths, so a recycled view gets this position's texts and fresh
        // click listeners rather than the previous row's.
        bindData(position,holder);
        return view;
    }

    private void bindData(int position, RouteSearchViewHolder holder) {
        // Declared final so the anonymous click listeners below capture the bean of this row.
        final RuteBean routeBean = routes.get(position);
        holder.routeName.setText(routeBean.getLineName());
        holder.routeTime.setText(routeBean.getSendTime());
        holder.startPosition.setText(routeBean.getBeginStation());
        holder.endPosition.setText(routeBean.getEndStation());
        // A price of 12 is shown as "￥12/次", meaning per trip.
        holder.price.setText("￥"+routeBean.getPrice()+"/次");
        // A buySeat value of 5 is shown as "5人已购买", meaning five people have bought.
        holder.buyCount.setText(routeBean.getBuySeat()+"人已购买");
        holder.reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats a null or empty user id from MyApplication as logged out.
                if (!TextUtils.isEmpty(MyApplication.getUserId_2())){
                    Intent intent = new Intent();
                    // Passes the same "linetimeId" and "lineId" extra keys that the row click
                    // sends to CustomRuteActivity.
                    intent.putExtra("linetimeId",routeBean.getLineSendTimeId());
                    intent.putExtra("lineId",routeBean.getLineId());
                    intent.setClass(context, ImmRerseverActivity.class);
                    context.startActivity(intent);
                } else {
                    // The DialogLogin prompt only acts on confirm, which opens the login screen.
                    // Cancel just closes it and does not retry the reservation.
                    DialogComm dialog=new DialogComm(context, new DialogCommDoneCallback() {
                        @Override
                        public void dialogCommConfirm(DialogTypeEnum dialogCommType) {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginAty.class);
                            context.startActivity(intent);
                        }
                        @Override
                        public void dialogCommCancel() {

                        }
                    },DialogTypeEnum.DialogLogin);
                    dialog.show("提示","该操作需要登录哦!\r\n是否选择登录");
                }
            }
        });
        // Unlike the reserve button, the row click needs no logged-in user.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("linetimeId",routeBean.getLineSendTimeId());
                intent.putExtra("lineId",routeBean.getLineId());
                intent.setClass(context, CustomRuteActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches the child views of one inflated row, so rebinding only sets texts and listeners.
     */
    static class RouteSearchViewHolder{
        private TextView routeName;
        private TextView routeTime;
        private TextView startPosition;
        private TextView endPosition;
        private TextView price;
        private TextView buyCount;
        private TextView reserveButton;
        private LinearLayout itemLayout;
    }
}
