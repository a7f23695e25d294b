/*
 * Seeds one passenger for a fixed user by calling the API directly, then opens the passenger list
 * and taps its first row's 编辑 as a user would. The editor must show the stored name, the passport
 * type under its 护照 label, and the delete button. A changed phone number is saved and checked
 * through getContacts. A second editor session then deletes the passenger, and the list comes back
 * empty.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

/** A listed passenger's 编辑 opens it filled in; saving changes it, deleting removes it. */
@RunWith(RobolectricTestRunner.class)
public class AddContactPersonActivityTest {

    /**
     * One fixed user id, so every call here reads and writes the same contact list.
     */
    private static final String USER = "pt-edit-user";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // Set after server() so that the screens send this user's id.
        MyApplication.setUserId(USER);
    }

    @Test
    public void aPassengerIsChangedAndThenDeleted() throws Exception {
        // The picture URL and the Chinese name are URL-encoded to keep reserved and non-ASCII
        // characters out of the raw query; identityType Passport is what the editor shows as 护照.
        PtTestSupport.api("submitContacts?userId=" + USER + "&picture=" + URLEncoder.encode("http://app.example/api/pictures/7.png", "UTF-8")
                + "&name=" + URLEncoder.encode("郑强", "UTF-8") + "&identityType=Passport&identityNo=E12345678&mobile=13900000005");

        final AddContactPersonActivity edit = openEditor();
        assertEquals("郑强", ((EditText) edit.findViewById(R.id.input_connect_person_name)).getText().toString());
        assertEquals("护照", ((TextView) edit.findViewById(R.id.zhengjian_type)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.delete_data).getVisibility());
        ((EditText) edit.findViewById(R.id.input_connect_person_phone)).setText("13900000006");
        click(edit, R.id.keep_data);
        // The editor finishes once the save goes through, so the list is read only after that.
        waitFinished(edit);
        String saved = PtTestSupport.api("getContacts?userId=" + USER);
        // The response body is the failure message, so a mismatch shows what the server holds.
        assertTrue(saved, saved.contains("\"mobile\":\"13900000006\"") && saved.contains("\"identity_type\":\"Passport\""));

        final AddContactPersonActivity delete = openEditor();
        click(delete, R.id.delete_data);
        waitFinished(delete);
        // The exact body of an empty contact list, so any leftover passenger fails.
        assertEquals("{\"status\":1,\"msg\":\"\",\"result\":[]}", PtTestSupport.api("getContacts?userId=" + USER));
    }

    /** The passenger list, then its first row's 编辑, as a user does. */
    private static AddContactPersonActivity openEditor() throws Exception {
        // A new list screen is built on each call, so the second editor loads the saved change.
        final OftenCPActivity list = Robolectric.buildActivity(OftenCPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OftenCPActivity.class)).setup().get();
        final RecyclerView riders = (RecyclerView) list.findViewById(R.id.often_connect_recycleView);
        AppTestSupport.waitFor("the passengers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return riders.getAdapter() != null && riders.getAdapter().getItemCount() > 0;
            }
        });
        // RecyclerView creates rows only on layout, so the decor is measured and laid out at
        // 720x1280 before child 0 is read.
        View decor = list.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        riders.getChildAt(0).findViewById(R.id.often_contact_bianji).performClick();
        // The editor is started for a result; it is built from that intent and no result is
        // delivered back.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddContactPersonActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddContactPersonActivity.class, intent).setup().get();
    }

    /**
     * Polls isFinishing, which turns true when the editor closes itself after the server answers.
     */
    private static void waitFinished(final Activity activity) throws Exception {
        AppTestSupport.waitFor("the editor to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Idling before the click runs pending posts, and idling after runs the work the click posted.
     */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
