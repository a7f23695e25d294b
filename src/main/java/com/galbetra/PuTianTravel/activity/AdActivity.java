/*
 * Shows an advertisement page in a WebView. The URL comes from the "logo_ad" preference, and links
 * followed from it stay inside the same WebView. Pressing back finishes the screen with result
 * code 200 and the extra "intent_ad" set to false for the caller.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.StringUtils;
import com.galbetra.androidapi.util.SharedPreUtil;

/**
 * 广告网页界面
 */
public class AdActivity extends BaseActivity implements IValueNames {

    @Bind(R.id.wb_ad)
    WebView wb_ad;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // With no saved URL the empty default skips loading entirely, leaving the WebView blank.
        String url = SharedPreUtil.getStringValue(context, "logo_ad", "");
        if (!StringUtils.isEmpty(url)) {
            wb_ad.loadUrl(url);
            wb_ad.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //在当前WebView中打开链接
                    view.loadUrl(url);
                    // Returning true tells the WebView the app has handled the navigation itself,
                    // so no external browser is opened.
                    return true;
                }
            });
            WebSettings settings = wb_ad.getSettings();
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存，无缓存时从网络获取
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate so that ButterKnife can find wb_ad.
        setContentView(R.layout.activity_ad);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed here and returns true, so the default back handling does not also run;
        // every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("intent_ad", false);
            setResult(200, intent);
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
