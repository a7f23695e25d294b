package com.galbetra.PuTianTravel;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * For tests of the live bus screens: fixes the stand-in's time of day (stub.time) so that the
 * simulated buses stand where the test expects them, and destroys the screens a test opened so
 * that they stop polling the server.
 */
public class LiveBusScreens extends ExternalResource {

    private final String time;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    public LiveBusScreens(String time) {
        this.time = time;
    }

    @Override
    protected void before() {
        System.setProperty("stub.time", time);
    }

    @Override
    protected void after() {
        System.clearProperty("stub.time");
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }
}
