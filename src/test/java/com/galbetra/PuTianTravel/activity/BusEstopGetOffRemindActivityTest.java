package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.StaticDBCallback;
import com.galbetra.PuTianTravel.service.DownloadDBService;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * From the bus board's menu the rider picks a get-off stop (how early to be told is set in
 * the reminder settings); the service follows the position and announces the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BusEstopGetOffRemindActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
        // Resets the stored offset choice to index 0 and the chosen get-off stop to -1, the same
        // value the test expects to find again once the service ends.
        SharedPreUtil.putIntValue(app, "sp_arrive_pos", 0);
        SharedPreUtil.putIntValue(app, "downStationId", -1);
        // the city's static lines are in, and the board has loaded line 1 from them
        Intent download = new Intent(app, DownloadDBService.class).putExtra("intent_code", "putian").putExtra("intnet_md5", "m");
        // handleIntent runs the intent service's work on the test thread, so the static database
        // is filled before the line lookup below reads it.
        Robolectric.buildIntentService(DownloadDBService.class, download).create().handleIntent();
        // The callback ignores every event, because the lookup's effect is read back by polling
        // for the stored stations instead.
        MyApplication.getApp().getLineStation(10, new StaticDBCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete(int num) {
            }
        });
        AppTestSupport.waitFor("the line's stations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getApp().getData("key_static_station") != null;
            }
        });
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the fixed position is cleared here to keep it out of
        // later tests.
        System.clearProperty("stub.location");
    }

    @Test
    public void theChosenStopIsAnnouncedWhenTheRiderReachesIt() throws Exception {
        // reminder settings: two stops ahead
        EstopSettingActivity settings = Robolectric.buildActivity(EstopSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_num).performClick();
        // The test reads the activity's popupWindow field directly; row 1 of its list is the
        // second choice, which the label then shows as two stops ahead.
        ListView choices = (ListView) settings.popupWindow.getContentView().findViewById(R.id.lv_set);
        choices.getAdapter().getView(1, null, choices).performClick();
        assertEquals("提前2站", ((TextView) settings.findViewById(R.id.tv_num)).getText().toString());

        // opened from the board's menu, boarding at 市政府
        Intent intent = new Intent(app, BusEstopGetOffRemindActivity.class).putExtra("line_name", "1路")
                .putExtra("line_to", "莆田火车站").putExtra("lstation_id", 103).putExtra("line_id", 10);
        // The extras name the line and its direction and give boarding station id 103 and line id
        // 10, the line that setUp loaded.
        BusEstopGetOffRemindActivity screen = Robolectric.buildActivity(BusEstopGetOffRemindActivity.class, intent).setup().get();
        assertEquals("提前2站提醒", ((TextView) screen.findViewById(R.id.tv_remind_station_num)).getText().toString());
        ListView stops = (ListView) screen.findViewById(R.id.listview_estop_remind);
        // Row 0 is refused with the not-a-stop toast and the screen stays open. Row 4 is accepted:
        // the screen finishes with result code 200 and starts the get-off service.
        tap(stops, 0);
        assertEquals(app.getString(R.string.notice_station_is_not), ShadowToast.getTextOfLatestToast());
        Station stop = tap(stops, 4);
        assertEquals("万达广场", stop.name);
        assertTrue(screen.isFinishing());
        assertEquals(200, shadowOf(screen).getResultCode());
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(GetOffBusService.class.getName(), started.getComponent().getClassName());

        // the rider is at the stop (pos is longitude, latitude)
        System.setProperty("stub.location", stop.pos[1] + "," + stop.pos[0]);
        // The property holds latitude first, because pos stores longitude at index 0.
        // startCommand(0, 1) delivers the intent the reminder screen started, with start id 1, and
        // the test polls for the arrival dialog rather than expecting it at once.
        ServiceController<GetOffBusService> service = Robolectric.buildService(GetOffBusService.class, started).create().startCommand(0, 1);
        AppTestSupport.waitFor("the arrival dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // the alert lights the screen until the rider confirms it
        PowerManager.WakeLock alertLight = ShadowPowerManager.getLatestWakeLock();
        // The wake lock above is captured now so that its release can be checked at the end; the
        // notification is looked up by the service's NOTIFY_ID and its text names the chosen stop.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("即将到达万达广场，请准备下车",
                shadowOf(shadowOf(nm).getNotification(GetOffBusService.NOTIFY_ID)).getContentText().toString());
        // started again, the service still has one receiver for its location ticks
        service.startCommand(0, 2);
        // A second start, id 2, must not register another receiver, so the count for the location
        // action stays at 1.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("action_start_location")).size());
        // the notification opens the line's board, and a stop's map button its map
        Intent board = shadowOf(shadowOf(nm).getNotification(GetOffBusService.NOTIFY_ID).contentIntent).getSavedIntent();
        final BusEstopActivity estop = Robolectric.buildActivity(BusEstopActivity.class, board).setup().get();
        assertEquals("1路", ((TextView) estop.findViewById(R.id.tv_title)).getText().toString());
        final ListView rows = (ListView) estop.findViewById(R.id.listview_estop);
        final Intent[] map = new Intent[1];
        // The board fills its rows later, so each poll clicks row 1's map button until a started
        // activity appears. map[0] carries that intent out of the anonymous class, which can only
        // write into a final array.
        AppTestSupport.waitFor("the board's stops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // once the board is in, a row's map button opens the map
                rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_map_busEstop).performClick();
                map[0] = AppTestSupport.nextStarted(estop);
                return map[0] != null;
            }
        });
        BusStopOnMapActivity onMap = Robolectric.buildActivity(BusStopOnMapActivity.class, map[0]).setup().get();
        final TextView mapStop = (TextView) onMap.findViewById(R.id.tv_map_station);
        // The map screen sets its stop name later, so the poll waits for row 1's stop name.
        AppTestSupport.waitFor("the stop under the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "莆田汽车站".equals(mapStop.getText().toString());
            }
        });

        // Confirming the dialog ends the reminder. The service stops itself, and after destroy the
        // stored get-off stop is back to -1, the wake lock is released and no receiver is left for
        // the location action.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(-1, SharedPreUtil.getIntValue(app, "downStationId", 0));
        assertFalse(alertLight.isHeld());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("action_start_location")).isEmpty());
    }

    /**
     * Idles the main looper so pending list updates are applied, clicks a freshly built view for
     * the row (passing the row index as the item id too) and returns the Station behind that row.
     */
    private static Station tap(ListView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, row);
        return (Station) list.getAdapter().getItem(row);
    }
}
