/*
 * Hosts a taxi payment web page in a WebView that is built in code inside a frame, loading the URL
 * from the "url" extra. Page script calls back through an object named "jsObj" to pay, dial a
 * number or open login. To pay, the activity asks the server for order data through
 * MyRequest.texiPay and passes the result to the WeChat SDK as a PayReq. A successful login
 * reloads the page with the user's phone and name in its query. A progress bar follows page
 * loading, and a main-frame load error swaps the WebView for an error panel whose retry button
 * reloads. Back navigation walks the WebView history before the screen closes.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.TaxiPayBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.untils.PhoneUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 出租车支付页面
 */
public class TaxiPayDetial extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.main_title_bar)
    TitleBar titleBar;

    @Bind(R.id.frame_for_news_web)
    FrameLayout frameForNewsWeb;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.error)
    LinearLayout mError;
    /**
     * Holds the launching intent, set in initTitleBar and initWebView. onActivityResult reads the
     * original "url" extra from it, not the page currently shown.
     */
    private Intent intent = null;
    /**
     * Created in initWebView and destroyed and nulled in onDestroy, so it exists only between
     * those two calls.
     */
    private WebView webView;
    /**
     * Created before initWebView so that a payment started by the page can already use it.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_detial_layout);
        // Must follow setContentView, because frameForNewsWeb has to be bound before initWebView
        // adds the WebView to it.
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        initTitleBar();
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        intent = getIntent();
        String url = intent.getStringExtra("url");
        // Built in code rather than taken from the layout, so onDestroy can destroy it and then
        // empty the frame.
        webView = new WebView(this);
        frameForNewsWeb.addView(webView);
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the @JavascriptInterface methods of JsBridge to page script, for example as
        // jsObj.PayFromAndroid(amount, orderId).
        webView.addJavascriptInterface(new JsBridge(), "jsObj");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Allows geolocation for whichever origin asks, and the second true makes the
                // WebView remember that grant for the origin.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar once loading is complete. onPageStarted resets it to 0 and shows
                // it again, so each navigation gets a fresh bar.
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("url", "url content" + url);
                progressbar.setProgress(0);
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e("Tag", errorResponse.toString());
            }

            // Only logs here. Calling super lets the platform forward main-frame errors to the
            // older overload below, which switches to the error panel.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("Tag", error.toString());

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("Tag", "onReceivedError: " + errorCode + "=");
                // Hides the page and shows the error panel until the retry button reloads it.
                webView.setVisibility(View.GONE);
                mError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning super's result leaves every link to be loaded inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while page history exists, and returning true keeps the activity
        // from closing. With no history, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleBar() {
        intent = getIntent();
        intent.getStringExtra("title");
        titleBar = (TitleBar) findViewById(R.id.main_title_bar);
        titleBar.setTitle("出租车");
        titleBar.setTitleColor(getResources().getColor(R.color.title_color));
        titleBar.setTitleSize(17f);
        titleBar.setDividerColor(getResources().getColor(R.color.divider));
        titleBar.setDividerHeight(1);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title bar's back arrow follows the same rule as the back key: go back
                // through page history first, and close only when none is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @OnClick({R.id.btn_retry})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Reloads and shows the page again while hiding the panel. If the reload fails
                // too, the error handler hides the page once more.
                webView.reload();
                webView.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading and destroys the WebView built in initWebView. The field is then nulled so
        // the destroyed instance is not used again, and the frame is emptied.
        webView.stopLoading();
        webView.removeAllViews();
        webView.setVisibility(View.GONE);
        webView.destroy();
        webView = null;
        frameForNewsWeb.removeAllViews();
    }


    //js与Android交互
    class JsBridge {

        /**
         * Called by page script with the amount text and the order id. Bridge calls do not arrive
         * on the main thread, so the work is posted to the UI thread. For example,
         * jsObj.PayFromAndroid("12.5","A1") calls texiPay(subscriber, "A1", "12.5"), with the
         * order id first.
         */
        @JavascriptInterface
        public void PayFromAndroid(final String text, final String orderId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("订单详情", "金额" + text + "==" + orderId);
                    new MyRequest(getApplicationContext()).texiPay(new BaseSubscriber(getApplicationContext(), "") {
                        @Override
                        public void onNext(Object o) {
                            // The server reply is cast to TaxiPayBean, so texiPay must deliver
                            // that type for the payment to start.
                            startWxPay((TaxiPayBean) o);
                        }

                        @Override
                        public void onError(String text) {
                            ToastUtil.showToast(getApplicationContext(), text);
                        }

                        // Copies the server's order fields one for one into a WeChat PayReq. The
                        // sign is produced by the server over those values, so they are passed on
                        // exactly as received.
                        public void startWxPay(TaxiPayBean taxiPayBean) {
                            Log.e("产品", taxiPayBean.getAppid());
                            PayReq req = new PayReq();
                            req.appId = taxiPayBean.getAppid();
                            req.partnerId = taxiPayBean.getPartnerid();
                            req.prepayId = taxiPayBean.getPrepayid();
                            req.nonceStr = taxiPayBean.getNoncestr();
                            req.timeStamp = taxiPayBean.getTimestamp();
                            // WeChat app payment expects this fixed package value instead of a
                            // value taken from the server reply.
                            req.packageValue = "Sign=WXPay";
                            req.sign = taxiPayBean.getSign();
                            req.transaction = "我靠";
                            req.extData = "app data";
                            // Hands the request to the WeChat app through the client created in
                            // onCreate, and no payment result is handled in this class.
                            wxApi.sendReq(req);
                        }
                    }, orderId, text);
                }
            });

        }

        @JavascriptInterface
        public void CallFromAndroid(final String number) {
            // Unlike the other two bridge methods, this one runs directly on the bridge thread and
            // passes the application context.
            PhoneUtils.takecall(number, getApplicationContext());
        }

        @JavascriptInterface
        public void jumptoLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The request code 666 is matched in onActivityResult to reload the page after
                    // login.
                    startActivityForResult(new Intent(TaxiPayDetial.this, LoginAty.class), 666);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signed in at the page's request: the page again, for the user now signed in.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            UserAccountBean user = MyApplication.getUserAccount();
            Uri original = Uri.parse(intent.getStringExtra("url"));
            // clearQuery keeps the scheme, host, path and fragment, and the loop below adds back
            // each query value except phone and name.
            Uri.Builder builder = original.buildUpon().clearQuery();
            for (String key : original.getQueryParameterNames()) {
                // Drops the old phone and name so they are not repeated. For example, the query
                // a=1&phone=x&a=2 becomes a=1&a=2 and then gains phone=P&name=N for the signed-in
                // user.
                if (!"phone".equals(key) && !"name".equals(key)) {
                    for (String value : original.getQueryParameters(key)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
            // Appended after the loop, so the current user's phone and name always come last in
            // the query.
            webView.loadUrl(builder
                    .appendQueryParameter("phone", user.getPhone()).appendQueryParameter("name", user.getNickName()).toString());
        }
    }
}
