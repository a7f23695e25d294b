/*
 * Drives one charter order end to end under Robolectric. The order is first created straight
 * through the stub API. It is then found in the first tab of the orders list, opened into its
 * detail screen and cancelled from there. Each screen is built from the Intent the previous screen
 * started, so the test follows the app's own hand-offs. The last check asks the API again, so the
 * cancellation is confirmed on the server and not only on screen.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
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

import java.net.URLEncoder;
import java.util.concurrent.Callable;

/** A charter order from the orders list: its detail, then cancelled by the user. */
@RunWith(RobolectricTestRunner.class)
public class CharterOderDetActivityTest {

    /**
     * One fixed user id is shared by the submit request, the list screen and the final status
     * query. All three must agree, or the list would not hold this order.
     */
    private static final String USER = "pt-charter-detail-user";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // The list and detail screens take the current user from the application, so this must be
        // set before any activity is built.
        MyApplication.setUserId(USER);
    }

    @Test
    public void anOrderWaitingForTheCallCanBeCancelled() throws Exception {
        // a request sent earlier from the charter form
        String sent = PtTestSupport.api("submitCharteredbus?userId=" + USER + "&startAddr=" + URLEncoder.encode("莆田学院", "UTF-8")
                + "&startLon=119.0285&startLat=25.4521&endAddr=" + URLEncoder.encode("南少林寺", "UTF-8")
                + "&beginTime=2030-05-01%2008:00&endTime=2030-05-01%2018:00&seatNum=30&contactsName="
                + URLEncoder.encode("吴磊", "UTF-8") + "&contactsMobile=13800000008&remark=&carTypeId=3");
        // A status of 1 in the JSON reply marks an accepted request. The reply itself is the
        // assertion message, so a failure shows what the server answered.
        assertTrue(sent, sent.contains("\"status\":1"));

        // as the mine page's charter orders entry starts the list
        CharterOderActivity orders = Robolectric.buildActivity(CharterOderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CharterOderActivity.class)).setup().get();
        // Fragment 0 is the first tab. The wait below expects exactly one row, because only this
        // one order was submitted for the user.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        final ListView list = (ListView) all.getView().findViewById(R.id.lv_oder);
        AppTestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // A freshly inflated row is enough for the list's item listener, which receives position
        // 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detailIntent = AppTestSupport.nextStarted(orders);
        assertEquals(CharterOderDetActivity.class.getName(), detailIntent.getComponent().getClassName());

        final CharterOderDetActivity detail = Robolectric.buildActivity(CharterOderDetActivity.class, detailIntent).setup().get();
        AppTestSupport.waitFor("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail screen hides its empty placeholder once the order has loaded, so the
                // text fields checked below are filled by then.
                return detail.findViewById(R.id.ll_empty).getVisibility() == View.GONE;
            }
        });
        assertEquals("待确认", text(detail, R.id.tv_state));
        assertEquals("上车点：莆田学院", text(detail, R.id.tv_up_postion));
        assertEquals("人数：30人", text(detail, R.id.tv_people_count));
        // The request asked for 30 seats and car type 3. The detail shows the seat count and that
        // car type's name.
        assertEquals("用车类型：33座大巴", text(detail, R.id.tv_people_car_type));

        // Runs queued main-looper work so that what setup posted is done before the cancel click.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_cancel).performClick();
        AppTestSupport.waitFor("the cancelled order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关闭".equals(text(detail, R.id.tv_state));
            }
        });
        // The server-side status must now read Close, which matches the closed label shown on
        // screen.
        assertTrue(PtTestSupport.api("getCharteredbus?userId=" + USER + "&status=All&limit=20").contains("\"order_status\":\"Close\""));
    }

    private static String text(CharterOderDetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
