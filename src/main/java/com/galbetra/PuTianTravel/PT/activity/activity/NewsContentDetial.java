/*
 * In-app browser for one page. It sets the title from the intent, configures the WebView, then
 * loads the url extra if there is one. Links stay inside the same WebView, a progress bar tracks
 * loading, and Back steps through the page history before closing the screen. The hasTitle flag,
 * shared by showTitle and the title callback, decides whether the page's own title may replace the
 * one from the intent.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

/**
 * Shows the page of the "url" extra. The "title" extra is a text or a string resource id (the
 * home tiles pass an id); without it the page's own title is shown.
 */
public class NewsContentDetial extends PTBaseActivity {
    private WebView webView;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private boolean hasTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content_detial);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.wv_browser);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // showTitle runs before the page starts loading, so hasTitle is already set when the first
        // page title arrives.
        showTitle();
        initWebView();
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void showTitle() {
        Bundle extras = getIntent().getExtras();
        // Read through get() rather than a typed getter because the extra may be an Integer or a
        // String. An Integer goes to setText(int), which treats it as a string resource id;
        // anything else is shown through toString().
        Object title = extras == null ? null : extras.get("title");
        if (title instanceof Integer) {
            tvTitle.setText((Integer) title);
            hasTitle = true;
        } else if (title != null) {
            tvTitle.setText(title.toString());
            hasTitle = true;
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this screen.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while progress is under 100 and is hidden once the page
                // reports 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!hasTitle) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here, before the base class removes the screen from
        // AppManager's stack.
        webView.destroy();
        super.onDestroy();
    }
}
