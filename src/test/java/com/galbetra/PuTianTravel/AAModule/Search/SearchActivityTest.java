/*
 * Drives the search flow end to end under Robolectric against the stub server. The main screen
 * opens on its inquiry tab, and that tab's search box starts SearchActivity, where typed keywords
 * fill one list with tagged groups of lines and stations. The test checks that late line replies
 * do not list a line twice and that picking a line opens its board and writes it to the line
 * history database. It then checks that the inquiry tab shows that line after a pause and resume.
 * Last, a place keyword and a keyword with no hits check the map-search rows and the empty view.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.Inquery.InquiryFg;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.model.HistoryAutoItem;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The search page opened from the inquiry tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Kept so the polling conditions below can count the request paths the server has recorded.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // server() also resets static state left by earlier tests, so it runs first; selectPutian
        // stores the city that the screens read.
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.selectPutian();
        // Clearing the record makes the later count of exactly two line requests refer only to
        // this test's search.
        server.requests.clear();
    }

    @Test
    public void keywordListsLinesAndStationsAndThePickedLineOpensItsBoardAndJoinsTheHistory() throws Exception {
        // MainActivity restores this page as its last one, so the inquiry fragment holding
        // et_search is shown once setup finishes.
        SharedPreUtil.putIntValue(app, "KEY_LAST_PAGER", R.id.rb_search);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        inquiryTab(main).getView().findViewById(R.id.et_search).performClick();
        // nextStarted skips intents without a component, such as permission requests, so the first
        // explicit start is the one checked.
        Intent open = AppTestSupport.nextStarted(main);
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("路");
        final ListView results = (ListView) search.findViewById(R.id.search_lv);
        // Results are posted to the main looper by background work, and waitFor idles it until the
        // station group's tag row exists.
        AppTestSupport.waitFor("lines and stations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(results, "车站") >= 0;
            }
        });
        // Each group starts with a tag row (isTag), which rowOf matches by title, so a tag must
        // sit above its entries.
        assertTrue(rowOf(results, "线路") < rowOf(results, "1路"));
        assertTrue(rowOf(results, "车站") < rowOf(results, "荔园路"));
        // the search's two line requests have both been answered a second ago: each line is listed once
        final long listed = System.currentTimeMillis();
        // The count needs exactly two requests ending in /search/line.json and more than 1000 ms
        // since the list showed, so both replies have been applied before the order is checked.
        AppTestSupport.waitFor("both line requests and a second", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int lineRequests = 0;
                for (String request : server.requests) {
                    lineRequests += request.endsWith("/search/line.json") ? 1 : 0;
                }
                return lineRequests == 2 && System.currentTimeMillis() - listed > 1000;
            }
        });
        // With each line listed once, the last line row 3路 sits just above the station tag; a line
        // group added twice would push the tag lower.
        assertEquals(rowOf(results, "3路") + 1, rowOf(results, "车站"));

        int line = rowOf(results, "1路");
        // The row view comes from the adapter and its position is passed as both position and id,
        // as a tap on a list row does.
        results.performItemClick(results.getAdapter().getView(line, null, results), line, line);
        Intent board = AppTestSupport.nextStarted(search);
        assertEquals(BusEStopAty.class.getName(), board.getComponent().getClassName());
        assertEquals(10L, board.getLongExtra("lid", 0));

        AppTestSupport.waitFor("the line stored in the search history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The history write finishes later, so it is polled; exactly one row with id 10
                // and name 1路 also shows the pick was stored once.
                List<AutoItem> lines = new History_LineManager(app).selectedAll();
                return lines.size() == 1 && lines.get(0).id == 10 && "1路".equals(lines.get(0).name);
            }
        });

        // back on the inquiry tab, its history page lists the line
        mainScreen.pause().resume();
        // After the pause and resume, the history list is looked up from the tab's current view
        // and searched through all its visible texts.
        final View history = inquiryTab(main).getView().findViewById(R.id.lv_history);
        AppTestSupport.waitFor("the line on the history page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(history).contains("1路");
            }
        });

        // a place is found by the map search; a keyword that finds nothing shows the empty view
        final EditText box = (EditText) search.findViewById(R.id.et_search);
        // New text in the same box starts another search in the same SearchActivity, which reuses
        // the results list.
        box.setText("广化寺");
        AppTestSupport.waitFor("the place", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A place from the map search is listed under a 到这里去 tag row, so the tag must come
                // before the place row.
                return rowOf(results, "到这里去") >= 0 && rowOf(results, "到这里去") < rowOf(results, "广化寺");
            }
        });
        final View empty = search.findViewById(R.id.ll_empty);
        // This keyword has no hits, and the test finishes only once ll_empty is visible.
        box.setText("无此地名");
        AppTestSupport.waitFor("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Returns the first InquiryFg among the main activity's support fragments, and fails the test
     * when none is attached.
     */
    private static InquiryFg inquiryTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFg) {
                return (InquiryFg) f;
            }
        }
        throw new AssertionError("no inquiry tab");
    }

    /**
     * Compares tag rows by title and the other rows by name, and returns -1 when the adapter is
     * null or nothing matches. For example, if 3路 is at row 5 and the station tag at row 6, then
     * rowOf("3路") + 1 equals rowOf("车站"). The cast fails if the adapter holds items of another
     * type.
     */
    private static int rowOf(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            HistoryAutoItem item = (HistoryAutoItem) a.getItem(i);
            if (text.equals(item.isTag ? item.title : item.name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first walk that adds a parent's text before its children's; visibility is tested only
     * on TextViews, so hidden groups are still descended.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
