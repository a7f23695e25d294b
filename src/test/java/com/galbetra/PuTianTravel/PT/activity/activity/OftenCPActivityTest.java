/*
 * Drives the passenger list screen with Robolectric against the stub HTTP server. The test waits
 * for the empty-list layout, then follows the add button into the add-passenger screen. There it
 * fills in name, phone and ID number, picks the ID type from a popup and gets a photo from the
 * camera result. It then saves and checks that the list refreshes to one row showing the saved
 * passenger. setUp signs a user in through MyApplication's static setters, so both screens see the
 * same user. The click helper runs the main looper around each tap, so popups and started intents
 * are in place before the next step looks for them.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The user's passengers: an empty list, a new passenger with a photo, then the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class OftenCPActivityTest {

    /**
     * Shared stub server; its requests list records each call as host, a space, then path, and the
     * assertions match those strings.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // The request log outlives a single test, so it is emptied here; otherwise the contains
        // checks could pass on calls made by an earlier test.
        server.requests.clear();
        // what a sign-in stores
        MyApplication.setUserId("pt-passenger-user");
        MyApplication.setUserAccount(new Gson().fromJson("{\"id\":\"pt-passenger-user\",\"phone\":\"13800000003\"}",
                UserAccountBean.class));
    }

    @Test
    public void aNewPassengerWithAPhotoIsSavedAndListed() throws Exception {
        // as the mine page starts it
        final OftenCPActivity list = Robolectric.buildActivity(OftenCPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OftenCPActivity.class)).setup().get();
        // The list is loaded asynchronously, so the empty-state layout is visible only once the
        // first load has finished with no passengers.
        AppTestSupport.waitFor("the empty list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.layout_no_connect_person).getVisibility() == View.VISIBLE;
            }
        });
        // The add button starts the add screen by an intent. The test checks that intent's target
        // and builds the screen from it itself.
        Intent addIntent = click(list, list.findViewById(R.id.add_often_connect_person_0));
        assertEquals(AddContactPersonActivity.class.getName(), addIntent.getComponent().getClassName());
        final AddContactPersonActivity add = Robolectric.buildActivity(AddContactPersonActivity.class, addIntent).setup().get();

        ((EditText) add.findViewById(R.id.input_connect_person_name)).setText("王 芳");
        ((EditText) add.findViewById(R.id.input_connect_person_phone)).setText("139 0000 0004");
        ((EditText) add.findViewById(R.id.input_connect_person_zhengjian_number)).setText("350302198805052345");
        // The ID type is chosen from a popup. Because click has idled the looper, latestPopup
        // finds it, and picking the ID-card item writes its label into the type field.
        click(add, add.findViewById(R.id.zhengjian_type));
        click(add, latestPopup().getContentView().findViewById(R.id.shenfenzheng));
        assertEquals("身份证", ((TextView) add.findViewById(R.id.zhengjian_type)).getText().toString());

        // the photo: "拍照" in the source dialog, then the camera hands back a picture
        click(add, add.findViewById(R.id.up_head_img));
        // The photo-source popup lists its choices in a ListView; position 0 is the take-photo
        // entry named in the comment above.
        ListView sources = (ListView) latestPopup().getContentView().findViewById(R.id.ios_lv);
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        // Taking a photo starts the camera for a result, so the intent is read from the recorded
        // startActivityForResult calls, not from plain starts.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 32 by 32 ARGB bitmap under the extra key data is what a camera thumbnail result
        // carries. Feeding it back with RESULT_OK delivers it to the screen's onActivityResult.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, shot);
        // saving asks for the photo's address, which the upload brings back
        AppTestSupport.waitFor("the saved passenger", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Save is pressed on each check until submitContacts appears in the log, and not
                // after. So repeated checks submit only once, and the wait ends when the add
                // screen finishes.
                if (!server.requests.contains("app.example /api/submitContacts")) {
                    click(add, add.findViewById(R.id.keep_data));
                }
                return add.isFinishing();
            }
        });
        // Checked only after the save has gone through: the upload request must be in the log as
        // well as the submit.
        assertTrue(server.requests.contains("app.example /api/uploadPicture"));
        final RecyclerView riders = (RecyclerView) list.findViewById(R.id.often_connect_recycleView);
        // The list screen stays alive behind the add screen and refreshes itself. The wait ends
        // when its adapter reports exactly one passenger.
        AppTestSupport.waitFor("the refreshed list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return riders.getAdapter() != null && riders.getAdapter().getItemCount() == 1;
            }
        });
        // The decor view is measured and laid out at 720 by 1280 so that the RecyclerView creates
        // its row views before getChildAt(0) reads the first one.
        View decor = list.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View row = riders.getChildAt(0);
        // The name was typed as 王 芳 and is shown as 王芳, so the space is dropped somewhere between
        // input and the row.
        assertEquals("王芳", ((TextView) row.findViewById(R.id.often_contact_name)).getText().toString());
        // The ID row shows the type label, a space, a colon and a space, then the number as typed.
        assertEquals("身份证 : 350302198805052345", ((TextView) row.findViewById(R.id.often_connect_person_id)).getText().toString());
    }

    /**
     * Returns the most recent popup shown anywhere in the application, so it must be called right
     * after the click that opens the wanted popup.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Idling before the tap runs any queued main-thread work; idling after runs what the tap
     * posted. The returned intent is the next one the activity started, which callers use when a
     * tap opens a screen.
     */
    private static Intent click(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestSupport.nextStarted(activity);
    }
}
