package com.galbetra.PuTianTravel.AAModule.LineMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The line map from the bus board's menu: the line's stations and course on the map. */
@RunWith(RobolectricTestRunner.class)
public class LineMapAtyTest {

    @Test
    public void theLinesStationsAndCourseAreOnTheMap() throws Exception {
        AppTestSupport.server();
        AppTestSupport.selectPutian();
        // as the board's menu starts it for line 1 at 市政府
        Application app = RuntimeEnvironment.getApplication();
        // startAty is called with the application context. The intent it starts is then taken back
        // with getNextStartedActivity and used to build the screen.
        LineMapAty.startAty(app, 10, 103, "1路");
        LineMapAty map = Robolectric.buildActivity(LineMapAty.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final List<?> overlays = overlays(((MapView) map.findViewById(R.id.bmapView)).getMap());
        AppTestSupport.waitFor("the line on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !overlays.isEmpty();
            }
        });
        // The overlays are in drawing order: the station markers at indexes 0 to 7, from 莆田汽车站 to
        // 莆田火车站, and then the polyline at index 8.
        assertEquals(9, overlays.size()); // eight stations and the course
        assertEquals("莆田汽车站", ((Marker) overlays.get(0)).getTitle());
        assertEquals("莆田火车站", ((Marker) overlays.get(7)).getTitle());
        assertTrue(overlays.get(8) instanceof Polyline);
    }

    @Test
    public void aMapClosedBeforeTheLineArrivesIsNotDrawnOn() throws Exception {
        final StubServer server = AppTestSupport.server();
        AppTestSupport.selectPutian();
        // Clearing the log lets the loop below notice only the request this screen sends.
        server.requests.clear();
        Application app = RuntimeEnvironment.getApplication();
        LineMapAty.startAty(app, 10, 103, "1路");
        // create() is used instead of setup(), so the screen is never resumed before it is
        // destroyed.
        ActivityController<LineMapAty> screen = Robolectric.buildActivity(LineMapAty.class,
                shadowOf(app).getNextStartedActivity()).create();
        // the line is asked for; the screen closes before the main looper takes the reply
        for (int waited = 0; server.requests.isEmpty() && waited < 20000; waited += 10) {
            Thread.sleep(10);
        }
        // The map's overlay list is read before destroy, so the test keeps a reference that it can
        // still check afterwards.
        final List<?> overlays = overlays(((MapView) screen.get().findViewById(R.id.bmapView)).getMap());
        screen.destroy();
        final long closed = System.currentTimeMillis();
        // A full second gives the reply time to arrive and be handled. The list must still be
        // empty after that.
        AppTestSupport.waitFor("a second after the screen closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() - closed > 1000;
            }
        });
        assertTrue(overlays.isEmpty());
    }

    private static List<?> overlays(BaiduMap baiduMap) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is missing, and that fails the
        // test.
        Field kept = BaiduMap.class.getDeclaredField("overlays");
        kept.setAccessible(true);
        return (List<?>) kept.get(baiduMap);
    }
}
