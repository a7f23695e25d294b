/*
 * Robolectric tests of the Circle feed for the signed-in user's city. The first test opens the
 * feed as 黄木兰 from the 我的 page, likes a post and comments on it, then checks that a fresh feed
 * reads both back from the server. The second posts 11 entries to fuzhou through the API and
 * checks that scrolling to the end loads exactly one more. The third signs in to xiamen, which has
 * no posts, and checks that the empty view shows and the body hides. Each test signs in through
 * CircleScreens with a user id and name, and two of them also pass a city code.
 */
package com.galbetra.PuTianTravel.AAModule.Circle;

import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.findText;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.rowOf;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.api.ApiManager;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleBean;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The city's Circle feed, opened from the 我的 page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CircleMainActivityTest {

    /**
     * The application under test, set in setUp and used for signing in.
     */
    private Application app;

    /**
     * Only starts the test server; each test signs in itself, because the user and city differ
     * between tests.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void feedShowsTheCitysPostsAndKeepsALikeAndACommentOnOne() throws Exception {
        CircleScreens.signIn(app, "u-huang", "黄木兰");
        // The feed is opened with the intent that the 我的 page's Circle entry sends.
        CircleMainActivity feed = Robolectric.buildActivity(CircleMainActivity.class,
                AppTestSupport.fromMinePage(R.id.mine_circle, CircleMainActivity.class)).setup().get();
        View post = waitForText(feed, "莆田学院门口的站台换了电子站牌");
        assertNotNull(findText(feed.getWindow().getDecorView(), "城区新开的环线"));
        // the two likes others left on the user's own post are unread messages
        assertNotNull(findText(feed.getWindow().getDecorView(), "有新的消息(2)"));

        // The like and the reply are clicked inside the row of that post, and the comment box is
        // filled on the feed itself.
        View row = rowOf(post);
        row.findViewById(R.id.praiseBtn0).performClick();
        row.findViewById(R.id.replyBtn).performClick();
        ((EditText) feed.findViewById(R.id.circleEt_allmsg)).setText("周末去坐坐看");
        feed.findViewById(R.id.sendbtn).performClick();
        waitForText(feed, "黄木兰: 周末去坐坐看");

        // a new visit reads both back from the server
        CircleMainActivity again = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        View againRow = rowOf(waitForText(again, "莆田学院门口的站台换了电子站牌"));
        assertNotNull(findText(againRow, "黄木兰: 周末去坐坐看"));
        CheckBox like = (CheckBox) againRow.findViewById(R.id.praiseBtn0);
        assertTrue(like.isChecked());
        // The count is the user's single like.
        assertEquals("1", like.getText().toString().trim());
    }

    @Test
    public void aFeedOfTwoPagesLoadsTheSecondAtItsEnd() throws Exception {
        CircleScreens.signIn(app, "u-chen", "陈阿荔", "fuzhou");
        // Publishes 11 posts to fuzhou through the API, blocking on each reply and requiring
        // status 1 for every one.
        for (int i = 1; i <= 11; i++) {
            CircleBean post = new CircleBean();
            post.setPublishObjId("u-chen");
            post.setCityCode("fuzhou");
            post.setPublishContent("鼓楼站第" + i + "条");
            assertEquals(1, ApiManager.getApi().getService().publicContents(post).toBlocking().first().getStatus());
        }
        final CircleMainActivity feed = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        waitForText(feed, "鼓楼站第11条");
        final RecyclerView list = ((SuperRecyclerView) feed.findViewById(R.id.recyclerView)).getRecyclerView();
        final int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last loaded item must load the second page, which adds exactly one
        // item.
        list.scrollToPosition(firstPage - 1);
        AppTestSupport.waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == firstPage + 1;
            }
        });
    }

    @Test
    public void aCityWithoutPostsShowsTheEmptyView() throws Exception {
        // xiamen has no posts on the test server, so the feed must show circle_nodata and hide
        // bodyLayout.
        CircleScreens.signIn(app, "u-huang", "黄木兰", "xiamen");
        final CircleMainActivity feed = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        AppTestSupport.waitFor("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.findViewById(R.id.circle_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, feed.findViewById(R.id.bodyLayout).getVisibility());
    }
}
