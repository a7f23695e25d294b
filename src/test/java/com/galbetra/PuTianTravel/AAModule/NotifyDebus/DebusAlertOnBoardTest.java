/*
 * Checks that the get-off reminder service shows its alert as a dialog when the line's board is
 * the top activity, and posts no notification. The test opens the board through LiveBusScreens,
 * fakes the running task so the board is on top, and sets the stub location to the chosen stop. It
 * then starts NotifyService for that line and stop, and polls until either a notification or the
 * dialog appears.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.LiveBusScreens;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.service.NotifyService;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.app.bus.model.bus.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/** With the line's board on top, the get-off reminder alerts on the board, not in a notification. */
@RunWith(RobolectricTestRunner.class)
public class DebusAlertOnBoardTest {

    private Application app;
    @Rule
    public final LiveBusScreens screens = new LiveBusScreens("08:05:30");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
    }

    @After
    public void tearDown() {
        // The stub location is a system property, so it is cleared to keep it from leaking into
        // later tests.
        System.clearProperty("stub.location");
    }

    @Test
    public void arrivingAtTheChosenStopWhileTheBoardIsOnTopAlertsOnTheBoard() throws Exception {
        // startAty records the intent on the application, and the rule opens the board from it.
        BusEStopAty.startAty(app, 10L, 103L);
        screens.open(BusEStopAty.class, shadowOf(app).getNextStartedActivity());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, BusEStopAty.class);
        // ActivityManager is made to report the board as the top of the only running task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // the rider picked 万达广场 and is there
        Station stop = null;
        // The loop keeps the last stop with that name on the line's outbound list; stop stays null
        // if there is none.
        for (Station s : ObsUtils.getBusEStop(10, 103).toBlocking().first().line_home.sta) {
            stop = "万达广场".equals(s.name) ? s : stop;
        }
        // The stub location is written with the two entries of pos swapped.
        System.setProperty("stub.location", stop.pos[1] + "," + stop.pos[0]);
        Intent start = new Intent(app, NotifyService.class).putExtra("LID", 10L).putExtra("SID", stop);
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, start).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.waitFor("the get-off alert", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on either outcome ends early if a notification wrongly appears, so the
                // assertion below fails rather than timing out.
                return shadowOf(nm).size() > 0 || "下一站万达广场准备下车".equals(alert());
            }
        });
        assertEquals("下一站万达广场准备下车", alert());
        assertEquals(0, shadowOf(nm).size());
        service.destroy();
    }

    private static String alert() {
        return ShadowDialog.getLatestDialog() == null ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }
}
