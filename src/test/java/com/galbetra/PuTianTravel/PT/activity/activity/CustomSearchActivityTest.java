/*
 * Checks that typing a stop name into the custom line search lists the departures that serve that
 * stop. The list is read straight from its adapter once the results arrive.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Searching the custom lines by a stop's name finds the departures that serve it. */
@RunWith(RobolectricTestRunner.class)
public class CustomSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void typingAStopFindsTheLinesThroughIt() throws Exception {
        // as the custom bus page's search box starts it
        CustomSearchActivity search = Robolectric.buildActivity(CustomSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomSearchActivity.class)).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.list_search);
        ((EditText) search.findViewById(R.id.et_serach)).setText("拱辰路口");
        AppTestSupport.waitFor("the results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getCount() > 0;
            }
        });
        assertEquals(2, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("定制2号线", ((TextView) row.findViewById(R.id.tv_route_name)).getText().toString());
        assertEquals("拱辰路口", ((TextView) row.findViewById(R.id.tv_end_postion)).getText().toString());
    }
}
