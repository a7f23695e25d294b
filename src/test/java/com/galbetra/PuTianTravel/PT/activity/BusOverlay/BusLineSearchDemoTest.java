/*
 * Starts the live line map with the extras its board's map button sends, and waits for the toast
 * naming the line and its two ends, which signals that the line is drawn. It then taps refresh and
 * checks that the single bus running at the fixed 08:05:30 is drawn as a marker. That marker must
 * carry the bus's plate in its extra info and sit at a latitude between the two stops it is
 * driving between. The rule closes the map afterwards.
 */
package com.galbetra.PuTianTravel.PT.activity.BusOverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.map.Marker;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.LiveBusScreens;
import com.galbetra.PuTianTravel.R;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The live map of a line, opened from its board's map button. */
@RunWith(RobolectricTestRunner.class)
public class BusLineSearchDemoTest {

    private Application app;
    // 08:05:30: line 2's 08:00 bus drives from 梅园路口 to 市政府
    @Rule
    public final LiveBusScreens screens = new LiveBusScreens("08:05:30");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
    }

    @Test
    public void liveMapDrawsTheLineInItsDirectionAndItsBuses() throws Exception {
        // as the board's map button starts it
        Intent intent = new Intent(app, BusLineSearchDemo.class).putExtra("mLName", "2路")
                .putExtra("mDircation", "莆田学院").putExtra("titleName", "莆田学院").putExtra("lid", "20");
        // Opened through the rule so the map is destroyed and stops polling after the test.
        final BusLineSearchDemo map = screens.open(BusLineSearchDemo.class, intent);
        AppTestSupport.waitFor("the line drawn", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast text must match exactly, line name and both ends included.
                return "2路(城厢区政府-莆田学院)".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        map.findViewById(R.id.refresh).performClick();
        AppTestSupport.waitFor("the bus on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // markers is read straight from the activity, and exactly one marker means exactly
                // one bus is drawn.
                return map.markers.size() == 1;
            }
        });
        Marker bus = map.markers.get(0);
        assertEquals("闽B02009", bus.getExtraInfo().getString("car_no"));
        // half way between 梅园路口 (25.4583) and 市政府 (25.4596)
        assertTrue(bus.getPosition().latitude > 25.4583 && bus.getPosition().latitude < 25.4596);
    }
}
