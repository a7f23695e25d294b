package com.galbetra.PuTianTravel.crash;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.activity.AboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The app's crash handler reports an uncaught exception through the PT appDebug call, closes
 * the app's screens and ends its process. The handler resets the app once more 40 s after a crash,
 * while other tests run: this class's own configuration gives it a sandbox (the app's process and
 * static state) and a stand-in of its own, so that the late reset finds none of their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.galbetra.PuTianTravel.crash")
public class CrashReportTest {

    private StubServer server;
    private String othersPort;

    @Before
    public void setUp() throws Exception {
        othersPort = System.getProperty("http.proxyPort");
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
        if (othersPort != null) {
            System.setProperty("http.proxyPort", othersPort);
        }
    }

    @Test
    public void anUncaughtExceptionIsReportedAndEndsTheApp() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("no stations for line 1");
            }
        }, "crashing-worker");
        worker.start();
        worker.join();
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AppTestSupport.waitFor("the crash report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.contains("app.example /api/appDebug");
            }
        });
    }
}
