/*
 * Shows the stations of one bus line as list rows, marks the selected and the nearest station, and
 * shows how far away the next two buses are. notify loads a BusEStop response into mCell and works
 * out which station is selected; BusEStopVH.setMsg then binds each row. For the selected row,
 * setMsg sends the coordinates of the stations between each bus and that row to the page in the
 * WebView, and the page reports travel times back through JsBridge to OnUpdateDisTime. Row taps
 * and the refresh label ask the presenter to reload, while the Baidu transit search path feeds
 * OnUpdateStationDis. Selection state lives in adapter fields shared by every holder and by the JS
 * callbacks.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.MoreStation.MoreStationAty;
import com.galbetra.PuTianTravel.PT.activity.eneity.JsEntity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.widget.CircleIconView;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusEStopAdp extends BaseAdp<Station, BusEStopAdp.BusEStopVH> implements OnGetRoutePlanResultListener {

    /**
     * Blue used only for the "(离我最近)" suffix on the nearest station's name.
     */
    private final static int nearTextColor = Color.parseColor("#0ca0e6");
    private BusEStop busEStop;
    String updatePosition;
    String updatePosition1;
    int currentPosIndex;
    View currentDisView;
    TextView currentDisText;
    TextView currentSecondPosView;
    int currentSecondPosIndex;
    ArrayList<String> names;
    WebView webView;
    BusEStopPresenterImp presenter;
    /**
     * 当前页面第一次刷新需要的从哪一站开始
     */
    private long initialStationId = -1;
    private String city;

    /**
     * Records which row and text the first-bus distance belongs to and writes the text straight
     * into the given view. It then rebinds every row so the list reflects the change.
     */
    public void setUpdataPostion(int pos, String s, TextView view) {
        updateIndex = pos;
        updatePosition = s;
        view.setText(s);
        notifyDataSetChanged();
    }

    /**
     * Same as setUpdataPostion, but for the second bus.
     */
    public void setUpdataPostion1(int pos, String s1, TextView view) {
        updateIndexSecond = pos;
        updatePosition1 = s1;
        view.setText(s1);
        notifyDataSetChanged();
    }


    /**
     * Receives the transit-search distance text from onGetTransitRouteResult. The first method is
     * used when routeType is 1 and the second when it is 2, each with the position, view and text
     * view stored by CalcuateBusInfoDis.
     */
    public interface OnUpdateStationDis {
        void onUpdateDis(String s, int pos, View view, TextView textView);

        void onUpdateDisSecond(String s, int pos, View view, TextView textView);
    }

    /**
     * Receives what the WebView page reports through JsBridge. The first-bus methods get the view
     * and row stored by CalcuateCurrentPosDis, and the second-bus methods get those stored by
     * CalcuateCurrentSecondPosDis.
     */
    public interface OnUpdateDisTime {
        /**
         * 更新第一个距离
         *
         * @param s
         */
        void onUpdateDis1(String s);

        /**
         * 更新第二个公交距离
         *
         * @param s1
         */
        void onUpdateDis2(String s1);

        /**
         * 更新第一个时间
         *
         * @param s
         * @param view
         */
        void onUpdateTime1(String s, TextView view, int pos);

        /**
         * 更新第二个时间
         *
         * @param s1
         * @param view1
         */
        void onUpdateTime2(String s1, TextView view1, int pos);

        /**
         * 隐藏第一个时间
         * @param s
         * @param view
         * @param pos
         */
        void onHideTime1(String s, TextView view, int pos);
        /**
         * 隐藏第二个时间
         * @param s
         * @param view
         * @param pos
         */
        void onHideTime2(String s, TextView view, int pos);
    }

    private OnUpdateStationDis stationDisListener;
    private OnUpdateDisTime disTimeListener;

    public void setOnUpdateStationDis(OnUpdateStationDis listener) {
        this.stationDisListener = listener;
    }

    public void setOnUpdateDisTime(OnUpdateDisTime disTime) {
        this.disTimeListener = disTime;
    }

    /**
     * 记录用户最后点击的是哪一站
     */
    private int pressIndex = -1;
    /**
     * 某条路线的距离用户最近的一站
     */
    private int nearStationId = -1;

    /**
     * Station id to select on the next bind while pressIndex is -1. The value -1 means none, and
     * -2 makes the next notify take the response's req_sta_id. setMsg resets it to -1 once it has
     * turned a match into a pressIndex.
     */
    private long pressStationId = -1;

    /**
     * Station id of the current selection; both refresh paths reload around this station.
     */
    private long selectedStationId = -1;

    private int stationIndex = -1;
    private boolean isFirstLoad = true;
    /**
     * Caches the nearest station id for each line id, so it survives later notify calls for the
     * same line.
     */
    private Map<Integer, Integer> nearStationMap = new HashMap<>();
    /**
     * 点击刷新的是第几个站
     */
    int updateIndex = -2;
    /**
     * Row index for the second-bus distance, set by setUpdataPostion1; it stays -2 until then.
     */
    int updateIndexSecond = -2;

    public void putStation(int lineId, int stationId) {
        nearStationMap.put(lineId, stationId);
    }

    /**
     * Returns -1 both when no station is cached for the line and when the cached value is
     * negative.
     */
    public int getNearStationId(int lineId) {
        Integer nearStationId = nearStationMap.get(lineId);
        if (nearStationId == null || nearStationId < 0) {
            return -1;
        }
        return nearStationId;
    }

    private int busLineId = -1;

    public long getPressStation() {
        return pressStationId;
    }

    /**
     * Passing -1 leaves the selection to notify's own rules instead of forcing a station.
     */
    public void notify(BusEStop busEStop) {
        notify(busEStop, -1);
    }

    public void notifyFirstTime(String firstTime) {

    }

    public boolean hasData() {
        // True only when the row list exists and holds at least one station.
        return mCell != null && !mCell.isEmpty();
    }

    /**
     * The selection is worked out before the rows are replaced, because setMsg reads pressIndex
     * and pressStationId while it rebinds.
     */
    public void notify(BusEStop busEStop, long selectedStationId) {
        this.busEStop = busEStop;
        if (selectedStationId != -1) {
            this.pressIndex = -1;
            this.pressStationId = selectedStationId;
        } else if (this.pressStationId == -2) {
            this.pressStationId = busEStop.req_sta_id;
        }
        // The first branch sets pressIndex to -1, so a set initialStationId also wins over a
        // passed selectedStationId. It stops applying once setMsg has turned the selection into an
        // index.
        if (initialStationId != -1 && pressIndex == -1) {
            this.pressIndex = -1;
            this.pressStationId = initialStationId;
        }
        nearStationId = getNearStationId(busEStop.line_home.line.id);
        // When no nearest station is cached and the response category is "type_net", the requested
        // station is taken as the nearest and cached for the line.
        if (nearStationId == -1 && busEStop.category.equals("type_net")) {
            nearStationId = busEStop.req_sta_id;
            putStation(busEStop.line_home.line.id, nearStationId);
        }
        // The selected id follows the pending press id, so a refresh before the next bind still
        // reloads around that station.
        this.selectedStationId = this.pressStationId;
        mCell.clear();
        mCell.addAll(busEStop.line_home.sta);
        this.busLineId = busEStop.line_home.line.id;
        notifyDataSetChanged();
    }

    /**
     * Same as the four-argument constructor, but also stores a transit search result.
     */
    public BusEStopAdp(Context context, BusEStopPresenterImp presenter, long initialStationId, TransitRouteResult result, WebView webView) {
        this(context, presenter, initialStationId, webView);
        this.transitResult = result;

    }

    /**
     * Registers JsBridge under the name "jsObj" so the page's scripts can call it. It reads the
     * selected city, defaulting to 莆田市, for transit searches and routes search results back to
     * this adapter.
     */
    public BusEStopAdp(Context context, BusEStopPresenterImp presenter, long initialStationId, WebView webView) {
        this(context, new ArrayList<>());
        this.webView = webView;
        this.webView.addJavascriptInterface(new JsBridge(), "jsObj");
        this.presenter = presenter;
        this.initialStationId = initialStationId;
        city = SharedPreUtil.getStringValue(context, "select_city", "莆田市");
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    public BusEStopAdp(Context context, List<Station> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // Uses the station id as the stable row id.
        return mCell.get(position).id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_bus_estop_detail_itm;
    }

    @Override
    protected BusEStopVH getViewHolder(View convertView, Context mContext) {
        return new BusEStopVH(convertView, mContext);
    }

    /**
     * Holds one row's views. setMsg rebinds them for each station and installs the click handlers,
     * which read and write the adapter's shared selection fields.
     */
    class BusEStopVH extends BaseViewHolder {

        /**
         * Station names keyed either by a bus's station count or by a row position, filled during
         * bind.
         */
        Map<Integer, String> stationNames = new TreeMap<>();
        private Animation loadingAnim;
        /**
         * Id of the station last bound to this holder. The async same-city callback checks it so
         * that a reused row is not overwritten with another station's data.
         */
        private long boundStationId;
        @Bind(R.id.iv_upline)
        ImageView mIvUpline;
        @Bind(R.id.civ_circle)
        CircleIconView mCivCircle;
        @Bind(R.id.iv_downline)
        ImageView mIvDownline;
        @Bind(R.id.tv_stationName)
        TextView mTvStationName;
        @Bind(R.id.tv_arrive_num)
        TextView mTvArriveNum;
        @Bind(R.id.tv_onway_num)
        TextView mTvOnwayNum;
        @Bind(R.id.tv_lastest)
        TextView mTvLastest;
        @Bind(R.id.tv_second)
        TextView mTvSecond;
        @Bind(R.id.tv_refresh)
        TextView mTvRefresh;
        @Bind(R.id.tv_more_station)
        TextView mTvMoreStation;
        @Bind(R.id.last_dis)
        TextView last_dis;
        @Bind(R.id.second_dis)
        TextView second_dis;
        @Bind(R.id.ll_more)
        View mLlMore;
        @Bind(R.id.ll_bus)
        View mLlBus;
        @Bind(R.id.iv_refresh)
        ImageView mIvRefresh;

        public BusEStopVH(View convertView, Context mContext) {
            super(convertView, mContext);
            // Spinning animation shown on the refresh icon while a reload runs. It repeats without
            // end at a constant rate and is cleared on the next bind.
            loadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.f_roate_loading);
            loadingAnim.setRepeatCount(Animation.INFINITE);
            loadingAnim.setInterpolator(new LinearInterpolator());
            // names is an adapter field, so each new holder replaces it with an empty list.
            names = new ArrayList<>();
        }

        @Override
        public void setMsg(Object bean, int position, View convertView) {
            Station station = (Station) bean;
            boundStationId = station.id;
            Log.e(TAG, "setMsg: pressIndex=" + mCell.size() + "pos" + mCell.get(position).pos[0] + "=" + mCell.get(position).pos[1] + "  station.pingyin=" + mCell.get(position).name + "第一个位置" + station.pinyin + "==第二个位置" + station.tel);
            // Cleared so that a row rebound after a reload stops spinning.
            mIvRefresh.clearAnimation();
            if (pressIndex > position && station.latest > 0) {
                stationNames.put(station.latest, station.name);
            }

            if (position == 0) {
                mIvUpline.setVisibility(View.INVISIBLE);
            } else {
                mIvUpline.setVisibility(View.VISIBLE);
            }
            // A row is selected when it matches pressIndex, or when no index is chosen yet and its
            // station id equals pressStationId. The id match is then turned into an index so it
            // applies only once. The row's views are kept so the click handler can deselect them
            // later.
            if (pressIndex == position || (pressStationId == station.id && pressIndex == -1)) {
                mLlMore.setVisibility(View.VISIBLE);
                pressStationId = -1;
                pressIndex = position;
                selectedStationId = station.id;
                lastPressedMoreLayout = mLlMore;
                lastPressedCircle = mCivCircle;
                lastPressedNameView = mTvStationName;
            } else {
                mLlMore.setVisibility(View.GONE);
            }
            // The line below the circle is hidden only on the last row, and not even there if that
            // row is selected and shows its extra panel.
            if (position == mCell.size() - 1 && pressIndex != position) {
                mIvDownline.setVisibility(View.INVISIBLE);
            } else {
                mIvDownline.setVisibility(View.VISIBLE);
            }
            mTvStationName.setSelected(pressIndex == position);
            mCivCircle.setPress(pressIndex == position);
            // For the nearest station, ObsBaseUtil.isSameCity runs on an IO thread and its result
            // updates the row on the main thread. The "(离我最近)" mark and the current-location
            // circle appear only when it emits true.
            if (station.id == nearStationId) {
                ObsBaseUtil.isSameCity()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean isSameCity) {
                                handleSameCity(isSameCity);
                            }

                            private void handleSameCity(Boolean isSameCity) {
                                if (boundStationId != station.id) {
                                    return;
                                }
                                if (isSameCity) {
                                    SpannableString spannableString = new SpannableString(station.name + "(离我最近)");
                                    // The color span covers only the appended suffix, from the end
                                    // of the name to the end of the text.
                                    spannableString.setSpan(new ForegroundColorSpan(nearTextColor), station.name.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvStationName.setText(spannableString);
                                } else {
                                    mTvStationName.setText(station.name);
                                }
                                mCivCircle.setIsCurLoc(isSameCity);
                            }
                        });
            } else {
                mTvStationName.setText(station.name);
                mCivCircle.setIsCurLoc(false);
            }
            mCivCircle.setTextWithPos(position);
            if (station.arriveNum > 0) {
                mTvArriveNum.setVisibility(View.VISIBLE);
                mTvArriveNum.setText("x" + station.arriveNum);
                stationNames.put(position, station.name);

            } else {
                mTvArriveNum.setVisibility(View.GONE);
            }
            if (station.onWayNum > 0) {
                mTvOnwayNum.setVisibility(View.VISIBLE);
                mTvOnwayNum.setText("x" + station.onWayNum);
                stationNames.put(position, station.name);
            } else {
                mTvOnwayNum.setVisibility(View.GONE);
            }
            // latest uses -2 for arrived and 0 for arriving soon, and both are shown in red. A
            // positive value is the number of stations away, and any other value means the bus has
            // not departed.
            if (station.latest == -2 || station.latest == 0) {
                mTvLastest.setTextColor(Color.parseColor("#e60012"));
            } else {
                mTvLastest.setTextColor(Color.BLACK);
            }
            if (station.latest == -2) {//已到站
                mTvLastest.setText("已到站");
                last_dis.setVisibility(View.GONE);
            } else if (station.latest == 0) {
                mTvLastest.setText("即将到站");
            } else if (station.latest > 0) {
                // Only the selected row asks the web page for the first bus's travel time,
                // covering the latest stations before this row.
                if (pressIndex == position || (pressStationId == station.id && pressIndex == -1)) {
                    Log.e("位置", position + "==" + station.latest + "==" + station.pinyin);
                    CalcuateCurrentPosDis(position, station.latest, last_dis);

                }
                mTvLastest.setText("距离" + station.latest + "站");


            } else {
                mTvLastest.setText("未发车");
                last_dis.setVisibility(View.GONE);

            }
            // second uses the same codes as latest, for the bus after it.
            if (station.second == -2 || station.second == 0) {
                mTvSecond.setTextColor(Color.parseColor("#e60012"));
            } else {
                mTvSecond.setTextColor(Color.BLACK);
            }
            if (station.second == -2) {//已到站
                mTvSecond.setText("已到站");
                second_dis.setVisibility(View.GONE);
            } else if (station.second == 0) {
                mTvSecond.setText("即将到站");
            } else if (station.second > 0) {
                mTvSecond.setText("距离" + station.second + "站");
                if (pressIndex == position || (pressStationId == station.id && pressIndex == -1)) {
                    Log.e("位置", position + "==" + station.latest + "==" + station.pinyin);
                    CalcuateCurrentSecondPosDis(position, station.second, second_dis);
                }
            } else {
                mTvSecond.setText("未发车");
                second_dis.setVisibility(View.GONE);
            }
            // The label shows the time of this bind, so each rebind after a reload updates it.
            String str = new SimpleDateFormat("HH:mm:ss").format(new Date());
            mTvRefresh.setText("刷新 " + str);
            // Tapping the bus area reloads and selects this row. A reload around the selected
            // station happens only when a station is selected, pressIndex is set, a nearest
            // station is known for the line and pressIndex is within the station list. Otherwise
            // the whole line is loaded.
            mLlBus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mIvRefresh.startAnimation(loadingAnim);
                    if (selectedStationId > 0 && pressIndex >= 0
                            && getNearStationId(busLineId) != -1
                            && busEStop.line_home.sta.size() > pressIndex) {

                        presenter.loadBusEStopWithStation(busLineId, selectedStationId);

                    } else {
                        presenter.loadBusEStopFromNet(mContext, busLineId);
                    }
                    // The selection moves to this row only after the reload was requested, so that
                    // request still uses the previous selection.
                    pressIndex = position;
                    selectedStationId = station.id;
                    // The callback is told first with false and then with true, both times for the
                    // new row index.
                    if (pressIndex != -1 && clickCallBack != null) {
                        clickCallBack.click(false, convertView, pressIndex);
                    }

                    if (pressIndex != -1 && clickCallBack != null) {
                        clickCallBack.click(true, convertView, pressIndex);
                    }
                    /*
                     * 将上次点击的置为false
                     */
                    if (lastPressedMoreLayout != null) {
                        lastPressedMoreLayout.setVisibility(View.GONE);
                    }
                    if (lastPressedCircle != null) {
                        lastPressedCircle.setPress(false);
                    }
                    if (lastPressedNameView != null) {
                        lastPressedNameView.setSelected(false);
                    }

                    // Recording this row's views lets the next tap reset them without a rebind;
                    // other rows are corrected on their next bind.
                    lastPressedMoreLayout = mLlMore;
                    lastPressedCircle = mCivCircle;
                    lastPressedNameView = mTvStationName;
                    /*
                     * 将当前的置为true
                     */
                    mLlMore.setVisibility(View.VISIBLE);
                    mCivCircle.setPress(true);
                    mTvStationName.setSelected(true);
                    mIvDownline.setVisibility(View.VISIBLE);
                }
            });
            if (initialStationId != -1 && initialStationId == station.id) {// 此处判断用户刚开始点进来的第一个站
            }
            mTvMoreStation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the full station view for this station and passes the page's initial
                    // station id.
                    MoreStationAty.startAty(mContext, station, initialStationId);
                }
            });
            mTvRefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Refresh does nothing until a presenter exists and notify has set a line id.
                    // It then uses the same rule as the bus-area tap to choose between a station
                    // reload and a whole-line reload.
                    if (presenter != null && busLineId != -1) {
                        mIvRefresh.startAnimation(loadingAnim);
                        if (selectedStationId > 0 && pressIndex >= 0
                                && getNearStationId(busLineId) != -1
                                && busEStop.line_home.sta.size() > pressIndex) {
                            presenter.loadBusEStopWithStation(busLineId, selectedStationId);
                        } else {
                            presenter.loadBusEStopFromNet(mContext, busLineId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Told about selection changes from the bus-area tap, with the row view and index.
     */
    public interface ClickCallBack {
        public void click(boolean flag, View view, int pos);
    }

    /**
     * The three lastPressed fields hold the views of the selected row, so a later tap can clear
     * its highlight and panel.
     */
    private CircleIconView lastPressedCircle;
    /**
     * 用来保存上次点击的站名控件
     */
    private TextView lastPressedNameView;
    private View lastPressedMoreLayout;
    private ClickCallBack clickCallBack;

    public void setCallback(ClickCallBack back) {
        clickCallBack = back;
    }

    private String htmlTime;
    private String htmlTime1;
    /**
     * Last JSON sent to navi, replayed by the second-bus page-load handler.
     */
    private String naviJson;
    RoutePlanSearch routeSearch;
    TransitRouteResult transitResult;

    /**
     * 计算距离和时间
     *
     * @param sStation 目的站
     * @param eStation 出发站
     * @param type     1对应第一辆车，2对应第二辆车
     */
    public void CalcuateBusInfoDis(String sStation, String eStation, int pos, View view, int type, TextView textView) {
        // Stores the row position, views and type for onGetTransitRouteResult, which answers
        // asynchronously. A second call before that answer replaces the stored targets. The search
        // runs from eStation to sStation within the selected city.
        Log.e("计算距离大约", sStation + "==" + eStation + "==" + city + "类型" + type);
        currentPosIndex = pos;
        currentDisView = view;
        currentDisText = textView;
        PlanNode sStationNode = PlanNode.withCityNameAndPlaceName(city, sStation);
        PlanNode eStationNode = PlanNode.withCityNameAndPlaceName(city, eStation);
        routeType = type;
        routeSearch.transitSearch(new TransitRoutePlanOption()
                .from(eStationNode)
                .city(city)
                .to(sStationNode)
        );
    }

    private TextView currentPosView;

    /**
     * 计算当前位置多长的公交距离
     *
     * @param index    当前站的位置
     * @param pos      车辆距当前站的站数
     * @param last_dis 显示结果的控件
     */
    public void CalcuateCurrentPosDis(int index, int pos, TextView last_dis) {
        // Shows the distance view and stores it with the row index, so JsBridge.HtmlTime and
        // HtmlFail1 know which row to update.
        last_dis.setVisibility(View.VISIBLE);
        this.currentPosView = last_dis;
        this.currentPosIndex = index;
        List<JsEntity.ResultBean.NewsBean> newsBeanList = new ArrayList<>();
        // Collects coordinates from row index - pos through row index, inclusive. For example,
        // index 5 and pos 3 give rows 2 to 5, which is four points.
        for (int i = index - pos; i < index + 1; i++) {
            newsBeanList.add(new JsEntity.ResultBean.NewsBean(mCell.get(i).pos[0], mCell.get(i).pos[1]));
        }
        Log.e("长度是", newsBeanList.size() + "==");
        JsEntity.ResultBean resultBean = new JsEntity.ResultBean();
        resultBean.setNews(newsBeanList);
        JsEntity jsEntity = new JsEntity();
        jsEntity.setResult(resultBean);
        // Only the result bean is serialized and passed to the page's navi function.
        final String json = resultBean.toString();
        Log.e("这是数据是多少", json + "==");
        naviJson = json;
        // Called now and again after each finished page load, so the data still reaches the page
        // if it is loading.
        webView.loadUrl("javascript:navi(" + json + ")");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:navi(" + json + ")");
            }
        });
    }

    /**
     * 计算第二公交
     *
     * @param index      当前站的位置
     * @param pos        车辆距当前站的站数
     * @param second_dis 显示结果的控件
     */
    public void CalcuateCurrentSecondPosDis(int index, int pos, TextView second_dis) {
        // Same as CalcuateCurrentPosDis, but for the following bus; results come back through
        // HtmlTime1 and HtmlFail2.
        second_dis.setVisibility(View.VISIBLE);
        this.currentSecondPosView = second_dis;
        this.currentSecondPosIndex = index;

        List<JsEntity.ResultBean.NewsBean> newsBeanList = new ArrayList<>();
        for (int i = index - pos; i < index + 1; i++) {
            newsBeanList.add(new JsEntity.ResultBean.NewsBean(mCell.get(i).pos[0], mCell.get(i).pos[1]));
        }
        Log.e("长度1是", newsBeanList.size() + "==");
        JsEntity.ResultBean resultBean = new JsEntity.ResultBean();
        resultBean.setNews(newsBeanList);
        JsEntity jsEntity = new JsEntity();
        jsEntity.setResult(resultBean);
        final String json = resultBean.toString();
        webView.loadUrl("javascript:navi1(" + json + ")");
        // Setting a new client replaces the one set by CalcuateCurrentPosDis, so a later page load
        // repeats the last navi data as well as navi1.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (naviJson != null) {
                    webView.loadUrl("javascript:navi(" + naviJson + ")");
                }
                webView.loadUrl("javascript:navi1(" + json + ")");
            }
        });
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    /**
     * Chooses which listener method a transit result goes to: 1 for the first bus and 2 for the
     * second, as set by CalcuateBusInfoDis.
     */
    int routeType = -1;
    /**
     * Counts transit results. routeFlag is true when the count before a result is even, that is,
     * for the first, third and fifth results and so on.
     */
    int routeQueryCount;
    boolean routeFlag;
    String durationText;
    String distanceText;

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (routeQueryCount % 2 == 0) {
            routeFlag = true;
        } else {
            routeFlag = false;

        }
        routeQueryCount++;
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

        } else {
            // A result is used only when it has more than one route line, and the first line
            // supplies the duration and distance.
            if (result != null && result.getRouteLines() != null && result.getRouteLines().size() > 1) {
                this.transitResult = result;
                int duration = transitResult.getRouteLines().get(0).getDuration();
                // Durations are in seconds: 1500 gives 25分钟, and 3900 gives 1小时5分钟.
                if (duration / 3600 == 0) {
                    durationText = duration / 60 + "分钟";
                } else {
                    durationText = duration / 3600 + "小时" + duration % 3600 / 60 + "分钟";
                }
                Log.e("====", "启动的是大约：==" + result.getRouteLines().get(0).getStarting().getTitle());
                // The distance in meters is rounded to one decimal place in kilometers. For
                // example, 12345 becomes 123.45, rounds to 123 and then becomes 12.3, giving
                // 约12.3km/ followed by the duration.
                distanceText = "约" + Math.round(transitResult.getRouteLines().get(0).getDistance() / 100.0) / 10.0 + "km" + "/" + durationText;
                // Any other routeType leaves the text computed but not delivered.
                if (routeType == 1) {
                    stationDisListener.onUpdateDis(distanceText, currentPosIndex, currentDisView, currentDisText);
                } else if (routeType == 2) {
                    stationDisListener.onUpdateDisSecond(distanceText, currentPosIndex, currentDisView, currentDisText);
                }

            }
        }
    }


    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    /**
     * JS与原生之间的方法
     */
    final class JsBridge {
        /**
         * Only this adapter creates the bridge, and its annotated methods are the only ones the
         * page can call through the jsObj name.
         */
        private JsBridge() {
        }

        /**
         * This method and the two showpos methods only log what the page sends.
         */
        @JavascriptInterface
        public void returnAPP(String result) {
            Log.e("转换经纬度", result + "数据");

        }

        @JavascriptInterface
        public void showpos(String result) {
            Log.e("转换经纬度1", result + "数据");

        }

        @JavascriptInterface
        public void showpos() {
            Log.e("转换经纬度1", "数据");

        }

        /**
         * The page calls this with the first bus's travel time, and the row view and index stored
         * by the last CalcuateCurrentPosDis are passed on. WebView runs bridge calls on a thread
         * other than the UI thread, so the listener is called there.
         */
        @JavascriptInterface
        public void HtmlTime(String time) {
            Log.e("时间", time + "哈哈");
            htmlTime = time;
            disTimeListener.onUpdateTime1(htmlTime, currentPosView, currentPosIndex);
        }

        /**
         * Same as HtmlTime, but for the second bus, using the view and index stored by
         * CalcuateCurrentSecondPosDis.
         */
        @JavascriptInterface
        public void HtmlTime1(String time) {
            Log.e("BusEstopAdp时间1", time + "哈哈");
            htmlTime1 = time;
            disTimeListener.onUpdateTime2(htmlTime1, currentSecondPosView, currentSecondPosIndex);

        }

        /**
         * Called when the page finds no time for the first bus, so the listener can hide that
         * row's time; HtmlFail2 does the same for the second bus.
         */
        @JavascriptInterface
        public void HtmlFail1() {
            disTimeListener.onHideTime1("", currentPosView, currentPosIndex);
            Log.e("么有结果1", "lalala1111");

        }

        @JavascriptInterface
        public void HtmlFail2() {
            disTimeListener.onHideTime2("", currentSecondPosView, currentSecondPosIndex);
            Log.e("么有结果2", "lalala");
        }
    }
}
