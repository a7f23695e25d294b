/*
 * Builds the news and notice screens with Robolectric and follows a row from each list into its
 * detail screen, checking the titles and the URL the WebView last loaded. Lists fill
 * asynchronously, so waitForRows waits for an exact row count before any row is read. rowText
 * builds a row view from the adapter instead of reading laid-out children. setUp clears the
 * server's recorded requests and sets the current city code in shared preferences.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.SystemNoticeActivity;
import com.galbetra.PuTianTravel.activity.SystemNoticeDetailActivity;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshListView;
import com.galbetra.androidapi.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The news menu, a news type's list and an article; the message list and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndNoticesTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        server.requests.clear();
        app = RuntimeEnvironment.getApplication();
        // The screens read the current city from this preference; the article URL checked below
        // contains putian.
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
    }

    @Test
    public void aNewsTypeListsItsNewsAndOpensTheArticle() throws Exception {
        BusNewsActivity menu = Robolectric.buildActivity(BusNewsActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.gv);
        // Position 5 of the menu grid is passed on to the next screen as the news type Lose.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        Intent typeIntent = AppTestSupport.nextStarted(menu);
        assertEquals("Lose", typeIntent.getStringExtra("type"));

        TypeNewsActiviy type = Robolectric.buildActivity(TypeNewsActiviy.class, typeIntent).setup().get();
        final ListView list = (ListView) type.findViewById(R.id.lv_oder);
        // Both rows must be there, since position 1 is read below.
        waitForRows(list, 2);
        assertEquals("失物招领", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1路车上拾获雨伞一把", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row shows only the month and day of the item's time.
        assertEquals("12-13", ((TextView) row.findViewById(R.id.time)).getText().toString());

        list.performItemClick(row, 1, 1);
        // The article screen is built from the intent that the list click started.
        NewsContentDetial article = Robolectric.buildActivity(NewsContentDetial.class,
                AppTestSupport.nextStarted(type)).setup().get();
        assertEquals("1路车上拾获雨伞一把", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://news.example/putian/lose/2.html",
                shadowOf((WebView) article.findViewById(R.id.wv_browser)).getLastLoadedUrl());
    }

    @Test
    public void theMessagesListTheCityNoticesNewestFirstAndOpenTheirPage() throws Exception {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Notices come newest first, so row 0 is the later one.
        waitForRows(list, 2);
        assertEquals("夜班车开通", rowText(list, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewsContentDetial page = Robolectric.buildActivity(NewsContentDetial.class,
                AppTestSupport.nextStarted(notices)).setup().get();
        assertEquals("http://news.example/notice/2.html",
                shadowOf((WebView) page.findViewById(R.id.wv_browser)).getLastLoadedUrl());
    }

    @Test
    public void systemNoticesAreStoredShownAndMarkedReadWhenOpened() throws Exception {
        // The stored latest notice id starts at 0. After loading, it holds 2.
        SharedPreUtil.putIntValue(app, "latest_noticeid", 0);
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // the two notices and the load-more footer
        waitForRows(list, 3);
        assertEquals("夜班车开通", rowText(list, 0));
        assertEquals(2, SharedPreUtil.getIntValue(app, "latest_noticeid", 0));
        // The notices are fetched from the Notice.ashx path on this host.
        assertTrue(server.requests.contains("start-api.example /api/Notice.ashx"));

        // Position 1 is the older notice, the one opened here.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detailIntent = AppTestSupport.nextStarted(notices);
        SystemNoticeDetailActivity detail = Robolectric.buildActivity(SystemNoticeDetailActivity.class, detailIntent).setup().get();
        assertEquals("1路临时改道", ((TextView) detail.findViewById(R.id.tev_detail_title)).getText().toString());
        assertEquals("因道路施工，1路暂停靠文献路口站。", ((TextView) detail.findViewById(R.id.tev_detail_content)).getText().toString());
        assertEquals("2026-12-01 08:00", ((TextView) detail.findViewById(R.id.tev_detail_time)).getText().toString());
        // the opened notice is stored as read, the other one stays unread
        assertEquals("1", new com.galbetra.PuTianTravel.db.manager.citylocation.City_NoticeManager(app).selectNotice(1, 1).get(0).category);
        assertTrue(new com.galbetra.PuTianTravel.db.manager.citylocation.City_NoticeManager(app).isNotRead());
    }

    private static String rowText(ListView list, int position) {
        // The row is built from the adapter, so no layout pass is needed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        AppTestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                // The count must match exactly, not be at least, so the wait goes on while rows
                // are missing or extra.
                return adapter != null && adapter.getCount() == rows;
            }
        });
    }
}
