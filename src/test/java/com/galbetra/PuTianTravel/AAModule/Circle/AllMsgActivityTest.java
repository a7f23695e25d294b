/*
 * Robolectric test of a Circle post's detail page. Clicking a post's row in the feed starts
 * AllMsgActivity, and the test builds that activity from the started intent. It then checks the
 * post's text and author, sends a reply and waits for it under the signed-in user's name. Back on
 * the title bar sets result code 3, and the test passes that result to the feed, which must show
 * the comment.
 */
package com.galbetra.PuTianTravel.AAModule.Circle;

import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.findText;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.rowOf;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.AllMsgActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A post's detail page, opened from the feed; a comment made there comes back to the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AllMsgActivityTest {

    /**
     * Starts the test server and signs in as 吴湄洲, whose name each new comment carries.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        CircleScreens.signIn(RuntimeEnvironment.getApplication(), "u-wu", "吴湄洲");
    }

    @Test
    public void commentOnThePostShowsThereAndInTheFeedOnReturn() throws Exception {
        CircleMainActivity feed = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        // Clicking the row of the post titled 荔园路修路 starts the detail page; nextStarted returns
        // its intent.
        rowOf(waitForText(feed, "荔园路修路")).performClick();
        Intent open = AppTestSupport.nextStarted(feed);
        assertEquals(AllMsgActivity.class.getName(), open.getComponent().getClassName());

        AllMsgActivity detail = Robolectric.buildActivity(AllMsgActivity.class, open).setup().get();
        waitForText(detail, "荔园路修路，公交改道走胜利路");
        assertNotNull(findText(detail.getWindow().getDecorView(), "陈阿荔"));
        // The reply button opens the input; the text is set and sent, and the page must then list
        // the comment under 吴湄洲.
        detail.findViewById(R.id.all_replyBtn).performClick();
        ((EditText) detail.findViewById(R.id.circleEt_allmsg)).setText("明天开始绕路走");
        detail.findViewById(R.id.sendbtn).performClick();
        waitForText(detail, "明天开始绕路走");
        assertNotNull(findText(detail.getWindow().getDecorView(), "吴湄洲"));

        // back on the title bar hands the new comment to the feed
        CircleScreens.titleLeft((TitleBar) detail.findViewById(R.id.allnewmsg_title_bar)).performClick();
        // Robolectric does not pass results between activities by itself, so the detail's result
        // is handed to the feed with the same request intent and code 3.
        assertEquals(3, shadowOf(detail).getResultCode());
        shadowOf(feed).receiveResult(open, 3, shadowOf(detail).getResultIntent());
        waitForText(feed, "吴湄洲: 明天开始绕路走");
    }
}
