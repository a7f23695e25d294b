/*
 * Drives ImmRerseverActivity through Robolectric: each test opens it with a line id and a
 * departure id, waits for the line to load, then clicks views and feeds results back with
 * receiveResult, as the date and passenger screens would. The helpers keep the needed order. click
 * idles the main looper before and after the click and returns the next started intent, so that
 * intent can be built into the next screen's activity and that screen's result handed back. setUp
 * clears the server's recorded requests and the WeChat sent-request list and sets the user id, so
 * each test sees only its own requests and payment calls.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;
import com.galbetra.PuTianTravel.widget.calendar.MonthView;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Booking a departure: the ride date from the calendar, a rider from the passengers, then the
 * order goes in and WeChat is asked to pay it (the stand-in never reports it paid).
 */
@RunWith(RobolectricTestRunner.class)
public class ImmRerseverActivityTest {

    /**
     * seedRider and the order lookup both use this user id, and setUp installs it as the app's
     * user, so the saved rider and the placed order belong to the same account.
     */
    private static final String USER = "pt-booking-user";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Clearing the recorded requests lets withoutARideDateNothingIsOrdered check that no
        // submitOrder request was made, without earlier tests' traffic counting.
        server.requests.clear();
        MyApplication.setUserId(USER);
        // Cleared so that the first sent request read in the booking test is the one that test's
        // submission made.
        WXAPIFactory.clearSentRequests();
    }

    @Test
    public void aBookingWithADateAndARiderIsOrderedAndHandedToWeChatPay() throws Exception {
        // The rider is stored on the server before the booking opens, so the passenger list has a
        // row to tap.
        seedRider("林小梅", "350302199001011234");
        final ImmRerseverActivity booking = openBooking();
        // These are the values the booking shows before the user chooses anything.
        assertEquals("定制2号线", text(booking, R.id.tv_line_name));
        assertEquals("莆田学院", text(booking, R.id.tv_up_postion));
        assertEquals("拱辰路口", text(booking, R.id.tv_down_station));

        // the ride date: tomorrow, the first day the line can be booked
        Intent dateIntent = click(booking, R.id.rel_ride_time);
        assertEquals(DateSelectActivity.class.getName(), dateIntent.getComponent().getClassName());
        // The date screen is built from the very intent the booking sent, so it receives whatever
        // extras the booking passed.
        DateSelectActivity dates = Robolectric.buildActivity(DateSelectActivity.class, dateIntent).setup().get();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        dayCell(dates, tomorrow).performClick();
        assertEquals("已选择1天", text(dates, R.id.tv_select_day));
        // The title's right-hand text saves the choice and sets the result that receiveResult
        // below hands to the booking.
        click(dates, R.id.title_right_textview);
        shadowOf(booking).receiveResult(dateIntent, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        // With one day picked, the ride time shows only a zero-padded month and day. For example,
        // a tomorrow of 3 May gives 05-03. A range of days uses the other format checked in
        // rideDatesAcrossAYearEndShowInDateOrder.
        assertEquals(String.format("%02d-%02d", tomorrow.getMonthValue(), tomorrow.getDayOfMonth()),
                text(booking, R.id.tv_ride_time));

        // the rider, picked from the passengers
        Intent ridersIntent = click(booking, R.id.img_add_people);
        assertEquals(OftenCPActivity.class.getName(), ridersIntent.getComponent().getClassName());
        final OftenCPActivity riders = Robolectric.buildActivity(OftenCPActivity.class, ridersIntent).setup().get();
        final RecyclerView list = (RecyclerView) riders.findViewById(R.id.often_connect_recycleView);
        AppTestSupport.waitFor("the riders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the adapter exists and holds at least one passenger.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // The passenger RecyclerView has no child rows until it is measured and laid out, so
        // getChildAt(0) needs this first.
        layOut(riders);
        list.getChildAt(0).performClick();
        // Tapping a row finishes the passenger screen, and only then are its result code and
        // intent available to hand back.
        assertTrue(riders.isFinishing());
        shadowOf(booking).receiveResult(ridersIntent, shadowOf(riders).getResultCode(), shadowOf(riders).getResultIntent());
        assertEquals("林小梅", text(booking, R.id.tv_ride_name));
        // One rider on one date gives ¥5.00. removingTheRiderTakesThemOffTheTotal shows the same
        // figure for one rider and ¥0.00 for none.
        assertEquals("¥5.00", text(booking, R.id.tv_all));

        click(booking, R.id.tv_submit);
        AppTestSupport.waitFor("the payment request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Submitting sends the order first; the payment request goes out only after the
                // order reply, hence the wait.
                return !WXAPIFactory.getSentRequests().isEmpty();
            }
        });
        PayReq pay = (PayReq) WXAPIFactory.getSentRequests().get(0);
        assertEquals("Sign=WXPay", pay.packageValue);
        assertTrue(pay.prepayId.startsWith("wx"));
        // The sign is checked only by its length, not by its value.
        assertEquals(32, pay.sign.length());
        // The booking records the order kind and id in the "custom" preferences. The id, stored
        // under the key "oderid", is used to fetch the order back from the server.
        SharedPreferences custom = booking.getSharedPreferences("custom", Context.MODE_PRIVATE);
        assertEquals("immReserve", custom.getString("type", ""));
        String order = PtTestSupport.api("getOrderDetail?userId=" + USER + "&orderId=" + custom.getString("oderid", ""));
        // Passing order as the message prints the whole order reply if any of these checks fails.
        assertTrue(order, order.contains("\"orderStatus\":\"WaitPay\""));
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is the form serviceDateStr is
        // compared in.
        assertTrue(order, order.contains("\"serviceDateStr\":\"" + tomorrow + "\""));
        assertTrue(order, order.contains("\"signOutStationName\":\"拱辰路口\""));
    }

    @Test
    public void withoutARideDateNothingIsOrdered() throws Exception {
        ImmRerseverActivity booking = openBooking();
        // No date was chosen, so submit shows a toast instead of placing an order.
        click(booking, R.id.tv_submit);
        // The toast has a custom view, so its text is read from the title_tv inside that view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv);
        assertEquals("乘车日期不能为空", toast.getText().toString());
        // The recorded requests are strings made of the host, a space and the path.
        assertFalse(server.requests.contains("app.example /api/submitOrder"));
    }

    @Test
    public void theAlightingStopMayFollowTheBoardingStopButNotPrecedeIt() throws Exception {
        ImmRerseverActivity booking = openBooking();
        // The position is the index in the drop-down list: 2 picks 文献路口 as the boarding stop.
        pickStation(booking, R.id.rel_up_position, 2);
        assertEquals("文献路口", text(booking, R.id.tv_up_postion));
        // Position 1 lies before boarding position 2, so the choice is refused. The alighting stop
        // keeps its earlier value and a toast gives the reason.
        pickStation(booking, R.id.rel_down_position, 1);
        assertEquals("拱辰路口", text(booking, R.id.tv_down_station));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv);
        assertEquals("选择终点不能在起点之前", toast.getText().toString());
        // Position 3 comes after boarding position 2, so it is accepted.
        pickStation(booking, R.id.rel_down_position, 3);
        assertEquals("荔园路", text(booking, R.id.tv_down_station));
    }

    @Test
    public void rideDatesAcrossAYearEndShowInDateOrder() throws Exception {
        ImmRerseverActivity booking = openBooking();
        Intent dateIntent = click(booking, R.id.rel_ride_time);
        // the days as the date screen's 保存 hands them back
        Intent days = new Intent().putParcelableArrayListExtra("monthday",
                new ArrayList<FullDay>(Arrays.asList(new FullDay(2026, 12, 29), new FullDay(2027, 1, 4))));
        // The dates are handed straight back without building the date screen at all.
        shadowOf(booking).receiveResult(dateIntent, 110, days);
        // Two days show as the first and last month-day joined by ~, then the day count. 29 Dec
        // 2026 and 4 Jan 2027 give 12-29~01-04(2天): the December day comes first even though 01
        // sorts before 12 as text.
        assertEquals("12-29~01-04(2天)", text(booking, R.id.tv_ride_time));
    }

    @Test
    public void removingTheRiderTakesThemOffTheTotal() throws Exception {
        ImmRerseverActivity booking = openBooking();
        Intent dateIntent = click(booking, R.id.rel_ride_time);
        // A single date is given so that the total depends only on how many riders there are.
        shadowOf(booking).receiveResult(dateIntent, 110, new Intent().putParcelableArrayListExtra("monthday",
                new ArrayList<FullDay>(Arrays.asList(new FullDay(2030, 5, 6)))));
        Intent ridersIntent = click(booking, R.id.img_add_people);
        // The rider is built from JSON and handed back under the extra "rider", as the passenger
        // screen would return it.
        OftenCP rider = new Gson().fromJson("{\"contacts_id\":\"c1\",\"name\":\"林小梅\"}", OftenCP.class);
        shadowOf(booking).receiveResult(ridersIntent, 111, new Intent().putExtra("rider", rider));
        assertEquals("¥5.00", text(booking, R.id.tv_all));
        // The delete icon removes the only rider, which brings the total back to zero.
        click(booking, R.id.img_icon_del);
        assertEquals("¥0.00", text(booking, R.id.tv_all));
    }

    /** Opens the station drop-down under the row and taps the station at pos. */
    private static void pickStation(Activity booking, int row, int pos) {
        click(booking, row);
        // The drop-down is the application's latest PopupWindow, whose content is the station
        // ListView.
        ListView stations = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // No row view is passed; the click goes by position, with pos also used as the id.
        stations.performItemClick(null, pos, pos);
    }

    /** As a departure's 预订 button starts it. */
    private ImmRerseverActivity openBooking() throws Exception {
        // These two extras name the line and the departure that the booking loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmRerseverActivity.class)
                .putExtra("linetimeId", "C02-0730").putExtra("lineId", "C02");
        final ImmRerseverActivity booking = Robolectric.buildActivity(ImmRerseverActivity.class, intent).setup().get();
        AppTestSupport.waitFor("the line", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The line is in once the empty view ll_empty is hidden; callers read the line's
                // fields only after this.
                return booking.findViewById(R.id.ll_empty).getVisibility() == View.GONE;
            }
        });
        return booking;
    }

    /** The day's cell in the calendar (a day of the first month shows its two-digit number). */
    private static View dayCell(Activity dates, LocalDate day) {
        // Without a layout pass the calendar RecyclerView has no month children to search.
        layOut(dates);
        RecyclerView months = (RecyclerView) dates.findViewById(R.id.rvCalendar);
        // Only months currently laid out as children are searched, so a day in a month that is not
        // on screen ends in the AssertionError below.
        for (int i = 0; i < months.getChildCount(); i++) {
            View month = months.getChildAt(i);
            String title = ((TextView) month.findViewById(R.id.tvCurrentMonth)).getText().toString();
            // Month titles are unpadded, for example 2027年1月, while the day text is padded, for
            // example 04.
            if (title.equals(day.getYear() + "年" + day.getMonthValue() + "月")) {
                return find((MonthView) month.findViewById(R.id.calendarView), String.format("%02d", day.getDayOfMonth()));
            }
        }
        throw new AssertionError("no month for " + day);
    }

    /** A day cell of the month itself: clickable ones first, as a padding day may show the same number. */
    private static View find(ViewGroup monthView, String text) {
        // The MonthView's children are rows of TextView cells, and the first clickable cell whose
        // text matches is returned.
        for (int r = 0; r < monthView.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) monthView.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.isClickable() && cell.getText().toString().equals(text)) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no clickable day " + text);
    }

    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A fixed size of 720 by 4000 pixels, exact in both directions, makes the lists lay out
        // their children. The tall height lets several months or rows fit on screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 4000);
    }

    private static Intent click(Activity activity, int id) {
        // Idling before the click runs pending main-looper work, and idling after it runs what the
        // click posted. The returned intent is whatever started next, which some callers ignore.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestSupport.nextStarted(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A passenger the user saved earlier (the passengers screen adds them through the app). */
    private static void seedRider(String name, String idNo) throws Exception {
        // The passenger is created directly through the server API. The picture and the name are
        // URL-encoded because one is a URL and the other is Chinese text.
        String reply = PtTestSupport.api("submitContacts?userId=" + USER + "&picture=" + URLEncoder.encode("http://app.example/api/pictures/1.png", "UTF-8")
                + "&name=" + URLEncoder.encode(name, "UTF-8") + "&identityType=ID&identityNo=" + idNo + "&mobile=13900000001");
        // The reply must contain status 1, and the reply itself is shown as the failure message if
        // it does not.
        assertTrue(reply, reply.contains("\"status\":1"));
    }
}
