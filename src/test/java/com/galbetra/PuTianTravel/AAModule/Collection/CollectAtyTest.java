package com.galbetra.PuTianTravel.AAModule.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopModelImp;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifySetAty;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify.NotifySetTypeEnum;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionPageActivity;
import com.galbetra.PuTianTravel.activity.LogoActivity;
import com.galbetra.PuTianTravel.db.manager.citylocation.Collection_EStopManager;
import com.galbetra.PuTianTravel.net.connection.ChangeSolutionNetWork1;
import com.galbetra.PuTianTravel.receive.NotifyReceive;
import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.ChangeStation;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.galbetra.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The collections screen (lines, transfers) and the commute alarm set from it. */
@RunWith(RobolectricTestRunner.class)
public class CollectAtyTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // a later run of the start flow stores the current city
        SharedPreUtil.putBooleanValue(app, "isFirstRun", false);
        com.galbetra.androidapi.util.SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Both conditions are needed. The screen finishing alone does not prove that cur_city was
        // stored, and collectTransfer casts that value to City.
        AppTestSupport.waitFor("the start flow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo.isFinishing() && MyApplication.getApp().getData("cur_city") != null;
            }
        });
        // WORK_DAY is cleared here so that the later waits for a non-empty value prove a fresh
        // fetch. The hour and minute are set to -1 and the type to empty, which stores no home
        // reminder.
        SharedPreUtil.putStringValue(app, "WORK_DAY", "");
        SharedPreUtil.putStringValue(app, NotifySetAty.KEY_HOME_STRING, "");
        SharedPreUtil.putIntValue(app, NotifySetAty.KEY_HOME_STRING + NotifySetAty.KEY_HOUR, -1);
        SharedPreUtil.putIntValue(app, NotifySetAty.KEY_HOME_STRING + NotifySetAty.KEY_MINUTE, -1);
        SharedPreUtil.putStringValue(app, NotifySetAty.KEY_HOME_STRING + NotifySetAty.KEY_TYPE, "");
    }

    @Test
    public void collectedLineAndTransferOpenTheirPagesAndTheHomeAlarmIsSet() throws Exception {
        // line 1 collected at 市政府 from its live board, as the board screen does
        BusEStop board = ObsUtils.getBusEStop(10, 103).toBlocking().first();
        new BusEStopModelImp().getCollectStr(app, board, true).subscribe();
        AppTestSupport.waitFor("the collection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new Collection_EStopManager(app).isCollection(10);
            }
        });
        // a transfer plan collected on the plan page
        String key = collectTransfer("莆田汽车站", "莆田学院");

        final CollectAty screen = Robolectric.buildActivity(CollectAty.class).setup().get();
        final ListView lines = (ListView) screen.findViewById(R.id.nlv_other);
        AppTestSupport.waitFor("the collected lines", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lines.getAdapter().getCount() == 1;
            }
        });
        // The row is built straight from the adapter with getView, so the test does not depend on
        // the ListView having laid out any children.
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals("1路", text(row, R.id.tv_line_name));
        assertEquals("莆田火车站", text(row, R.id.tv_to));
        assertEquals("市政府", text(row, R.id.tv_wait_station));
        lines.performItemClick(row, 0, 0);
        Intent boardIntent = AppTestSupport.nextStarted(screen);
        assertEquals(BusEStopAty.class.getName(), boardIntent.getComponent().getClassName());
        assertEquals(10L, boardIntent.getLongExtra("lid", 0));

        // The transfer list's adapter may still be null right after this tab switch, which is why
        // the wait checks for null before counting.
        screen.findViewById(R.id.rbtn_change_collect).performClick();
        final ListView transfers = (ListView) screen.findViewById(R.id.lv_change);
        AppTestSupport.waitFor("the collected transfers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return transfers.getAdapter() != null && transfers.getAdapter().getCount() == 1;
            }
        });
        View transfer = transfers.getAdapter().getView(0, null, transfers);
        assertEquals("莆田汽车站", text(transfer, R.id.tv_from));
        assertEquals("莆田学院", text(transfer, R.id.tv_to));
        ListView plans = (ListView) transfer.findViewById(R.id.lv_solution);
        // The plan list sits inside the transfer row. Clicking the first plan must start the plan
        // page with workUrl equal to the key collectTransfer stored, and with page 0 taken from
        // the stored list page "[\"0\"]".
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.ll_view).performClick();
        Intent plan = AppTestSupport.nextStarted(screen);
        assertEquals(BusChangeSolutionPageActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(key, plan.getStringExtra("workUrl"));
        assertEquals(0, plan.getIntExtra("page", -1));

        // the home reminder: on, on statutory working days, at 07:30
        screen.findViewById(R.id.rbtn_line_collect).performClick();
        // Idling the main looper lets the switch back to the line tab settle before the home
        // setting is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_home_setting).performClick();
        Intent setIntent = AppTestSupport.nextStarted(screen);
        NotifySetAty set = Robolectric.buildActivity(NotifySetAty.class, setIntent).setup().get();
        ((Switch) set.findViewById(R.id.switch_notify)).setChecked(true);
        set.findViewById(R.id.tv_notify).performClick();
        // The type list opens in a popup window that is fetched through the application shadow.
        // Item 1 is the statutory working-day rule, which the summary later shows and which is
        // stored as WORK_TIME.
        ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ios_lv);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        TimePicker picker = (TimePicker) set.findViewById(R.id.tp_timer);
        picker.setHour(7);
        picker.setMinute(30);
        // Idling again delivers the time picker's changes before the save reads 07:30.
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.tv_save).performClick();

        assertTrue(set.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The saved reminder schedules a repeating alarm with a one-day interval. The intent saved
        // in its PendingIntent targets NotifyReceive with the action HOME_LINE.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotifyReceive.class.getName(), fired.getComponent().getClassName());
        assertEquals("HOME_LINE", fired.getAction());
        // the working days are fetched for the rule
        AppTestSupport.waitFor("the working days", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SharedPreUtil.getStringValue(app, "WORK_DAY", "").isEmpty();
            }
        });

        // Handing the setting screen's result back is what lets the collections screen refresh its
        // summary and rename its button.
        shadowOf(screen).receiveResult(setIntent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertEquals("(法定工作日 07:30)", text(screen.getWindow().getDecorView(), R.id.tv_home_time));
        assertEquals("修改", text(screen.getWindow().getDecorView(), R.id.tv_home_setting));

        // reopened and saved unchanged, the reminder stays on
        Robolectric.buildActivity(NotifySetAty.class, setIntent).setup().get().findViewById(R.id.tv_save).performClick();
        assertEquals(NotifySetTypeEnum.WORK_TIME.toString(), SharedPreUtil.getStringValue(app, NotifySetAty.KEY_HOME_STRING + NotifySetAty.KEY_TYPE, ""));
    }

    @Test
    public void theAlarmNotifiesOnTheDaysOfItsTypeAndAOneTimeAlarmIsSpent() throws Exception {
        // getDay fetches the working days into WORK_DAY, and NotifyReceive needs them to tell a
        // working day from a day off.
        ObsUtils.getDay(app);
        AppTestSupport.waitFor("the working days", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SharedPreUtil.getStringValue(app, "WORK_DAY", "").isEmpty();
            }
        });
        // A WORK_LINE alarm reads its settings under the KEY_WORK_STRING prefix.
        Intent alarm = new Intent(app, NotifyReceive.class).setAction("WORK_LINE");
        String prefix = NotifySetAty.KEY_WORK_STRING;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // today is either a working day or a day off: one of the two rules notifies
        int notified = 0;
        for (NotifySetTypeEnum type : new NotifySetTypeEnum[]{NotifySetTypeEnum.WORK_TIME, NotifySetTypeEnum.OFF_TIME}) {
            nm.cancelAll();
            SharedPreUtil.putStringValue(app, prefix + NotifySetAty.KEY_TYPE, type.toString());
            new NotifyReceive().onReceive(app, alarm);
            notified += shadowOf(nm).size();
        }
        assertEquals(1, notified);

        nm.cancelAll();
        // A ONCE reminder notifies a single time and then stores CANCEL as its type. The second
        // onReceive must therefore post nothing.
        SharedPreUtil.putStringValue(app, prefix + NotifySetAty.KEY_TYPE, NotifySetTypeEnum.ONCE.toString());
        new NotifyReceive().onReceive(app, alarm);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("上班提醒", shadowOf(n).getContentTitle().toString());
        assertEquals(NotifySetTypeEnum.CANCEL.toString(), SharedPreUtil.getStringValue(app, prefix + NotifySetAty.KEY_TYPE, ""));
        nm.cancelAll();
        new NotifyReceive().onReceive(app, alarm);
        assertFalse(shadowOf(nm).size() > 0);
    }

    /** What the plan page stores when a plan is collected: the plans, both ends, the plan index. */
    private String collectTransfer(String from, String to) {
        City city = (City) MyApplication.getApp().getData("cur_city");
        ChangeSolutionNetWork1 net = new ChangeSolutionNetWork1(app, city, "fname", from, "tname", to, false);
        com.galbetra.app.bus.model.bus.ChangeSolution plans = net.getData();
        String key = net.getUrl();
        ChangeStation a = new ChangeStation();
        a.name = from;
        ChangeStation b = new ChangeStation();
        b.name = to;
        SharedPreUtil.saveObj(app, key, plans);
        SharedPreUtil.saveObj(app, key + 1, new ChangeSolution(a, b));
        SharedPreUtil.saveObj(app, key + "listPage", "[\"0\"]");
        SharedPreUtil.saveObj(app, "listUrl", "[\"" + key + "\"]");
        return key;
    }

    /**
     * A missing id throws a NullPointerException and a view that is not a TextView throws a
     * ClassCastException, either of which fails the test on the spot.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
