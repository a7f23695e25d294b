package com.galbetra.PuTianTravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.Advertisment;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.service.UpgradeService;
import com.galbetra.androidapi.util.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** About page, version check and upgrade download, contact and terms pages, web pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Clearing the log lets the later Version.ashx check prove that the call came from this
        // test.
        server.requests.clear();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted; the download test still falls back to the internal
        // cache when getExternalCacheDir returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the version LogoActivity stores at the first start
        SharedPreUtil.putStringValue(app, "sha_version_name", "1.1.2.2");
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloadedForTheInstaller() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        // The version row sends the check to the server, and the dialog appears only after the
        // reply, hence the wait.
        about.findViewById(R.id.ly_version_update).performClick();
        AppTestSupport.waitFor("the upgrade dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text starts with the newer version 1.2.0, which is above the stored 1.1.2.2.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString().startsWith("发现新版本 1.2.0"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();

        // OK starts UpgradeService, but Robolectric only records started services, so the test
        // creates it and gives it one start command itself, flags 0 and start id 1.
        Intent upgrade = shadowOf(about).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), upgrade.getComponent().getClassName());
        Robolectric.buildIntentService(UpgradeService.class, upgrade).create().startCommand(0, 1);
        AppTestSupport.waitFor("the installer to be asked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so getNextStartedActivity on the next line can
                // take it.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is looked for as upgrade.apk in the external cache, or in the
        // internal cache when the external one is null.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "upgrade.apk");
        FileInputStream in = new FileInputStream(apk);
        // The whole file is read into a buffer of its length and compared as UTF-8 text with the
        // body the server served.
        byte[] body = new byte[(int) apk.length()];
        in.read(body);
        in.close();
        assertEquals("PK stand-in package of doudou 1.2.0", new String(body, "UTF-8"));

        // After the upgrade flow the contact row still opens the contact screen.
        about.findViewById(R.id.ly_contact_us).performClick();
        assertEquals(ContactUsActivity.class.getName(), AppTestSupport.nextStarted(about).getComponent().getClassName());
    }

    @Test
    public void theTermsRowShowsTheTermsPage() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ly_rule).performClick();
        UserRuleActivity rule = Robolectric.buildActivity(UserRuleActivity.class, AppTestSupport.nextStarted(about)).setup().get();
        // Robolectric's WebView records the address it was asked to load but does not fetch it, so
        // the test fetches that address itself below.
        String url = shadowOf((WebView) rule.findViewById(R.id.wb_user_rule)).getLastLoadedUrl();
        assertEquals("http://rules.example/static/wechat/html/law.html", url);
        // what the page's WebView receives from that address
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("莆田出行用户协议"));
    }

    @Test
    public void theNewestVersionGetsTheUpToDateToastAndNoDialog() throws Exception {
        // Overrides the value from setUp with the version the server offers, so the check finds
        // nothing newer.
        SharedPreUtil.putStringValue(app, "sha_version_name", "1.2.0");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ly_version_update).performClick();
        AppTestSupport.waitFor("the up-to-date toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The constant comes first, so a null latest toast text gives false instead of an
                // exception.
                return "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(server.requests.contains("start-api.example /api/Version.ashx"));
        // Passes when no dialog was ever created or when the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPagesShowTheAddressTheyAreGiven() throws Exception {
        Intent find = new Intent(app, WebViewAty.class);
        // URL_KEY is the extra that WebViewAty takes its address from.
        find.putExtra("URL_KEY", "http://news.example/putian/find.html");
        WebViewAty page = Robolectric.buildActivity(WebViewAty.class, find).setup().get();
        assertEquals("http://news.example/putian/find.html",
                shadowOf((WebView) page.findViewById(R.id.wv_browser)).getLastLoadedUrl());

        Intent ad = new Intent(app, Advertisment.class);
        ad.putExtra("url", "http://ads.example/putian/ad-1.html");
        Advertisment adPage = Robolectric.buildActivity(Advertisment.class, ad).setup().get();
        // The advertisement's WebView is the first child of this frame, so it is reached through
        // getChildAt(0).
        android.widget.FrameLayout frame = (android.widget.FrameLayout) adPage.findViewById(R.id.frame_for_news_web);
        assertEquals("http://ads.example/putian/ad-1.html", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
    }
}
