/*
 * Drives a new post with one picture all the way through. A PNG is written into the app's external
 * pictures folder so that the photo picker has one image to choose. The upload screen is started
 * from the feed's first title action. The test types the text, picks the photo through the dialog
 * and the picker, and waits for the grid to take the picture. Publishing must finish the screen
 * with result code 2, and the stub server's request log must show the picture upload. That result
 * is then handed back to the feed, which has to show the new post with exactly one picture. setUp
 * keeps the server handle so the test can read its request log.
 */
package com.galbetra.PuTianTravel.AAModule.Circle;

import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.rowOf;
import static com.galbetra.PuTianTravel.AAModule.Circle.CircleScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;
import com.lidong.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** A new post with a picture from the gallery, from the feed's send button back into the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PhotoUploadActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        CircleScreens.signIn(app, "u-chen", "陈阿荔");
    }

    @Test
    public void postWithAPictureIsUploadedAndShowsInTheFeed() throws Exception {
        // the one picture in the gallery
        File gallery = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The folder is created before ImageIO writes into it, so the write has somewhere to go.
        gallery.mkdirs();
        // A 64×48 RGB image with one pixel set is enough to make a real PNG file. It is written
        // with desktop ImageIO because the test runs on the JVM.
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, 0x2e86ab);
        ImageIO.write(picture, "png", new File(gallery, "bus.png"));

        CircleMainActivity feed = Robolectric.buildActivity(CircleMainActivity.class).setup().get();
        waitForText(feed, "荔园路修路");
        CircleScreens.titleAction((TitleBar) feed.findViewById(R.id.main_title_bar), 0).performClick();
        Intent open = AppTestSupport.nextStarted(feed);
        assertEquals(PhotoUploadActivity.class.getName(), open.getComponent().getClassName());

        final PhotoUploadActivity upload = Robolectric.buildActivity(PhotoUploadActivity.class, open).setup().get();
        ((EditText) upload.findViewById(R.id.edit_content)).setText("新环线的站台，很宽敞");
        // iv_add opens a dialog with the photo choices. ShadowDialog.getLatestDialog hands that
        // dialog back so its pick button can be clicked.
        upload.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = AppTestSupport.nextStarted(upload);
        // The picker is built from the intent the upload screen sent. Its result is then delivered
        // with receiveResult as RESULT_OK, because Robolectric does not pass results between
        // activities on its own.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        final ViewGroup grid = (ViewGroup) upload.findViewById(R.id.simpleGrid);
        // The picked picture reaches the grid only after the result is handled, so the test polls
        // the grid's child count instead of checking it once.
        AppTestSupport.waitFor("the picture in the grid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });

        // Action 0 on the upload screen's title bar publishes the post. The screen finishing is
        // the signal that the upload has completed.
        CircleScreens.titleAction((TitleBar) upload.findViewById(R.id.main_title_bar), 0).performClick();
        AppTestSupport.waitFor("the post to be published", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return upload.isFinishing();
            }
        });
        assertEquals(2, shadowOf(upload).getResultCode());
        // This request shows the picture itself was sent to the server, not only the post's text.
        assertTrue(server.requests.contains("203.0.113.10 /palmcityCA/picture/upload"));

        // An empty intent with code 2 stands in for the upload screen returning to the feed. The
        // feed then reloads, and the new post's text can be found.
        shadowOf(feed).receiveResult(open, 2, new Intent());
        ViewGroup pictures = (ViewGroup) rowOf(waitForText(feed, "新环线的站台，很宽敞")).findViewById(R.id.multiImagView);
        // The first child of multiImagView holds one view for each picture, so a count of one
        // matches the single picture picked.
        assertEquals(1, ((ViewGroup) pictures.getChildAt(0)).getChildCount());
    }
}
