/*
 * Checks that the first action on the hot-content screen's title bar starts the post upload
 * screen. Only the stub server is needed, with no sign-in. titleAction takes child 0 of the title
 * bar's right-hand action group, so this test depends on send being the first action the screen
 * adds.
 */
package com.galbetra.PuTianTravel.AAModule.Circle;

import static org.junit.Assert.assertEquals;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.HotContentActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot-content screen (declared, started by no screen): its send action opens a new post. */
@RunWith(RobolectricTestRunner.class)
public class HotContentActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void sendOpensTheNewPostScreen() throws Exception {
        HotContentActivity hot = Robolectric.buildActivity(HotContentActivity.class).setup().get();
        // nextStarted reads back the intent this click asked to start, and the test checks that it
        // names the upload screen.
        CircleScreens.titleAction((TitleBar) hot.findViewById(R.id.main_title_bar), 0).performClick();
        assertEquals(PhotoUploadActivity.class.getName(), AppTestSupport.nextStarted(hot).getComponent().getClassName());
    }
}
