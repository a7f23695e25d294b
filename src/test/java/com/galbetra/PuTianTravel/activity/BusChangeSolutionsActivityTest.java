/*
 * Plans bus transfers through the real screens: the inquiry tab, the input picker, the plan list,
 * the plan detail and the map screens, with network answers from the stub server. setUp selects
 * the Putian city and runs DownloadDBService by hand, then waits until the application reports its
 * static data finished. Each test starts the plan list either from a picked destination or from an
 * intent carrying a ChangeSolution. It waits for the activity's changeSolution field to be set and
 * then checks the visible texts gathered by texts. row finds where a given kind of result, station
 * or map place, sits in the picker's mixed list.
 */
package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.galbetra.PuTianTravel.AAModule.Inquery.InquiryFg;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.fragment.BusChangeMapAddFragment;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.service.DownloadDBService;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.interfaces.Change;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Transfer planning from the inquiry tab's transfer button. */
@RunWith(RobolectricTestRunner.class)
public class BusChangeSolutionsActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The city is selected before the download, which is started with the putian code.
        AppTestSupport.selectPutian();
        Intent download = new Intent(app, DownloadDBService.class).putExtra("intent_code", "putian");
        // Services are not run by Robolectric on their own, so the download service is created
        // here and given one start command, flags 0 and start id 1.
        Robolectric.buildService(DownloadDBService.class, download).create().startCommand(0, 1);
        AppTestSupport.waitFor("the static data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getApp().isFinish();
            }
        });
        // Cleared after the download, so its requests do not count toward the tests' request
        // checks, such as the refresh count.
        server.requests.clear();
    }

    @Test
    public void placePickedAsDestinationGivesPlansFromHereAndAPlanOpensItsStops() throws Exception {
        // Stores the inquiry tab as the last page, so that MainActivity opens on it and inquiryTab
        // can find its fragment.
        SharedPreUtil.putIntValue(app, "KEY_LAST_PAGER", R.id.rb_search);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        inquiryTab(main).getView().findViewById(R.id.tv_change).performClick();
        BusChangeSolutionsActivity transfer = Robolectric.buildActivity(BusChangeSolutionsActivity.class,
                AppTestSupport.nextStarted(main)).setup().get();

        transfer.findViewById(R.id.bus_edt_change_to).performClick();
        Intent input = AppTestSupport.nextStarted(transfer);
        assertEquals(BusChangInputActivity.class.getName(), input.getComponent().getClassName());
        BusChangInputActivity picker = Robolectric.buildActivity(BusChangInputActivity.class, input).setup().get();
        ((EditText) picker.findViewById(R.id.edt_input)).setText("莆田学院");
        final ListView found = (ListView) picker.findViewById(R.id.lv_change_auto);
        // Typing starts both a station search and a map place search. The wait needs a row of each
        // kind before one is picked.
        AppTestSupport.waitFor("the station and the place", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(found, Change.ChangeType.STATION) >= 0 && row(found, Change.ChangeType.MAP) >= 0;
            }
        });
        int place = row(found, Change.ChangeType.MAP);
        // getView builds a fresh row for the click, so the click does not depend on the list
        // having laid out a child at that position.
        found.performItemClick(found.getAdapter().getView(place, null, found), place, place);

        final BusChangeSolutionsActivity plans = Robolectric.buildActivity(BusChangeSolutionsActivity.class,
                AppTestSupport.nextStarted(picker)).setup().get();
        AppTestSupport.waitFor("the plans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The activity sets changeSolution once the planning answer has been handled, and
                // that is what ends this wait.
                return plans.changeSolution != null;
            }
        });
        // switch2.json under the putian path is the planning request for the selected city.
        assertTrue(server.requests.contains("city-api.example /putian/search/switch2.json"));
        List<String> shown = texts(plans.getWindow().getDecorView());
        // Passing the list's toString as the message shows, on failure, which texts were actually
        // on screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("莆田学院", "1路", "乘坐3站", "3路", "乘坐2站")));
        // Planning to a place adds exactly one transfer-history entry, whose end is that place.
        List<ChangeSolution> history = new History_ChangeManager(app).selectedAll();
        assertEquals(1, history.size());
        assertEquals("莆田学院", history.get(0).to.name);

        ListView list = (ListView) plans.findViewById(R.id.lv_change_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = AppTestSupport.nextStarted(plans);
        // The controller is kept so the page can be paused and resumed below.
        ActivityController<BusChangeSolutionPageActivity> pageScreen = Robolectric.buildActivity(BusChangeSolutionPageActivity.class, detail).setup();
        BusChangeSolutionPageActivity page = pageScreen.get();
        // left and come back to, the page goes on refreshing its plan every 3 s, once
        server.requests.clear();
        // The wait then runs for just over 6.5 s, which at a 3 s period gives two refreshes. The
        // accepted range of 1 to 3 allows for timing around the resume.
        pageScreen.pause().resume();
        final long resumed = System.currentTimeMillis();
        AppTestSupport.waitFor("two refresh periods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() - resumed > 6500;
            }
        });
        // frequency counts each logged planning request, so repeated identical entries all count.
        int refreshes = Collections.frequency(server.requests, "city-api.example /putian/search/switch2.json");
        assertTrue("refreshes: " + refreshes, refreshes >= 1 && refreshes <= 3);
        // boarding near here, alighting at the stop nearest the place, then the walk to it
        List<String> stops = texts(page.findViewById(R.id.vp_changelist));
        // indexOf takes the first occurrence of each stop. lastIndexOf is used for the place name
        // in case it appears more than once on the page.
        assertTrue(stops.toString(), stops.indexOf("市政府") < stops.indexOf("荔园路"));
        assertTrue(stops.toString(), stops.indexOf("荔园路") < stops.lastIndexOf("莆田学院"));

        // the walk from the last stop opens on the map
        ((View) page.findViewById(R.id.layout_walkPlan_down_walk).findViewById(R.id.tv_change_walkplen).getParent()).performClick();
        Intent walk = AppTestSupport.nextStarted(page);
        // The walk intent's walk_end extra carries the place name as the end of the walk.
        assertEquals("莆田学院", walk.getStringExtra("walk_end"));
        WalkRouteMapActivity walkMap = Robolectric.buildActivity(WalkRouteMapActivity.class, walk).setup().get();
        assertEquals(app.getString(R.string.walk_route), ((TextView) walkMap.findViewById(R.id.tv_title)).getText().toString());

        // the whole plan on the map
        page.findViewById(R.id.title_right).performClick();
        // The title's right button opens the whole plan on a map. That screen must have its
        // content fragment attached.
        BusChangeSolutionPageOnMapActivity onMap = Robolectric.buildActivity(BusChangeSolutionPageOnMapActivity.class,
                AppTestSupport.nextStarted(page)).setup().get();
        assertTrue(onMap.getSupportFragmentManager().findFragmentById(R.id.layout_content).isAdded());
    }

    @Test
    public void aStationNameTypedInTheInputStaysOfferedAfterTheMapSearchAnswers() throws Exception {
        // Built from a bare intent, so the screen starts with no solution of its own.
        BusChangeSolutionsActivity transfer = Robolectric.buildActivity(BusChangeSolutionsActivity.class,
                new Intent(app, BusChangeSolutionsActivity.class)).setup().get();
        transfer.findViewById(R.id.bus_edt_change_to).performClick();
        BusChangInputActivity picker = Robolectric.buildActivity(BusChangInputActivity.class,
                AppTestSupport.nextStarted(transfer)).setup().get();
        ((EditText) picker.findViewById(R.id.edt_input)).setText("万达");
        final ListView found = (ListView) picker.findViewById(R.id.lv_change_auto);
        AppTestSupport.waitFor("the station", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(found, Change.ChangeType.STATION) >= 0;
            }
        });
        // the map search's reply, due a moment after the station list
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // After the later map answer, the list is still visible and its station row still holds
        // 万达广场, so that answer did not replace the station results.
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("万达广场", ((ChangeStation) found.getAdapter().getItem(row(found, Change.ChangeType.STATION))).name);
    }

    @Test
    public void stationsNoLineJoinsArePlannedWithAChangeShownOnTheDetailPage() throws Exception {
        // as a transfer history entry starts the page: two stations by name
        ChangeStation from = new ChangeStation("莆田汽车站", null);
        // Both ends are marked as stations rather than map places, and the second constructor
        // argument is left null.
        from.type = Change.ChangeType.STATION;
        ChangeStation to = new ChangeStation("莆田学院", null);
        to.type = Change.ChangeType.STATION;
        Intent open = new Intent(app, BusChangeSolutionsActivity.class)
                .putExtra("intent_change_solution", new ChangeSolution(from, to));
        final BusChangeSolutionsActivity plans = Robolectric.buildActivity(BusChangeSolutionsActivity.class, open).setup().get();
        AppTestSupport.waitFor("the plans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plans.changeSolution != null;
            }
        });
        ListView list = (ListView) plans.findViewById(R.id.lv_change_list);
        // Exactly one plan is expected between these two stations.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        BusChangeSolutionPageActivity page = Robolectric.buildActivity(BusChangeSolutionPageActivity.class,
                AppTestSupport.nextStarted(plans)).setup().get();
        List<String> stops = texts(page.findViewById(R.id.vp_changelist));
        // 1路 to the change at 梅园路口, then 2路 on to the destination
        assertTrue(stops.toString(), stops.indexOf("1路") < stops.indexOf("梅园路口"));
        // lastIndexOf finds the final 2路 text, which must come after the change stop.
        assertTrue(stops.toString(), stops.indexOf("梅园路口") < stops.lastIndexOf("2路"));
    }

    @Test
    public void aPlaceNoStationServesGivesTheNoPlanDialog() throws Exception {
        ChangeStation from = new ChangeStation("莆田汽车站", null);
        from.type = Change.ChangeType.STATION;
        ChangeStation to = new ChangeStation("广化寺", null);
        to.type = Change.ChangeType.STATION;
        Intent open = new Intent(app, BusChangeSolutionsActivity.class)
                .putExtra("intent_change_solution", new ChangeSolution(from, to));
        // No plan exists to 广化寺 from the bus station, so the activity shows the no-plan dialog
        // instead of a list.
        final BusChangeSolutionsActivity plans = Robolectric.buildActivity(BusChangeSolutionsActivity.class, open).setup().get();
        AppTestSupport.waitFor("the no-plan dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals(app.getString(R.string.no_change), message.getText().toString());
        // A failed plan writes nothing to the transfer history.
        assertTrue(new History_ChangeManager(app).selectedAll().isEmpty());
    }

    @Test
    public void pointPickedOnTheMapBecomesTheDestination() throws Exception {
        BusChangeSolutionsActivity transfer = Robolectric.buildActivity(BusChangeSolutionsActivity.class,
                new Intent(app, BusChangeSolutionsActivity.class)).setup().get();
        transfer.findViewById(R.id.bus_edt_change_to).performClick();
        BusChangInputActivity picker = Robolectric.buildActivity(BusChangInputActivity.class,
                AppTestSupport.nextStarted(transfer)).setup().get();
        // The picker's map button opens the screen where a point is picked on the map.
        picker.findViewById(R.id.btn_map).performClick();
        final BusChangeMapAddActivity map = Robolectric.buildActivity(BusChangeMapAddActivity.class,
                AppTestSupport.nextStarted(picker)).setup().get();
        // the user drags the map onto the college
        BusChangeMapAddFragment fragment = (BusChangeMapAddFragment) map.getSupportFragmentManager().findFragmentById(R.id.content);
        // Setting the map status straight on mBaiduMap centres the map on the college at zoom 16,
        // as a drag would.
        fragment.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(25.46531, 119.02966)).zoom(16).build()));
        AppTestSupport.waitFor("the place under the map centre", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The place name can sit in either of the first two text views of tv_geo, so both
                // are checked.
                ViewGroup place = (ViewGroup) map.findViewById(R.id.tv_geo);
                return "莆田学院".equals(((TextView) place.getChildAt(0)).getText().toString())
                        || "莆田学院".equals(((TextView) place.getChildAt(1)).getText().toString());
            }
        });
        // The title's right button confirms the point and starts the plan list for it.
        map.findViewById(R.id.title_button_right).performClick();

        final BusChangeSolutionsActivity plans = Robolectric.buildActivity(BusChangeSolutionsActivity.class,
                AppTestSupport.nextStarted(map)).setup().get();
        AppTestSupport.waitFor("the plans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plans.changeSolution != null;
            }
        });
        List<String> shown = texts(plans.getWindow().getDecorView());
        // Only the first leg is checked here: the place name, 1路 and its three stops.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("莆田学院", "1路", "乘坐3站")));
    }

    /**
     * Searches the main screen's fragments for the inquiry tab and fails with an AssertionError
     * naming it when there is none.
     */
    private static InquiryFg inquiryTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFg) {
                return (InquiryFg) f;
            }
        }
        throw new AssertionError("no inquiry tab");
    }

    /**
     * Returns the index of the first row of the given kind, or -1. A null adapter also gives -1,
     * so it can be polled before the list has an adapter.
     */
    private static int row(ListView list, Change.ChangeType type) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (((ChangeStation) a.getItem(i)).type == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the texts of visible TextViews depth-first, skipping hidden groups along with their
     * children. Empty texts are kept, so positions from indexOf follow the view order.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
