/*
 * Tests the nearby tab of the main screen against live-bus data fixed at 08:05:30 by the
 * LiveBusScreens rule. openNearbyTab sets the first-run flag and the tab to open in shared
 * preferences, opens MainActivity and waits until three line rows show. The tests then read row
 * texts through lines and text, tap or click views, and use started to pick the wanted activity
 * out of those the screen launched. stationRequests opens the main screen on a chosen tab and
 * counts station.json requests in the stub server's log.
 */
package com.galbetra.PuTianTravel.AAModule.Near;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.LiveBusScreens;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusSearchActivity;
import com.galbetra.PuTianTravel.activity.CoverAty;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.androidapi.util.SharedPreUtil;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby tab lists the nearest stations with the next bus of each line through them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class NewNearByFgTest {

    private Application app;
    // 08:05:30: line 2's bus is between 梅园路口 and 市政府, line 3's two stops before 市政府
    @Rule
    public final LiveBusScreens screens = new LiveBusScreens("08:05:30");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
    }

    @Test
    public void nearbyTabListsTheNearestStationWithTheNextBusOfEachLine() throws Exception {
        final MainActivity main = openNearbyTab(true);
        final View nearby = main.findViewById(R.id.pelv_bus);
        assertEquals("市政府", ((TextView) nearby.findViewById(R.id.tv_stationName)).getText().toString());
        Map<String, View> rows = lines(nearby);
        assertEquals("莆田火车站", text(rows.get("1路"), R.id.tv_to));
        assertEquals(View.VISIBLE, rows.get("1路").findViewById(R.id.nearby_item_iv_no).getVisibility());
        assertEquals("即将到站", text(rows.get("2路"), R.id.tv_lastest));
        assertEquals("2站", text(rows.get("3路"), R.id.tv_lastest));
        // A first visit also starts the cover screen; started skips unrelated intents to find it.
        assertEquals(CoverAty.class.getName(), started(main, CoverAty.class).getComponent().getClassName());

        // The bus icon gets a down and up touch pair rather than performClick.
        tap(rows.get("2路").findViewById(R.id.sdv_bus));
        Intent board = started(main, BusEStopAty.class);
        assertEquals(20L, board.getLongExtra(BusEStopAty.KEY_LID, -1));
        assertEquals(103L, board.getLongExtra(BusEStopAty.KEY_CUR_SID, -1));
    }

    @Test
    public void mapOfTheNearbyTabShowsTheStationAndOpensItsPage() throws Exception {
        final MainActivity main = openNearbyTab(false);
        final View nearby = main.findViewById(R.id.pelv_bus);
        main.findViewById(R.id.iv_nav_map).performClick();
        Intent mapIntent = started(main, NearByMapActivity.class);
        assertEquals("市政府", ((Station) mapIntent.getSerializableExtra("nearby_station_data")).name);

        final NearByMapActivity map = screens.open(NearByMapActivity.class, mapIntent);
        // The pop-up appears after the map has loaded, so the test polls for its name view.
        AppTestSupport.waitFor("the station's pop-up on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.findViewById(R.id.tv_seledted_station_name) != null;
            }
        });
        assertEquals("市政府", ((TextView) map.findViewById(R.id.tv_selected_station_name)).getText().toString());
        assertEquals("46m", ((TextView) map.findViewById(R.id.tv_seledted_station_distance)).getText().toString());
        map.findViewById(R.id.tv_seledted_station_name).performClick();
        Intent page = started(map, StationAty.class);
        assertEquals(103, ((Station) page.getSerializableExtra("StationAty_STATION")).id);
    }

    @Test
    public void aStationCollapsedByTappingItsRowIsNotTheOneTheMapShows() throws Exception {
        final MainActivity main = openNearbyTab(false);
        ViewGroup nearby = (ViewGroup) main.findViewById(R.id.pelv_bus);
        // after the refresh circle, the frame holding the list, then the empty view
        ExpandableListView list = (ExpandableListView) ((ViewGroup) nearby.getChildAt(1)).getChildAt(0);
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 1);
        // Clicking the first group's header collapses it, as the next assertion checks.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertFalse(list.isGroupExpanded(0));
        main.findViewById(R.id.iv_nav_map).performClick();
        // With the station collapsed, the map is opened without a station extra.
        assertNull(started(main, NearByMapActivity.class).getSerializableExtra("nearby_station_data"));
    }

    @Test
    public void aPlacePickedInTheSearchShowsTheStationNearestToIt() throws Exception {
        final MainActivity main = openNearbyTab(false);
        final View nearby = main.findViewById(R.id.pelv_bus);
        AutoItem place = new AutoItem();
        place.name = "万达广场商场";
        place.type = "type_poi";
        // A point of interest picked in the search, with its two coordinates as strings.
        place.pos = new String[]{"119.0221", "25.4646"};
        main.findViewById(R.id.et_search).performClick();
        Intent search = started(main, BusSearchActivity.class);
        // The search result is fed back to the main screen, which forwards it to the nearby tab.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(NewNearByFg.KEY_STATION, place));
        AppTestSupport.waitFor("the station nearest to the place", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "万达广场".equals(((TextView) nearby.findViewById(R.id.tv_stationName)).getText().toString());
            }
        });
    }

    @Test
    public void searchTabAsksForStationsNoMoreThanTheNearbyTab() throws Exception {
        // a first run: the nearby tab, kept beside the search tab, waits to be shown for its cover
        int search = stationRequests(R.id.rb_search);
        int nearby = stationRequests(R.id.rb_nearby);
        assertTrue(search + " station requests on the search tab, " + nearby + " on the nearby tab", search <= nearby);
    }

    /** The station requests of the main screen opened on that tab, until two seconds after its stations show. */
    private int stationRequests(int tab) throws Exception {
        // The first-run flag and the last tab decide which tab MainActivity opens on and whether
        // the nearby tab waits for its cover.
        SharedPreUtil.putBooleanValue(app, "NearByFg_IS_FIRST", true);
        SharedPreUtil.putIntValue(app, "KEY_LAST_PAGER", tab);
        List<String> requests = AppTestSupport.server().requests;
        // Only requests made after this point count, since the stub's log is shared and is not
        // cleared here.
        int before = requests.size();
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the anonymous Callable record the time the stations first
        // showed.
        final long[] shown = {0};
        AppTestSupport.waitFor("two seconds of the stations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (shown[0] == 0 && main.get().findViewById(R.id.tv_station_name) != null) {
                    shown[0] = System.currentTimeMillis();
                }
                // Returns true once more than 2000 ms have passed since the station names
                // appeared, so late requests are counted too.
                return shown[0] != 0 && System.currentTimeMillis() - shown[0] > 2000;
            }
        });
        // Destroying the screen stops further requests before the count is taken.
        main.pause().stop().destroy();
        int count = 0;
        for (String request : requests.subList(before, requests.size())) {
            count += request.endsWith("station.json") ? 1 : 0;
        }
        return count;
    }

    /** The line rows shown, by line name. */
    static Map<String, View> lines(View list) {
        // LinkedHashMap keeps the rows in display order; if two rows share a line name, the later
        // one replaces the earlier.
        Map<String, View> rows = new LinkedHashMap<String, View>();
        for (View row : withId(list, R.id.sdv_bus)) {
            rows.put(((TextView) row.findViewById(R.id.tv_line_name)).getText().toString(), row);
        }
        return rows;
    }

    static List<View> withId(View v, int id) {
        List<View> out = new ArrayList<View>();
        // The root itself can match; views that are not VISIBLE are left out, though their
        // children are still searched.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(withId(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events are at (10, 10) in the view's own coordinates, the up 50 ms after the down,
        // making a short tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Opens the home screen on its nearby tab and waits for the lines of the nearest station. */
    private MainActivity openNearbyTab(boolean firstTime) throws Exception {
        SharedPreUtil.putBooleanValue(app, "NearByFg_IS_FIRST", firstTime);
        SharedPreUtil.putIntValue(app, "KEY_LAST_PAGER", R.id.rb_nearby);
        MainActivity main = screens.open(MainActivity.class, null);
        final View nearby = main.findViewById(R.id.pelv_bus);
        AppTestSupport.waitFor("the lines of the nearest station", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The nearest station is expected to carry exactly three lines at this time.
                return lines(nearby).size() == 3;
            }
        });
        return main;
    }

    static Intent started(Activity from, Class<?> target) {
        Intent intent;
        // Each non-matching intent is taken off the shadow's queue and lost; null means no started
        // activity matched.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(target.getName())));
        return intent;
    }
}
