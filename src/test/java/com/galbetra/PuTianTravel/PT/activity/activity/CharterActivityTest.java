/*
 * Fills a charter form as a user would. The start is chosen on the map picker, the destination
 * typed into a dialog, and the time spans from now to the same time the next day on the date
 * wheels. The bus type is picked from a list the server supplies, then the party size and name are
 * typed. Sending finishes the form and opens the charter orders screen, whose first page must list
 * one waiting order with the same start, destination and count. The server must also have recorded
 * the submit request.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.activity.bao_che_select_point.BaoCheMapAddActivity;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelView;
import com.galbetra.androidapi.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A charter request: the start picked on the map, the destination typed, the time span, the
 * bus type and the party; it is sent and the charter orders list shows it waiting for the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CharterActivityTest {

    /**
     * Kept so the last assertion can look for the submit among the recorded requests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        MyApplication.setUserId("pt-charter-user");
        // The form fills et_phone from this account's phone.
        MyApplication.setUserAccount(new Gson().fromJson("{\"id\":\"pt-charter-user\",\"phone\":\"13800000007\"}",
                UserAccountBean.class));
        // the position the start flow stored
        SharedPreUtil.putStringValue(RuntimeEnvironment.getApplication(), "location_lat", "25.4599622");
        // The map picker centres on this stored position.
        SharedPreUtil.putStringValue(RuntimeEnvironment.getApplication(), "location_lon", "119.014230");
    }

    @Test
    public void aCharterRequestIsSentAndListedAsWaitingForConfirmation() throws Exception {
        // as the home tile starts it
        final CharterActivity form = Robolectric.buildActivity(CharterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CharterActivity.class)).setup().get();
        assertEquals("13800000007", text(form, R.id.et_phone));

        // start: 地图选点, the map's centre is the user's position
        click(form.findViewById(R.id.et_start_postion));
        // Item 0 of the start choice opens the map picker, and nextStarted skips intents without a
        // component.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent mapIntent = AppTestSupport.nextStarted(form);
        assertEquals(BaoCheMapAddActivity.class.getName(), mapIntent.getComponent().getClassName());
        final BaoCheMapAddActivity map = Robolectric.buildActivity(BaoCheMapAddActivity.class, mapIntent).setup().get();
        AppTestSupport.waitFor("the place under the map centre", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_geo turns visible once the place under the map centre is known, and only then
                // is it confirmed.
                return map.findViewById(R.id.tv_geo).getVisibility() == View.VISIBLE;
            }
        });
        click(map.findViewById(R.id.title_button_right));
        // Robolectric does not hand a finished activity's result back, so receiveResult delivers
        // the map's code and intent to the form.
        shadowOf(form).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String start = text(form, R.id.et_start_postion);
        // The start text depends on the server's reply, so only a non-empty value is checked; it
        // is reused for the order row.
        assertTrue(start, start.length() > 0);

        // destination: 手动输入
        click(form.findViewById(R.id.et_end_postion));
        // Item 1 is manual entry; its dialog's message field takes the text and yes confirms it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.message)).setText("湄洲岛码头");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("湄洲岛码头", text(form, R.id.et_end_postion));

        // from now until the same time tomorrow
        click(form.findViewById(R.id.tv_start_time));
        // Confirming without touching the wheels keeps their current values, so the start time is
        // now.
        click(latestPopup().findViewById(R.id.textview_dialog_album));
        click(form.findViewById(R.id.tv_end_time));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Child 1 of the popup holds the wheels in year, month, day order. The year index counts
        // from 1900, the month is zero-based like Calendar.MONTH, and the day counts from 1, so
        // day 15 is index 14.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) latestPopup()).getChildAt(1);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(tomorrow.get(Calendar.YEAR) - 1900);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(tomorrow.get(Calendar.MONTH));
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(tomorrow.get(Calendar.DAY_OF_MONTH) - 1);
        click(latestPopup().findViewById(R.id.textview_dialog_album));

        // Kept so the wait below can tell the new bus-type dialog from this older one.
        final AlertDialog endChoice = ShadowAlertDialog.getLatestAlertDialog();
        click(form.findViewById(R.id.et_car_type));
        AppTestSupport.waitFor("the bus types", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // The bus types come from the server, so the dialog appears later; a different
                // dialog with a list view means it is built.
                return d != endChoice && d.getListView() != null;
            }
        });
        // Four bus types are listed, and item 1 is 19座中巴.
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("19座中巴", text(form, R.id.et_car_type));
        ((EditText) form.findViewById(R.id.et_people_count)).setText("15");
        ((EditText) form.findViewById(R.id.et_name)).setText("赵敏");

        click(form.findViewById(R.id.btn_appoint));
        AppTestSupport.waitFor("the request to go through", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // The form starts the orders screen as it finishes, and nextStarted returns that explicit
        // start.
        Intent ordersIntent = AppTestSupport.nextStarted(form);
        assertEquals(CharterOderActivity.class.getName(), ordersIntent.getComponent().getClassName());
        final CharterOderActivity orders = Robolectric.buildActivity(CharterOderActivity.class, ordersIntent).setup().get();
        // The first fragment is the page holding the order list.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        final ListView list = (ListView) all.getView().findViewById(R.id.lv_oder);
        AppTestSupport.waitFor("the charter orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The row view comes from the adapter without any layout, which is enough to read its
        // texts.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待确认", text(row, R.id.tv_status));
        assertEquals(start, text(row, R.id.tv_start_postion));
        assertEquals("湄洲岛码头", text(row, R.id.tv_end_postioin));
        // The party size is shown in parentheses with 人.
        assertEquals("(15人)", text(row, R.id.tv_count));
        // Each request is recorded as host, a space and path, so this entry shows that the submit
        // reached the server.
        assertTrue(server.requests.contains("app.example /api/submitCharteredbus"));
    }

    /**
     * The time pickers are popup windows, not dialogs, so the latest one is taken from the
     * application's shadow.
     */
    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Idles the main looper around the click so posted work before and after it runs.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Overload for a view in the activity's own layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Overload for a view inside a row or dialog.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
