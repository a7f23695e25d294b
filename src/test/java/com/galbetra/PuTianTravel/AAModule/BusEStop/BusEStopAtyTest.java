/*
 * Robolectric tests of the real-time board of line id 20, opened at station id 103 through the
 * intent that BusEStopAty.startAty sends. Each test turns that intent into a live screen with the
 * LiveBusScreens rule, waits on the background loading with AppTestSupport.waitFor, then reads
 * text off the views. The rule is built with the time 08:05:30, so the bus positions the board
 * shows are fixed. setUp starts the test server and selects Putian before any screen opens. The
 * tests check the board and its arrival alert, collecting and switching direction, the more-lines
 * page leading to another line's board, and going live after loading from the city's static data.
 */
package com.galbetra.PuTianTravel.AAModule.BusEStop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStopNew.NewBusEStop;
import com.galbetra.PuTianTravel.AAModule.MoreStation.MoreStationAty;
import com.galbetra.PuTianTravel.AAModule.Near.NewNearByFgTest;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.LiveBusScreens;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticLinesManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.service.DownloadDBService;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** The real-time board of a line, opened on a station from the nearby list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BusEStopAtyTest {

    /**
     * The application under test, set in setUp; startAty launches from it, and its shadow hands
     * back the started intent.
     */
    private Application app;
    // 08:05:30: line 2's 08:00 bus drives from 梅园路口 to 市政府
    @Rule
    public final LiveBusScreens screens = new LiveBusScreens("08:05:30");

    /**
     * Starts the test server, keeps the application and selects Putian as the current city before
     * each test.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
    }

    /**
     * Checks the header, the stop nearest the user with its arrival texts and alert, then
     * collecting the line and reversing it.
     */
    @Test
    public void boardShowsTheNextBusesAtTheStationSwitchesDirectionAndCollects() throws Exception {
        BusEStopAty.startAty(app, 20L, 103L);
        Intent intent = shadowOf(app).getNextStartedActivity();
        final BusEStopAty board = screens.open(BusEStopAty.class, intent);
        final ListView stops = (ListView) board.findViewById(R.id.lv_bus_estop);
        // Waits until all six stops are in the adapter and at least one row is laid out, since
        // getChildAt reads only laid-out rows.
        AppTestSupport.waitFor("the stops of line 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stops.getCount() == 6 && stops.getChildCount() > 0;
            }
        });
        assertEquals("2路", text(board, android.R.id.title));
        assertEquals("莆田学院", text(board, R.id.tv_to));
        assertEquals("06:30-21:00", text(board, R.id.tv_first_time));
        assertEquals("08:10", text(board, R.id.tv_next));
        // The fourth row, 市政府, is the nearest stop: the next bus is about to arrive, the one after
        // has not started, and one bus is on the way.
        View station = stops.getChildAt(3);
        assertEquals("市政府(离我最近)", text(station, R.id.tv_stationName));
        assertEquals(View.VISIBLE, station.findViewById(R.id.ll_more).getVisibility());
        assertEquals("即将到站", text(station, R.id.tv_lastest));
        assertEquals("未发车", text(station, R.id.tv_second));
        assertEquals("x1", text(station, R.id.tv_onway_num));
        // The arrival at the nearest stop also raises a dialog with the same text.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("即将到站", ((TextView) alert.findViewById(R.id.tv_dialog_content)).getText().toString());

        board.findViewById(R.id.chk_store).performClick();
        AppTestSupport.waitFor("the line in the collection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new Collection_EStopManager(app).isCollection(20);
            }
        });

        // The change button reverses the line: the destination becomes 城厢区政府 and the list now
        // starts at 莆田学院, the old destination.
        board.findViewById(R.id.iv_change).performClick();
        AppTestSupport.waitFor("the opposite direction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(board, R.id.tv_to).equals("城厢区政府") && stops.getCount() == 6
                        && text(stops.getChildAt(0), R.id.tv_stationName).equals("莆田学院");
            }
        });
    }

    @Test
    public void moreLinesOfTheChosenStationOpenTheBoardOfAnother() throws Exception {
        BusEStopAty.startAty(app, 20L, 103L);
        final BusEStopAty board = screens.open(BusEStopAty.class, shadowOf(app).getNextStartedActivity());
        final ListView stops = (ListView) board.findViewById(R.id.lv_bus_estop);
        AppTestSupport.waitFor("the stops of line 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stops.getChildCount() > 3;
            }
        });
        stops.getChildAt(3).findViewById(R.id.tv_more_station).performClick();
        // The click starts MoreStationAty from the board, and that intent is opened as a real
        // screen.
        Intent more = shadowOf(board).getNextStartedActivity();
        final MoreStationAty lines = screens.open(MoreStationAty.class, more);
        final ListView list = (ListView) lines.findViewById(R.id.lv_line);
        AppTestSupport.waitFor("the lines through 市政府", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        View line3 = list.getChildAt(2);
        assertEquals("3路", text(line3, R.id.tv_line));
        assertEquals("开往 城厢区政府", text(line3, R.id.tv_to));
        assertEquals("2站", text(line3, R.id.tv_station_num));
        NewNearByFgTest.tap(line3.findViewById(R.id.sdv_bus));
        Intent next = shadowOf(lines).getNextStartedActivity();
        assertEquals(NewBusEStop.class.getName(), next.getComponent().getClassName());
        assertEquals(30L, next.getLongExtra(BusEStopAty.KEY_LID, -1));
        assertEquals(103L, next.getLongExtra(BusEStopAty.KEY_CUR_SID, -1));
        final NewBusEStop other = screens.open(NewBusEStop.class, next);
        AppTestSupport.waitFor("line 3's board", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(other, android.R.id.title).equals("3路");
            }
        });
        // The new board's back button names the line it was opened from.
        assertEquals("返回2路", text(other, android.R.id.closeButton));
    }

    @Test
    public void withTheCityStaticDataTheBoardOpensFromItAndThenGoesLive() throws Exception {
        Intent download = new Intent(app, DownloadDBService.class).putExtra("intent_code", "putian").putExtra("intnet_md5", "m");
        Robolectric.buildIntentService(DownloadDBService.class, download).create().handleIntent();
        assertEquals("城厢区政府", new StaticLinesManager(app).selectLineStation(20).get(0).name);
        BusEStopAty.startAty(app, 20L, 103L);
        final BusEStopAty board = screens.open(BusEStopAty.class, shadowOf(app).getNextStartedActivity());
        final ListView stops = (ListView) board.findViewById(R.id.lv_bus_estop);
        // The board counts as live when the nearest stop shows its arrival and some row shows
        // buses on the way.
        AppTestSupport.waitFor("the live board of line 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stops.getChildCount() > 3 && text(stops.getChildAt(3), R.id.tv_lastest).equals("即将到站")
                        && busesOnTheWay(stops);
            }
        });
        assertEquals("2路", text(board, android.R.id.title));

        // switched while a poll of the chosen stop is on its way back (its reply waits on the main
        // looper): the opposite direction, read from the static data, goes live as well, and the
        // late reply of line 2 does not take the board back
        List<String> requests = AppTestSupport.server().requests;
        // Notes how many requests the server has seen, then sleeps in 5 ms steps until a new
        // request has gone out and the main looper has work queued, or until 20 s (20000000000 ns)
        // pass.
        int asked = requests.size();
        for (long end = System.nanoTime() + 20000000000L; System.nanoTime() < end
                && (requests.size() == asked || shadowOf(Looper.getMainLooper()).isIdle()); ) {
            Thread.sleep(5);
        }
        board.findViewById(R.id.iv_change).performClick();
        AppTestSupport.waitFor("the live board of the opposite direction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(board, R.id.tv_to).equals("城厢区政府") && busesOnTheWay(stops);
            }
        });
    }

    /** A live board shows the buses on the way at some stop. */
    private static boolean busesOnTheWay(ListView stops) {
        // Only rows that are laid out are checked; the method returns true at the first visible
        // on-the-way count, and false for an empty list.
        for (int i = 0; i < stops.getChildCount(); i++) {
            if (stops.getChildAt(i).findViewById(R.id.tv_onway_num).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text of the TextView with that id in the activity's views.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Text of the TextView with that id inside a view, such as a list row.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
