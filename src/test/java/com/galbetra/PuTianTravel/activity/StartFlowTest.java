package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.androidapi.util.SharedPreUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void firstRunGoesThroughTheGuideIntoTheMainScreenWithTheCityStored() throws Exception {
        final ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        AppTestSupport.waitFor("the guide", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo.get().isFinishing();
            }
        });
        Intent lead = AppTestSupport.nextStarted(logo.get());
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());

        final ActivityController<LeadActivity> guide = Robolectric.buildActivity(LeadActivity.class, lead).setup();
        ((ViewPager) guide.get().findViewById(R.id.vp_lead)).setCurrentItem(3);
        guide.get().findViewById(R.id.btn_enter).performClick();
        AppTestSupport.waitFor("the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.get().isFinishing();
            }
        });
        assertEquals(MainPTActivity.class.getName(), AppTestSupport.nextStarted(guide.get()).getComponent().getClassName());
        assertEquals("putian", SharedPreUtil.getStringValue(RuntimeEnvironment.getApplication(), "current_cityCode", ""));
        assertNotNull(Robolectric.buildActivity(MainPTActivity.class).setup().get());
    }
}
