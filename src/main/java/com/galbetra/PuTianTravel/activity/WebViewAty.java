/*
 * Full-screen browser. startAty puts a URL under "URL_KEY" and starts this screen. initData reads
 * the URL back, loads it with JavaScript enabled and keeps link navigation inside the WebView. The
 * layout comes from @BindLayout on BaseAty, the title is fixed by getTitleStr, and the close
 * button finishes the screen.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

@BindLayout(R.layout.activity_webview)
public class WebViewAty extends BaseAty {

    private String url;

    @Bind(R.id.wv_browser)
    WebView mWebView;

    @Bind(R.id.tv_close)
    TextView mTvClose;

    @Override
    public String getTitleStr() {
        return "示例出行平台";
    }

    @Override
    public void initData() {
        super.initData();
        mTvClose.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        // Intents from startAty always carry URL_KEY. Without that key the screen closes at once.
        if (extras.containsKey("URL_KEY")) {
            url = extras.getString("URL_KEY");
            logInfo(url);
            mWebView.loadUrl(url);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });
        } else {
            finish();
        }
    }

    /**
     * Entry point that packs the URL under the same "URL_KEY" that initData reads.
     */
    public static void startAty(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebViewAty.class);
        intent.putExtra("URL_KEY", url);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.tv_close)
    public void close(View view) {
        finish();
    }
}
