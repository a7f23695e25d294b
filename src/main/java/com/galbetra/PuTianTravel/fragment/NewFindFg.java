/*
 * Hosts a web page in an embedded browser with a progress bar and an error overlay. initData loads
 * the home page and installs the clients: the chrome client drives the progress bar, and the view
 * client shows the bar on each page start, shows the error view when loading fails and keeps every
 * link inside the same view. The static instance lets other code call backClick to step back in
 * history, and onDestroyView clears it only while it still points here. The retry button reloads
 * and hides the error view.
 */
package com.galbetra.PuTianTravel.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.widget.MyWebView;

@BindLayout(R.layout.fragment_find)
public class NewFindFg extends BaseFg {
    private static final String TAG = NewFindFg.class.getSimpleName();
    /**
     * Set in initData and cleared in onDestroyView; null before the first initData and after the
     * view is destroyed.
     */
    public static NewFindFg instance;
    @Bind(R.id.wv_browser)
    MyWebView mWebView;
    @Bind(R.id.error)
    View mError;
    @Bind(R.id.pb_loading)
    ProgressBar mPbLoading;
    private final String homeUrl = "http://portal.example/index.php?m=Page&a=index&id=33#";

    @Override
    public void initData() {
        super.initData();
        instance = this;
        mWebView.loadUrl(homeUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress callbacks can still arrive after unbind has set this field to null.
                if (mPbLoading != null) {
                    // At 100 the bar hides; onPageStarted resets it to 0 and shows it again for
                    // the next page.
                    if (newProgress >= 100) {
                        mPbLoading.setVisibility(View.GONE);
                    }
                    mPbLoading.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPbLoading.setProgress(0);
                mPbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e(TAG, "onReceivedHttpError: ");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload covers newer API levels and the int overload below covers older
                // ones. Both show the error view for a failed page (this one not for a failed
                // image or script), which only the retry button hides.
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError: ");
                if (request.isForMainFrame()) {
                    mError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(TAG, "onReceivedError: ");
                mError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this view
                // instead of passing it to another app; this String form is the older overload of
                // the callback.
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Returns true when it used the back press to go back one page, and false when there is no
     * history, so the caller handles back itself.
     */
    public boolean backClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Comparing first means a newer instance that has already stored itself is not cleared by
        // an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_retry)
    public void onClick() {
        mWebView.reload();
        mError.setVisibility(View.GONE);
    }
}
