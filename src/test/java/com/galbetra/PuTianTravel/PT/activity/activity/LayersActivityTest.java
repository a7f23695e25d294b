/*
 * Checks where LayersActivity's map is centred, both at first and after a place search. setUp sets
 * a system property holding a latitude,longitude pair and idles the main looper so the app's
 * start-up work can store it; tearDown clears the property again. Each search round goes through
 * openSearch, which builds LayersSearchActivity from the intent the map started, and returnTo,
 * which hands the finished search's result back to the map. assertCentre then reads the map
 * status.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The traffic map centres on the device position and shows a place found by the place search. */
@RunWith(RobolectricTestRunner.class)
public class LayersActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // the app's start-up location fix stores the device position
        System.setProperty("stub.location", "25.4588,119.0155");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    @Test
    public void aSearchedPlaceAndThenItsHistoryEntryAreShownOnTheMap() throws Exception {
        LayersActivity map = Robolectric.buildActivity(LayersActivity.class).setup().get();
        // Before any search, the map is centred on the stored device position.
        assertCentre(map, 25.4588, 119.0155);

        // search: typing suggests the places and bus stations of the city, picking one returns it to the map
        Intent request = openSearch(map);
        LayersSearchActivity search = Robolectric.buildActivity(LayersSearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_serach)).setText("莆田学院");
        // Idling lets the work started by the text change post its suggestions to the list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = (ListView) search.findViewById(R.id.list_search);
        assertEquals(View.VISIBLE, found.getVisibility());
        // Three suggestions come back for this text, and the first one is the place itself.
        assertEquals(3, found.getAdapter().getCount());
        View first = found.getAdapter().getView(0, null, found);
        assertEquals("莆田学院", ((TextView) first.findViewById(R.id.tv_suggest_name)).getText().toString());
        first.performClick();
        returnTo(map, request, search);
        // The picked place's coordinates become the new centre.
        assertCentre(map, 25.465310, 119.029660);
        // The location button centres the map on the device position again.
        map.findViewById(R.id.btn_location).performClick();
        assertCentre(map, 25.4588, 119.0155);

        // the pick is kept: the next search screen lists it before anything is typed
        request = openSearch(map);
        search = Robolectric.buildActivity(LayersSearchActivity.class, request).setup().get();
        ListView history = (ListView) search.findViewById(R.id.list_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Footer rows are subtracted so that only history entries count: exactly one, the place
        // picked above.
        assertEquals(1, history.getAdapter().getCount() - history.getFooterViewsCount());
        history.getAdapter().getView(0, null, history).performClick();
        returnTo(map, request, search);
        // The history entry moves the map to the same coordinates as the search result it came
        // from.
        assertCentre(map, 25.465310, 119.029660);
    }

    @Test
    public void aSearchWithNoPlaceEmptiesTheEarlierSuggestions() throws Exception {
        LayersSearchActivity search = Robolectric.buildActivity(LayersSearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_serach);
        input.setText("莆田学院");
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("莆田学院西门外");
        shadowOf(Looper.getMainLooper()).idle();
        // no row of the earlier suggestions stays on screen
        assertEquals(0, ((ListView) search.findViewById(R.id.list_search)).getChildCount());
    }

    private static Intent openSearch(LayersActivity map) {
        // ButterKnife takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.et_serach).performClick();
        // The second idle runs what the click posted, and that is when the search screen is
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = AppTestSupport.nextStarted(map);
        assertEquals(LayersSearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void returnTo(LayersActivity map, Intent request, LayersSearchActivity search) {
        // The search screen finishes when a place is picked; only then are its result code and
        // intent set.
        assertTrue(search.isFinishing());
        shadowOf(map).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static void assertCentre(LayersActivity map, double lat, double lon) {
        MapStatus status = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
        // Coordinates are compared within 1e-6 degrees, and the zoom must be 15 within 0.01.
        assertEquals(lat, status.target.latitude, 1e-6);
        assertEquals(lon, status.target.longitude, 1e-6);
        assertEquals(15, status.zoom, 0.01);
    }
}
