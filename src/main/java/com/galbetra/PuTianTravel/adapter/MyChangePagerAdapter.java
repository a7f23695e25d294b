/*
 * Feeds a ViewPager with one page per bus transfer solution, builds each page the first time it is
 * shown and caches it for reuse. The constructor indexes lines and stations from the solution's
 * extend data and fixes the page count. instantiateItem inflates a page, wraps it in a Holder and
 * has the holder lay out the walk to the start stop, the boarding stop, any transfer, the
 * alighting stop and the final walk. Rows start repeating tasks on static handlers that copy live
 * arrival values from the holder's solution into the lines shown. Reminder buttons open a
 * line-picking screen and poll the device location until it is within 100 metres of the stop.
 * Walking distances come from a queue that runs one route search at a time, and the page menu
 * stores favorites as JSON lists in shared preferences or saves the page as a JPEG.
 */
package com.galbetra.PuTianTravel.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionPageActivity;
import com.galbetra.PuTianTravel.activity.SelectNotify_Line;
import com.galbetra.PuTianTravel.activity.WalkRouteMapActivity;
import com.galbetra.PuTianTravel.adapter.onclick.OnChangeClick;
import com.galbetra.PuTianTravel.interfaces.ExtendType;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.model.WalkRoute;
import com.galbetra.PuTianTravel.untils.BottomAnimalView;
import com.galbetra.PuTianTravel.untils.DisplayUtil;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsBaseUtil;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.PuTianTravel.untils.ViewtoBitmapUtils;
import com.galbetra.PuTianTravel.widget.MySwipeLayout;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Solution;
import com.galbetra.app.bus.model.bus.Station;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyChangePagerAdapter extends PagerAdapter implements IValueNames {
    /**
     * Maps each page position to its page view. The constructor puts one null entry per solution,
     * which fixes getCount. instantiateItem replaces the null with the built view and keeps it
     * after destroyItem, so the page can be reused.
     */
    private HashMap<Integer, View> solutionViews = new HashMap<>();
    private ChangeSolution changeSolution;
    /**
     * Lookup tables keyed by id, rebuilt by initData; getLineNames needs every line id it
     * meets to be present in lineMap.
     */
    private HashMap<Integer, Line> lineMap = new HashMap<>();
    private HashMap<Integer, Station> stationMap = new HashMap<>();
    private Context context;
    /**
     * These handlers and the tasks below are static, so every adapter instance and every page
     * share them. topHandler is made once and runs every row's tasks, so clearing it cancels them
     * all; removeCallbacks only reaches the task most recently assigned.
     */
    private static MyHandler topHandler;
    private static MyHandler notifyHandler;
    private String favoriteKey;
    /**
     * Queue of pending walk-route searches. addWalkRoute appends to it and searchNextWalkRoute
     * takes from the front, so results come back in the order the walk views were built.
     */
    private List<WalkRoute> walkRoutes = new ArrayList<>();
    /**
     * Holder of each built page, keyed by position. The walking-route listener uses it to write
     * the summed walk distance into that page's header text.
     */
    private Map<Integer, Holder> holders = new HashMap<>();
    private com.galbetra.app.bus.model.ChangeSolution changeSolutionDetail;
    private List<String> urlList = new ArrayList<>();
    /**
     * Views recorded per page for the hosting screen and read back through the getters below.
     * mapView holds each page's notify header from instantiateItem. The other maps are filled by
     * the reminder click handlers and keyed by the page number read from shared preferences.
     */
    protected Map<Integer, View> mapView = new HashMap<>();
    protected Map<Integer, View> downView = new HashMap<>();
    protected Map<Integer, View> tvView = new HashMap<>();
    protected Map<Integer, View> downViews = new HashMap<>();
    protected Map<Integer, View> downSecondViews = new HashMap<>();
    private static Runnable notifyTask;
    private static Runnable recycleTask;
    private static Runnable updateTask;
    private static Runnable downTask;
    /**
     * Running walk total in metres for lastWalkPage. The listener resets it to 0 when a result
     * arrives for a different page.
     */
    private int walkDistance;
    /**
     * Route whose search is in flight. Its text view and page number tell the listener where the
     * result belongs.
     */
    private WalkRoute currentRoute;
    private MediaActionSound shutterSound;                           //快门声音Sound
    OnSwipeRefreshListener swipeRefreshListener;
    OnAddHeadClickListener addHeadClickListener;

    /**
     * Root folder for saved pictures: the external storage directory when its state is mounted,
     * otherwise a fixed path string.
     */
    private static final String storageRoot = (
            Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)
                    ? Environment.getExternalStorageDirectory().getAbsolutePath() : " /mnt/sdcard");

    private static final String appPhotoDir = storageRoot + "/zhangchengtong";
    private String cityName;
    /**
     * Shared by every holder of this adapter. While it is true, the next two-leg alighting row
     * built with differently named transfer stops shows its reminder button and sets this to
     * false. The reminder click then flips it to choose which leg's lines to send.
     */
    boolean firstSectionPending = true;
    /**
     * Page number used as the key for favorites and reminders. Click handlers refresh it from the
     * "currentPage" preference and keep the old value as the fallback.
     */
    private int currentPage;
    private RoutePlanSearch routeSearch;
    /**
     * True when no walk search is in flight. addWalkRoute starts the queue only in that case, and
     * searchNextWalkRoute sets the flag back to true once the queue is empty.
     */
    private boolean walkSearchIdle = true;
    private int lastWalkPage = -1;
    private OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // Only a non-null result with NO_ERROR reaches the success branch, and
            // searchNextWalkRoute is called only from that branch to take the next queued route.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //行走结果无结果
            } else if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 起终点有歧义，需要选择具体的起终点
            } else if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {//成功
                // The first route line gives the distance. The row shows that one walk, and the
                // page header shows the sum for the page. Example: walks of 120 m and 300 m on
                // page 0 leave the header at 420 m; a later result for page 1 starts a new sum.
                WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
                if (currentRoute != null && currentRoute.tv != null) {
                    currentRoute.tv.setText(context.getString(R.string.walk) + walkingRouteLine.getDistance() + context.getString(R.string.metre));
                }
                if (lastWalkPage != currentRoute.page) {
                    walkDistance = 0;
                }
                lastWalkPage = currentRoute.page;
                walkDistance = walkDistance + walkingRouteLine.getDistance();
                holders.get(lastWalkPage).tv_change_walk.setText(context.getString(R.string.walk) + walkDistance + context.getString(R.string.meter));
                searchNextWalkRoute();
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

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
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MyChangePagerAdapter(Context context, ChangeSolution data, com.galbetra.app.bus.model.ChangeSolution detailData, String key, int currentPage) {
        this.changeSolution = data;
        this.favoriteKey = key;
        this.context = context;
        this.changeSolutionDetail = detailData;
        this.currentPage = currentPage;
        // The shutter sound is loaded here, ahead of time, so the save-as-image action can play
        // it.
        shutterSound = new MediaActionSound();
        shutterSound.load(MediaActionSound.SHUTTER_CLICK);
        // Puts one null entry per solution. A null or empty solution list leaves the pager with
        // zero pages.
        if (changeSolution != null && changeSolution.solution != null && !changeSolution.solution.isEmpty()) {
            int i = 0;
            for (Solution solution : changeSolution.solution) {
                solutionViews.put(i++, null);
            }
        }
        initData(data.extend);
        cityName = SharedPreUtil.getStringValue(context, "cityName", "软件园");
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
    }

    /**
     * Copies both sections of plan into the solution with the same id, then refreshes.
     * getItemPosition returns POSITION_NONE, so the pager rebuilds its pages, and the reuse branch
     * of instantiateItem rebinds the lists from the new sections. If no id matches, nothing
     * changes.
     */
    public void setChangeDetail(Solution plan) {
        for (Solution solution : changeSolution.solution) {
            if (solution.id == plan.id) {
                solution.section1 = plan.section1;
                solution.section2 = plan.section2;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Rebuilds both lookups from extend. A null extend keeps the old maps, and a null line or
     * station list leaves that map empty. When an id repeats, the later entry wins.
     */
    public void initData(Extend extend) {
        if (extend != null) {
            lineMap.clear();
            stationMap.clear();

            if (extend.line != null) {
                for (Line line : extend.line) {
                    lineMap.put(line.id, line);
                }
            }

            if (extend.station != null) {
                for (Station station : extend.station) {
                    stationMap.put(station.id, station);
                }
            }
        }
    }

    /**
     * Takes the page out of the pager but leaves it in solutionViews, so the next instantiateItem
     * for this position finds it and takes the rebind branch.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(solutionViews.get(position));
    }

    @Override
    public int getCount() {
        return solutionViews.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged.
     * That is how setChangeDetail and stopDownLast get their pages rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public static void setNofifyHead() {
    }

    public View getTvView(int position) {
        return tvView.get(position);
    }

    public View getDownView(int position) {
        return downView.get(position);
    }

    public View getDownViews(int position) {
        return downViews.get(position);
    }

    public View getSecondVisibleTextView(int position) {
        return downSecondViews.get(position);
    }

    public View addHeadView(int position) {
        return mapView.get(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A null entry means the page has never been built. Building runs in order: setNewData
        // comes first because repeating tasks started by the later steps read the solution through
        // getData. The order of start, transfer and stop also decides which list firstLine picks
        // and which row claims firstSectionPending.
        View v = solutionViews.get(position);
        if (v == null) {
            MyApplication.getApp().clearWalks();//记得这个是话句话，不要漏了
            Solution solution = changeSolution.solution.get(position);//得到里面的一个pager
            v = LayoutInflater.from(context).inflate(R.layout.item_change_page,
                    null);
            Holder holder = new Holder(context, v);
            holders.put(position, holder);
            holder.setNewData(solution);
            holder.setStartHolder(holder.lv_solution1, changeSolutionDetail, solution, changeSolution.extend, "top", position);
            holder.setChangeHolser(solution, changeSolution.extend, "middle", position);
            holder.setStopHolder(holder.lv_solution2, changeSolutionDetail, solution, changeSolution.extend, "bottom", position);
            holder.setChange(solution, position);
            holder.setClick();
            holder.setAddHead();
            holder.setRefresh();
            v.setTag(holder);
            solutionViews.put(position, v);
            // The page's notify header is stored here for addHeadView.
            mapView.put(position, holder.nofifyHeadLayout);
        } else {
            // A reused page only gets its ListViews rebound from the current sections. The rows,
            // walk views and repeating tasks made on the first build stay as they were.
            Holder holder = (Holder) v.getTag();
            Solution solution = changeSolution.solution.get(position);
            if (solution != null) {
                if (solution.type.equals("2")) {
                    holder.setChangeSolution(holder.lv_solution1, R.id.TAG_SOLUTION_1, solution.section1, changeSolution.extend);
                    holder.setChangeSolution(holder.lv_solution2, R.id.TAG_SOLUTION_2, solution.section2, changeSolution.extend);
                    holder.setNewData(solution);
                } else {
                    holder.setNewData(solution);
                    holder.setChangeSolution(holder.lv_solution1, R.id.TAG_SOLUTION_1, solution.section1, changeSolution.extend);
                }
            }
        }
        ((ViewPager) container).addView(v);
        return v;
    }

    public String getLineNames(List<Line> section) {
        // Joins the line names of a section with "/". Example: lids that map to names "1" and "K2"
        // give "1/K2", a single line gives just its name, and an empty section gives an empty
        // string.
        StringBuffer sb = new StringBuffer("");
        int max = section.size();
        for (int i = 0; i < max; i++) {
            sb.append(lineMap.get(section.get(i).lid).name);
            if (i != max - 1) {
                sb.append("/");
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * 保存文件
     */
    public void saveFile(Bitmap bm, String path, String dir) throws IOException {
        // dir is appended to appPhotoDir as it is, so a dir of "photo" lands right after
        // appPhotoDir with no separator between them. The stream is closed in finally even if
        // compress throws. An IOException from creating the file or writing it reaches the caller,
        // which then skips the scan broadcast.
        String subForder = appPhotoDir + dir;
        File foder = new File(subForder);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        File myCaptureFile = new File(subForder, path);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        Bitmap zoomImg = bm;
        Log.e("saveFile: ", myCaptureFile.getAbsoluteFile() + "");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG at quality 80 of the bitmap as passed in; zoomImg is the same object, not
            // scaled.
            zoomImg.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        Log.e("saveFile: ", myCaptureFile.getTotalSpace() + "");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        context.sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播会在图库中更新
    }


    /**
     * 截取当前屏幕
     *
     * @return
     */
    public Bitmap myShot(Activity context) {
        // 获取windows中最顶层的view
        View view = context.getWindow().getDecorView();
        // The decor view's drawing cache is built before it is read and destroyed after the copy,
        // so the returned bitmap does not depend on the cache.
        view.buildDrawingCache();

        // 获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = context.getWindowManager().getDefaultDisplay();

        // 获取屏幕宽和高
        int widths = display.getWidth();
        Log.e("宽度是多少", widths + "===");
        int heights = display.getHeight();

        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);

        // 去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0,
                statusBarHeights, widths, heights - statusBarHeights);

        // 销毁缓存信息
        view.destroyDrawingCache();

        return bmp;
    }


    /**
     * updateTask is static and each transfer row overwrites it, so this removes only the most
     * recently made task. Earlier tasks stay on topHandler.
     */
    public void stopUpdateLast() {
        if (topHandler != null) {
            topHandler.removeCallbacks(updateTask);
        }
    }

    /**
     * Like stopUpdateLast, but for the last downTask. It also triggers notifyDataSetChanged, which
     * rebuilds pages through POSITION_NONE.
     */
    public void stopDownLast() {
        if (topHandler != null) {
            topHandler.removeCallbacks(downTask);
            notifyDataSetChanged();
        }
    }

    public MyHandler getHandler() {
        return topHandler;
    }

    public void recycleHandler() {
        if (notifyHandler != null) notifyHandler.removeCallbacks(recycleTask);
    }

    /**
     * Removes the next scheduled location check started by a reminder click, when one exists.
     */
    public void stopNofiy() {
        if (notifyHandler != null && notifyTask != null) {
            notifyHandler.removeCallbacks(notifyTask);
        }
    }

    /**
     * Stores the listener that setRefresh calls 3 seconds after a pull-down.
     */
    public void setOnAddClickListener(OnSwipeRefreshListener swipeRefreshListener) {
        this.swipeRefreshListener = swipeRefreshListener;
    }

    public void setOnAddHeadClickListener(OnAddHeadClickListener addHeadClickListener) {
        this.addHeadClickListener = addHeadClickListener;
    }


    // 用于刷新的接口回调
    public interface OnSwipeRefreshListener {

        /**
         * Called from the pull-to-refresh delay in setRefresh, before the spinner is hidden.
         */
        public void RefreshListener();

        // 每次swipeLayout打开的时候，可以添加view
        void addHeadView(RelativeLayout head);
    }


    // 用于为refresh添加view的接口回调
    public interface OnAddHeadClickListener {

        /**
         * Given a page's header layout when the page is built and when a transfer reminder is
         * clicked.
         */
        public void onAddClick(RelativeLayout layout);
    }


    // 使用handler,需要使用弱引用，以免造成内存泄露
    public static class MyHandler extends Handler {

        WeakReference<Activity> activityRef;

        MyHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {

            }
        }
    }

    /**
     * One per page. The bound fields are the page's views. The other fields carry state across the
     * several row-building calls made for the same page, and most methods read adapter fields such
     * as stationMap, topHandler and currentPage.
     */
    public class Holder {
        @Bind(R.id.tv_change_no)
        TextView tv_no;//换乘方案个数
        @Bind(R.id.tv_change)
        TextView tv_change;//换乘路线路
        @Bind(R.id.tv_change_from)
        TextView tv_change_from_;//起点站
        @Bind(R.id.tv_change_to_nav)
        TextView tv_change_to_nav;//第二段换乘线路
        @Bind(R.id.tv_change_station)
        TextView tv_change_station;//乘坐站数
        @Bind(R.id.tv_change_walk)
        TextView tv_change_walk;//步行距离
        @Bind(R.id.tv_change_to)
        TextView tv_change_to;//终点站名
        @Bind(R.id.iv_change_arrow)
        ImageView iv_change_arrow;
        @Bind(R.id.layout_walkPlan_from_walk)
        LinearLayout layout_walkPlan_from_walk;
        @Bind(R.id.layout_walkPlan_from_up)
        LinearLayout layout_walkPlan_from_up;
        @Bind(R.id.layout_walkPlan_down)
        LinearLayout layout_walkPlan_down;
        @Bind(R.id.layout_walkPlan_down_walk)
        LinearLayout layout_walkPlan_down_walk;
        @Bind(R.id.layout_walkPlan_change)
        LinearLayout layout_walkPlan_change;

        @Bind(R.id.iv_change_solution_1)
        ListView lv_solution1;
        @Bind(R.id.iv_change_solution_2)
        ListView lv_solution2;
        @Bind(R.id.line)
        ScrollView scrollView;
        @Bind(R.id.jietu_click)
        Button jietu_click;
        @Bind(R.id.changeline)
        LinearLayout line;
        private View itemView;
        private Solution solution;
        private Context context;
        private boolean isFavorite = false;
        private String favoriteLabel;
        private boolean detailExpanded = true;
        private boolean detailExpandedChange = true;
        private List<Line> currentSection;
        /**
         * Reassigned on each getUpStationView call, so once the page is built it holds the last
         * row's button. Handlers that read the field, not a local, see that last button.
         */
        TextView downBusView;
        TextView downBussView;
        TextView pendingDownView;

        /**
         * Names and arrival values of the top two lines, kept between ticks by updateChangeTimes
         * so a one-line section still sets a text for the second label.
         */
        String nameFirst = "";
        String nameSecond = "";
        String statusFirst = "";
        String statusSecond = "";
        int firstLatest, secondLatest;
        /**
         * True when the first leg's alighting stop and the second leg's boarding stop have the
         * same name. setStartHolder sets it and leaves it unchanged when either stop is missing.
         */
        private boolean sameStation;
        /**
         * The first getUpStationView call on this holder gives its expand toggle lv_solution1;
         * every later call gives it lv_solution2.
         */
        boolean firstLine = true;
        /**
         * updateChangeTimes uses these to alternate a two-leg boarding row between section1 and
         * section2 on successive ticks.
         */
        private boolean topSameStation = true;
        private boolean sameStationTop = false;
        @Bind(R.id.nofifyHead)
        RelativeLayout nofifyHeadLayout;
        @Bind(R.id.swipe)
        MySwipeLayout sw;
        BusChangeSolutionPageActivity activity;

        public Holder(Context context, View itemView) {
            this.context = context;
            this.itemView = itemView;
            activity = (BusChangeSolutionPageActivity) context;
            ButterKnife.bind(this, itemView);
        }


        /**
         * 标题图片添加事件
         */
        public void setAddHead() {
            // Runs once, while the page is built, so a listener set after the page exists is not
            // called for it.
            if (addHeadClickListener != null) {
                addHeadClickListener.onAddClick(nofifyHeadLayout);
            }
        }

        /**
         * 地图下拉刷新动作
         */
        public void setRefresh() {
            // sw wraps scrollView. After a pull, the Runnable on a main-thread Handler waits 3000
            // ms, calls the listener if there is one, and always hides the spinner.
            sw.setContentView(scrollView);
            sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeRefreshListener != null) {
                                swipeRefreshListener.RefreshListener();
                            }
                            // 加载完数据设置为不刷新状态，将下拉进度收起来
                            sw.setRefreshing(false);
                        }
                    }, 3000);
                }
            });
        }

        public void setClick() {

            jietu_click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Favorites live in two kinds of preference entries: "listUrl" holds a JSON
                    // list of favorite keys, and each key plus "listPage" holds a JSON list of
                    // page numbers as strings. Example: listUrl ["a"] and alistPage ["0","2"] on
                    // page 2 set isFavorite to true and show the remove label.
                    String result = (String) SharedPreUtil.getObj(context, "listUrl");
                    Gson gson = new Gson();
                    List<String> dataList = gson.fromJson(result, new TypeToken<List<String>>() {
                    }.getType());
                    if (dataList == null || dataList.size() <= 0) {
                        isFavorite = false;
                        favoriteLabel = "收藏换乘方案";
                    } else {
                        for (int j = 0; j < dataList.size(); j++) {
                            String key = dataList.get(j);
                            String result2 = (String) SharedPreUtil.getObj(context, key + "listPage");
                            Gson gson2 = new Gson();
                            List<String> dataList2 = gson2.fromJson(result2, new TypeToken<List<String>>() {
                            }.getType());
                            if (dataList2 == null || dataList2.size() <= 0) {
                                isFavorite = false;
                                favoriteLabel = "收藏换乘方案";
                            } else {
                                for (int i = 0; i < dataList2.size(); i++) {
                                    String listPosition = dataList2.get(i);
                                    Log.e("what the hell", listPosition + "hh");
                                    currentPage = SharedPreUtil.getIntValue(context, "currentPage", currentPage);//得到滑动的页数是多少
                                    String page = currentPage + "";
                                    Log.e("两个位置是newPageq", page + "=====listPosition" + listPosition);
                                    // On a match, break stops the inner loop with isFavorite set
                                    // to true. A non-matching entry sets it to false only until a
                                    // later entry matches.
                                    if (page.equals(listPosition)) {
                                        isFavorite = true;
                                        favoriteLabel = "取消收藏";
                                        break;
                                    } else {
                                        isFavorite = false;
                                        favoriteLabel = "收藏换乘方案";
                                    }
                                }
                            }
                            Log.e("===shibushi", key + "eee" + favoriteKey);
                            // The scan of keys stops at the first key whose page list holds the
                            // current page.
                            if (isFavorite) {
                                break;
                            }
                        }

                    }

                    BottomAnimalView.show(context, favoriteLabel, "保存方案为图片", new BottomAnimalView.OnClickListenerBottom() {
                        @Override
                        public void onClickFirst() {
                            // Removing a favorite takes the current page string out of every key's
                            // page list and saves after each removal. i-- checks the shifted index
                            // again, so ["2","2"] on page 2 becomes []. listUrl and the stored
                            // solution objects are left in place.
                            if (isFavorite) {

                                Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();

                                String result = (String) SharedPreUtil.getObj(context, "listUrl");
                                Gson gson = new Gson();
                                List<String> dataList = gson.fromJson(result, new TypeToken<List<String>>() {
                                }.getType());
                                if (dataList == null || dataList.size() <= 0) {
                                } else {
                                    for (int j = 0; j < dataList.size(); j++) {
                                        String key = dataList.get(j);
                                        String result2 = (String) SharedPreUtil.getObj(context, key + "listPage");
                                        Gson gson2 = new Gson();
                                        List<String> dataList2 = gson2.fromJson(result2, new TypeToken<List<String>>() {
                                        }.getType());
                                        if (dataList2 == null || dataList2.size() <= 0) {
                                        } else {
                                            for (int i = 0; i < dataList2.size(); i++) {
                                                if (dataList2.get(i).equals(currentPage + "")) {
                                                    dataList2.remove(i);
                                                    String listPageList = gson2.toJson(dataList2);
                                                    SharedPreUtil.saveObj(context, key + "listPage", listPageList);
                                                    i--;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();

                                // Adding a favorite stores both solution objects under favoriteKey
                                // and under favoriteKey joined with 1 (key "k" gives "k1").
                                SharedPreUtil.saveObj(context, favoriteKey, changeSolution);
                                SharedPreUtil.saveObj(context, favoriteKey + 1, changeSolutionDetail);

                                // Appends the page to favoriteKey's page list, starting a new list
                                // when none exists. Nothing checks for an existing entry, so
                                // favoriting again can store duplicates.
                                String result2 = (String) SharedPreUtil.getObj(context, favoriteKey + "listPage");
                                Gson gson2 = new Gson();
                                List<String> dataList2 = gson2.fromJson(result2, new TypeToken<List<String>>() {
                                }.getType());
                                if (dataList2 == null || dataList2.size() <= 0) {
                                    List<String> listPage = new ArrayList<>();
                                    listPage.add(currentPage + "");
                                    String listPageList = gson2.toJson(listPage);
                                    SharedPreUtil.saveObj(context, favoriteKey + "listPage", listPageList);
                                } else {
                                    dataList2.add(currentPage + "");
                                    String listPageList = gson2.toJson(dataList2);
                                    SharedPreUtil.saveObj(context, favoriteKey + "listPage", listPageList);
                                }

                                String result = (String) SharedPreUtil.getObj(context, "listUrl");
                                Gson gson = new Gson();
                                List<String> dataList = gson.fromJson(result, new TypeToken<List<String>>() {
                                }.getType());
                                // urlList is reset and reused when listUrl is empty; otherwise the
                                // key is appended to the stored list, again with no duplicate
                                // check.
                                if (dataList == null || dataList.size() <= 0) {
                                    urlList.clear();
                                    urlList.add(favoriteKey);
                                    Gson gson2s = new Gson();
                                    String listUrl = gson2s.toJson(urlList);
                                    SharedPreUtil.saveObj(context, "listUrl", listUrl);
                                } else {
                                    dataList.add(favoriteKey);
                                    Gson gson2s = new Gson();
                                    String listUrl = gson2s.toJson(dataList);
                                    SharedPreUtil.saveObj(context, "listUrl", listUrl);
                                }


                            }
                        }

                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClickSecond() {
                            // Plays the shutter sound, renders the whole scrollView content into a
                            // bitmap and saves it as the current time in milliseconds plus ".jpg"
                            // under "photo". Any exception shows the failure toast.
                            shutterSound.play(0);
                            try {
                                Bitmap bitmap = ViewtoBitmapUtils.compressImage(ViewtoBitmapUtils.getBitmapByView(scrollView));

                                long currentTime = System.currentTimeMillis();

                                saveFile(bitmap, currentTime + ".jpg", "photo");

                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("onClick: ", e.getLocalizedMessage());

                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

        }


        public void setChangeNo(int currentItem, ChangeSolution changeSolution) {
            // Example: currentItem 9 with a solution_count of 12 gives "10/12" with "10" coloured;
            // currentItem 2 gives "3/12" with "3" coloured. Because no always holds "/", its
            // length is at least 3.
            String no = (currentItem + 1) + "/" + changeSolution.solution_count;
            SpannableStringBuilder noStyle = null;
            if (!StringUtils.isEmpty(no)) {
                if (currentItem >= 9 && no.length() > 2) {
                    noStyle = Util.changeTextColor(no, context.getResources().getColor(R.color.blue_map_), 0, 2);
                } else if (currentItem < 9 && no.length() > 1) {
                    noStyle = Util.changeTextColor(no, context.getResources().getColor(R.color.blue_map_), 0, 1);
                }
            }
            tv_no.setText(noStyle);
        }

        public void setChange(Solution solution, int currentItem) {
            /**第一换乘路线图**/
            int change_Y = solution.section1.get(0).interval;//第一部分的乘坐站数
            String firstLegNames = getLineNames(solution.section1);//第一部分的线路名称
            // Type "1" is a single leg: the arrow and the second line name are cleared.
            if (solution.type.equals("1")) {
                tv_change.setText(firstLegNames);
                tv_change_to_nav.setText("");
                iv_change_arrow.setVisibility(View.GONE);

                String changeLineName2 = context.getString(R.string.take_bus) +  change_Y + context.getString(R.string.station);

                tv_change_station.setText(changeLineName2);
            } else {
                /**第二换乘路线图**/
                String secondLegNames = getLineNames(solution.section2);
                int change_Y_C = solution.section2.get(0).interval + change_Y;//得到第二部路线的换乘站数
                String changeLineName2 = context.getString(R.string.take_bus) +  change_Y_C + context.getString(R.string.station);
                tv_change.setText(firstLegNames);
                iv_change_arrow.setVisibility(View.VISIBLE);
                tv_change_to_nav.setText(secondLegNames);
                tv_change_station.setText(changeLineName2);
            }
            // Walk searches finish later and one at a time, so this stores whatever walkDistance
            // holds when the page is built, which can still be zero or the total of another page.
            com.galbetra.androidapi.util.SharedPreUtil.putIntValue(context, "map_distance" + currentItem, walkDistance);
        }


        public void setStartHolder(ListView listView, com.galbetra.app.bus.model.ChangeSolution result, Solution solution, final Extend extend, String position, final int currentItem) {
            // Lays out the start of the trip when the detail result has a from point. The boarding
            // stop is the first line's on_id in section1, looked up in stationMap.
            if (result.from != null) {

                final Change.ChangeType type = result.from.type;//得到换成的类型

                String from_station = result.from.name;//类型不同获取到的名称不相同,这个是起点换乘站的类型和名称

                tv_change_from_.setText(from_station);


                Station station2 = stationMap.get(solution.section1.get(0).on_id);
                Station offStation = null;
                Station stations = null;
                int id1 = 0;
                int id2 = 0;
                // Finds the first leg's alighting stop and the second leg's boarding stop in
                // extend.station. sameStation is decided by comparing their names and is left as
                // it was if either is missing.
                if (solution.section1 != null) {
                    id1 = solution.section1.get(0).off_id;
                }
                if (solution.section2 != null) {
                    id2 = solution.section2.get(0).on_id;
                }
                // 取出含有id的站点
                for (Station station : extend.station) {
                    if (station.id == id1) {
                        offStation = station;
                    }
                    if (station.id == id2) {
                        stations = station;
                    }
                }
                if (offStation != null && stations != null) {
                    if (offStation.name.equals(stations.name)) {
                        sameStation = true;
                    } else sameStation = false;
                }
                Log.e("typessss", type + "==");
                // A LOCATION or MAP origin always shows the walk panel, with the boarding row in
                // the upper panel and the walk in its own panel.
                if (type == Change.ChangeType.LOCATION || type == Change.ChangeType.MAP) {
                    layout_walkPlan_from_walk.setVisibility(View.VISIBLE);
                    /**上车部分的面板**/
                    getUpStationView(solution, currentItem, lv_solution1, layout_walkPlan_from_up, station2.pos, station2 != null ? station2.name : "", "上", 1, solution.section1, extend);
                    getWalkView(layout_walkPlan_from_walk, from_station, station2 != null ? station2.name : "", result.from.pos, station2.pos, false, currentItem);
                } else {
                    // Other origin types clear both panels first and add a walk view only when
                    // both positions exist and the stop name differs from the origin name.
                    layout_walkPlan_from_walk.removeAllViews();
                    layout_walkPlan_from_up.removeAllViews();

                    /**起点部分的铺助站名**/
                    if (result.from.pos != null && station2.pos != null && !station2.name.equals(from_station)) {
                        getWalkView(layout_walkPlan_from_walk, from_station, station2 != null ? station2.name : "", result.from.pos, station2.pos, false, currentItem);
                    }
                    getUpStationView(solution, currentItem, lv_solution1, layout_walkPlan_from_up, station2.pos, station2 != null ? station2.name : "", "上", 1, solution.section1, extend);
                }
            }
        }


        /**
         * Builds one stop row, "上" for boarding or "下" for alighting, and appends it to layout. It
         * also starts the live-arrival task for the holder's currentSection on topHandler.
         */
        public View getUpStationView(final Solution plan, final int position, ListView listView, LinearLayout layout, final String[] pos, final String name, final String up,
                                     final int stopNo, final List<Line> currentSection, final Extend extend) {

            /**上车布局**/
            View detailView = LayoutInflater.from(context).inflate(R.layout.sublayout_change_up,
                    null);


            // Both reminder buttons start hidden. down_bus is shown on a type "1" alighting row.
            // On a type "2" row it is shown only on an alighting row between differently named
            // stops while firstSectionPending is true, and that row then claims it. On a type "2"
            // row with the same stop name it stays hidden.
            downBusView = (TextView) detailView.findViewById(R.id.down_bus);
            downBussView = (TextView) detailView.findViewById(R.id.down_buss);
            downBusView.setVisibility(View.GONE);
            downBussView.setVisibility(View.GONE);
            if (plan.type.equals("1") && up.equals("下")) {
                downBusView.setVisibility(View.VISIBLE);//第一部分设置下车提醒的话第二部分没有没主要考虑这个点
            } else if (plan.type.equals("2") && sameStation) {
            } else if (plan.type.equals("2") && sameStation == false && up.equals("下")) {
                if (firstSectionPending) {
                    downBusView.setVisibility(View.VISIBLE);
                    pendingDownView = downBusView;
                    firstSectionPending = false;
                }
            }

            final ListView listView2;
            if (firstLine == true) {
                listView2 = lv_solution1;
                firstLine = false;
            } else {
                listView2 = lv_solution2;
            }
            // The click stores this button for the current page, picks the lines to send, opens
            // SelectNotify_Line with request code 1 and starts a location poll toward pos.
            downBusView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentPage = SharedPreUtil.getIntValue(context, "currentPage", currentPage);//得到滑动的页数是多少

                    downView.put(currentPage, downBusView);
                    if (pendingDownView != null) tvView.put(currentPage, downBusView);
                    if (firstSectionPending == false && plan.type.equals("2") && sameStation == false) {

                    }
                    Toast.makeText(context, "请设置下车提醒", Toast.LENGTH_SHORT).show();
                    List<Line> lines = null;
                    // For two legs with different transfer stops, firstSectionPending false sends
                    // section1 and then sets it to true, and the next click sends section2. Two
                    // legs through the same named stop send section2, and one leg sends section1.
                    if (plan.type.equals("2") && sameStation == false && !firstSectionPending) {
                        lines = plan.section1;
                    } else if (plan.type.equals("2") && sameStation == false && firstSectionPending) {
                        lines = plan.section2;
                    } else if (plan.type.equals("2") && sameStation == true) {
                        lines = plan.section2;
                    } else {
                        lines = plan.section1;
                    }
                    fillLineNames(lines, extend);

                    if (firstSectionPending == false && plan.type.equals("2") && sameStation == false) {
                        firstSectionPending = true;
                    }
                    Intent i = new Intent(context, SelectNotify_Line.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extend", extend);
                    i.putExtra("bundle", bundle);
                    if (lines != null && !lines.isEmpty()) Log.e("是这里吧", lines.get(0).latest + "====");
                    i.putExtra("list", (Serializable) lines);
                    i.putExtra("name", name);
                    i.putExtra("position",position);

                    // topHandler is already set at this point, because getUpStationView creates it
                    // before any button can be clicked.
                    topHandler.removeCallbacks(downTask);
                    ((Activity) context).startActivityForResult(i, 1);
                    //如果存在执行的任务，则将其清除掉
                    if (notifyTask != null && notifyHandler != null) {
                        notifyHandler.removeCallbacks(notifyTask);
                    }
                    // Any earlier poll is removed and a new handler and task replace it. Each run
                    // gets one location. At 100 m or less it notifies the user and does not post
                    // again; further away it posts itself again after 5000 ms.
                    notifyHandler = new MyHandler((Activity) context);
                    notifyTask = new Runnable() {

                        @Override
                        public void run() {
                            //定位后判断与站点的距离，100米以内提醒用户
                            ObsBaseUtil.getBDlocation().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            onLocationReceived((BDLocation) o);
                                        }

                                        private void onLocationReceived(BDLocation location) {
                                            double lat = location.getLatitude();
                                            double lon = location.getLongitude();

                                            LatLng latLng_ = LatLngUtil.getLatLng(pos);
                                            int distance = Util.getDistance(lat, lon, latLng_.latitude, latLng_.longitude);
                                            Log.e("怎么个距离===距离是多少", distance + "===");
                                            if (distance <= 100) {
                                                ObsUtils.notifyUser(context, name, "lalal").subscribe(new Action1<String>() {
                                                    @Override
                                                    public void call(String s) {
                                                        showNotice(s);
                                                    }

                                                    private void showNotice(String s1) {
                                                        Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                //销毁耗时任务
                                                notifyHandler.removeCallbacks(notifyTask);
                                            } else {
                                                //让它等待5秒后一直绕圈圈

                                                //第二个参数是延迟一段时间后再去执行这个任务
                                                notifyHandler.postDelayed(notifyTask, 5000);
                                            }

                                        }
                                    });
                        }
                    };
                    notifyHandler.post(notifyTask);//第一步，开始执行
                }
            });
            View pic = detailView.findViewById(R.id.pic);
            LinearLayout other_bus_a = (LinearLayout) detailView.findViewById(R.id.other_bus);
            final TextView bus_line_first = (TextView) detailView.findViewById(R.id.bus_name1);
            final TextView bus_line_second = (TextView) detailView.findViewById(R.id.bus_name2);
            /**
             * 公交车的实时数据
             */
            final boolean firstLeg = currentSection == plan.section1;
            if (topHandler == null) {
                topHandler = new MyHandler((Activity) context);
            }
            // Every 5 seconds, copies the latest value of each line, by index, from the holder's
            // current solution into the currentSection parameter, which shadows the Holder field.
            // The labels are then refreshed. A null solution or section ends the loop because
            // nothing is posted again. The first run comes 2 seconds after the row is built.
            downTask = new Runnable() {

                @Override
                public void run() {
                    Solution result = getData();
                    if (result != null && currentSection != null) {
                        for (int i = 0; i < currentSection.size(); i++) {
                            // An alighting row copies from section2 for two legs. A boarding row
                            // copies from the leg that firstLeg names. For type "1", both copy
                            // from section1.
                            if (up.equals("下")) {
                                if (result.type.equals("1")) {
                                    currentSection.get(i).latest = result.section1.get(i).latest;
                                } else {
                                    if (i < result.section2.size()) {
                                        currentSection.get(i).latest = result.section2.get(i).latest;
                                    }
                                }
                            } else {
                                if (result.type.equals("1")) {
                                    currentSection.get(i).latest = result.section1.get(i).latest;
                                } else if (firstLeg) {
                                    if (i < result.section1.size()) {
                                        currentSection.get(i).latest = result.section1.get(i).latest;
                                    }
                                } else {
                                    if (i < result.section2.size()) {
                                        currentSection.get(i).latest = result.section2.get(i).latest;
                                    }
                                }
                            }
                        }
                        topHandler.postDelayed(this, 5000);
                        updateChangeTimes(result, bus_line_first, bus_line_second, up, extend);
                    }
                }
            };
            topHandler.postDelayed(downTask, 2000);
            fillLineNames(currentSection, extend);
            bus_line_first.setText(nameFirst);
            bus_line_second.setText(nameSecond);
            // At most five line chips are added; the loop stops at index 5.
            if (currentSection != null && currentSection.size() > 0) {
                for (int i = 0; i < currentSection.size(); i++) {
                    if (i < 5) {
                        final TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.icon_nav_tab);
                        textView.setText(currentSection.get(i).name);
                        textView.setTextSize(11);
                        textView.setTextColor(Color.parseColor("#0ca0e6"));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 15, 0);
                        textView.setLayoutParams(params);
                        textView.setPadding(DisplayUtil
                                        .dip2px(context, 5), 0,
                                DisplayUtil
                                        .dip2px(context, 5), 0);
                        other_bus_a.addView(textView);
                    } else {
                        break;
                    }
                }
            }

            final RelativeLayout more_buss = (RelativeLayout) detailView.findViewById(R.id.more_buss);
            final ImageView more_bus = (ImageView) detailView.findViewById(R.id.more_bus);
            View divider_A = detailView.findViewById(R.id.divider_A);
            TextView tv_name_up = (TextView) detailView.findViewById(R.id.tv_name_up);
            TextView tv_type = (TextView) detailView.findViewById(R.id.tv_type);
            TextView iv_icon_up = (TextView) detailView.findViewById(R.id.iv_icon_circle_up);
            final RelativeLayout detail_bus = (RelativeLayout) detailView.findViewById(R.id.detail_bus);
            ImageView change_line_top = (ImageView) detailView.findViewById(R.id.iv_change_line_up);
            ImageView change_line_bottom = (ImageView) detailView.findViewById(R.id.iv_change_line_down);
            // A boarding row hides the divider and shows the on icon. An alighting row shows the
            // divider, the off icon, and hides the picture, the expand control and the
            // live-arrival block.
            if (up.equals("上")) {
                divider_A.setVisibility(View.GONE);//在一般的站点设置灰色线
                iv_icon_up.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bus_on));
            } else {
                divider_A.setVisibility(View.VISIBLE);//在一般的站点设置灰色线
                pic.setVisibility(View.GONE);
                more_buss.setVisibility(View.GONE);
                iv_icon_up.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bus_off));
                detail_bus.setVisibility(View.GONE);
            }

            // detailExpanded starts true, so the first tap shows listView2 and the next hides it.
            // The flag belongs to the holder, so every row of the page shares one toggle state.
            more_buss.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (detailExpanded == true) {
                        detailExpanded = false;
                        listView2.setVisibility(View.VISIBLE);
                        more_bus.setImageResource(R.mipmap.icon_list_up_p);
                    } else {
                        detailExpanded = true;


                        more_bus.setImageResource(R.mipmap.icon_list_down_p);
                        listView2.setVisibility(View.GONE);
                    }

                }
            });


            if (stopNo == 1) {
                change_line_top.setBackgroundResource(R.drawable.bg_transfer_line);
                change_line_bottom.setBackgroundResource(R.drawable.bg_transfer_line);
            } else {
                change_line_top.setBackgroundResource(R.drawable.bg_transfer_line);
                change_line_bottom.setBackgroundResource(R.drawable.bg_transfer_line);
            }

            tv_name_up.setText(name);
            layout.addView(detailView);
            return detailView;
        }

        /**
         * Refreshes the two live-arrival labels of a row. It picks the section to show, sorts it
         * by arrival and maps each arrival value to a status text.
         */
        private void updateChangeTimes(Solution plan, TextView bus_line_first, TextView bus_line_second, String up, Extend extend) {
            String type = plan.type;
            int id1 = 0;
            int id2 = 0;
            if (plan.section1 != null) {
                id1 = plan.section1.get(0).off_id;
            }
            if (plan.section2 != null) {
                id2 = plan.section2.get(0).on_id;
            }

            Station station2 = null;
            Station stations = null;

            // 取出含有id的站点
            for (Station station : extend.station) {
                if (station.id == id1) {
                    station2 = station;
                }
                if (station.id == id2) {
                    stations = station;
                }
            }
            // sameStationTop is true when the first leg's alighting stop and the second leg's
            // boarding stop share a name; it stays unchanged if either stop is missing.
            if (station2 != null && stations != null) {
                if (station2.name.equals(stations.name)) {
                    sameStationTop = true;
                } else sameStationTop = false;
            }

            if (plan != null) {
                // For a two-leg boarding row, topSameStation starts true and that tick shows
                // section1. If the transfer stops have different names, the flag turns false and
                // the next tick shows section2 and sets it back, so the row alternates. An
                // alighting row shows the last leg.
                if (up.equals("上")) {
                    if (type.equals("1")) {
                        currentSection = plan.section1;
                    } else {
                        if (topSameStation == true) {
                            if (sameStationTop == true) {
                                topSameStation = true;
                            } else topSameStation = false;
                            currentSection = plan.section1;
                        } else {
                            topSameStation = true;
                            currentSection = plan.section2;
                        }
                    }

                } else {
                    if (type.equals("1")) {
                        currentSection = plan.section1;
                    } else {
                        currentSection = plan.section2;
                    }
                }
            }
            fillLineNames(currentSection, extend);//从对应的路线数据补全线路名称
            if (currentSection != null && currentSection.size() > 0) {
                // Arrival values: -3 and -1 give the not-departed text, -2 and 0 give the arriving
                // text, and any other value n gives a distance text with n stops, such as "  距离3站"
                // for 3. With one line the second label is hidden.
                if (currentSection.size() == 1) {
                    bus_line_second.setVisibility(View.GONE);
                    nameFirst = currentSection.get(0).name;
                    firstLatest = currentSection.get(0).latest;
                    if (firstLatest == -3) {
                        statusFirst = " 未发车";
                    } else if (firstLatest == -2) {
                        statusFirst = " 即将到达";
                    } else if (firstLatest == -1) {
                        statusFirst = " 未发车";
                    } else if (firstLatest == 0) {
                        statusFirst = " 即将到达";
                    } else {
                        statusFirst = "  距离" + firstLatest + "站";
                    }
                } else if (currentSection.size() > 2 || currentSection.size() == 2) {
                    // The list is sorted in place, which reorders the solution's own section.
                    // Example: values 2 and 5 compare as -1, so 2 comes first. A -1 against 3
                    // compares as 1. Equal values give 0.
                    Collections.sort(currentSection, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareLines((Line) lhs, (Line) rhs);
                        }

                        private int compareLines(Line line1, Line line2) {
                            int compare = 1;
                            int l1 = line1.latest;
                            int l2 = line2.latest;
                            if (l1 <= l2) {
                                if (l1 == l2) {
                                    compare = 0;
                                } else {
                                    if (l1 == -3 || l1 == -1 || l2 == -3 || l2 == -1) {
                                        compare = 1;
                                    } else {
                                        compare = -1;
                                    }
                                }
                            }
                            return compare;
                        }
                    });
                    nameFirst = currentSection.get(0).name;
                    nameSecond = currentSection.get(1).name;
                    firstLatest = currentSection.get(0).latest;
                    secondLatest = currentSection.get(1).latest;
                    for (int i = 0; i < currentSection.size(); i++) {
                        int latest = currentSection.get(i).latest;
                    }
                    if (firstLatest == -3) {
                        statusFirst = " 未发车";
                    } else if (firstLatest == -2) {
                        statusFirst = " 即将到达";
                    } else if (firstLatest == -1) {
                        statusFirst = " 未发车";
                    } else if (firstLatest == 0) {
                        statusFirst = " 即将到达";
                    } else {
                        statusFirst = "  距离" + firstLatest + "站";
                    }
                    if (secondLatest == -3) {
                        statusSecond = " 未发车";
                    } else if (secondLatest == -2) {
                        statusSecond = " 即将到达";
                    } else if (secondLatest == -1) {
                        statusSecond = " 未发车";
                    } else if (secondLatest == 0) {
                        statusSecond = " 即将到达";
                    } else {
                        statusSecond = "  距离" + secondLatest + "站";
                    }
                }
                bus_line_first.setText(nameFirst + statusFirst);
                bus_line_second.setText(nameSecond + statusSecond);

            }
        }

        /**
         * Fills name, from and to of each line in place from the extend line with the same lid.
         * Lines with no match keep their old values, and a null section or extend is ignored.
         */
        private void fillLineNames(List<Line> section, Extend extend) {
            if (section == null || extend == null)
                return;
            for (int j = 0; j < section.size(); j++) {
                Line sectionLine = section.get(j);
                Line line = (Line) Util.getModel(ExtendType.LINE, extend, sectionLine.lid);
                if (line != null) {
                    sectionLine.name = line.name;
                    sectionLine.from = line.from;
                    sectionLine.to = line.to;
                }
            }
        }


        public View getWalkView(LinearLayout walkPannel, final String st, final String name, final String[] st_pos, final String[] end_pos,
                                final boolean showPoint, int position) {
            // The walk view is always appended. A route search and a click target are added only
            // when all four coordinate parts are non-empty.
            View walkView = LayoutInflater.from(
                    context).inflate(
                    R.layout.sublayout_change_detail_walkplan, null);
            final TextView walkText = (TextView) walkView.findViewById(R.id.tv_change_walkplen);
            walkPannel.addView(walkView);

            if (st_pos.length > 0 && st_pos != null && !StringUtils.isEmpty(st_pos[1]) && !StringUtils.isEmpty(st_pos[0])
                    && !StringUtils.isEmpty(end_pos[1]) && !StringUtils.isEmpty(end_pos[0])) {

                // Coordinates arrive as [longitude, latitude], so index 1 becomes the LatLng
                // latitude. addWalkRoute queues the search, and the result later fills walkText.
                LatLng start = new LatLng(Double.parseDouble(st_pos[1]), Double.parseDouble(st_pos[0]));
                LatLng end = new LatLng(Double.parseDouble(end_pos[1]), Double.parseDouble(end_pos[0]));
                addWalkRoute(start, end, walkText, position);

                walkView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WalkRouteMapActivity.class);
                        // When showPoint is true the map route is reversed, going from name at
                        // end_pos to st at st_pos; the final walk uses this.
                        if (showPoint == true) {
                            intent.putExtra("walk_start_lon", end_pos[0]);
                            intent.putExtra("walk_start_lat", end_pos[1]);
                            intent.putExtra("walk_end_lon", st_pos[0]);
                            intent.putExtra("walk_end_lat", st_pos[1]);

                            intent.putExtra("walk_from", name);
                            intent.putExtra("walk_end", st);
                        } else {
                            intent.putExtra("walk_start_lon", st_pos[0]);
                            intent.putExtra("walk_start_lat", st_pos[1]);
                            intent.putExtra("walk_end_lon", end_pos[0]);
                            intent.putExtra("walk_end_lat", end_pos[1]);

                            intent.putExtra("walk_from", st);
                            intent.putExtra("walk_end", name);
                        }
                        context.startActivity(intent);
                    }
                });
            }
            return walkView;
        }


        public void setNewData(Solution data) {
            solution = data;
        }

        public Solution getData() {
            return solution;
        }


        public void setChangeSolution(ListView listView, int tag, List<Line> currentSection, Extend extend) {
            // Does nothing for a null or empty section. Otherwise it gives the list a fresh
            // ChangeDetailAdapter each time it is called.
            if (currentSection == null || currentSection.isEmpty() || itemView == null)
                return;
            ChangeDetailAdapter adapter = new ChangeDetailAdapter(context, currentSection, extend);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OnChangeClick(context));

        }

        /**
         * Binds the first list, and for type "2" also the second. Type "1" hides the transfer
         * panel. For type "2", stops with the same name get one transfer row. Different names get
         * an alighting row, a walk and a boarding row. If either stop is missing, no transfer row
         * is built.
         */
        public void setChangeHolser(Solution plan, Extend extend, String up, int position) {
            if (plan != null) {
                setChangeSolution(lv_solution1, R.id.TAG_SOLUTION_1, plan.section1, extend);
                if (plan.type.equals("1")) {
                    layout_walkPlan_change.setVisibility(View.GONE);
                } else if (plan.type.equals("2")) {
                    setChangeSolution(lv_solution2, R.id.TAG_SOLUTION_2, plan.section2, extend);

                    int id1 = 0;
                    int id2 = 0;
                    if (plan.section1 != null) {
                        id1 = plan.section1.get(0).off_id;
                    }
                    if (plan.section2 != null) {
                        id2 = plan.section2.get(0).on_id;
                    }

                    Station station = null;
                    Station stations = null;

                    // 取出含有id的站点
                    for (Station item : extend.station) {
                        if (item.id == id1) {
                            station = item;
                        }
                        if (item.id == id2) {
                            stations = item;
                        }
                    }
                    if (station != null && stations != null) {
                        if (station.name.equals(stations.name)) {
                            setChangeHolder(position, layout_walkPlan_change, station.pos, station.name, plan.section2, extend, plan.section1, extend);
                        } else {
                            setChangeHolder(layout_walkPlan_change, station, stations, up, position, plan, extend);
                        }
                    }
                }
            }
        }

        public void setChangeHolder(final int position, LinearLayout layout, final String[] stopPos, final String stationName, List<Line> section, final Extend extend, final List<Line> lines, Extend extend1) {
            // Builds the single transfer row used when both legs meet at a stop with the same
            // name. section gives the chips and lines gives the reminder lines and the live
            // updates.
            layout.removeAllViews();
            View itemLayout = LayoutInflater.from(
                    context).inflate(
                    R.layout.sublayout_change_detail_change, null);
            final RelativeLayout more_buss = (RelativeLayout) itemLayout.findViewById(R.id.more_buss);

            final LinearLayout other_bus = (LinearLayout) itemLayout.findViewById(R.id.other_bus);
            if (section != null && extend != null) {
                fillLineNames(section, extend);
            }
            if (section != null) {
                for (int i = 0; i < section.size(); i++) {
                    if (i < 5) {
                        final TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.icon_nav_tab);
                        textView.setText(section.get(i).name);
                        textView.setTextSize(11);
                        textView.setTextColor(Color.parseColor("#0ca0e6"));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 15, 0);
                        textView.setLayoutParams(params);
                        textView.setPadding(10, 0, 10, 0);
                        other_bus.addView(textView);
                    } else {
                        break;
                    }
                }
            }

            final ImageView more_bus = (ImageView) itemLayout.findViewById(R.id.more_bus);
            more_buss.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Its own flag, detailExpandedChange, toggles lv_solution2. It also starts
                    // true, so the first tap shows the list.
                    if (detailExpandedChange == true) {
                        detailExpandedChange = false;
                        lv_solution2.setVisibility(View.VISIBLE);
                        more_bus.setImageResource(R.mipmap.icon_list_up_p);
                    } else {
                        detailExpandedChange = true;
                        more_bus.setImageResource(R.mipmap.icon_list_down_p);
                        lv_solution2.setVisibility(View.GONE);
                    }
                }
            });
            // Every 2 seconds, copies the latest value of each of lines from the holder's section1
            // by index. It stops when getData returns null. Being static, only the most recent
            // copy can be cancelled through stopUpdateLast or the click below.
            updateTask = new Runnable() {

                @Override
                public void run() {
                    Solution result = getData();
                    if (result != null) {
                        for (int i = 0; i < lines.size(); i++) {
                            lines.get(i).latest = result.section1.get(i).latest;
                        }
                        topHandler.postDelayed(this, 2000);
                    }
                }
            };
            topHandler.postDelayed(updateTask, 2000);
            TextView tv_change = (TextView) itemLayout.findViewById(R.id.tv_change_change);
            final TextView notify_next = (TextView) itemLayout.findViewById(R.id.notify_down);
            notify_next.setVisibility(View.GONE);
            // The click hands the header to the listener, records this button and the holder's
            // downBusView for the current page, starts the same 100 m location poll toward
            // stopPos, and opens SelectNotify_Line with the first leg's lines. Unlike the other
            // poll, a failed user notice shows a network-error toast.
            notify_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (addHeadClickListener != null) {
                        addHeadClickListener.onAddClick(nofifyHeadLayout);
                    }
                    currentPage = SharedPreUtil.getIntValue(context, "currentPage", currentPage);//得到滑动的页数是多少
                    downViews.put(currentPage, notify_next);
                    downSecondViews.put(currentPage, downBusView);

                    Toast.makeText(context, "请设置下车提醒", Toast.LENGTH_SHORT).show();
                    if (notifyTask != null && notifyHandler != null) {
                        notifyHandler.removeCallbacks(notifyTask);
                    }
                    notifyHandler = new MyHandler((Activity) context);
                    notifyTask = new Runnable() {

                        @Override
                        public void run() {
                            //定位后判断与站点的距离，100米以内提醒用户
                            ObsBaseUtil.getBDlocation().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            onLocationReceived((BDLocation) o);
                                        }

                                        private void onLocationReceived(BDLocation location) {
                                            double lat = location.getLatitude();
                                            double lon = location.getLongitude();

                                            LatLng latLng_ = LatLngUtil.getLatLng(stopPos);
                                            int distance = Util.getDistance(lat, lon, latLng_.latitude, latLng_.longitude);
                                            Log.e("距离是多少!!!!!!!", distance + "===");
                                            if (distance <= 100) {

                                                ObsUtils.notifyUser(context, stationName, "lalal").subscribe(new Action1<String>() {
                                                    @Override
                                                    public void call(String s) {
                                                        showNotice(s);
                                                    }

                                                    private void showNotice(String s1) {
                                                        Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        showNetworkError(throwable);
                                                    }

                                                    private void showNetworkError(Throwable throwable) {
                                                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                //销毁耗时任务
                                                notifyHandler.removeCallbacks(notifyTask);
                                            } else {
                                                //让它等待5秒后一直绕圈圈

                                                //第二个参数是延迟一段时间后再去执行这个任务
                                                notifyHandler.postDelayed(notifyTask, 5000);
                                            }

                                        }
                                    });
                        }
                    };
                    notifyHandler.post(notifyTask);//第一步，开始执行
                    notify_next.setVisibility(View.GONE);
                    //点击之后变成不显示
                    Intent i = new Intent(context, SelectNotify_Line.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extend", extend);
                    i.putExtra("bundle", bundle);
                    i.putExtra("name", stationName);
                    i.putExtra("position", position);
                    i.putExtra("list", (Serializable) lines);
                    topHandler.removeCallbacks(updateTask);
                    ((Activity) context).startActivityForResult(i, 1);
                }
            });
            tv_change.setText(stationName);//上车点名称
            layout.addView(itemLayout);
        }

        /**
         * Uses the same code scheme as updateChangeTimes, but returns string resources and also
         * sets the text colour: grey for -3 and -1, blue for -2, 0 and any stop count.
         */
        public String getLineStatus(int status, TextView textView) {
            Log.e("getLineStatus: ", status + "==");
            String statusStr = "";
            switch (status) {
                case -3:
                    textView.setTextColor(context.getResources().getColor(R.color.item_gray2));
                    statusStr = getString(R.string.no_bus_);
                    break;
                case -2:
                    textView.setTextColor(context.getResources().getColor(R.color.blue));
                    statusStr = getString(R.string.arriveStaion);
                    break;
                case -1:
                    textView.setTextColor(context.getResources().getColor(R.color.item_gray2));
                    statusStr = getString(R.string.no_bus_);
                    break;
                case 0:
                    textView.setTextColor(context.getResources().getColor(R.color.blue));
                    statusStr = getString(R.string.arriveStaion);
                    break;
                default://已发车
                    textView.setTextColor(context.getResources().getColor(R.color.blue));
                    statusStr = getString(R.string.near_bus_) + status + getString(R.string.station);
                    break;
            }
            return statusStr;
        }

        protected String getString(int resId) {
            return context.getString(resId);
        }

        /**
         * Stacks three views in the transfer panel in order: alighting row at start, walk from
         * start to end, boarding row at end. Both rows get plan.section2 as their lines.
         */
        public void setChangeHolder(LinearLayout more, Station start, Station end, String up, int position, Solution plan, Extend extend) {
            more.removeAllViews();
            getUpStationView(plan, position, lv_solution1, more, start.pos, start.name, "下", 2, plan.section2, extend);
            getWalkView(more, start.name, end.name, start.pos, end.pos, false, position);
            getUpStationView(plan, position, lv_solution1, more, end.pos, end.name, "上", 1, plan.section2, extend);
        }

        /**
         * Appends one divider view, and does nothing for a null layout.
         */
        public void getDeviceLine(LinearLayout more) {
            if (more != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_driver, null);
                more.addView(view);
            }

        }


        public void setStopHolder(final ListView listView, com.galbetra.app.bus.model.ChangeSolution result, final Solution solution
                , final Extend extend, final String position, final int currentItem) {
            // Lays out the end of the trip when the detail result has a to point. The alighting
            // stop is the off_id of the first line in the last leg: section2 for type "2",
            // otherwise section1.
            if (result.to != null) {
                Change.ChangeType type = result.to.type;
                String to_station = result.to.name;
                tv_change_to.setText(to_station);

                //终点部分的站名字
                Station station2 = null;
                if (solution.type.equals("2")) {
                    station2 = Util.getStation(solution.section2.get(0).off_id, extend.station);
                } else {
                    station2 = Util.getStation(solution.section1.get(0).off_id, extend.station);
                }

                Log.e("gan", type + "==" + result.to.pos + "==" + station2.pos.toString() + "solution.type" + solution.type);
                //下车布局
                if (type == Change.ChangeType.LOCATION || type == Change.ChangeType.MAP) {
                    getUpStationView(solution, currentItem, listView, layout_walkPlan_down, station2.pos, station2 != null ? station2.name : "", "下", 2, solution.type.equals("2") ? solution.section2 : solution.section1, extend);
                    if (station2.pos != null) {
                        getWalkView(layout_walkPlan_down_walk, to_station, station2 != null ? station2.name : "", result.to.pos, station2.pos, true, currentItem);
                    }
                } else {
                    // Other destination types clear both panels, pass solution.section1 to the
                    // alighting row, and add a walk only when both positions exist and the names
                    // differ.
                    layout_walkPlan_down_walk.removeAllViews();
                    layout_walkPlan_down.removeAllViews();
                    getUpStationView(solution, currentItem, listView, layout_walkPlan_down, station2.pos, station2 != null ? station2.name : "", "下", 2, solution.section1, extend);
                    if (result.to.pos != null && station2.pos != null && !station2.name.equals(to_station)) {
                        getWalkView(layout_walkPlan_down_walk, station2 != null ? station2.name : "", to_station, station2.pos, result.to.pos, false, currentItem);
                    }
                }
            }
        }
    }


    /**
     * Queues one search for the given page and text view. Only when no search is running does it
     * start the queue, so at most one walking search is in flight.
     */
    private void addWalkRoute(LatLng start, LatLng end, TextView tv, int page) {
        WalkRoute walkRoute = new WalkRoute(start, end, tv, page);
        walkRoutes.add(walkRoute);
        if (walkSearchIdle) {
            walkSearchIdle = false;
            searchNextWalkRoute();
        }
    }

    /**
     * Takes the oldest route, remembers it as currentRoute for the listener, and searches from its
     * start to its end. An empty queue marks the search idle again.
     */
    private void searchNextWalkRoute() {
        if (walkRoutes != null && !walkRoutes.isEmpty()) {
            currentRoute = walkRoutes.remove(0);
            WalkingRoutePlanOption option = new WalkingRoutePlanOption();
            PlanNode from = PlanNode.withLocation(currentRoute.startLatLng);
            PlanNode to = PlanNode.withLocation(currentRoute.endLatLng);
            routeSearch.walkingSearch(option.from(from).to(to));
        } else {
            walkSearchIdle = true;
        }
    }

}
