/*
 * Shows offline map packages on two swipeable pages: every city grouped by province (with a search
 * box and a header row for the current city), and the cities in the offline table split into
 * unfinished and finished sections. initData relies on mapOfflineManager, which initView creates,
 * so initView has to run first. CityListLoadTask then loads every city in the background and fills
 * the header and the province groups. Download progress reaches the screen through DownloadManager
 * observers, which are registered in onResume and removed in onPause. The "update_offline_manager"
 * broadcast, the delete dialog and the managed tab all rebuild the managed page through
 * refreshDownloadLists.
 */
package com.galbetra.PuTianTravel.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.MapOfflineExpandAdapter;
import com.galbetra.PuTianTravel.adapter.MapOfflineManagerDownAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.db.manager.city.CityMapOfflineManager;
import com.galbetra.PuTianTravel.holder.ChildHolder;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.DownloadManager;
import com.galbetra.PuTianTravel.untils.PinyinUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.JazzyViewPager.JazzyViewPager;
import com.galbetra.PuTianTravel.widget.JazzyViewPager.OutlineContainer;
import com.galbetra.PuTianTravel.widget.PinnedHeaderExpandableListView;
import com.galbetra.PuTianTravel.widget.SeparatedListView.SeparatedListAdapter;
import com.galbetra.androidapi.source.AsyncTask;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MapOfflineActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        RadioGroup.OnCheckedChangeListener, IValueNames, DownloadManager.DownloadObserver, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Province header entries: each holds only provice and code, sorted by code. The list is
     * refilled in place rather than replaced, and the expandable adapter is then notified.
     */
    private List<City> allCitys = new ArrayList<>();
    /**
     * Staging list that groupCitiesByProvince copies the headers into before allCitys is cleared
     * and refilled from it.
     */
    private List<City> cityTempLists = new ArrayList<>();
    /**
     * Province name mapped to the cities of that province whose package size is above zero; built
     * by groupCitiesByProvince.
     */
    private HashMap<String, List<City>> groups_mapsAll = new HashMap<>();
    /**
     * Search results shown by searchAdapter. Each finished search clears it and keeps only matches
     * with a package size above zero.
     */
    private ArrayList<City> searchCityList = new ArrayList<>();

    private String[] tagNames = {"福建", "河北", "山东"};

    private String[] fjames = {"厦门", "福州", "泉州", "漳州", "南平", "宁德", "莆田", "龙岩", "三明"};
    private String[] changCityNames = {"长沙", "乌鲁木齐", "长春", "沈阳", "哈尔滨", "日照", "贵阳", "三亚", "杭州"};
    private String[] dongCityNames = {"呼和浩特", "金华", "温州", "台州", "嘉兴", "扬州", "南京", "西安", "广州"};

    /**
     * The two pager pages in fixed order: index 0 is all cities, index 1 is the managed list. The
     * page listener and onCheckedChanged depend on this order.
     */
    private ArrayList<View> views;

    private MapOfflineExpandAdapter adapter;
    /**
     * Holder for the current-city header row, also stored in MyApplication so the download
     * callbacks can find it.
     */
    private ChildHolder curCityHolder;
    private CityMapOfflineManager mapOfflineManager;
    /**
     * Latest managed-list load. Its adapters are the ones registered as download observers, so
     * replacing it means unregistering them first.
     */
    private ManagerLoadTask loadTask;

    private JazzyViewPager jvp_mapOffline;
    private RadioGroup rg_map;
    private LinearLayout layout_location;
    private RelativeLayout rl_remind;
    private TextView tv_sd_total, tv_sd_free;
    private CityListManager listManager;
    private ListView lv_city_search;
    private EditText edt_input_city;
    private MapOfflineManagerDownAdapter searchAdapter;

    public int progress;
    public int size;
    /**
     * Replaced with a new instance on every ManagerLoadTask run, so sections from an earlier run
     * do not pile up.
     */
    public SeparatedListAdapter separatedListAdapter;

    /**
     * Filled on the UI thread in onPreExecute, while downedCities is filled in onPostExecute. Each
     * phase checks the other list before showing the empty hint.
     */
    private ArrayList<City> undownedCities = new ArrayList<>();
    private ArrayList<City> downedCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached before super.onCreate, so it already exists when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_map_offline);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void initData() {
        // Copies every city the download manager knows about into the offline table. Cities whose
        // name already has a row are skipped, so repeated launches add no duplicate names. The
        // city list load then starts.
        List<City> lists = DownloadManager.getInstance(context).getAllUpdateInfo();
        for (City c : lists) {
            if (!mapOfflineManager.isAlreadyInTable(c.name)) {
                mapOfflineManager.insert(c);
            }
        }
        new CityListLoadTask(context).execute();
    }

    /**
     * Rebuilds the managed page whenever the "update_offline_manager" action arrives. It is
     * unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_offline_manager".equals(action)) {
                refreshDownloadLists();
            }
        }
    };

    @Override
    protected void initView() {
        setTitleText(R.string.map_offline);
        registReceiver(updateReceiver, "update_offline_manager");
        initViews();
        showStorageInfo();
        // Created after initViews. Nothing in initViews uses it right away, but the delete
        // dialog's click handler uses it later.
        mapOfflineManager = new CityMapOfflineManager(context);
    }

    /**
     * Builds the current-city header from the "cur_city" entry in MyApplication. The first loaded
     * city whose name contains that name supplies the name and package size. For example, a stored
     * name "Putian" matches an entry "Putian City". With no match, the new City keeps its default
     * fields. The header is shown only when totalSize is above zero, so an unmatched city or one
     * without a package stays hidden.
     */
    private void showCurCityInfo(List<City> lists) {
        Object object = MyApplication.getApp().getData("cur_city");
        if (object != null) {
            City city = (City) object;
            String name = city.name;
            City c = new City();
            for (City city1 : lists) {
                if (city1.name.contains(name)) {
                    c.name = name;
                    c.totalSize = DownloadManager.getInstance(context).countCitySize(name);
                    break;
                }
            }
            DownloadManager.getInstance(context).getSingleUpdateInfo(c);
            curCityHolder = new ChildHolder(context, c, layout_location, 0);
            // Registering the holder globally is what lets onDownloadStateChanged and
            // onDownloadProgressed redraw this row.
            MyApplication.getApp().setChildHolder(curCityHolder);
            curCityHolder.setAllData(c, curCityHolder);
            if (c.totalSize > 0) {
                layout_location.setVisibility(View.VISIBLE);
            } else {
                layout_location.setVisibility(View.GONE);
            }
        } else {
            layout_location.setVisibility(View.GONE);
        }
    }

    private PinnedHeaderExpandableListView expandableListView;
    private TextView curCityNameText;
    private ImageView closeImage;
    private RelativeLayout childMainLayout;
    private ListView managerListView;
    private RelativeLayout nullHintLayout;
    private RadioButton allRadio;
    private RadioButton managerRadio;

    /**
     * Inflates both pages and wires their widgets. The search list and the expandable list share
     * page 0, and searchWatcher shows one at a time.
     */
    private void initViews() {
        jvp_mapOffline = (JazzyViewPager) findViewById(R.id.mapOffline_Viewpager);
        views = new ArrayList<>();
        rg_map = (RadioGroup) findViewById(R.id.rg_map);
        rg_map.setOnCheckedChangeListener(this);
        allRadio = (RadioButton) findViewById(R.id.rb_map_all);
        managerRadio = (RadioButton) findViewById(R.id.rb_map_manager_down);
        View allView = getLayoutInflater().inflate(R.layout.sublayout_mapoffline_all, null);
        View downupView = getLayoutInflater().inflate(R.layout.sublayout_mapoffline_manager_downup, null);
        views.add(allView);
        // 所有地图
        expandableListView = (PinnedHeaderExpandableListView) allView.findViewById(R.id.lv_mapoffline_all);
        tv_sd_total = (TextView) allView.findViewById(R.id.tv_sd_total);
        tv_sd_free = (TextView) allView.findViewById(R.id.tv_sd_free);
        lv_city_search = (ListView) allView.findViewById(R.id.lv_city_search);
        edt_input_city = (EditText) allView.findViewById(R.id.edt_input_city);
        edt_input_city.addTextChangedListener(searchWatcher);
        searchAdapter = new MapOfflineManagerDownAdapter(context, searchCityList, false);
        lv_city_search.setAdapter(searchAdapter);
        // Any change in scroll state hides the soft keyboard, so scrolling the results clears the
        // input method off the list.
        lv_city_search.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SystemUtils.hideKeyboard(context, lv_city_search);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The current-city row is added as a list header rather than placed in the page layout, so
        // it scrolls with the province groups.
        View headView = getLayoutInflater().inflate(R.layout.item_mapoffline_head, null);
        rl_remind = (RelativeLayout) allView.findViewById(R.id.rl_remind);
        curCityNameText = (TextView) headView.findViewById(R.id.tv_name);
        closeImage = (ImageView) allView.findViewById(R.id.img_close);
        layout_location = (LinearLayout) headView.findViewById(R.id.layout_location);
        View map_line = headView.findViewById(R.id.map_line);
        childMainLayout = (RelativeLayout) headView.findViewById(R.id.rl_child_main);
        childMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // 10 dp of horizontal padding, converted to pixels for the device density.
        childMainLayout.setPadding(SystemUtils.dip2px(context, 10.0F), 0, SystemUtils.dip2px(context, 10.0F), 0);
        map_line.setVisibility(View.GONE);
        // The "closed" preference remembers across launches that the reminder banner was
        // dismissed. The close button below writes it.
        boolean closed = SharedPreUtil.getBooleanValue(context, "closed", false);
        if (closed) {
            rl_remind.setVisibility(View.GONE);
        } else {
            rl_remind.setVisibility(View.VISIBLE);
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_remind.setVisibility(View.GONE);
                SharedPreUtil.putBooleanValue(context, "closed", true);
            }
        });
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        expandableListView.addHeaderView(headView);
        adapter = new MapOfflineExpandAdapter(context, allCitys, groups_mapsAll, expandableListView);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SystemUtils.hideKeyboard(context, expandableListView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // 已下载
        views.add(downupView);
        managerListView = (ListView) downupView.findViewById(R.id.lv_mapoffline_manager_down);
        nullHintLayout = (RelativeLayout) downupView.findViewById(R.id.rl_mapoffline_null);
        // Tapping a managed city opens a bottom dialog asking to delete its offline data.
        managerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final City city = (City) parent.getAdapter().getItem(position);
                final Dialog dialog = new Dialog(MapOfflineActivity.this, R.style.dialog_noframe);
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.item_mapoffline_manager);
                window.setBackgroundDrawableResource(R.color.translate);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                Button btn_del = (Button) dialog.findViewById(R.id.btn_mapoffline_del);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_mapoffline_cancel);
                TextView tv_name = (TextView) dialog.findViewById(R.id.tv_city_mapoffline);
                tv_name.setText(city.name + getString(R.string.map_offline_del));
                btn_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters. First the table row goes, then the downloaded data and
                        // the city's progress fields are reset, then observers get the reset city
                        // so other rows redraw as not downloaded, and finally the managed lists
                        // are rebuilt.
                        mapOfflineManager.delCity(city.name);
                        DownloadManager.getInstance(context).clearDownLoad(city.name);
                        city.progress = 0;
                        city.downSize = 0;
                        city.downState = 0;
                        DownloadManager.getInstance(context).clearDownList();
                        DownloadManager.getInstance(context).notifyDownloadStateChanged(city);
                        refreshDownloadLists();
                        dialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        jvp_mapOffline.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        jvp_mapOffline.setAdapter(new CityPagerAdapter());
        jvp_mapOffline.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 滚动委托
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking a radio fires onCheckedChanged, which sets the pager to the page already
            // shown, so swipe and tab stay in sync without a loop.
            switch (position) {
                case 0:
                    allRadio.setChecked(true);
                    break;
                case 1:
                    managerRadio.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.rg_map) {
            switch (checkedId) {
                case R.id.rb_map_all:
                    jvp_mapOffline.setCurrentItem(0);
                    allRadio.setChecked(true);
                    break;
                case R.id.rb_map_manager_down:
                    jvp_mapOffline.setCurrentItem(1);
                    managerRadio.setChecked(true);
                    refreshDownloadLists();
                    break;
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    // ------------------------------ExpandableListView代理方法------------------------------------------//
    @Override
    public View getPinnedHeader() {
        // Inflates a new pinned header on each call. Layout params are set by hand because it is
        // inflated without a parent.
        View headView = getLayoutInflater().inflate(R.layout.item_group, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // A value of -1 means no group is visible, so the header is left as it is. Otherwise it
        // shows that group's province and an arrow matching its expanded state.
        if (firstVisibleGroupPos > -1) {
            City city = (City) adapter.getGroup(firstVisibleGroupPos);
            TextView groupText = headerView.findViewById(R.id.group);
            groupText.setText(city.provice);
            ImageView imageView = headerView.findViewById(R.id.image);
            if (expandableListView.isGroupExpanded(firstVisibleGroupPos)) {
                imageView.setImageResource(R.mipmap.icon_top_n);
            } else {
                imageView.setImageResource(R.mipmap.icon_down_n);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadManager.getInstance(this).registerObserver(this);

        //注册观察者
        if (adapter != null) {
            DownloadManager.getInstance(this).registerObserver(adapter);
            adapter.notifyDataSetInvalidated();
        }
        if (searchAdapter != null) {
            DownloadManager.getInstance(this).registerObserver(searchAdapter);
            searchAdapter.notifyDataSetInvalidated();
        }
        if (loadTask != null) {
            if (loadTask.downedAdapter != null) {
                DownloadManager.getInstance(context).registerObserver(loadTask.downedAdapter);
                loadTask.downedAdapter.notifyDataSetInvalidated();
            }
            if (loadTask.undownedAdapter != null) {
                DownloadManager.getInstance(context).registerObserver(loadTask.undownedAdapter);
                loadTask.undownedAdapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadManager.getInstance(this).unRegisterObserver(this);

        //解绑观察者
        if (adapter != null) {
            DownloadManager.getInstance(this).unRegisterObserver(adapter);
        }
        if (searchAdapter != null) {
            DownloadManager.getInstance(this).unRegisterObserver(searchAdapter);
        }
        if (loadTask != null) {
            if (loadTask.downedAdapter != null) {
                DownloadManager.getInstance(context).unRegisterObserver(loadTask.downedAdapter);
            }
            if (loadTask.undownedAdapter != null) {
                DownloadManager.getInstance(context).unRegisterObserver(loadTask.undownedAdapter);
            }
        }
    }

    /**
     * Shows external storage size and available space in GB, only when storage is mounted.
     * Example: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes; divided by 1024 three times
     * that is 3.8147, shown as "3.81GB".
     */
    private void showStorageInfo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File localFile = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(localFile.getPath());
            double total = statFs.getBlockCount();
            double blockSize = statFs.getBlockSize();
            double free = statFs.getAvailableBlocks();
            double free2 = statFs.getFreeBlocks();
            String sdCardInfo = String.format("%.2fGB", total * blockSize / 1024 / 1024 / 1024);
            tv_sd_total.setText(" / " + sdCardInfo);
            String sdFreeH = String.format("%.2fGB", free * blockSize / 1024 / 1024 / 1024);
            tv_sd_free.setText(sdFreeH);
        }
    }

    /**
     * Cancels a load still running and stops the old task's adapters from receiving download
     * events. It then starts a new task, which builds new adapters and sections from the table.
     */
    private void refreshDownloadLists() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (loadTask != null) {
            if (loadTask.downedAdapter != null) {
                DownloadManager.getInstance(context).unRegisterObserver(loadTask.downedAdapter);
            }
            if (loadTask.undownedAdapter != null) {
                DownloadManager.getInstance(context).unRegisterObserver(loadTask.undownedAdapter);
            }
        }
        loadTask = new ManagerLoadTask(context);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onDownloadStateChanged(final City city) {
        ChildHolder childHolder = MyApplication.getApp().getChildHolder();
        if (childHolder != null) {
            // Rows are matched by city name against the data the holder currently shows.
            if (city.name.equals(childHolder.getData().name)) {
                childHolder.rl_child_main.post(new Runnable() {
                    @Override
                    public void run() {
                        childHolder.setAllData(city, childHolder);
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadProgressed(final City city) {
        ChildHolder childHolder = MyApplication.getApp().getChildHolder();
        if (childHolder != null) {
            if (city.name.equals(childHolder.getData().name)) {
                childHolder.rl_child_main.post(new Runnable() {
                    @Override
                    public void run() {
                        childHolder.setAllData(city, childHolder);
                    }
                });
            }
        }

    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text swaps the province list for the search results and starts a new
            // search. Clearing the text swaps them back and starts no search. Single quotes are
            // removed from the text before it is passed to selectedCityName.
            if (!"".equals(s.toString())) {
                lv_city_search.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                new SearchCitiesTask(context).execute(s.toString().replace("'", ""));
            } else {
                lv_city_search.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Queries cities by name off the UI thread, then keeps only matches with a package size above
     * zero and stores that size on each one.
     */
    class SearchCitiesTask extends BaseAsyncTask {

        public SearchCitiesTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object... params) {
            String s = (String) params[0];
            return new CityListManager(context).selectedCityName(s);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            searchCityList.clear();
            List<City> cities = (List<City>) o;
            if (cities != null && !cities.isEmpty()) {
                for (City c : cities) {
                    double curSize = DownloadManager.getInstance(context).countCitySize(c.name);
                    if (curSize > 0) {
                        c.totalSize = curSize;
                        searchCityList.add(c);
                    }
                }
            }
            // Runs even when nothing matched, so an empty result clears earlier matches from the
            // screen.
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders province headers by their code string with String.compareTo, so a header with code
     * "f" sorts before one with code "s".
     */
    class CityCodeComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            City c1 = (City) lhs;
            City c2 = (City) rhs;
            return compareByCode(c1, c2);
        }

        public int compareByCode(City lhs, City rhs) {
            return lhs.code.compareTo(rhs.code);
        }

    }

    /**
     * Groups the loaded cities into province headers. The first pass uses the map only to collect
     * each distinct province. The second pass creates a header per province and replaces the map
     * value with only that province's cities of positive size. For example, A in P1, B in P2 and C
     * in P1 gives P1 mapped to [A, C] and P2 mapped to [B]. A province whose cities all have size
     * zero still gets a header with an empty child list.
     */
    private void groupCitiesByProvince(List<City> lists) {
        if (lists != null && !lists.isEmpty()) {
            for (City c : lists) {
                groups_mapsAll.put(c.provice, lists);
            }
            for (String tempCode : groups_mapsAll.keySet()) {   // 遍历
                List<City> child = new ArrayList<>();
                City city = new City();
                city.provice = tempCode;
                allCitys.add(city);
                List<City> cities = groups_mapsAll.get(tempCode);
                for (City c : cities) {
                    if (c.provice.equals(tempCode)) {
                        double curSize = DownloadManager.getInstance(context).countCitySize(c.name);
                        if (curSize > 0) {
                            child.add(c);
                        }
                    }
                }
                // put on a key that already exists is not a structural change, so iterating keySet
                // while doing it does not throw.
                groups_mapsAll.put(tempCode, child);
            }
            for (City c : allCitys) {
                // The sort key is the first character of PinyinUtil.getPingYin for the province
                // name. Sorting is needed because HashMap key order is arbitrary.
                c.code = PinyinUtil.getPingYin(c.provice).substring(0, 1);
                cityTempLists.add(c);
            }
            allCitys.clear();
            allCitys.addAll(cityTempLists);
            Collections.sort(allCitys, new CityCodeComparator());   // 排序
            adapter.notifyDataSetChanged();
        }
    }

    //适配器
    class CityPagerAdapter extends PagerAdapter {

        private CityPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem registered for this position, looked up
            // through the pager.
            container.removeView(jvp_mapOffline.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page may sit inside an OutlineContainer, so its first child is compared with the
            // stored object.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            if (views != null && views.size() >= position) {
                v = views.get(position);
                container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Registering the page by position is what lets destroyItem find it later.
                jvp_mapOffline.setObjectForPosition(v, position);
            }
            return v;
        }
    }

    /**
     * Loads the managed page. Unfinished cities are read on the UI thread before the background
     * step, and finished cities are read in the background. Each run gets a new
     * SeparatedListAdapter, and its adapters are registered as download observers.
     */
    class ManagerLoadTask extends BaseAsyncTask {

        public MapOfflineManagerDownAdapter undownedAdapter;
        public MapOfflineManagerDownAdapter downedAdapter;

        public ManagerLoadTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            separatedListAdapter = new SeparatedListAdapter(context, R.layout.mapoffline_manager_header);
            managerListView.setAdapter(separatedListAdapter);
            ArrayList<City> lists_temp = mapOfflineManager.choseUnDownedCity();
            undownedCities.clear();
            undownedCities.addAll(lists_temp);
            // The empty hint appears only if the finished list is also empty. At this point that
            // list still holds the previous run's result.
            if (undownedCities != null && !undownedCities.isEmpty()) {
                nullHintLayout.setVisibility(View.GONE);
                // A new task always starts with null adapters, so refreshDownloadLists always goes
                // through this branch.
                if (undownedAdapter == null) {
                    undownedAdapter = new MapOfflineManagerDownAdapter(context, undownedCities, true);
                    separatedListAdapter.addSection(getString(R.string.map_downing), undownedAdapter);
                    managerListView.setAdapter(separatedListAdapter);
                    if (undownedAdapter != null) {
                        DownloadManager.getInstance(context).registerObserver(undownedAdapter);
                        undownedAdapter.notifyDataSetInvalidated();
                    }
                } else {
                    undownedAdapter.notifyUpdate();
                }
            } else if (downedCities.isEmpty()) {
                nullHintLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            return mapOfflineManager.choseDownedCity();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            ArrayList<City> lists = (ArrayList<City>) o;
            downedCities.clear();
            downedCities.addAll(lists);
            if (downedCities != null && !downedCities.isEmpty()) {
                nullHintLayout.setVisibility(View.GONE);
                if (downedAdapter == null) {
                    downedAdapter = new MapOfflineManagerDownAdapter(context, downedCities, true);
                    separatedListAdapter.addSection(getString(R.string.map_had_down), downedAdapter);
                    managerListView.setAdapter(separatedListAdapter);
                    if (downedAdapter != null) {
                        DownloadManager.getInstance(context).registerObserver(downedAdapter);
                        downedAdapter.notifyDataSetInvalidated();
                    }
                } else {
                    downedAdapter.notifyUpdate();
                }
            } else if (undownedCities.isEmpty()) {
                nullHintLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads every city off the UI thread behind a progress dialog, then builds the current-city
     * header and the province groups.
     */
    class CityListLoadTask extends BaseAsyncTask {

        public CityListLoadTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar(getString(R.string.loading), true);
        }

        @Override
        protected Object doInBackground(Object[] arg0) {
            return loadAllCities(arg0);
        }

        /**
         * Keeps the CityListManager in the activity field as well as returning all cities.
         */
        protected List<City> loadAllCities(Object... arg0) {
            listManager = new CityListManager(context);
            return listManager.selectedAll();
        }

        @Override
        protected void onPostExecute(Object r) {
            super.onPostExecute(r);
            List<City> lists = (List<City>) r;
            // The header is filled before the groups, and the progress dialog closes only after
            // both are done.
            showCurCityInfo(lists);
            groupCitiesByProvince(lists);
            closeProgressBar();
        }
    }
}
