package com.galbetra.PuTianTravel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galbetra.PuTianTravel.asyncTask.NewCityNetWork;
import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;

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
     * switch, which a test ending right after a click leaves off, is turned back on. The VM name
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

    /**
     * Runs the main looper, 50 ms of its clock at a time, until the condition holds (background
     * tasks post their results there, delayed steps wait for the clock).
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + 20000000000L;
        while (!condition.call()) {
            if (System.nanoTime() > deadline) {
                System.out.println("requests: " + server.requests);
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
    }
}
