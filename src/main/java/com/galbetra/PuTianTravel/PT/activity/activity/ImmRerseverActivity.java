/*
 * Booking screen for a line. It shows the line and its stations, lets the user pick boarding and
 * alighting stations, travel dates and riders, keeps a running total, and submits the order
 * through ImmResevePresenter with a WeChat API handle. initData creates the presenter and asks it
 * for the route, and the ImmReseveView methods take in stations, dates and route data. Dates and
 * riders come back from other screens through onActivityResult. The total in tvAll is days times
 * riders times unit price and is recomputed after each change.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.ImmResevePresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.ImmReseveView;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.PuTianTravel.untils.TitleBuilder;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 立即预定
 */
public class ImmRerseverActivity extends BaseActivity implements View.OnClickListener, ImmReseveView {
    /**
     * presenter
     */
    private ImmResevePresenter presenter;
    /**
     * 起始站
     */
    private RouteDetailBean.StationBean upStation;
    /**
     * 下车站
     */
    private RouteDetailBean.StationBean downStation;
    /**
     * 选中的天数
     */
    private ArrayList<FullDay> selectedDays = new ArrayList<FullDay>();
    /**
     * 点击的天数
     */
    private ArrayList<String> clickDates = new ArrayList<String>();
    @Bind(R.id.tv_ride_time)
    TextView tvRideTime;//到车时间
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * 乘车人列表
     */
    private List<OftenCP> riders = new ArrayList<OftenCP>();
    /**
     * 上车站
     */
    @Bind(R.id.tv_up_postion)
    TextView tvUpPostion;
    /**
     * 下车站
     */
    @Bind(R.id.tv_down_station)
    TextView tvDownStation;
    /**
     * 线路名字
     */
    @Bind(R.id.tv_line_name)
    TextView tvLineName;
    /**
     * 开始地址
     */
    @Bind(R.id.tv_start_position)
    TextView tvStartPosition;
    /**
     * 结束位置
     */
    @Bind(R.id.tv_end_position)
    TextView tvEndPosition;
    /**
     * 发车时间
     */
    @Bind(R.id.tv_ride)
    TextView tvRide;
    /**
     * container
     */
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * 添加人
     */
    @Bind(R.id.img_add_people)
    ImageView imgAddPeople;

    /**
     * 无
     */
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_all)
    TextView tvAll;
    /**
     * 展开和收起
     */
    @Bind(R.id.img_arrow)
    ImageView imgArrow;
    /**
     * Created in initData and handed to the presenter on submit.
     */
    private IWXAPI wxApi;
    /**
     * Set only when getLineId is called; submit passes the field as it stands, so it is null until
     * something has called the getter. lineTimeId below works the same way.
     */
    private String lineId;
    private String lineTimeId;
    /**
     * Unit price per rider per day, parsed in setInfor; it is 0 until then, which makes every
     * total ¥0.00.
     */
    private double price;
    private List<RouteDetailBean.StationBean> stations = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imm_reserver;

    }


    @Override
    protected void initData() {
        super.initData();
        // Built from the application context, so the handle holds no reference to this activity.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        initTitleBar();
        presenter = new ImmResevePresenter(this, this);
        presenter.getRuteDetail();

    }

    private void initTitleBar() {
        new TitleBuilder(this)
                .setMiddleTitleText("立即预订")
                .setLeftImageRes(R.xml.button_back)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder; before this runs every view
        // field is null.
        ButterKnife.bind(this);

    }


    /**
     * One handler for all clicks, chosen by view id; the ViewBinder supplies the listeners, and
     * the title bar's left image also reports here through TitleBuilder.
     */
    @OnClick({R.id.img_add_people, R.id.title_left_iv, R.id.rel_ride_time, R.id.lv_details, R.id.rel_up_position, R.id.rel_down_position, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.rel_up_position:
                // The presenter gets the text view to update and the station currently chosen at
                // the other end.
                presenter.showStation(tvUpPostion, downStation);
                break;
            case R.id.rel_down_position:
                presenter.showDownStation(tvDownStation, upStation);
                break;
            case R.id.rel_ride_time:
                Intent intent = new Intent();
                intent.setClass(this, DateSelectActivity.class);
                // The current selection goes out under the keys "deafult" and "clickdata" so the
                // date screen can restore it; its result returns with request code 22.
                intent.putParcelableArrayListExtra("deafult", selectedDays);
                intent.putStringArrayListExtra("clickdata", clickDates);
                startActivityForResult(intent, 22);
                break;
            case R.id.img_add_people:
                Intent intent1 = new Intent();
                // add=true opens the contacts screen in add mode; a chosen rider returns with
                // request code 222.
                intent1.putExtra("add", true);
                intent1.setClass(this, OftenCPActivity.class);
                startActivityForResult(intent1, 222);

                break;
            case R.id.lv_details:
                // The detail popup gets the rider count, day count and unit price; the arrow shows
                // the down icon while it opens, and setPopSate later switches it to the up icon.
                presenter.showDetails(llBottom, riders.size(), selectedDays.size(), price);
                imgArrow.setImageResource(R.mipmap.icon_downs);
                break;
            case R.id.tv_submit:
                List<String> list = new ArrayList<String>();
                List<String> list1 = new ArrayList<String>();
                list1.clear();
                list.clear();
                // Rider ids and dates are collected in list order and joined by
                // StringUtils.stringListToString into single strings for the order.
                for (OftenCP mode : riders) {
                    list.add(mode.getContacts_id());
                }
                for (FullDay bean : selectedDays) {
                    list1.add(bean.getDate());
                }
                // Without both stations no order is sent, and the user gets no message.
                if (upStation == null || downStation == null) {
                    break;
                }
                // The ride time sent is the boarding station's, the same value setUpStation shows
                // in tvRide.
                presenter.submitOder(this, wxApi, lineId, lineTimeId, upStation.getStationId(), downStation.getStationId(), upStation.getRideTime(),
                        StringUtils.stringListToString(list1), StringUtils.stringListToString(list));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent is ignored for both request codes.
        if (data != null) {
            if (requestCode == 22) {
                presenter.displayDateResult(data);
                // Worked example: 3 days, 2 riders and price 12.5 give 75.0, shown as ¥75.00; with
                // no riders the total is ¥0.00.
                tvAll.setText("¥" + new DecimalFormat("0.00").format(selectedDays.size() * riders.size() * price));
            } else if (requestCode == 222 && resultCode == OftenCPActivity.RESULT_ADD) {
                /**
                 * 添加常用联系人
                 */
                OftenCP mode = (OftenCP) data.getSerializableExtra("rider");
                // The rider result is read only when the screen returned RESULT_ADD.
                addRider(mode);
                tvAll.setText("¥" + new DecimalFormat("0.00").format(selectedDays.size() * riders.size() * price));

            }
        }

    }

    /**
     * Adds the rider unless one with the same contacts id is already present, then redraws the
     * strip even when a duplicate was dropped; the empty-list branch amounts to a plain add.
     */
    private void addRider(OftenCP mode) {
        List<OftenCP> list = new ArrayList<>();
        list.clear();
        list.addAll(riders);
        boolean exsit = false;
        if (list != null && list.size() > 0) {
            for (OftenCP bean : list) {
                if (bean.getContacts_id().equals(mode.getContacts_id())) {
                    exsit = true;
                }
            }
            if (exsit == false) {
                riders.add(mode);
            }
        } else {
            riders.clear();
            riders.add(mode);
        }
        showRiders();
    }

    /**
     * Rebuilds the rider strip from scratch: all item views are removed and one is inflated per
     * rider, so item order matches the riders list.
     */
    private void showRiders() {
        Log.i("ride size", "ride:" + riders.size());
        // The add button is hidden at five or more riders and shows again once a removal drops the
        // count below five.
        if (riders.size() >= 5) {
            imgAddPeople.setVisibility(View.GONE);
        } else {
            imgAddPeople.setVisibility(View.VISIBLE);
        }
        llContainer.removeAllViews();
        for (int i = 0; i < riders.size(); i++) {
            final OftenCP rider = riders.get(i);
            LinearLayout.LayoutParams layoputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // setMargins takes raw pixels, so the 15 gap does not scale with screen density.
            layoputParams.setMargins(0, 0, 15, 0);
            final View view = getLayoutInflater().inflate(R.layout.view_rider_item, null);
            view.setLayoutParams(layoputParams);
            final ImageView riderIcon = (ImageView) view.findViewById(R.id.iv_rider);
            // Each delete handler removes by the index captured here. This holds because
            // showRiders runs again after every removal and recaptures every index; for example,
            // deleting index 0 of three turns the old index 2 item into index 1 on redraw.
            final int position = i;
            ImageView imgDel = (ImageView) view.findViewById(R.id.img_icon_del);
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    riders.remove(position);
                    llContainer.removeView(view);
                    showRiders();
                    tvAll.setText("¥" + new DecimalFormat("0.00").format(selectedDays.size() * riders.size() * price));
                }
            });
            TextView tvRiderName = (TextView) view.findViewById(R.id.tv_ride_name);
            tvRiderName.setText(rider.getName());
            // The picture is loaded into a target that puts the drawable on this item's icon, and
            // the placeholder shows until then.
            Glide.with(this).load(rider.getPicture()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_mine_head).fitCenter()
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            this.showDrawable((GlideDrawable) resource, glideAnimation);

                        }

                        public void showDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                            riderIcon.setImageDrawable(drawable);


                        }
                    });

            llContainer.addView(view);

        }

    }

    /**
     * Fills the line header and sets the default stations to the first and last entries of the
     * station list, which must not be empty. The price string must parse as a double, or
     * Double.valueOf throws.
     */
    @Override
    public void setInfor(RouteDetailBean bean) {
        llEmpty.setVisibility(View.GONE);
        tvLineName.setText(bean.getLine().getLineName());
        tvStartPosition.setText(bean.getLine().getBeginStation());
        tvEndPosition.setText(bean.getLine().getEndStation());
        List<RouteDetailBean.StationBean> list = bean.getStation();
        this.upStation = list.get(0);
        this.downStation = list.get(list.size() - 1);
        tvUpPostion.setText(bean.getLine().getBeginStation());
        tvDownStation.setText(bean.getLine().getEndStation());
        tvRide.setText(bean.getLine().getSendTime());
        price = Double.valueOf(bean.getLine().getPrice());

    }

    /**
     * Reads the id from the launching intent on each call and caches it for submit.
     */
    @Override
    public String getLineId() {
        lineId = getIntent().getStringExtra("lineId");
        return lineId;
    }

    @Override
    public String getLineTimeId() {
        lineTimeId = getIntent().getStringExtra("linetimeId");
        return lineTimeId;
    }

    @Override
    public void setStations(List<RouteDetailBean.StationBean> data) {
        stations.clear();
        stations.addAll(data);
    }

    @Override
    public List<RouteDetailBean.StationBean> getStations() {
        return stations;
    }

    /**
     * A new boarding station also shows its ride time in tvRide, replacing the line's send time
     * set in setInfor.
     */
    @Override
    public void setUpStation(RouteDetailBean.StationBean stationBean) {
        this.upStation = stationBean;
        tvRide.setText(upStation.getRideTime());
    }

    @Override
    public void setDownStation(RouteDetailBean.StationBean stationBean) {
        this.downStation = stationBean;
    }

    @Override
    public void setRideDate(String data) {
        tvRideTime.setText(data);
    }

    /**
     * Replaces rather than appends, so selectedDays holds only the latest date result, and totals
     * and the submitted dates use it.
     */
    @Override
    public void setDefaultData(ArrayList<FullDay> data) {
        selectedDays.clear();
        selectedDays.addAll(data);
    }

    @Override
    public void setClickDate(List<String> dates) {
        clickDates.clear();
        clickDates.addAll(dates);
    }

    /**
     * The arrow switches to the up icon whatever the value of isShowing.
     */
    @Override
    public void setPopSate(boolean isShowing) {
        imgArrow.setImageResource(R.mipmap.icon_up);

    }
}
