/*
 * Follows the signed-in user's new messages across three screens. The feed's header shows a
 * message count, and tapping it starts the message list. Opening that list marks the messages
 * read, so a freshly built feed no longer shows the header. The list's title action clears the
 * messages, so a reopened list is empty. Each step relies on the server's state changing between
 * screens, so the order matters: the feed is re-checked only after the list has loaded, and the
 * list is reopened only after the clearing has shown up.
 */
package com.galbetra.PuTianTravel.AAModule.Circle;

import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.findText;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.NewMsgActivity;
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

import java.util.concurrent.Callable;

/** The signed-in user's new messages, opened from the feed's header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewMsgActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        CircleScreens.signIn(RuntimeEnvironment.getApplication(), "u-lin", "林小莆");
    }

    @Test
    public void messagesAreListedThenReadThenCleared() throws Exception {
        CircleMainActivity feed = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        // The count of two is the number of messages seeded for u-lin. Tapping the newmsgcount
        // view is what starts the list.
        waitForText(feed, "有新的消息(2)");
        feed.findViewById(R.id.newmsgcount).performClick();
        Intent open = AppTestSupport.nextStarted(feed);
        assertEquals(NewMsgActivity.class.getName(), open.getComponent().getClassName());

        final NewMsgActivity messages = Robolectric.buildActivity(NewMsgActivity.class, open).setup().get();
        // Waiting for a comment's text confirms the list has loaded from the server, and loading
        // it is what marks the messages read for the feed built below.
        waitForText(messages, "早高峰这个站车确实多");
        assertNotNull(findText(messages.getWindow().getDecorView(), "赞了你的动态"));
        assertNotNull(findText(messages.getWindow().getDecorView(), "陈阿荔"));

        // opening the list marked them read: the feed no longer announces them
        CircleMainActivity again = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        // Waiting for an ordinary post shows that the new feed has finished loading. Without this
        // wait the absence check that follows could pass before any data arrived.
        waitForText(again, "早上在莆田汽车站等车");
        assertNull(findText(again.getWindow().getDecorView(), "有新的消息"));

        // Action 0 on the message list's title bar clears the messages. The test then waits for
        // the no_newMsg layout rather than for a text.
        CircleScreens.titleAction((TitleBar) messages.findViewById(R.id.newmsg_title_bar), 0).performClick();
        AppTestSupport.waitFor("the empty list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.findViewById(R.id.no_newMsg).getVisibility() == View.VISIBLE;
            }
        });
        // The same intent reopens the list, so it asks again for the same user's messages after
        // they were cleared.
        NewMsgActivity reopened = Robolectric.buildActivity(NewMsgActivity.class, open).setup().get();
        waitForText(reopened, "暂无新消息");
    }
}
