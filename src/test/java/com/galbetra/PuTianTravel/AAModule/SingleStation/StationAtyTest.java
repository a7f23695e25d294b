package com.galbetra.PuTianTravel.AAModule.SingleStation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.LiveBusScreens;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.app.bus.model.bus.Station;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** A station's page lists the lines through it, one direction at a time, with their next bus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class StationAtyTest {

    private Application app;
    // 08:05:30: at 市政府 line 1 has just left towards 莆田火车站 and comes in 3 stops the other way
    @Rule
    public final LiveBusScreens screens = new LiveBusScreens("08:05:30");

    @Before
    public void setUp() throws Exception {
        // The returned server is not needed here; the call starts it and resets static state.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
    }

    @Test
    public void stationPageShowsItsLinesInBothDirectionsAndCollectsOne() throws Exception {
        Station station = new Station();
        station.id = 103;
        station.name = "市政府";
        // Longitude first, then latitude, both as strings.
        station.pos = new String[]{"119.014", "25.4596"};
        StationAty.startAty(app, station);
        // startAty only records the intent on the application; the rule builds the page from it so
        // the page is destroyed after the test.
        final StationAty page = screens.open(StationAty.class, shadowOf(app).getNextStartedActivity());
        final ListView lines = (ListView) page.findViewById(R.id.lv_line);
        AppTestSupport.waitFor("the lines through the station", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows() sees only laid-out children, so the wait needs all three rows plus a
                // next-bus text for 3路, which shows arrival replies were applied.
                return rows(lines).size() == 3 && !text(rows(lines).get("3路"), R.id.tv_lastest).isEmpty();
            }
        });
        assertEquals("市政府", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        Map<String, View> up = rows(lines);
        // The expected directions and stop counts follow from the time of day the rule fixes.
        assertEquals("开往 莆田火车站", text(up.get("1路"), R.id.tv_to));
        assertEquals(View.VISIBLE, up.get("1路").findViewById(R.id.iv_arrow).getVisibility());
        assertEquals("即将到站", text(up.get("2路"), R.id.tv_lastest));
        assertEquals("2站", text(up.get("3路"), R.id.tv_lastest));

        page.findViewById(R.id.iv_change).performClick();
        AppTestSupport.waitFor("the other direction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(rows(lines).get("1路"), R.id.tv_to).equals("开往 莆田汽车站");
            }
        });
        View line1 = rows(lines).get("1路");
        assertEquals("3站", text(line1, R.id.tv_lastest));

        line1.findViewById(R.id.chk_store).performClick();
        AppTestSupport.waitFor("line 1 towards 莆田汽车站 collected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new Collection_EStopManager(app).isCollection(11);
            }
        });
        line1.findViewById(R.id.ll_line).performClick();
        // shadowOf(page) returns the page's own starts, and -1 as the default makes a missing
        // KEY_LID extra fail the check.
        Intent board = shadowOf(page).getNextStartedActivity();
        assertEquals(BusEStopAty.class.getName(), board.getComponent().getClassName());
        assertEquals(11L, board.getLongExtra(BusEStopAty.KEY_LID, -1));
    }

    /**
     * Keeps child order; a second row with the same line name would replace the first.
     */
    static Map<String, View> rows(ListView list) {
        Map<String, View> rows = new LinkedHashMap<String, View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(text(row, R.id.tv_line), row);
        }
        return rows;
    }

    /**
     * Assumes the id exists in the row and names a TextView; otherwise the lookup or the cast
     * throws.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
