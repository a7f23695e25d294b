/*
 * Shows a web page in a ProgressWebView that is built in code and placed in a container; the page
 * address comes from the Intent extra "url". A load error hides the page and shows an error panel,
 * and the retry button reloads the page and reverses that swap. Back presses, from the system or
 * from the title bar arrow, step back through the page history before the screen is left.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galbetra.PuTianTravel.AAModule.Circle.utils.ProgressWebView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

public class Advertisment extends BaseActivity implements View.OnClickListener {

    // 新闻详情容器
    private FrameLayout newsWebContainer;
    /**
     * Created in onCreate rather than inflated, and set to null in onDestroy, so it can only be
     * used between those two calls.
     */
    private ProgressWebView webView;
    private String url;
    private LinearLayout errorView;
    private Button retryButton;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisment);
        newsWebContainer = findViewById(R.id.frame_for_news_web);
        errorView = findViewById(R.id.error);
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        titleBar = findViewById(R.id.main_title_bar);
        titleBar.setTitle("内容详情");
        titleBar.setTitleColor(getResources().getColor(R.color.material_blue_grey_800));
        titleBar.setBackgroundColor(getResources().getColor(R.color.video_bg));
        titleBar.setDividerColor(getResources().getColor(R.color.divider));
        titleBar.setDividerHeight(1);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same back handling as the system button, so the arrow also walks back
                // through the page history first.
                onBackPressed();
            }
        });
        StatusBarUtil.StatusBarLightMode(this);
        url=getIntent().getStringExtra("url");
        webView = new ProgressWebView(this);
        newsWebContainer.addView(webView);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(TAG, "onReceivedError: "+errorCode+"=" );
                // The WebView and errorView swap visibility here; onClick swaps them back on
                // retry.
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only http and https download links are handed to another app through an
                // ACTION_VIEW intent; any other scheme is ignored.
                if(url!=null && (url.startsWith("http://") || url.startsWith("https://")))
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(url)));
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 返回按钮点击事件
     */
    @Override
    public void onBackPressed() {
        // 如果有上一页，则返回上一页
        if (webView.canGoBack()) {
            // Returning here keeps the activity open while the WebView still has history to go
            // back through.
            webView.goBack();
            return;
        }

        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped, child views are removed and the view is dropped from its container
        // before destroy().
        super.onDestroy();
        webView.stopLoading();
        webView.removeAllViews();
        webView.setVisibility(View.GONE);
        newsWebContainer.removeAllViews();
        webView.destroy();
        webView = null;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //重试的响应
            case R.id.btn_retry:
                // reload repeats the last load, and the WebView is shown again at once. If the
                // retry fails too, onReceivedError hides it again.
                webView.reload();
                webView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }
}
