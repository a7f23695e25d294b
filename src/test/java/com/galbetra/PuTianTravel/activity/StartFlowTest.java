/*
 * Drives the splash screen LogoActivity under Robolectric through a first run, a later run, an
 * offline start, and the skip and ad paths, with every HTTP call answered by the StubServer from
 * AppTestSupport. Each test writes the preference flags the splash reads and builds the splash.
 * Most then wait with finishedSplash until it finishes and read the screen it started through
 * AppTestSupport.nextStarted. Checks go to stored preferences, MyApplication's data, started
 * services and the server's request log, whose entries are "host path" strings. The shared server
 * and app fields are set afresh in setUp before each test.
 */
package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.MainPTActivity;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.CityBackgroudManager;
import com.galbetra.PuTianTravel.service.DownloadDBService;
import com.galbetra.PuTianTravel.service.GetStartImageService;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.galbetra.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** From the launcher into the main screen, on a first run, a later run and offline. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The request log is cleared so that contains and isEmpty below see only this test's
        // calls.
        server = AppTestSupport.server();
        server.requests.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunGoesThroughTheGuideIntoTheMainScreenWithTheCityStored() throws Exception {
        // A true first-run flag makes the splash hand over to LeadActivity, the guide, as the
        // assertion two lines down checks.
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(app, "isFirstRun", true);
        // finishedSplash returns only once the splash is finishing, so its hand-over intent has
        // been recorded by then.
        LogoActivity logo = finishedSplash();
        Intent lead = AppTestSupport.nextStarted(logo);
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());

        // setup() takes the guide through create, start and resume; index 3 is the fourth page,
        // since ViewPager counts from 0.
        final ActivityController<LeadActivity> guide = Robolectric.buildActivity(LeadActivity.class, lead).setup();
        ((ViewPager) guide.get().findViewById(R.id.vp_lead)).setCurrentItem(3);
        guide.get().findViewById(R.id.btn_enter).performClick();
        // The enter click does not finish the guide at once, so the test polls until it is
        // finishing before reading the screen it started.
        AppTestSupport.waitFor("the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.get().isFinishing();
            }
        });
        assertEquals(MainPTActivity.class.getName(), AppTestSupport.nextStarted(guide.get()).getComponent().getClassName());
        // Both keys are read with an empty-string default, so a key the first run did not store
        // fails the comparison.
        assertEquals("putian", SharedPreUtil.getStringValue(app, "current_cityCode", ""));
        assertEquals("25.4599622", SharedPreUtil.getStringValue(app, "location_lat", ""));
        assertTrue(server.requests.contains("start-api.example /api/SingleArea.ashx"));
    }

    @Test
    public void laterRunRefreshesTheCityAndOpensTheMainScreen() throws Exception {
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(app, "isFirstRun", false);
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        final LogoActivity logo = finishedSplash();
        // The later run loads the city in the background; the test waits until MyApplication holds
        // it under "cur_city" before checking the hand-over.
        AppTestSupport.waitFor("the refreshed city", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getApp().getData("cur_city") != null;
            }
        });
        assertEquals(MainPTActivity.class.getName(), AppTestSupport.nextStarted(logo).getComponent().getClassName());
        assertTrue(server.requests.contains("start-api.example /api/StartRecord.ashx"));
        City city = (City) MyApplication.getApp().getData("cur_city");
        // The City object read back from MyApplication must carry the API address served for
        // putian.
        assertEquals("http://city-api.example/putian/", city.api.url);
        // no static data stored yet: the download service is asked for this city; the start
        // images are downloaded, and the next start shows them and the copyright
        Intent download = null;
        // Robolectric only records startService calls, so the loop drains every recorded start.
        // GetStartImageService is run here through buildService and startCommand with flags 0 and
        // start id 1, while the DownloadDBService intent is only kept for its extra. If no
        // download was started, download stays null and the next check throws a
        // NullPointerException.
        for (Intent s; (s = shadowOf(logo).getNextStartedService()) != null; ) {
            if (GetStartImageService.class.getName().equals(s.getComponent().getClassName())) {
                Robolectric.buildService(GetStartImageService.class, s).create().startCommand(0, 1);
            } else if (DownloadDBService.class.getName().equals(s.getComponent().getClassName())) {
                download = s;
            }
        }
        assertEquals("putian", download.getStringExtra("intent_code"));
        // The image service works in the background; the test waits until the city background
        // store holds both image 1 and image 2.
        AppTestSupport.waitFor("the start images", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new CityBackgroudManager(app).getImg(1) != null && new CityBackgroudManager(app).getImg(2) != null;
            }
        });
        // (offline: it starts no request that would outlive the test)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This second splash is built offline, after the images are stored, so it shows what the
        // earlier run downloaded.
        LogoActivity next = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // shown reads the bitmap set on each view, so these widths check which image each view now
        // holds.
        assertEquals(90, shown(next, R.id.startimage).getWidth());
        assertEquals(40, shown(next, R.id.startlogo).getWidth());
        assertEquals("莆田出行 © 2026", ((TextView) next.findViewById(R.id.copyright)).getText().toString());
    }

    /**
     * Takes the bitmap behind an ImageView's drawable; it throws if the view has no drawable or
     * the drawable is not a BitmapDrawable.
     */
    private static Bitmap shown(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void withoutNetworkTheSplashTakesTheOfflineBranch() throws Exception {
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(app, "isFirstRun", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept before it is cleared so that it can be put back later in this
        // test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final LogoActivity logo = finishedSplash();
        assertEquals(LeadActivity.class.getName(), AppTestSupport.nextStarted(logo).getComponent().getClassName());
        // The app's toast has its own layout, so the message is read from its title_tv view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv);
        assertEquals(app.getString(R.string.net_err), toast.getText().toString());
        // While offline the splash makes no request at all.
        assertTrue(server.requests.isEmpty());

        // the network comes back: the splash loads the start data and opens the guide with it
        shadowOf(cm).setActiveNetworkInfo(online);
        // Setting the network info sends no broadcast by itself, so CONNECTIVITY_ACTION is sent
        // here to tell the splash.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.waitFor("the guide", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the splash has started its next screen after the network came back.
                return AppTestSupport.nextStarted(logo) != null;
            }
        });
        assertTrue(server.requests.contains("start-api.example /api/StartFirst.ashx"));
    }

    @Test
    public void skipOpensTheBusScreensAndTheAdOpensTheAdPageThenTheMainScreen() throws Exception {
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(app, "isFirstRun", false);
        SharedPreUtil.putStringValue(app, "current_cityCode", "putian");
        // Skip path: clicking the countdown view opens MainActivity right away, not the
        // MainPTActivity that the first two tests reach.
        LogoActivity skipped = Robolectric.buildActivity(LogoActivity.class).setup().get();
        skipped.findViewById(R.id.tv_count).performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(skipped).getComponent().getClassName());

        // A stored ad address together with logo_ad_not_dis set to false makes the splash offer
        // the ad.
        SharedPreUtil.putStringValue(app, "logo_ad", "http://ads.example/putian/welcome.html");
        SharedPreUtil.putBooleanValue(app, "logo_ad_not_dis", false);
        final LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Moving the main looper clock on by one second advances the countdown, after which the
        // label reads 跳过 2.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("跳过 2", ((TextView) splash.findViewById(R.id.tv_count)).getText().toString());
        splash.findViewById(R.id.start_ad).performClick();
        // The intent the splash started is used both to build AdActivity and to deliver its result
        // back.
        Intent adIntent = AppTestSupport.nextStarted(splash);
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        WebView page = (WebView) ad.findViewById(R.id.wb_ad);
        assertEquals("http://ads.example/putian/welcome.html", shadowOf(page).getLastLoadedUrl());

        // the user reads the ad (the splash's own delayed hand-over is dropped meanwhile), then
        // back on the ad page returns to the splash, which goes on to the bus screens
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Robolectric does not route activity results, so the ad page's result intent is handed to
        // the splash by hand as the answer to adIntent, with request code 200.
        shadowOf(splash).receiveResult(adIntent, 200, shadowOf(ad).getResultIntent());
        // After the result the splash moves on; the test waits for it to finish, then expects
        // MainActivity as its next screen.
        AppTestSupport.waitFor("the bus screens", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(splash).getComponent().getClassName());
    }

    /**
     * Builds and sets up a splash with no extras, then polls until it is finishing, so callers can
     * read its next started screen.
     */
    private static LogoActivity finishedSplash() throws Exception {
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        AppTestSupport.waitFor("the splash to hand over", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logo.isFinishing();
            }
        });
        return logo;
    }
}
