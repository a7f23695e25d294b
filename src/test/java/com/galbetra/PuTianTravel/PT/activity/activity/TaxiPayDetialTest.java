package com.galbetra.PuTianTravel.PT.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.AppTestSupport;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The taxi page asks the app, through its JS bridge, to pay a fare with WeChat (never paid
 * here) and to sign the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiPayDetialTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        WXAPIFactory.clearSentRequests();
    }

    @Test
    public void theTaxiPageLoadsAndItsPayCallStartsAWeChatPayment() throws Exception {
        // as the home taxi tile starts it for a signed-in user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiPayDetial.class)
                .putExtra("url", "http://taxi.example/?phone=13800000009&name=小周")
                .putExtra("title", R.string.my_order);
        TaxiPayDetial taxi = Robolectric.buildActivity(TaxiPayDetial.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) taxi.findViewById(R.id.frame_for_news_web)).getChildAt(0);
        assertEquals("http://taxi.example/?phone=13800000009&name=小周", shadowOf(page).getLastLoadedUrl());

        // what the page's script calls when the rider pays a 23.5 yuan fare of trip T88
        TaxiPayDetial.JsBridge bridge = (TaxiPayDetial.JsBridge) shadowOf(page).getJavascriptInterface("jsObj");
        bridge.PayFromAndroid("23.5", "T88");
        AppTestSupport.waitFor("the payment request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !WXAPIFactory.getSentRequests().isEmpty();
            }
        });
        PayReq pay = (PayReq) WXAPIFactory.getSentRequests().get(0);
        assertEquals("Sign=WXPay", pay.packageValue);
        assertTrue(pay.prepayId.startsWith("wx"));
        assertTrue(server.requests.contains("app.example /api/texiAppPay"));

        // the page asks the app to sign in; signed in, the page is loaded for that user
        bridge.jumptoLogin();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(taxi).getNextStartedActivityForResult();
        assertEquals(LoginAty.class.getName(), login.intent.getComponent().getClassName());
        MyApplication.setUserAccount(new Gson().fromJson("{\"id\":\"u7\",\"nickName\":\"小林\",\"phone\":\"13800000007\"}",
                UserAccountBean.class));
        shadowOf(taxi).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("http://taxi.example/?phone=13800000007&name=" + Uri.encode("小林"), shadowOf(page).getLastLoadedUrl());
    }
}
