/*
 * Checks that the all-lines screen splits departures over two tabs, each a fragment with its own
 * list. The first tab loads on start and shows open lines with the pre-sale badge hidden.
 * Selecting the second tab loads the pre-sale lines with the badge shown. Rows are inflated from
 * each list's adapter and read directly, without scrolling.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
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

/** All lines: the open departures, and on the second tab the ones still on pre-sale. */
@RunWith(RobolectricTestRunner.class)
public class CustomAllLineActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void theTabsSplitOpenLinesFromPreSaleOnes() throws Exception {
        // as the home tile and the custom bus page start it
        CustomAllLineActivity lines = Robolectric.buildActivity(CustomAllLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomAllLineActivity.class)).setup().get();
        final ListView open = list(lines, 0);
        AppTestSupport.waitFor("the open lines", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return open.getAdapter().getCount() > 0;
            }
        });
        // The stub data gives four open lines. INVISIBLE keeps the badge's space in the row while
        // hiding it.
        assertEquals(4, open.getAdapter().getCount());
        assertEquals(View.INVISIBLE, open.getAdapter().getView(0, null, open).findViewById(R.id.img_pre_sale).getVisibility());

        ((TabLayout) lines.findViewById(R.id.tab_inquery)).getTabAt(1).select();
        // The tab change is carried out through the main looper. Idling lets the second fragment
        // create its view before list(lines, 1) reads it; without this, getView() could still be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView preSale = list(lines, 1);
        AppTestSupport.waitFor("the pre-sale lines", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preSale.getAdapter().getCount() > 0;
            }
        });
        // Exactly one line is on pre-sale, and its row shows the badge.
        assertEquals(1, preSale.getAdapter().getCount());
        View row = preSale.getAdapter().getView(0, null, preSale);
        assertEquals("定制3号线(华林工业园)", ((TextView) row.findViewById(R.id.tv_route_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_pre_sale).getVisibility());
    }

    /**
     * Fragment index matches tab index here: 0 is the open lines and 1 the pre-sale ones.
     */
    private static ListView list(CustomAllLineActivity lines, int tab) {
        Fragment page = lines.getSupportFragmentManager().getFragments().get(tab);
        return (ListView) page.getView().findViewById(R.id.list_line);
    }
}
