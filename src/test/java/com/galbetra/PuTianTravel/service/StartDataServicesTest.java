/*
 * Runs the two services named DownloadDBService and GetStartImageService under Robolectric against
 * the StubServer and checks what they store. The download tests call onHandleIntent on the test
 * thread, so the work is done when it returns. They then read the city database through
 * StaticLinesManager and read the preference flags. The image test inserts a background row,
 * starts the image service and polls the city's SQLite table until that row's bitmap has bytes.
 * setUp stores "putian" as the current city for every test.
 */
package com.galbetra.PuTianTravel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.db.helper.CityLocationHelper;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.CityBackgroudManager;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.galbetra.ScreenBackGrounp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The services the start flow hands its data to. */
@RunWith(RobolectricTestRunner.class)
public class StartDataServicesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The return value is not kept; the call is made only for the server setup it does.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
    }

    @Test
    public void staticDataDownloadFillsTheCityDatabaseAndRecordsTheMd5() {
        // The md5 goes under the key intnet_md5, spelled exactly as here, and the test expects it
        // back from getStaticMd5.
        Intent intent = new Intent(app, DownloadDBService.class)
                .putExtra("intent_code", "putian").putExtra("intnet_md5", "abc123");
        Robolectric.buildIntentService(DownloadDBService.class, intent).create().get().onHandleIntent(intent);

        StaticLinesManager lines = new StaticLinesManager(app);
        assertEquals(6, lines.selectedAllCount()); // three lines, both directions
        assertEquals("abc123", lines.getStaticMd5());
        List<Station> outbound = lines.selectLineStation(10);
        List<Station> inbound = lines.selectLineStation(11);
        assertEquals("莆田汽车站", outbound.get(0).name);
        assertEquals("莆田火车站", outbound.get(outbound.size() - 1).name);
        // Reversing the second list lines it up with the first, so the third stop from each end
        // must carry the same name.
        Collections.reverse(inbound);
        assertEquals(outbound.get(2).name, inbound.get(2).name);
        // The finished flag's key is "isdownloadfinished" followed by the city code.
        assertTrue(SharedPreUtil.getBooleanValue(app, "isdownloadfinishedputian", false));
        assertTrue(broadcast("down_isfinished"));
    }

    @Test
    public void failedStaticDownloadLeavesTheCityMarkedUnfinished() {
        SharedPreUtil.putStringValue(app, "current_cityCode", "nowhere");
        Intent intent = new Intent(app, DownloadDBService.class)
                .putExtra("intent_code", "nowhere").putExtra("intnet_md5", "abc123");
        Robolectric.buildIntentService(DownloadDBService.class, intent).create().get().onHandleIntent(intent);

        // With a default of true, a false result here can only come from a stored false value.
        assertFalse(SharedPreUtil.getBooleanValue(app, "isdownloadfinishednowhere", true));
        assertFalse(broadcast("down_isfinished"));
    }

    @Test
    public void startImagesAreDownloadedIntoTheCityBackgrounds() throws Exception {
        ScreenBackGrounp bg = new ScreenBackGrounp();
        bg.id = 1;
        bg.url = "http://img.example/images/bg-1.png";
        ArrayList<ScreenBackGrounp> list = new ArrayList<ScreenBackGrounp>();
        list.add(bg);
        // The row is stored first without an image, and the check below reads its bitmap from this
        // same id.
        new CityBackgroudManager(app).insert(list, "backgroud");

        Intent intent = new Intent(app, GetStartImageService.class).putExtra("intent_backgroud", list);
        // startCommand with flags 0 and start id 1 runs the service's start, which Robolectric
        // does not do for a plain startService.
        Robolectric.buildService(GetStartImageService.class, intent).create().startCommand(0, 1);
        AppTestSupport.waitFor("the stored image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storedImageSize(1) > 0;
            }
        });
    }

    /**
     * Scans every broadcast Robolectric recorded for the app and reports whether any of them had
     * the given action.
     */
    private boolean broadcast(String action) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private int storedImageSize(int id) {
        Cursor c = new CityLocationHelper(app, "putian").getReadableDatabase().rawQuery(
                "select " + CityLocationHelper.FIELD_BITMAP + " from " + CityLocationHelper.T_CITYBACKGROUD
                        + " where " + CityLocationHelper.FIELD_ID + " = ?", new String[]{String.valueOf(id)});
        try {
            // Gives 0 when there is no row or its bitmap column is null, otherwise the blob's
            // length.
            return c.moveToFirst() && !c.isNull(0) ? c.getBlob(0).length : 0;
        } finally {
            // The cursor is closed in finally, even when the read throws.
            c.close();
        }
    }
}
