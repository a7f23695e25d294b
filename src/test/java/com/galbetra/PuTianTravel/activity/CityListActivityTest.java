/*
 * Tests the city list screen. setUp runs the start screen as a later run with putian as the
 * current city, waits until it finishes with the current city stored, and then clears the recorded
 * server requests. The first test opens the list from the main screen's city name and checks two
 * picks. A city with status 1 is refused. One with status 0 is switched to: the city detail
 * request is sent, the new code and api url are stored, and the main screen's label changes. The
 * second test opens the list from the menu, filters it by typing, and checks that picking the
 * current city only closes the screen.
 */
package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The city list opened from the search tab's city name switches the current city. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // a later run of the start flow stores the city list and the current city
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(app, "isFirstRun", false);
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        AppTestSupport.waitFor("the start flow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo.isFinishing() && MyApplication.getApp().getData("cur_city") != null;
            }
        });
        // Drops the start flow's requests so that the request checks in each test see only what
        // that test caused.
        server.requests.clear();
    }

    @Test
    public void pickingAnotherCityLoadsItsDetailAndTheSearchTabShowsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test keeps the label so it can read it again after the switch, when a broadcast is
        // expected to have updated it.
        final TextView cityName = (TextView) main.findViewById(R.id.tv_city_name);
        assertEquals("莆田", cityName.getText().toString());
        cityName.performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        assertEquals(CityListActivity.class.getName(), intent.getComponent().getClassName());

        final CityListActivity screen = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_citylist);
        int row = rowOf(list, "厦门");
        // a city still under construction (status "1") is refused
        City xiamen = (City) list.getAdapter().getItem(row);
        xiamen.status = "1";
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals("该城市正在建设中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        xiamen.status = "0";
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The switch loads the city's detail from the server before the screen finishes, so the
        // test polls isFinishing.
        AppTestSupport.waitFor("the city switch", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });

        assertEquals(MainPTActivity.class.getName(), AppTestSupport.nextStarted(screen).getComponent().getClassName());
        // Each entry in the request log is a host and a path, and the city detail request must be
        // among them.
        assertTrue(server.requests.contains("start-api.example /api/SingleArea.ashx"));
        assertEquals("xiamen", SharedPreUtil.getStringValue(app, "current_cityCode", ""));
        City city = (City) MyApplication.getApp().getData("cur_city");
        assertEquals("http://city-api.example/xiamen/", city.api.url);
        // the city-change broadcast reached the search tab
        assertEquals("厦门", cityName.getText().toString());
    }

    @Test
    public void searchingFindsTheCityAndPickingTheCurrentOneOnlyCloses() throws Exception {
        // is_from_munu is the extra name as the screen reads it.
        Intent intent = new Intent(app, CityListActivity.class).putExtra("is_from_munu", true);
        CityListActivity screen = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        AppTestSupport.waitFor("the city list", listed(screen));
        // the hot cities' header row is no city: the list takes no pick on it
        assertFalse(((ListView) screen.findViewById(R.id.lv_citylist)).getAdapter().isEnabled(0));
        ((EditText) screen.findViewById(R.id.edt_input_city)).setText("tian");
        ListView found = (ListView) screen.findViewById(R.id.lv_search_city);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("莆田", ((City) found.getAdapter().getItem(0)).name);

        // Picking the current city finishes the screen and sends no city detail request.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(screen.isFinishing());
        assertFalse(server.requests.contains("start-api.example /api/SingleArea.ashx"));
    }

    /**
     * The poll is true once the main list has an adapter with at least one row.
     */
    private static Callable<Boolean> listed(final CityListActivity screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(R.id.lv_citylist);
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        };
    }

    /**
     * Waits for the list to fill, then returns the first row whose item is a City with that name;
     * rows that are not City objects, such as headers, are skipped, and a missing name fails the
     * test. The list's context is cast to CityListActivity, so the list must belong to that
     * screen.
     */
    private static int rowOf(ListView list, String name) throws Exception {
        AppTestSupport.waitFor("the city list", listed((CityListActivity) list.getContext()));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof City && name.equals(((City) item).name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
