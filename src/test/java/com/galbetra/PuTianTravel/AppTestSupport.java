package com.galbetra.PuTianTravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.PuTianTravel.asyncTask.NewCityNetWork;
import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Starts the backend stand-in once per JVM and waits on the main looper for background work. */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * The stand-in server, started on first use. Each Robolectric test gets a new application but
     * keeps the classes' static state, so what a process starts with is set again here: the city
     * database helper the app keeps open is closed, and ButterKnife's one-click-per-looper-turn
     * switch, which a test ending right after a click leaves off, is turned back on, and the toast
     * helper forgets the last text it showed (it drops a repeat within two seconds). The VM name
     * is a phone's, so Retrofit delivers Call callbacks on the main thread as on a device.
     */
    public static synchronized StubServer server() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = StubServer.start();
        }
        CityStaticHelper.closeHelper();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Field toast = NewToastUtil.class.getDeclaredField("lastToastText");
        toast.setAccessible(true);
        toast.set(null, "");
        return server;
    }

    /**
     * The city as the start flow leaves it: its code and position in the preferences (through
     * both preference helpers the screens read) and its detail (SingleArea) as "cur_city".
     */
    public static void selectPutian() {
        Application app = RuntimeEnvironment.getApplication();
        com.galbetra.androidapi.util.SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(app, "location_lat", "25.4599622");
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putStringValue(app, "location_lon", "119.014230");
        com.galbetra.androidapi.util.SharedPreUtil.putStringValue(app, "location_lat", "25.4599622");
        com.galbetra.androidapi.util.SharedPreUtil.putStringValue(app, "location_lon", "119.014230");
        MyApplication.getApp().putData("cur_city",
                new NewCityNetWork(app, "putian", 0, 0, true, true, false).getData().area_detail);
    }

    /** The next activity that activity started with an explicit target (permission requests are skipped). */
    public static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Taps that row of the main screen's 我的 page: the intent it sent, which opens that screen. */
    public static Intent fromMinePage(int row, Class<?> screen) {
        Activity main = Robolectric.buildActivity(MainPTActivity.class).setup().get();
        main.findViewById(R.id.rb_pt_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Runs the main looper until the condition holds (background tasks post their results there).
     * Its clock goes forward as fast as real time and no faster, so that a delayed post (a
     * reply the map search stand-in gives after a while, a screen's timer) comes after the
     * background work that really was quicker, as on a device.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long start = System.nanoTime();
        long deadline = start + 20000000000L;
        long ran = 0;
        while (!condition.call()) {
            long now = System.nanoTime();
            if (now > deadline) {
                System.out.println("requests: " + server.requests);
                fail("timed out waiting for " + what);
            }
            long elapsed = TimeUnit.NANOSECONDS.toMillis(now - start);
            shadowOf(Looper.getMainLooper()).idleFor(elapsed - ran, TimeUnit.MILLISECONDS);
            ran = elapsed;
            Thread.yield();
        }
    }
}
