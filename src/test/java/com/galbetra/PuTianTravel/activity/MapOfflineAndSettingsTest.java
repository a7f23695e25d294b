/*
 * Tests two screens reached from the mine page, with external storage mounted. setUp recycles any
 * DownloadManager singleton, stores putian as the current city, inserts three Fujian cities into
 * the city table and puts the first one in the app's data as the current city. One test downloads
 * the current city's offline map from its row, then checks the row and the manager tab. The other
 * writes a 4096-byte file into the image cache, clears the cache through the settings popup, and
 * checks the size label, the toast and the emptied folder.
 */
package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.untils.DownloadManager;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * From the 我的 page: the current city's offline map downloads and shows in the manager; the
 * image cache is cleared in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MapOfflineAndSettingsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The singleton can outlive a test in the same JVM, so it is recycled before each test
        // starts.
        if (DownloadManager.instance != null) {
            DownloadManager.instance.recycleInstance();
        }
        // what the start flow stores: the city list and the selected city
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        List<City> cities = new ArrayList<City>();
        String[][] rows = {{"putian", "莆田"}, {"xiamen", "厦门"}, {"fuzhou", "福州"}};
        for (String[] row : rows) {
            City c = new City();
            c.code = row[0];
            c.name = row[1];
            c.provice = "福建";
            // Every row gets status 1 and the same provice, which groups all three cities under
            // one province in the map list below.
            c.status = "1";
            cities.add(c);
        }
        new CityListManager(app).insert(cities);
        MyApplication.getApp().putData("cur_city", cities.get(0));
    }

    @Test
    public void theCurrentCityMapDownloadsAndIsListedAsDownloaded() throws Exception {
        MapOfflineActivity maps = Robolectric.buildActivity(MapOfflineActivity.class,
                AppTestSupport.fromMinePage(R.id.mine_offline_map, MapOfflineActivity.class)).setup().get();
        // The current city row is hidden until it is loaded, so the test polls its visibility.
        final View current = maps.findViewById(R.id.layout_location);
        AppTestSupport.waitFor("the current city row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return current.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("莆田", text(current, R.id.tv_name));
        assertEquals("8.25MB", text(current, R.id.tv_all_size));
        ExpandableListView all = (ExpandableListView) maps.findViewById(R.id.lv_mapoffline_all);
        // One provice group holds the three inserted cities, so the full list shows one group with
        // three children.
        assertEquals(1, all.getExpandableListAdapter().getGroupCount());
        assertEquals(3, all.getExpandableListAdapter().getChildrenCount(0));

        // The row's action button starts the download, and the test polls until the row's finished
        // label is visible.
        current.findViewById(R.id.iv_action).performClick();
        AppTestSupport.waitFor("the map to be downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return current.findViewById(R.id.tv_down_finished).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("已下载", text(current, R.id.tv_down_finished));

        maps.findViewById(R.id.rb_map_manager_down).performClick();
        final ListView managed = (ListView) maps.findViewById(R.id.lv_mapoffline_manager_down);
        // The manager list must reach two rows: row 0 is a plain TextView label and row 1 is the
        // putian row.
        AppTestSupport.waitFor("the manager list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return managed.getAdapter() != null && managed.getAdapter().getCount() == 2;
            }
        });
        assertEquals("已下载", ((TextView) managed.getAdapter().getView(0, null, managed)).getText().toString());
        assertEquals("莆田", text(managed.getAdapter().getView(1, null, managed), R.id.tv_name));
    }

    @Test
    public void clearingTheImageCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // The folder and its 4096-byte file exist before the screen opens, so the size label reads
        // 4096 / 1024 = 4.00KB.
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"));
        out.write(new byte[4096]);
        out.close();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class,
                AppTestSupport.fromMinePage(R.id.mine_setting, SystemSettingActivity.class)).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.cache_size);
        assertEquals("4.00KB", size.getText().toString());

        settings.findViewById(R.id.clear_pic_cache).performClick();
        PopupWindow popup = settings.popupWindow;
        ListView options = (ListView) popup.getContentView().findViewById(R.id.lv_set);
        // Row 0 of the popup's option list confirms the clear. Afterwards the label shows zero,
        // the toast confirms it, the popup is dismissed and the folder is left with no files.
        options.getAdapter().getView(0, null, options).performClick();
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(false, popup.isShowing());
        assertEquals(0, cache.listFiles().length);
    }

    /**
     * Returns the text of the TextView with the given id inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
