/*
 * Follows a departure from the custom bus list to its line map and on to booking. The list loads
 * from the stub server. Clicking a row starts the map screen, which is built from that Intent and
 * waits until its detail panel appears. The test then checks the line, its stops, the rider's
 * distance to the first stop and the request that fetched the detail. Last, the reserve button
 * must start the booking screen with the line and departure ids.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The custom bus page lists the departures; one opens its line map, whose button books it. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusActivityTest {

    /**
     * Kept so the test can check which API paths the screens requested.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Set before the page is built, since the booking flow runs for a signed-in user.
        MyApplication.setUserId("pt-bus-user");
    }

    @Test
    public void aDepartureOpensItsLineMapAndTheReserveButtonItsBooking() throws Exception {
        // as the home tile starts it
        final CustomBusActivity page = Robolectric.buildActivity(CustomBusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomBusActivity.class)).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.list_route);
        AppTestSupport.waitFor("the departures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("定制1号线", text(row, R.id.tv_route_name));
        assertEquals("07:10", text(row, R.id.tv_route_time));
        assertEquals("￥6/次", text(row, R.id.tv_price));

        // The departure opens from a click on the row's inner layout, not through the list's item
        // click.
        row.findViewById(R.id.ll_item_layout).performClick();
        Intent mapIntent = AppTestSupport.nextStarted(page);
        assertEquals(CustomRuteActivity.class.getName(), mapIntent.getComponent().getClassName());
        final CustomRuteActivity map = Robolectric.buildActivity(CustomRuteActivity.class, mapIntent).setup().get();
        AppTestSupport.waitFor("the line detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail panel turns visible only once the line detail has arrived.
                return map.findViewById(R.id.ll_detail).getVisibility() == View.VISIBLE;
            }
        });
        // The map screen's views are read through the window's decor view.
        assertEquals("定制1号线", text(map.getWindow().getDecorView(), R.id.tv_line_name));
        assertEquals("城厢区政府", text(map.getWindow().getDecorView(), R.id.tv_position_start));
        assertEquals("莆田火车站", text(map.getWindow().getDecorView(), R.id.tv_end_station));
        // the first stop is about 2.5 km from the rider
        String distance = text(map.getWindow().getDecorView(), R.id.tv_distance);
        // matches() must fit the whole text, so "2.5km" passes while "12.5km" and "2km" fail.
        assertTrue(distance, distance.matches("2\\.\\d+km"));
        // Recorded requests are host-and-path strings, which lets the test confirm the line detail
        // came from this endpoint.
        assertTrue(server.requests.contains("app.example /api/schedule/getLineSendTimeDetail"));

        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_reserve).performClick();
        // ButterKnife takes the next click only after this turn of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        Intent booking = AppTestSupport.nextStarted(map);
        assertEquals(ImmRerseverActivity.class.getName(), booking.getComponent().getClassName());
        // The booking Intent carries the line id C01 and the departure id C01-0710 of the row
        // clicked above.
        assertEquals("C01", booking.getStringExtra("lineId"));
        assertEquals("C01-0710", booking.getStringExtra("linetimeId"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
