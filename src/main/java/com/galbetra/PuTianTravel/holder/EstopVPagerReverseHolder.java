/*
 * Binds the opposite-direction page of a stop list with the same header and footer structure as
 * EstopVPagerHolder. The ListView header holds the stations, favourite checkbox, price, times and
 * next text, and the footer holds a go-to-head button. Unlike EstopVPagerHolder, it binds no
 * next-bus row, so setBusNext only writes text. refreshTime writes either a given string or the
 * current time to the last-refresh label.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EstopVPagerReverseHolder extends BaseHolder {

    private ListView listView;
    private TextView lastRefreshView;
    private View topView;
    private View bottomView;

    private TextView firstStopView;
    private TextView lastStopView;
    private CheckBox favouriteCheck;
    public RelativeLayout layout_firstStationInfo;
    private LinearLayout bottomLayout;

    private TextView priceView;
    private TextView firstEndTimeView;
    private TextView nextView;
    private ImageView refreshView;
    public boolean isShowEstopInfo = true;
    public boolean isScrollComplete = false;

    public EstopVPagerReverseHolder(Context context, View view, View.OnClickListener listener) {
        super(context, view, listener);

        listView = (ListView) view.findViewById(R.id.listview_estop);
        lastRefreshView = (TextView) view.findViewById(R.id.tv_lastRefreshTime);
        // Header and footer are inflated without a parent and added before setListView sets an
        // adapter, an order older Android versions need.
        topView = LayoutInflater.from(context).inflate(R.layout.sublayout_busestop_top, null);
        bottomView = LayoutInflater.from(context).inflate(R.layout.sublayout_busestop_bottom, null);
        listView.addHeaderView(topView);
        listView.addFooterView(bottomView);

        firstStopView = (TextView) topView.findViewById(R.id.tv_firstStop);
        lastStopView = (TextView) topView.findViewById(R.id.tv_lastStop);
        favouriteCheck = (CheckBox) topView.findViewById(R.id.cb_favourite);
        layout_firstStationInfo = (RelativeLayout) topView.findViewById(R.id.layout_firstStationInfo);
        bottomLayout = (LinearLayout) bottomView.findViewById(R.id.layout_busestop_bottom);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstVisibleItem = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        // The reverse and go-to-head buttons share the holder's click listener, which must branch
        // on view id.
        topView.findViewById(R.id.imgView_reverse).setOnClickListener(listener);
        bottomView.findViewById(R.id.btn_goto_head).setOnClickListener(listener);

        priceView = (TextView) topView.findViewById(R.id.tv_Price);
        firstEndTimeView = (TextView) topView.findViewById(R.id.tv_firstEndTime);
        nextView = (TextView) topView.findViewById(R.id.tv_next);
        refreshView = (ImageView) view.findViewById(R.id.imgView_refresh);

    }

    public ImageView getRefreshView() {
        return refreshView;
    }

    public ListView getListView() {
        return listView;
    }

    public void setBusPrice(String price) {
        setText(priceView, price);
    }

    public void setBusTime(String time) {
        setText(firstEndTimeView, time);
    }

    /**
     * Passes the value straight to setText; unlike EstopVPagerHolder, an empty value hides nothing
     * here.
     */
    public void setBusNext(String next) {
        setText(nextView, next);
    }

    /**
     * A null adapter keeps the current one, while the click listener is always replaced. Positions
     * include the header row, so the first adapter item is position 1.
     */
    public void setListView(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(listener);
    }

    public void setFirstStation(String first) {
        setText(firstStopView, first);
    }

    public void setLastStation(String last) {
        setText(lastStopView, last);
    }

    public void refreshTime() {
        refreshTime("");
    }

    /**
     * Null or empty input shows the current time as HH:mm:ss in the default time zone, for example
     * "09:30:00"; any other string is shown as given.
     */
    public void refreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date date = new Date();
            String timeStr = sdf.format(date);
            lastRefreshView.setText(timeStr);
        } else {
            lastRefreshView.setText(time);
        }

    }

    @Override
    protected void destory() {

    }

    public void setIsColl(boolean enable) {
        favouriteCheck.setChecked(enable);
    }

    public void setCollListener(CompoundButton.OnCheckedChangeListener listener) {
        favouriteCheck.setOnCheckedChangeListener(listener);
    }


    /**
     * Sets the footer's bottom layout background to white.
     */
    public void setBottomViewColor() {
        bottomLayout.setBackgroundResource(R.color.white);
    }


}
