/*
 * Lets the user pick a city from the locally stored list, grouped under letter headers, and shows
 * the device's located city above it. initData starts getCityListAsyncTask, which reads all cities
 * off the main thread, sorts and groups them, hands them to the holder through showCityList and
 * then calls refreshLocationDisplay. Location broadcasts call refreshLocationDisplay again, which
 * sets locationType, hasOpenCity and matchedByDistrict; onClick and selectCityByName read that
 * state when the location row is tapped. Choosing an available city, from the list or the location
 * row, ends in switchToCity, which loads that city's details and stops the get-off reminder
 * service.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.CityListAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.holder.CityListHolder;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.CityListType;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.DownloadManager;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IValueNames {
    private CityListAdapter adapter;
    /**
     * Set by refreshLocationDisplay when the located district or city matches a listed city and
     * never reset to false here; selectCityByName reads it to decide whether to show the not-open
     * message.
     */
    private boolean hasOpenCity;

    private List<City> cityList = new ArrayList<>();
    /**
     * LOCATION once both located names are known, NULL while still waiting; onClick ignores taps
     * on the location row unless it is LOCATION.
     */
    private CityListType locationType;
    private CityListHolder holder;

    /**
     * Records whether the last match came from the district name rather than the city name; it is
     * only assigned on a match, so the not-open label reuses the value from an earlier pass.
     */
    private boolean matchedByDistrict;
    /**
     * Refreshes the location row whenever a broadcast with this action arrives; registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("doudou_action_location".equals(intent.getAction())) {
                refreshLocationDisplay();
            }
        }
    };
    /**
     * Static, so the double-press window is shared across instances of this screen; a timer resets
     * it to false 2000 ms after the first press.
     */
    private static Boolean exitPressed = false;
    private boolean fromMenu;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citylist);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        setTitleText(R.string.city_list);
        registReceiver(locationReceiver, "doudou_action_location");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 0:
                if (grantResults.length>0&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "已经获取权限了", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "不想", Toast.LENGTH_SHORT).show();
                }break;
        }
    }

    @Override
    protected void initView() {
        holder = new CityListHolder(context, this, this);

    }

    @Override
    protected void initData() {
        // Set to true only by startAtyWithMenu; when true, tapping the location row for the
        // current city just closes this screen.
        fromMenu = getIntent().getBooleanExtra("is_from_munu", false);
        // The list loads asynchronously; refreshLocationDisplay runs once it arrives, since
        // matching the location needs cityList.
        new getCityListAsyncTask(context).execute();
    }

    public static void startAtyWithMenu(Context ctx) {
        Intent intent = new Intent(ctx, CityListActivity.class);
        intent.putExtra("is_from_munu", true);
        ctx.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (holder != null) {
            holder.closeOverlay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_location:
                // Nothing happens until a location is known and the list is loaded, because the
                // matching below needs both.
                if (locationType == null || locationType != CityListType.LOCATION || cityList == null || cityList.isEmpty()) {
                    return;
                }
                String cur_city_name = (String) MyApplication.getApp().getData("cur_city_name");
                String cur_district_name = (String) MyApplication.getApp().getData("cur_district_name");
                City city = (City) MyApplication.getApp().getData("cur_city");
                if (!TextUtils.isEmpty(cur_district_name) && !TextUtils.isEmpty(cur_city_name)) {
                    // Strips 市 so that a located name X市 becomes X and can match a listed name by
                    // containment.
                    cur_city_name = cur_city_name.replace("市", "");
                    String districtName = null;
                    if (cur_district_name.length() > 1) {
                        // Drops the last character of the district name; a one-character name
                        // leaves districtName null and the tap is ignored.
                        districtName = cur_district_name.substring(0, cur_district_name.length() - 1);
                    }
                    if (TextUtils.isEmpty(districtName) || TextUtils.isEmpty(cur_city_name)) {
                        return;
                    }
                    // When the located city contains the current city's name and the screen was
                    // opened from the menu, it just closes; every other case searches the list by
                    // the located city name.
                    if (city != null && cur_city_name.contains(city.name)) {
                        if (fromMenu) {
                            finish();
                        } else {
                            selectCityByName(cur_city_name);
                        }
                    } else {
                        selectCityByName(cur_city_name);
                    }
                } else {
                    ToastUtil.showToast(context, R.string.location_wait_plz);
                }
                break;
            default:
                super.onClick(v);
        }
    }

    private void selectCityByName(String cityname) {
        // Switches to the first listed city whose name contains cityname and stops at that match.
        for (City city2 : cityList) {
            if (city2.name.contains(cityname)) {
                switchToCity(city2);
                break;
            }
        }
        // hasOpenCity comes from refreshLocationDisplay, not from this loop, so a match here does
        // not by itself suppress the not-open toast.
        if (!hasOpenCity) {
            ToastUtil.showToast(context, R.string.not_open);
        }
    }

    /**
     * Expects list sorted by the first letter of code so each letter forms one run. tList records
     * every city's uppercased initial and sList each letter that differs from the previous city's,
     * e.g. codes bj, bd, sh give tList B, B, S and sList B, S. The result is a header City per
     * letter (category 1, name and code set to the letter) followed by that letter's cities in
     * input order: B, bj, bd, S, sh. An empty list gives an empty result.
     */
    private static List<City> groupByInitial(List<City> list) {
        List<City> mList = new ArrayList<>();
        String str = "";
        List<String> tList = new ArrayList<>();
        List<String> sList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            City city = list.get(i);
            String alpha = city.code.substring(0, 1).toUpperCase();

            if (i - 1 >= 0) {
                str = list.get(i - 1).code.substring(0, 1).toUpperCase();
            } else {
                // The first city has no predecessor, so a space is compared instead and its letter
                // opens the first group.
                str = " ";
            }
            tList.add(alpha);
            if (!str.equals(alpha)) {
                sList.add(alpha);
            }
        }
        for (int i = 0; i < sList.size(); i++) {
            City city = new City();
            city.category = "1";
            city.name = sList.get(i);
            city.code = sList.get(i);
            mList.add(city);
            // Scans all initials for each group letter, so the work grows with the number of
            // letters times the number of cities.
            for (int j = 0; j < tList.size(); j++) {
                if (tList.get(j).equals(sList.get(i))) {
                    mList.add(list.get(j));
                }
            }
        }
        return mList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through the double-press check, and false is returned for all
        // keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    private void handleBackPress() {
        // The first press shows a toast and arms the flag; a second press within 2000 ms finishes
        // the activity and ends the whole process with System.exit(0).
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            java.util.Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000); // 2秒后重置退出标记

        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 重新显示定位信息.
     */
    private void refreshLocationDisplay() {
        // The location row is shown even while the location is unknown, so its text can ask the
        // user to wait.
        holder.showLayout();
        String cur_city_name = (String) MyApplication.getApp().getData("cur_city_name");
        String cur_district_name = (String) MyApplication.getApp().getData("cur_district_name");
        // Without both names the row asks the user to wait and location is requested again; a
        // later broadcast with the location action re-enters this method.
        if (TextUtils.isEmpty(cur_district_name) || TextUtils.isEmpty(cur_city_name)) {
            locationType = CityListType.NULL;
            holder.setCity(getString(R.string.location_wait_plz));
            MyApplication.getApp().startLocation();
            return;
        }
        locationType = CityListType.LOCATION;
        //去掉城市名中的“市”
        String cityName = cur_city_name.replace("市", "");
        // Drops the last character, so a district name X区 is matched against the list as X.
        String districtName = cur_district_name.substring(0, cur_district_name.length() - 1);
        // The first list entry that matches wins, and within one entry the district name is tried
        // before the city name; a match records the state, labels the row with the full located
        // name and toggles the real bus and offline map markers.
        for (City city : cityList) {
            if (city.name.contains(districtName)) {
                hasOpenCity = true;
                matchedByDistrict = true;
                holder.setCity(cur_district_name);
                // offer_level 1 or 3 shows the real bus marker; any other level hides it.
                if (city.offer_level == 1 || city.offer_level == 3) {
                    holder.showRealBus();
                } else {
                    holder.dissRealBus();
                }
                // This call obtains the DownloadManager singleton that onDestroy later releases.
                if (DownloadManager.getInstance(context).isExitOfflineMap(city)) {
                    holder.showOfflineMap();
                } else {
                    holder.dissOfflineMap();
                }
                return;
            } else if (city.name.contains(cityName)) {
                hasOpenCity = true;
                matchedByDistrict = false;
                holder.setCity(cur_city_name);
                if (city.offer_level == 1 || city.offer_level == 3) {
                    holder.showRealBus();
                } else {
                    holder.dissRealBus();
                }
                if (DownloadManager.getInstance(context).isExitOfflineMap(city)) {
                    holder.showOfflineMap();
                } else {
                    holder.dissOfflineMap();
                }
                return;
            }
        }
        // Reached only when no entry matched; the label then gets the not-open suffix, unless an
        // earlier pass already set hasOpenCity.
        if (!hasOpenCity) {
            if (matchedByDistrict) {
                holder.setCity(cur_district_name + "(" + getString(R.string.not_open) + ")");
            } else {
                holder.setCity(cur_city_name + "(" + getString(R.string.not_open) + ")");
            }
        }
    }

    private void showCityList(List<City> mList) {
        // cityList holds the grouped list, header rows included, so the location matching loops
        // also walk the header entries.
        cityList = mList;
        // The adapter and item listener are set up once; later loads only swap the adapter's list.
        if (adapter == null) {
            adapter = new CityListAdapter(context, mList);
            holder.setAdapter(adapter, mList);
            holder.setOnItemClick(this);
        } else {
            adapter.setList(mList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> mParent, View mView, int position, long mID) {
        // Taps are handled only when hasNetWorkToast reports a network.
        if (SystemUtils.hasNetWorkToast(context, true)) {
            if (holder != null) {
                SystemUtils.hideKeyboard(context, holder.getSearchListView());
            }
            City city = (City) mParent.getAdapter().getItem(position);
            //若选择行是城市
            if ("0".equals(city.category)) {
                City nowCity = (City) MyApplication.getApp().getData("cur_city");
                if (nowCity != null) {
                    //若选择的城市是当前城市，则直接关闭CityListActivity
                    if (nowCity.name.equals(city.name)) {
                        finish();
                    } else if ("1".equals(city.status)) {
                        ToastUtil.showToast(context, R.string.city_build2);
                    } else {
                        //切换城市
                        switchToCity(city);
                    }
                } else {
                    //判断城市状态
                    if ("1".equals(city.status)) {
                        ToastUtil.showToast(context, R.string.city_build2);
                    } else {
                        //切换城市
                        switchToCity(city);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the DownloadManager singleton together with this screen (made only once a
        // located city matched the list).
        if (DownloadManager.instance != null) {
            DownloadManager.instance.recycleInstance();
        }
        unregisterReceiver(locationReceiver);
    }


    private void switchToCity(City city) {
        DebugUtils.printDebugInfo("cityListActivity", "");
        //获取选择城市的城市详情
        new getCityDetailAsynTask(context, city, true).execute();
        //若下车提醒服务正在运行，则停止此后台服务
        if (SystemUtils.isServiceRunning(context, getPackageName() + ".service.GetOffBusService")) {
            Intent intentService = new Intent(context, GetOffBusService.class);
            stopService(intentService);
            //提示
            ToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
        }
    }

    /**
     * Orders cities by the first character of code only, as a case-sensitive string comparison;
     * cities with the same initial keep their loaded order because Collections.sort is stable.
     */
    class CityCodeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareInitials((City) o1, (City) o2);
        }

        public int compareInitials(City cu1, City cu2) {
            String citycode1 = cu1.code.substring(0, 1);
            String citycode2 = cu2.code.substring(0, 1);
            return citycode1.compareTo(citycode2);
        }
    }

    public class getCityListAsyncTask extends BaseAsyncTask {

        public getCityListAsyncTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CityListActivity.this.showProgressBar(getString(R.string.net_loading));
        }

        @Override
        protected List<City> doInBackground(Object... params) {
            // Runs off the main thread; the list is cast back to List<City> in onPostExecute.
            return new CityListManager(context).selectedAll();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            CityListActivity.this.closeProgressBar();
            List<City> list = (List<City>) result;
            // Sorting must come before groupByInitial, which relies on cities with the same
            // initial being adjacent.
            Collections.sort(list, new CityCodeComparator());
            List<City> groupCityList = groupByInitial(list);
            // The size of the raw list decides the error toast; refreshLocationDisplay runs either
            // way so the location row is still updated.
            if (list.size() > 0) {
                showCityList(groupCityList);
            } else {
                ToastUtil.showToast(context, R.string.net_err);
            }
            refreshLocationDisplay();
        }
    }
}
