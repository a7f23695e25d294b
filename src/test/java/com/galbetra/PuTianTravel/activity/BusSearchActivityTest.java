/*
 * Tests the search screen opened from the nearby tab. setUp starts the download service and waits
 * until the application reports its static data finished. The first test types a station name,
 * waits for the local station row and then for the map search's place row, picks the station, and
 * checks the result extra and the search history. The second test opens the line-and-station
 * dialog from the search row, destroys the screen while the dialog fills, and then waits for a
 * task queued after it. By the time that wait ends, any station lookup started before the destroy
 * has completed.
 */
package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galbetra.PuTianTravel.AAModule.Near.NewNearByFg;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.service.DownloadDBService;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The nearby tab's search box: lines and stations from the city's static data (and places). */
@RunWith(RobolectricTestRunner.class)
public class BusSearchActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
        // the city's static lines and stations, as the start flow has them downloaded
        Intent download = new Intent(app, DownloadDBService.class).putExtra("intent_code", "putian");
        // Started with startCommand rather than handleIntent, so the work is not done when the
        // call returns; the wait on isFinish covers that.
        Robolectric.buildService(DownloadDBService.class, download).create().startCommand(0, 1);
        AppTestSupport.waitFor("the static data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getApp().isFinish();
            }
        });
    }

    @Test
    public void keywordFindsTheStationAndThePlaceAndThePickedStationGoesBackToTheNearbyTabAndIntoTheHistory() throws Exception {
        // Storing the nearby tab as the last page makes the main screen open on it, so the next
        // line can reach that tab's fragment through its static instance.
        SharedPreUtil.putIntValue(app, "KEY_LAST_PAGER", R.id.rb_nearby);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewNearByFg.instance.getView().findViewById(R.id.et_search).performClick();
        Intent open = AppTestSupport.nextStarted(main);
        assertEquals(BusSearchActivity.class.getName(), open.getComponent().getClassName());

        BusSearchActivity search = Robolectric.buildActivity(BusSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.edt_input)).setText("莆田学院");
        final ListView results = (ListView) search.findViewById(R.id.lv_auto);
        // Results arrive later, so the test polls for a row whose type is the station type.
        AppTestSupport.waitFor("the station", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(results, "type_station") >= 0;
            }
        });
        int station = row(results, "type_station");
        assertEquals("莆田学院", item(results, station).name);
        // places come from the map search, which answers later than the local lines and stations
        AppTestSupport.waitFor("the place", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(results, "type_poi") >= 0;
            }
        });
        // The index is looked up again because the place rows added in the meantime may have moved
        // the station row.
        station = row(results, "type_station");

        // Picking the station finishes the screen and returns the station as a serializable extra,
        // which must have id 107.
        results.performItemClick(results.getAdapter().getView(station, null, results), station, station);
        assertTrue(search.isFinishing());
        AutoItem picked = (AutoItem) shadowOf(search).getResultIntent().getSerializableExtra("NearByFg_STATION");
        assertEquals(107, picked.id);
        // The history is read back by polling and must hold exactly one station entry, with id
        // 107.
        AppTestSupport.waitFor("the station in the search history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<AutoItem> stations = new History_POIManager(app).selectedPoiOrStation(5, "type_station");
                return stations.size() == 1 && stations.get(0).id == 107;
            }
        });
    }

    @Test
    public void leavingWhileTheLineAndStationDialogFillsDoesNotRunTheStationLookupAfterwards() throws Exception {
        // Built without an intent, unlike the first test, which opens this screen from the main
        // screen.
        ActivityController<BusSearchActivity> screen = Robolectric.buildActivity(BusSearchActivity.class).setup();
        final BusSearchActivity search = screen.get();
        ((EditText) search.findViewById(R.id.edt_input)).setText("路");
        final ListView results = (ListView) search.findViewById(R.id.lv_auto);
        // Waits until the last row has a null type; that row is the one clicked next to open the
        // line-and-station dialog.
        AppTestSupport.waitFor("the search row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int last = results.getAdapter() == null ? -1 : results.getAdapter().getCount() - 1;
                return last >= 0 && item(results, last).type == null;
            }
        });
        int last = results.getAdapter().getCount() - 1;
        results.performItemClick(results.getAdapter().getView(last, null, results), last, last);
        // The test reads lineAndStationItems directly; once it holds items the dialog is filling,
        // and the screen is torn down at that moment.
        AppTestSupport.waitFor("the lines in the dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !search.lineAndStationItems.isEmpty();
            }
        });
        screen.pause().stop().destroy();
        // Advancing the main looper by one second lets any work the destroyed screen posted run
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // a task started now ends after any station lookup started before it (one serial executor)
        final boolean[] done = new boolean[1];
        // done is a final array so the anonymous task can set it; the test passes once the flag
        // turns true and nothing has thrown on the way.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        AppTestSupport.waitFor("the tasks started before", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /**
     * Casts the adapter's item at that position to AutoItem; callers pass only positions below the
     * count.
     */
    private static AutoItem item(ListView list, int position) {
        return (AutoItem) list.getAdapter().getItem(position);
    }

    /**
     * Returns the first row whose AutoItem type equals the given type, or -1 when no row matches
     * or no adapter is set yet. For example, with rows station then poi it gives 0 for
     * type_station and 1 for type_poi.
     */
    private static int row(ListView list, String type) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (type.equals(((AutoItem) a.getItem(i)).type)) {
                return i;
            }
        }
        return -1;
    }
}
