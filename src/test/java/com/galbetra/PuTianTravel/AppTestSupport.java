package com.galbetra.PuTianTravel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galbetra.PuTianTravel.db.helper.CityStaticHelper;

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
     * keeps the classes' static state, so the city database helper the app keeps open for its
     * process is closed here as at a new start.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        CityStaticHelper.closeHelper();
        return server;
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
