package com.galbetra.PuTianTravel.AAModule.NotifyDebus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.LogoActivity;
import com.galbetra.PuTianTravel.service.NotifyService;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** On a line's live board the rider picks where to get off; the reminder service notifies. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDebusAtyTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // a later run of the start flow stores the current city
        SharedPreUtil.putBooleanValue(app, "isFirstRun", false);
        com.galbetra.androidapi.util.SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        AppTestSupport.waitFor("the start flow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo.isFinishing() && MyApplication.getApp().getData("cur_city") != null;
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    @Test
    public void pickingAStopAheadStartsTheReminderWhichNotifiesForThatLine() throws Exception {
        // the live board of line 1 at 市政府, as the board screen hands it over
        BusEStop board = ObsUtils.getBusEStop(10, 103).toBlocking().first();
        Intent intent = new Intent(app, NotifyDebusAty.class)
                .putExtra("NotifyDebusAty_BUSESTOP", board).putExtra(NotifyDebusAty.KEY_SID, 103L);
        NotifyDebusAty screen = Robolectric.buildActivity(NotifyDebusAty.class, intent).setup().get();
        ListView stops = (ListView) screen.findViewById(R.id.lv_line);

        // a stop behind the rider cannot be chosen
        assertEquals("梅园路口", tap(stops, 1));
        assertFalse(screen.isFinishing());
        assertEquals("此站不可选", ShadowToast.getTextOfLatestToast());

        assertEquals("万达广场", tap(stops, 4));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(105L, shadowOf(screen).getResultIntent().getLongExtra(NotifyDebusAty.KEY_SID, 0));
        Intent started = shadowOf(screen).getNextStartedService();
        while (started != null && !NotifyService.class.getName().equals(started.getComponent().getClassName())) {
            // the start flow's own services come first
            started = shadowOf(screen).getNextStartedService();
        }
        assertEquals(10L, started.getLongExtra("LID", 0));

        // the service asks for the position and, once the rider is at the stop, tells them to
        // get off, for line 10; the app's task is there with the board screen on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, BusEStopAty.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // about 1 km off (the default position, at 市政府): the service does not start the reminder
        assertTrue(ShadowLog.getLogsForTag("NotifyService").toString().indexOf("收到了") < 0);
        // the bus reaches the stop while the service, started once, keeps watching
        Station stop = (Station) started.getSerializableExtra("SID");
        System.setProperty("stub.location", stop.pos[1] + "," + stop.pos[0]);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTestSupport.waitFor("the get-off notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(nm).size() > 0;
            }
        });
        Notification n = shadowOf(nm).getNotification(10);
        assertEquals("下一站万达广场，请下车", shadowOf(n).getContentText().toString());
        assertEquals(10L, shadowOf(n.contentIntent).getSavedIntent().getLongExtra("LineAty_LID", 0));
        // it sounds the app's own tone, which NotifyUtils names by its resource number
        assertEquals("aa", app.getResources().getResourceEntryName(Integer.parseInt(n.sound.getLastPathSegment())));
        service.destroy();
    }

    @Test
    public void aNewReminderReplacesTheOneBefore() throws Exception {
        // a reminder for 万达广场 on line 10, then one on the way back (line 11) for 莆田汽车站
        List<Station> stops = ObsUtils.getBusEStop(10, 103).toBlocking().first().line_home.sta;
        Station first = stops.get(4), second = stops.get(0);
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class,
                new Intent(app, NotifyService.class).putExtra("LID", 10L).putExtra("SID", first)).create().startCommand(0, 1);
        service.withIntent(new Intent(app, NotifyService.class).putExtra("LID", 11L).putExtra("SID", second)).startCommand(0, 2);
        // passing 万达广场 no longer tells the rider to get off
        System.setProperty("stub.location", first.pos[1] + "," + first.pos[0]);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("NotifyService").toString().indexOf("收到了") < 0);
        System.setProperty("stub.location", second.pos[1] + "," + second.pos[0]);
        AppTestSupport.waitFor("the reminder for 莆田汽车站", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("NotifyService").toString().indexOf("收到了") >= 0;
            }
        });
        service.destroy();
    }

    private static String tap(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, row);
        return ((Station) list.getAdapter().getItem(row)).name;
    }
}
