/*
 * Walks a signed-in user through a feedback thread. The feedback list starts empty. The form
 * opened from it sends a message, and the list then shows the service's automatic answer. Opening
 * that row shows the thread, where the user's reply is added as a third message. Going back makes
 * the list show the newest answer. The list activity stays alive throughout, so its rows can be
 * checked after the form and thread screens close.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.activity.SystemAddRetActivity;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** A signed-in user sends feedback, sees the service's answer and replies in the thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Earlier tests share this server, so old requests are dropped.
        server.requests.clear();
        // A new id on every run means this user has no earlier feedback. The first wait below
        // depends on that, since it expects the empty list.
        String userId = "feedback-" + System.nanoTime();
        UserAccountBean account = new UserAccountBean();
        // The nickname set here shows later as the sender of the user's own message in the thread.
        account.setNickName("小李");
        MyApplication.setUserAccount(account);
        MyApplication.setUserId(userId);
    }

    @Test
    public void feedbackIsSentAnsweredAndRepliedTo() throws Exception {
        final SuggestionToBack list = Robolectric.buildActivity(SuggestionToBack.class).setup().get();
        AppTestSupport.waitFor("the empty list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE;
            }
        });

        // The title bar's right button starts the new-feedback form. The form is built from the
        // Intent that button started.
        list.findViewById(R.id.title_right).performClick();
        final SystemAddRetActivity form = Robolectric.buildActivity(SystemAddRetActivity.class,
                AppTestSupport.nextStarted(list)).setup().get();
        ((EditText) form.findViewById(R.id.et_ret_content)).setText("3路晚上班次太少");
        form.findViewById(R.id.title_right).performClick();
        // The pull-to-refresh wrapper holds the real ListView, and rows are counted there.
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ret_list)).getRefreshableView();
        waitForRows(rows, 1);
        // Sending also finishes the form, returning to the list.
        assertTrue(form.isFinishing());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("3路晚上班次太少", text(row, R.id.message_title));
        assertTrue(text(row, R.id.content).startsWith("您好，您的反馈“3路晚上班次太少”已收到"));
        // This marker is visible on the new answer's row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_mess_read).getVisibility());

        rows.performItemClick(row, 0, 0);
        Intent threadIntent = AppTestSupport.nextStarted(list);
        final SuggestionDetialActivity thread = Robolectric.buildActivity(SuggestionDetialActivity.class, threadIntent).setup().get();
        final ListView chat = (ListView) thread.findViewById(R.id.chatting_history_lv);
        // Two rows: the user's feedback, then the service's reply at index 1.
        waitForRows(chat, 2);
        View reply = chat.getAdapter().getView(1, null, chat);
        assertEquals("客服回复", text(reply, R.id.user_name));

        ((EditText) thread.findViewById(R.id.text_editor)).setText("希望增加到每15分钟一班");
        thread.findViewById(R.id.send_button).performClick();
        // The user's reply is added as the third row, at index 2.
        waitForRows(chat, 3);
        View mine = chat.getAdapter().getView(2, null, chat);
        assertEquals("小李", text(mine, R.id.user_name));
        assertEquals("希望增加到每15分钟一班", text(mine, R.id.chatting_content_itv));

        // Going back must refresh the list so row 0 quotes the user's latest reply.
        thread.onBackPressed();
        AppTestSupport.waitFor("the list to show the newest answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(rows.getAdapter().getView(0, null, rows), R.id.content).startsWith("您补充的“希望增加到每15分钟一班”");
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        AppTestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                // The adapter can still be null before the first load, so the check counts that as
                // not yet ready.
                return adapter != null && adapter.getCount() == rows;
            }
        });
    }
}
