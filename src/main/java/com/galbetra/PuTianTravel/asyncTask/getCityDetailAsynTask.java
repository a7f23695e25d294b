/*
 * Reloads a chosen city's data off the UI thread. A progress dialog is shown first, then the first
 * stored background and logo ids are read from a CityBackgroudManager opened with the city code,
 * and both ids are sent through NewCityNetWork. A non-null response goes to saveCityData, which
 * spreads it across shared preferences, the application's in-memory data store, several SQLite
 * managers and image and database download services, then broadcasts refresh and city-change
 * intents. Back on the UI thread the result either shows a network-error toast or opens
 * MainPTActivity, optionally finishing the calling Activity 100 ms later.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;
import com.galbetra.PuTianTravel.db.manager.city.CityInfoManager;
import com.galbetra.PuTianTravel.db.manager.city.CityManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticFindManager;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.CityBackgroudManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.City_NoticeManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.model.NewSingleCity;
import com.galbetra.PuTianTravel.service.DownloadDBService;
import com.galbetra.PuTianTravel.service.GetStartImageService;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.ScreenBackGrounp;
import com.galbetra.app.bus.model.galbetra.ScreenStart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
*
* 选择城市后 重新获取 city 数据的异步线程
*/
public class getCityDetailAsynTask extends AsyncTask<Object, Integer, Boolean> implements IValueNames {

    /**
     * Used for the dialog, preferences, database managers, services and broadcasts; it is cast to
     * Activity when finishOnSuccess is true, so it must be an Activity in that case.
     */
    private Context context;
    private City city;
    /**
     * Only read on success: when true, the calling Activity is finished 100 ms after
     * MainPTActivity is started.
     */
    private boolean finishOnSuccess;
    /**
     * Created in onPreExecute and set back to null after dismissal, so a second dismiss is never
     * attempted on the same instance.
     */
    private ProgressDialog progressDialog;

    public getCityDetailAsynTask(Context context, City city, boolean finishOnSuccess) {
        this.context = context;
        this.city = city;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }

        // The message is the localized choose-city string followed by the city name, and taps
        // outside the dialog do not close it while loading.
        progressDialog.setMessage(context.getString(R.string.choice_city) + city.name);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Runs on the UI thread, so the static helper is closed before doInBackground starts
        // rewriting city data.
        CityStaticHelper.closeHelper();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // A missing or empty list leaves the id at 0, so a city with no stored background or logo
        // sends 0 for that id.
        CityBackgroudManager dbManager = new CityBackgroudManager(context, city.code);
        List<ScreenBackGrounp> backgroud = dbManager.getAllBackGroud("backgroud");
        int backgroudId = 0;
        if (backgroud != null && backgroud.size() > 0) {
            backgroudId = backgroud.get(0).id;
        }
        List<ScreenBackGrounp> logo = dbManager.getAllBackGroud("logo");
        int logoId = 0;
        if (logo != null && logo.size() > 0) {
            logoId = logo.get(0).id;
        }
        // The request carries the city code and both ids; getData returning null is the only
        // failure case seen by this task.
        NewCityNetWork cwork = new NewCityNetWork(context, city.code, backgroudId,logoId, true, true, false);
        NewSingleCity data = cwork.getData();
        Boolean isok = false;
        // The task reports success whenever data is non-null, even when saveCityData skips most of
        // its work because area_detail or its code is missing.
        if (data != null) {
            saveCityData(data, city.wap);
            isok = true;
        }
        return isok;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Both branches dismiss the dialog only when the context is an Activity that is not
        // finishing; otherwise the dialog is left as it is.
        if (!result) {
            if (progressDialog != null && progressDialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            ToastUtil.showToast(context, R.string.net_err);
        } else {
            if (progressDialog != null && progressDialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            context.startActivity(new Intent(context, MainPTActivity.class));
            if (finishOnSuccess) {
                // The finish is posted through a Handler created on the UI thread, so it runs
                // there 100 ms after startActivity has been called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity)context).finish();
                    }
                }, 100);
            }
        }
    }

    /**
     * Optional callback, called from saveCityData only when the device location replaced the
     * city's position; because saveCityData runs inside doInBackground, it is called on the
     * background thread.
     */
    private isLoadDataListener loadListener;

    public void setLoadDataComplete(isLoadDataListener loadDataListener) {
        loadListener = loadDataListener;
    }

    public interface isLoadDataListener{
        void loadComplete();
    }

    /**
     * The ad key and poi_category are always written; everything else runs only when area_detail
     * and its code are non-null, and wap is copied onto area_detail before the city is inserted.
     */
    private void saveCityData(NewSingleCity city_, String wap) {

        //存储广告的key
        MyApplication.getApp().putData("key_ad", city_.ad);
        if (city_.poi_category != null) {
            MyApplication.getApp().putData("poi_category", city_.poi_category);
        }
        //存储城市的编码和名字以及其他
        if (city_.area_detail != null && city_.area_detail.code != null) {
            SharedPreUtil.putStringValue(context, "current_cityCode", city_.area_detail.code);
            SharedPreUtil.putStringValue(context, "current_cityName", city_.area_detail.name);
            SharedPreUtil.putBooleanValue(context, "showFirstPage", false);//不是第一次进入神像城市
            // pos holds exactly two values with longitude first; any other shape takes the
            // fallback branch below.
            if (city_.area_detail.pos != null && city_.area_detail.pos.length == 2) {
                String cur_city_name = (String) MyApplication.getApp().getData("cur_city_name");
                if (cur_city_name != null) {
                    // Every "市" is removed before the comparison, so a located name such as "A市"
                    // matches an area named "A"; on a match with a usable device location, pos is
                    // replaced by the device coordinates, cur_city is updated and the listener is
                    // called.
                    cur_city_name = cur_city_name.replace("市", "");
                    if (city_.area_detail.name.equals(cur_city_name)) {
                        LatLng latLng = LatLngUtil.getLatLng_(context);// 百度获取设备当前经纬度
                        if (latLng != null) {
                            double lon = latLng.longitude, lat = latLng.latitude;// Lng 经度 Lat 纬度
                            double[] pos_ = {lon, lat};// 注意 pos 中传是的经度在前 纬度在后
                            city_.area_detail.pos = pos_;// 保存当前城市的经纬度
                            City cur_city = (City) MyApplication.getApp().getData("cur_city");
                            MyApplication.getApp().putData("cur_city", city_.area_detail);
                            if (loadListener != null) {
                                loadListener.loadComplete();
                            }
                        }
                    }
                }

                // Because pos is [lon, lat], location_lat is saved from pos[1] and location_lon
                // from pos[0].
                double[] pos = city_.area_detail.pos;
                Log.e("测试的位置LYG", pos[0] + "===" + pos[1] + "==" + cur_city_name + "城市对比" + city_.area_detail.name + "==" + city_.area_detail.code + "==" + city_.area_detail.pos);
                // 存储定位城市的经纬度
                double[] pos_1 = city_.area_detail.pos;
                SharedPreUtil.putStringValue(context, "location_lat", pos_1[1] + "");
                SharedPreUtil.putStringValue(context, "location_lon", pos_1[0] + "");
            } else {
                // Without a valid two-value pos, fixed default coordinates are stored and a
                // data-error toast is shown.
                SharedPreUtil.putStringValue(context, "location_lat", 25.459962 + "");
                SharedPreUtil.putStringValue(context, "location_lon", 119.014230 + "");
                ToastUtil.showToast(context, "数据异常");
            }

            //存起始屏数据
            ScreenStart s = city_.start_screen;
            // Each non-null background or logo is inserted under its own tag and then handed to
            // GetStartImageService under the same extra key.
            if (s != null) {
                CityBackgroudManager dbManager = new CityBackgroudManager(context);
                if (s.bg != null) {
                    dbManager.insert(s.bg, "backgroud");
                    //调用服务下载背景图片
                    Intent startIntent = new Intent(context, GetStartImageService.class);
                    startIntent.putExtra("intent_backgroud", (Serializable) s.bg);
                    context.startService(startIntent);
                }
                if (s.logo != null) {
                    dbManager.insert(s.logo, "logo");
                    //调用服务下载logo图片
                    Intent startIntent = new Intent(context, GetStartImageService.class);
                    startIntent.putExtra("intent_backgroud", (Serializable) s.logo);
                    context.startService(startIntent);
                }
                if (s.copyright != null && !s.copyright.equals("")) {
                    SharedPreUtil.putStringValue(context, "copyright", s.copyright);
                }

                // logo_ad_not_dis ends up false only when an ad exists and its url is non-empty;
                // logo_ad stores adurl, or an empty string when adurl is null.
                if (s.ad != null) {
                    SharedPreUtil.putBooleanValue(context, "logo_ad_not_dis", false);
                    if (s.ad.adurl != null) {
                        SharedPreUtil.putStringValue(context, "logo_ad", s.ad.adurl);
                    } else {
                        SharedPreUtil.putStringValue(context, "logo_ad", "");
                    }
                    String ad_url = s.ad.url;
                    if (!StringUtils.isEmpty(ad_url)) {
                        // The ad is wrapped in a one-item ScreenBackGrounp list so it goes through
                        // the same insert and download path as the images, under the tag "ad".
                        List<ScreenBackGrounp> adBgs = new ArrayList<>();
                        ScreenBackGrounp ad_bg = new ScreenBackGrounp();
                        ad_bg.url = s.ad.url;
                        ad_bg.time = s.ad.time;
                        adBgs.add(ad_bg);

                        dbManager.insert(adBgs, "ad");
                        Intent startIntent = new Intent(context, GetStartImageService.class);
                        startIntent.putExtra("intent_backgroud", (Serializable) adBgs);
                        context.startService(startIntent);
                    } else {
                        SharedPreUtil.putBooleanValue(context, "logo_ad_not_dis", true);
                    }
                } else {
                    SharedPreUtil.putBooleanValue(context, "logo_ad_not_dis", true);
                }
            }
            //存储城市信息到sqlite
            city_.area_detail.wap = wap;
            // 城市 city 保存 封装好的 city 对象
            MyApplication.getApp().putData("cur_city", city_.area_detail);
            CityManager manager = new CityManager(context);

            StaticLinesManager staticDbManager = new StaticLinesManager(context);
            // 映射表的版本
            String code = city_.area_detail.code;
            // The server's static-data md5 is compared with the md5 already stored; the old value
            // is read and that manager closed before a second manager counts the lines.
            String statics_md5 = city_.area_detail.static_data_md5;
            String old_md5 = staticDbManager.getStaticMd5();

            if (staticDbManager != null) {
                staticDbManager.closeHelper();
            }

            StaticLinesManager staticLinesManager = new StaticLinesManager(context);
            // 所有线路的条数
            int allCount = staticLinesManager.selectedAllCount();
            // An empty lines table forces a re-download, e.g. server md5 "abc" against old ""
            // fails the equality check; an empty server md5 also always triggers it.
            if (allCount == 0) {
                old_md5 = "";
            }
            // 映射表版本不一致时需要更新
            if (TextUtils.isEmpty(statics_md5) || !statics_md5.equals(old_md5)) {
                // 删除历史数据
                staticLinesManager.deletedAllStatic();
                // Old static lines are deleted first, then DownloadDBService gets the city code
                // and the new md5.
                Intent startIntent = new Intent(context, DownloadDBService.class);
                startIntent.putExtra("intent_code", code);
                startIntent.putExtra("intnet_md5", statics_md5);
                context.startService(startIntent);// 开启服务下载静态映射表
                // The md5 is cleared on area_detail so the city record inserted below holds null
                // instead of the new value whenever a download was started.
                city_.area_detail.static_data_md5 = null;
            }

            if (staticLinesManager != null) {
                staticLinesManager.closeHelper();
            }
            // The city is inserted only after the md5 handling, and its bus list is then stored
            // under the same code.
            manager.insert(city_.area_detail);
            CityInfoManager infoDbManager = new CityInfoManager(context);
            infoDbManager.insetAll(city_.area_detail.bus, city_.area_detail.code);
            infoDbManager.getCityInfo(city_.area_detail.code);
            //插入公告
            if (city_.notice != null) {
                City_NoticeManager noticeDb = new City_NoticeManager(context);
                noticeDb.insert(city_.notice);
                // Only the first notice's id is kept, and the per-city unread count is the full
                // list size, e.g. three notices for code "X" set "noread_countX" to 3.
                if (city_.notice.size() > 0) {
                    SharedPreUtil.putIntValue(context, "latest_noticeid", city_.notice.get(0).id);
                    SharedPreUtil.putIntValue(context, "noread_count" + city_.area_detail.code, city_.notice.size());
                }
            }
            // 添加静态 发现
            StaticFindManager findManager;
            // The find list is cached in the application store only when updataFind reports
            // success.
            if (city_ != null && city_.getFind() != null && !city_.getFind().isEmpty()) {
                findManager = new StaticFindManager(context);
                if (findManager.updataFind(city_.getFind())) {
                    MyApplication.getApp().putData("find", city_.getFind());
                }
            }
            // 数据更改 通知页面刷新
            context.sendBroadcast(new Intent(" action_refresh_main_poi_coll"));
            context.sendBroadcast(new Intent(" action_refresh_main_change_coll"));
            context.sendBroadcast(new Intent(" action_refresh_main_estop_coll"));
            // 广播切换城市
            context.sendBroadcast(new Intent("action_change_city"));
            if (MyApplication.isFirst) {
                context.sendBroadcast(new Intent("action_change_city_dialog"));
            }
        }
    }
}
