package com.galbetra.PuTianTravel.crash;

import static org.junit.Assert.assertTrue;

import com.galbetra.PuTianTravel.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** J24: the app's crash handler reports an uncaught exception through the PT appDebug call. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.requests.clear();
    }

    @Test
    public void anUncaughtExceptionIsReportedToTheServer() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("no stations for line 1");
            }
        }, "crashing-worker");
        worker.start();
        worker.join();
        AppTestSupport.waitFor("the crash report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.contains("app.example /api/appDebug");
            }
        });
    }
}
