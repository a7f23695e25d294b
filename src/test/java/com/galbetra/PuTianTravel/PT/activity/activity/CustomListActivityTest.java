/*
 * Covers a user's custom bus orders across four screens: the orders list, an order's detail, its
 * ride dates and the live bus position, plus cancelling and the refund page. Orders are created
 * directly through the stub API by placeOrder, which creates a contact first and books tomorrow's
 * 07:30 departure on line C02. Each test uses its own user id, so its list holds just the orders
 * it placed. The helpers share one pattern: idle the main looper, click, idle again, then take the
 * Intent the activity started. Each next screen is built from that Intent.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The user's custom bus orders: the list, an order's detail with its ride dates and the live
 * position of its bus, cancelling an unpaid order, and the refunds of an order.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomListActivityTest {

    /**
     * Kept so the tests can check which API paths were requested.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void anOrderShowsItsDetailRideDatesAndTheBusOnItsLine() throws Exception {
        // The ride is always tomorrow, so the order stays in the future whenever the test runs.
        // The dates screen must later echo this same day.
        LocalDate day = LocalDate.now().plusDays(1);
        String user = "pt-orders-user";
        placeOrder(user, day);
        CustomListActivity orders = openList(user);
        View row = firstRow(orders);
        assertEquals("待付款", text(row, R.id.tv_status));
        assertEquals("定制2号线", text(row, R.id.tv_line_name));
        assertEquals("实付：¥5.0", text(row, R.id.tv_money));

        Intent detailIntent = click(orders, row.findViewById(R.id.ll_item_layout));
        assertEquals(CustomDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        final CustomDetailActivity detail = Robolectric.buildActivity(CustomDetailActivity.class, detailIntent).setup().get();
        AppTestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The placeholder goes away once the order has loaded, so the fields below are
                // filled.
                return detail.findViewById(R.id.ll_empty).getVisibility() == View.GONE;
            }
        });
        assertEquals("待付款", text(detail, R.id.tv_state));
        assertEquals("上车站点：莆田学院", text(detail, R.id.tv_up_postion));
        assertEquals("下车站点：荔园路", text(detail, R.id.tv_down_position));
        // Checked with startsWith because more text follows the 10-minute payment window.
        assertTrue(text(detail, R.id.tv_remaining_time).startsWith("付款剩余时间10分钟"));

        Intent datesIntent = click(detail, detail.findViewById(R.id.img_date));
        assertEquals(CheckDateActivity.class.getName(), datesIntent.getComponent().getClassName());
        // The dates screen gets the ride dates as a string list under "select". LocalDate.toString
        // gives ISO form, the same text placeOrder sent as rideDate.
        assertEquals(day.toString(), datesIntent.getStringArrayListExtra("select").get(0));
        CheckDateActivity dates = Robolectric.buildActivity(CheckDateActivity.class, datesIntent).setup().get();
        // One ride date was booked, so one day shows as chosen.
        assertEquals("已选择1天", text(dates, R.id.tv_select_day));

        Intent busIntent = click(detail, detail.findViewById(R.id.tv_position));
        assertEquals(CustomRuteActivity.class.getName(), busIntent.getComponent().getClassName());
        final CustomRuteActivity bus = Robolectric.buildActivity(CustomRuteActivity.class, busIntent).setup().get();
        AppTestSupport.waitFor("the bus position", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title switches to a last-updated time only after a bus position has arrived.
                return text(bus, R.id.title).startsWith("最后更新时间");
            }
        });
        assertTrue(server.requests.contains("app.example /api/getBusLocation"));
    }

    @Test
    public void cancellingAnUnpaidOrderClosesIt() throws Exception {
        String user = "pt-cancel-user";
        placeOrder(user, LocalDate.now().plusDays(1));
        final CustomListActivity orders = openList(user);
        // Cancelling asks for confirmation in a dialog before anything is sent.
        click(orders, firstRow(orders).findViewById(R.id.tv_cancel));
        // The dialog's button is found by its label, since the test has no id for it.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTestSupport.waitFor("the closed order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // firstRow inflates a new row on each poll, so it reflects the list after its
                // refresh.
                return "已关闭".equals(text(firstRow(orders), R.id.tv_status));
            }
        });
        // The server must also list the order as Close, not just the screen.
        assertTrue(PtTestSupport.api("getOrderList?status=All&limit=20&userId=" + user).contains("\"orderStatus\":\"Close\""));
    }

    @Test
    public void theRefundPageShowsTheOrderAndItsRefunds() throws Exception {
        String user = "pt-refund-user";
        String orderId = placeOrder(user, LocalDate.now().plusDays(1));
        // as an order row's 退款详情 starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("oderid", orderId).putExtra("oderNo", "20260101000001");
        RefundDetailActivity refunds = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        // Lets the activity's startup work run before waiting on the request.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.waitFor("the refunds", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits on the request and not on the screen. With no refunds, the list
                // never gains a row to wait for.
                return server.requests.contains("app.example /api/getRefundInfo");
            }
        });
        assertEquals("订单编号：20260101000001", text(refunds, R.id.tv_oder_number));
        // nothing was paid, so nothing was refunded
        assertEquals(0, ((ListView) refunds.findViewById(R.id.list_refund_details)).getAdapter().getCount());
    }

    /** As the home tile and the mine page start it. */
    private static CustomListActivity openList(String user) throws Exception {
        // The list reads the current user from the application, so this precedes building it.
        MyApplication.setUserId(user);
        final CustomListActivity orders = Robolectric.buildActivity(CustomListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomListActivity.class)).setup().get();
        AppTestSupport.waitFor("the orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns only after the first tab holds at least one order, so callers can read
                // row 0.
                return allTab(orders).getAdapter().getCount() > 0;
            }
        });
        return orders;
    }

    private static ListView allTab(CustomListActivity orders) {
        // Fragment 0 is the all-orders tab.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        return (ListView) all.getView().findViewById(R.id.lv_oder);
    }

    private static View firstRow(CustomListActivity orders) {
        ListView list = allTab(orders);
        // Each call inflates a fresh row from the adapter's current data and never reuses an old
        // view.
        return list.getAdapter().getView(0, null, list);
    }

    /** An order booked earlier (the booking screen makes them through the app). */
    private static String placeOrder(String user, LocalDate day) throws Exception {
        // The contact is created first because an order refers to its riders by contact id.
        String contact = PtTestSupport.api("submitContacts?userId=" + user + "&picture=" + URLEncoder.encode("http://app.example/api/pictures/1.png", "UTF-8")
                + "&name=" + URLEncoder.encode("陈晓", "UTF-8") + "&identityType=ID&identityNo=35030219900101123X&mobile=13900000002");
        // Keeps only the quoted value after "result". For example, {"status":1,"result":"k7"}
        // becomes k7. If the key is missing, replaceAll leaves the whole reply unchanged.
        String contactId = contact.replaceAll(".*\"result\":\"([^\"]+)\".*", "$1");
        // Boards at stop C02-1 and leaves at C02-4 on the 07:30 departure, for the contact created
        // above.
        String order = PtTestSupport.api("submitOrder?userId=" + user + "&lineId=C02&lineSendTimeId=C02-0730&signInStationId=C02-1"
                + "&signOutStationId=C02-4&rideTime=07:30&rideDate=" + day + "&contactsIds=" + contactId + "&runType=Normal");
        assertTrue(order, order.contains("\"status\":1"));
        // The same extraction as above, here for the order id the refund page needs.
        return order.replaceAll(".*\"orderId\":\"([^\"]+)\".*", "$1");
    }

    /**
     * Idling before the click runs pending setup work. Idling after it runs what the click posted,
     * so the started Intent is ready to read.
     */
    private static Intent click(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestSupport.nextStarted(activity);
    }

    private static void tapText(View root, String label) {
        // FIND_VIEWS_WITH_TEXT matches any text that contains the label, ignoring case. The loop
        // below therefore clicks only an exact match.
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // Fails the test when no view shows exactly this label.
        throw new AssertionError("no " + label + " in " + root);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
