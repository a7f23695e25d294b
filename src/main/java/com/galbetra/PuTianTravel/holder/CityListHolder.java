/*
 * Drives a city picker screen: a sectioned city list with a hot-city grid header, a letter sidebar
 * with a floating letter overlay, a search box that swaps the main list for a results list, and a
 * location row. setAdapter receives the full city list and builds two things from it: the hot-city
 * set shown in the header grid, and a map from first letter to list position that the sidebar
 * listener uses. Tapping a hot city either closes the activity, shows a toast, or hands the city
 * to selectCity, which starts the detail task and stops the get-off service if it is running. The
 * constructor adds the letter overlay to the window, and it stays there until closeOverlay removes
 * it.
 */
package com.galbetra.PuTianTravel.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.CityListAdapter;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.PinyinUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.MyLetterListView;
import com.galbetra.PuTianTravel.widget.PinnedSectionListView;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CityListHolder extends BaseHolder {

    private PinnedSectionListView cityListView;
    private LinearLayout locationLayout;
    private TextView cityNameView;
    private TextView supportView;

    private EditText searchInput;
    private ListView searchListView;
    private TextView searchDesView;


    private MyLetterListView letterListView;
    private ImageView realtimeBusView;
    private ImageView offlineMapView;
    private TextView overlayView;
    private Handler handler;
    private OverlayHider overlayHider;
    /**
     * Maps the upper-case first letter of a city code to the position of that letter's first city
     * in the list given to setAdapter; it is null until setAdapter runs.
     */
    private HashMap<String, Integer> letterIndex;
    /**
     * Same length as the list given to setAdapter; it holds a letter only at positions where a new
     * section starts and null everywhere else.
     */
    private String[] sectionLetters;
    private WindowManager windowManager;
    private CityListAdapter searchAdapter;
    private List<City> searchResults = new ArrayList<City>();

    /**
     * Filled and sorted by setAdapter; the same list object is also handed to hotCityAdapter.
     */
    private List<City> hotCities = new ArrayList<City>();
    private View headerView;
    private GridView hotCityGrid;
    private HotCityAdapter hotCityAdapter;
    /**
     * Sizes the hot-city cells (one eighteenth of the height) and the grid rows (one twentieth).
     */
    private int screenHeight;

    /**
     * Leaves every view field null; only the three-argument constructor binds views.
     */
    public CityListHolder(Context context) {
        super(context);

    }

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Runs after every edit. A non-empty query hides the main list and shows the results list
        // with its description; an empty box restores the main list. A new CityListManager is
        // built on each change.
        @Override
        public void afterTextChanged(Editable s) {
            String city = searchInput.getText().toString();
            CityListManager cityDB = new CityListManager(context);
            if (city != null && city.length() > 0) {

                // 根据搜索字段搜索城市
                List<City> cities = cityDB.selectedCityName(city);
                searchAdapter.setList(cities);
                searchListView.setVisibility(View.VISIBLE);
                searchDesView.setVisibility(View.VISIBLE);
                cityListView.setVisibility(View.GONE);
            } else {
                searchListView.setVisibility(View.GONE);
                cityListView.setVisibility(View.VISIBLE);
                searchDesView.setVisibility(View.GONE);
            }

        }
    };

    public void showRealBus() {
        realtimeBusView.setVisibility(View.VISIBLE);
    }

    public void dissRealBus() {
        realtimeBusView.setVisibility(View.GONE);
    }

    public void showOfflineMap() {
        offlineMapView.setVisibility(View.VISIBLE);
    }

    public void dissOfflineMap() {
        offlineMapView.setVisibility(View.GONE);
    }

    /**
     * Needs searchListView, so the constructor calls it only after that view is found.
     */
    private void initSearchAdapter() {
        searchAdapter = new CityListAdapter(context, searchResults);
        searchListView.setAdapter(searchAdapter);
    }

    public CityListHolder(Context context, Activity activity,
                          View.OnClickListener listener) {
        super(context, activity, listener);

        cityListView = (PinnedSectionListView) activity
                .findViewById(R.id.lv_citylist);
        locationLayout = (LinearLayout) activity
                .findViewById(R.id.layout_location);
        cityNameView = (TextView) activity.findViewById(R.id.city_item_name);
        supportView = (TextView) activity.findViewById(R.id.city_item_support);


        searchInput = (EditText) activity.findViewById(R.id.edt_input_city);
        searchInput.addTextChangedListener(searchWatcher);
        searchListView = (ListView) activity.findViewById(R.id.lv_search_city);
        initSearchAdapter();
        searchDesView = (TextView) activity.findViewById(R.id.tv_search_des);


        locationLayout.setOnClickListener(listener);

        letterListView = (MyLetterListView) activity.findViewById(R.id.MyLetterListView);

        offlineMapView = (ImageView) activity.findViewById(R.id.city_offlineMap);
        realtimeBusView = (ImageView) activity.findViewById(R.id.city_realtimeBus);


        letterListView
                .setOnTouchingLetterChangedListener(new LetterTouchListener());

        // Created on the constructing thread; it hides the overlay 1500 ms after the last letter
        // touch.
        handler = new Handler();
        overlayHider = new OverlayHider();
        initOverlay();
        // Casts context to Activity, so this constructor needs an Activity context.
        screenHeight = SystemUtils.getHeight((Activity) context);
        // Inflated once but not attached here; HotCityAdapter.updateList adds it to or removes it
        // from the main list.
        headerView = activity.getLayoutInflater().inflate(R.layout.city_list_header, null);
        hotCityGrid = (GridView) headerView.findViewById(R.id.gv_hot_city);
        hotCityAdapter = new HotCityAdapter(context, hotCities);
        hotCityGrid.setAdapter(hotCityAdapter);


    }

    /**
     * Backs the hot-city grid. Besides refreshing the cells, it decides whether the header is
     * present in the main list.
     */
    class HotCityAdapter extends BaseAdapter {
        private List<City> cities = new ArrayList<City>();

        public HotCityAdapter(Context context, List<City> list) {
            this.cities = list;
        }

        /**
         * An empty list removes the header; a non-empty one adds it as a non-selectable header
         * (isSelectable false).
         */
        private void updateList(List<City> list) {
            this.cities = list;
            notifyDataSetChanged();
            if (headerView != null) {
                if (cities.isEmpty()) {
                    cityListView.removeHeaderView(headerView);
                } else {
                    cityListView.addHeaderView(headerView, null, false);
                }
            }

        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class HotCityViewHolder {
            TextView nameView;
            RelativeLayout rootLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotCityViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list_header, null);
                holder = new HotCityViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_hot_city);
                holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_hotCiyt_root);
                convertView.setTag(holder);
            } else {
                holder = (HotCityViewHolder) convertView.getTag();
            }
            final City city = cities.get(position);
            // Each cell's height is a fixed share of the screen; for example, a 1920 px screen
            // gives 1920 / 18 = 106 px.
            holder.nameView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 18));
            holder.nameView.setText(city.name);
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless the network check passes, and only cities whose
                    // category is "0" react to taps.
                    if (SystemUtils.hasNetWorkToast(context, true)) {
                        if ("0".equals(city.category)) {
                            // Reads the current city from application data under "cur_city"; it is
                            // null when no city has been chosen yet.
                            City curCity = (City) MyApplication.getApp().getData("cur_city");
                            if (curCity != null) {
                                // Picking the city already selected only closes the screen. Other
                                // cities still get the status "1" check.
                                if (curCity.name.equals(city.name)) {
                                    ((Activity) context).finish();
                                } else if ("1".equals(city.status)) {
                                    ToastUtil.showToast(context, R.string.city_build2);
                                } else {
                                    selectCity(city);
                                }
                            } else if ("1".equals(city.status)) {
                                ToastUtil.showToast(context, R.string.city_build2);
                            } else {
                                selectCity(city);
                            }
                        }
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    protected void destory() {
    }

    public ListView getSearchListView() {
        return searchListView;
    }

    /**
     * Starts the detail task for the chosen city. If the get-off service is running, the service
     * is stopped and a toast confirms it; the service is detected by its class name, built from
     * the package name.
     */
    private void selectCity(City city) {
        DebugUtils.printDebugInfo("cityHolder", "");
        new getCityDetailAsynTask(context, city, true).execute();
        if (SystemUtils.isServiceRunning(context, context.getPackageName() + ".service.GetOffBusService")) {
            context.stopService(new Intent(context, GetOffBusService.class));
            ToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
        }
    }

    private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letter touches do nothing until setAdapter has built the index.
            if (letterIndex == null || letterIndex.isEmpty())
                return;
            if (letterIndex.get(s) != null) {
                int index = letterIndex.get(s);
                // Adds the header count because list positions include header rows; for example,
                // section position 12 with the hot-city header shown selects row 13.
                cityListView.setSelection(index + cityListView.getHeaderViewsCount());
                // index is a section start, so this slot holds the letter that was touched.
                overlayView.setText(sectionLetters[index]);
                overlayView.setVisibility(View.VISIBLE);
                // Dropping the pending hider before posting a new one keeps the overlay up for
                // 1500 ms after the latest letter change.
                handler.removeCallbacks(overlayHider);
                handler.postDelayed(overlayHider, 1500);
            }

        }
    }

    /**
     * Sorts ascending by hot, so hot 1 comes before hot 3. setAdapter only passes hot values from
     * 1 to 6, so the subtraction stays small.
     */
    class HotCityComparator implements Comparator {

        @Override
        public int compare(Object city1, Object city2) {
            return compareHot((City) city1, (City) city2);
        }

        public int compareHot(City c1, City c2) {
            return c1.hot - c2.hot;
        }

    }

    /**
     * Returns the upper-case first letter of the name's pinyin. Null, blank, or a pinyin that does
     * not start with an ASCII letter gives "#"; for example, a pinyin starting with "s" gives "S"
     * and one starting with a digit gives "#".
     */
    public static String getAlpha(String s) {
        String alpha = "";
        if (s == null) {
            alpha = "#";
        } else if (s.trim().length() == 0) {
            alpha = "#";
        } else {
            String str = PinyinUtil.getPingYin(s);
            alpha = str.substring(0, 1);
            // Applied after the pinyin lookup, so this one name always ends up as "X", whatever
            // the lookup returned.
            if ("厦门".equals(s)) {
                alpha = "x";
            }
            // alpha is a single character here, so the pattern only matches one ASCII letter.
            Pattern p = Pattern.compile("[a-zA-Z]+$");
            if (p.matcher(alpha).matches()) {
                alpha = alpha.toUpperCase();
            } else {
                alpha = "#";
            }
        }
        return alpha;
    }

    /**
     * Adds an invisible application-level window that cannot be touched or focused, so touches
     * pass through to the list beneath it.
     */
    private void initOverlay() {
        overlayView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }

    class OverlayHider implements Runnable {

        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }
    }

    public void closeOverlay() {
        windowManager.removeViewImmediate(overlayView);
    }

    /**
     * Keeps the old name when the new one is empty. The support line shows the data_source of the
     * first bus entry; otherwise it is made INVISIBLE, which still keeps its space.
     */
    public void setCity(City city) {
        if (!TextUtils.isEmpty(city.name)) {
            cityNameView.setText(city.name);
        }
        if (city.bus != null && city.bus.size() > 0) {
            String supStr = city.bus.get(0).data_source;
            if (!TextUtils.isEmpty(supStr)) {
                supportView.setText(supStr);
                supportView.setVisibility(View.VISIBLE);
            } else {
                supportView.setVisibility(View.INVISIBLE);
            }
        } else {
            supportView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the name fill the row and centres it vertically. These layout changes stay in place,
     * and setCity(City) does not undo them.
     */
    public void setCity(String name) {
        cityNameView.setText(name);
        cityNameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cityNameView.setGravity(Gravity.CENTER_VERTICAL);
        supportView.setVisibility(View.INVISIBLE);
    }

    public void dismissLayout() {
        locationLayout.setVisibility(View.GONE);
    }

    public void showLayout() {
        locationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while the list view is missing. list must not be null and every city code must
     * be non-empty, because substring(0, 1) is taken on each code. The adapter is set last, after
     * updateList has added or removed the header.
     */
    public void setAdapter(BaseAdapter adapter, List<City> list) {
        if (cityListView != null) {
            letterIndex = new HashMap<String, Integer>();
            sectionLetters = new String[list.size()];
            hotCities.clear();
            for (City city : list) {
                // Only hot values from 1 to 6 count; 0 and values of 7 or more are left out.
                if (city.hot > 0 && city.hot < 7) {
                    hotCities.add(city);
                }
            }
            Collections.sort(hotCities, new HotCityComparator());
            hotCityAdapter.updateList(hotCities);
            // Rows are the count divided by three, rounded up: 7 hot cities give 3 rows, 6 give 2.
            int row;
            if (hotCities.size() % 3 == 0) {
                row = hotCities.size() / 3;
            } else {
                row = hotCities.size() / 3 + 1;
            }
            // Each row is screenHeight / 20 high, plus 30 dp and 6 dp for each gap between rows.
            // For example, at 1920 px, density 3 and 3 rows: 96 * 3 + dip2px(42) = 288 + 126 = 414
            // px.
            hotCityGrid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight / 20 * row + dip2px(context, 30 + 6 * (row - 1))));
            hotCityGrid.setPadding(dip2px(context, 16), dip2px(context, 11), dip2px(context, 30), dip2px(context, 10));

            // A position starts a section when its code's first letter differs from the previous
            // code's first letter; the " " placeholder makes position 0 a start. For example,
            // codes a, a, b give A at 0 and B at 2.
            for (int i = 0; i < list.size(); i++) {
                String curCode;
                String preCode;
                curCode = list.get(i).code.substring(0, 1).toUpperCase();
                if (i - 1 >= 0) {
                    preCode = list.get(i - 1).code.substring(0, 1).toUpperCase();
                } else {
                    preCode = " ";
                }
                if (!preCode.equals(curCode)) {
                    String firstChar = list.get(i).code.substring(0, 1).toUpperCase();
                    // If a letter comes back after a different letter, put overwrites the earlier
                    // entry, so the index points at the later run.
                    letterIndex.put(firstChar, i);
                    sectionLetters[i] = firstChar;
                }

            }
            cityListView.setAdapter(adapter);
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
     */
    public static int dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Both lists share one listener, so it has to tell them apart by the AdapterView it receives.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        if (cityListView != null) {
            cityListView.setOnItemClickListener(listener);
        }
        if (searchListView != null) {
            searchListView.setOnItemClickListener(listener);
        }
    }
}
