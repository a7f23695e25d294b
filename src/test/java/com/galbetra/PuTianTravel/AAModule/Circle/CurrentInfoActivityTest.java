/*
 * Tests the single-user post page in two ways. In the first, a tap on an author's name in the feed
 * must start a page that lists only that author's posts. In the second, a signed-in account with
 * no posts must see an empty page that offers to start a post. Each test signs in before it builds
 * any screen, because the Circle screens read the stored account and city when they start. The
 * screens run in a tall 2400dp window, which gives the lists room to lay out more rows for
 * findText to reach, since findText matches only shown views.
 */
package com.galbetra.PuTianTravel.AAModule.Circle;

import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.findText;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.rowOf;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.CurrentInfoActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** One user's posts, opened from a name in the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CurrentInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void tappingAnAuthorShowsTheirPostsOnly() throws Exception {
        // The test signs in as u-lin and then taps another user's post, so the page it opens
        // belongs to someone other than the signed-in account.
        CircleScreens.signIn(RuntimeEnvironment.getApplication(), "u-lin", "林小莆");
        ActivityController<CircleMainActivity> feedScreen = Robolectric.buildActivity(CircleMainActivity.class).setup();
        CircleMainActivity feed = feedScreen.get();
        // rowOf climbs from the matched text up to its RecyclerView row, so the nameTv clicked is
        // the author of this same post and not a name in some other row.
        rowOf(waitForText(feed, "荔园路修路")).findViewById(R.id.nameTv).performClick();
        // nextStarted only returns the intent the feed asked to start. The test then builds the
        // page itself from that intent.
        Intent open = AppTestSupport.nextStarted(feed);
        assertEquals(CurrentInfoActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CurrentInfoActivity> pageScreen = Robolectric.buildActivity(CurrentInfoActivity.class, open).setup();
        CurrentInfoActivity page = pageScreen.get();
        // The absence check below proves anything only after this wait, because findText also
        // returns null while the posts are still loading.
        waitForText(page, "荔园路修路，公交改道走胜利路");
        assertNotNull(findText(page.getWindow().getDecorView(), "陈阿荔"));
        assertNotNull(findText(page.getWindow().getDecorView(), "城区新开的环线"));
        assertNull(findText(page.getWindow().getDecorView(), "东岩山"));
        // Both screens are closed as a user leaving them would: their head portraits may still be
        // loading, and a picture landing in a window that is still shown would lay it out while the
        // next test's environment is being set up.
        pageScreen.pause().stop().destroy();
        // The page is closed first and then the feed, which unwinds the screens in the reverse of
        // the order they were opened.
        feedScreen.pause().stop().destroy();
    }

    @Test
    public void ownPageWithoutPostsOffersToPost() throws Exception {
        // This account has no seeded posts, so its page must fall back to the empty layout.
        CircleScreens.signIn(RuntimeEnvironment.getApplication(), "acct-20170328", "新用户");
        // The page is opened directly with a user id and a display name, and the test later checks
        // that this name is shown on the empty page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CurrentInfoActivity.class)
                .putExtra("userId", "acct-20170328").putExtra("userName", "我的圈圈");
        final CurrentInfoActivity page = Robolectric.buildActivity(CurrentInfoActivity.class, open).setup().get();
        // The wait watches for the visibility of the empty layout, because an empty list shows no
        // text that could be waited on.
        AppTestSupport.waitFor("the empty page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.current_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertNotNull(findText(page.getWindow().getDecorView(), "我的圈圈"));
        // The join button belongs to the empty layout, so the click works only once the wait above
        // has passed.
        page.findViewById(R.id.current_join_hot_content).performClick();
        assertEquals(PhotoUploadActivity.class.getName(), AppTestSupport.nextStarted(page).getComponent().getClassName());
    }
}
