/*
 * Shows the custom bus screen: a route list, a banner carousel, a scrolling notice strip and an
 * embedded web view that loads an ad page. onCreate sizes the web view from the screen width and
 * binds the views. initData sets up the title bar and starts two requests: one refills the route
 * list the adapter shares, the other feeds the banner and calls showHomeNews. showHomeNews builds
 * the notice rows, then configures and loads the web view, whose client records currentPageUrl;
 * the JavaScript bridge checks that field before opening an ad. A web load error swaps the web
 * view for bannerError, and tapping refresh swaps it back and reloads.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.Advertisment;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.RouteAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.HomeNewsBean;
import com.galbetra.PuTianTravel.PT.activity.eneity.RuteBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.PT.activity.utils.UPMarqueeView;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制公交
 */
public class CustomBusActivity extends BaseActivity implements View.OnClickListener, XBanner.XBannerAdapter {

    @Bind(R.id.list_route)
    ListView listRoute;
    @Bind(R.id.banner_1)
    XBanner banner1;
    @Bind(R.id.view_empty)
    LinearLayout viewEmpty;
    @Bind(R.id.notice_text)
    UPMarqueeView noticeText;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.error)
    LinearLayout error;
    @Bind(R.id.all_layout)
    LinearLayout allLayout;
    @Bind(R.id.webView)
    WebView myWebView;
    @Bind(R.id.text2)
    TextView refresh;
    @Bind(R.id.banner_error)
    RelativeLayout bannerError;
    @Bind(R.id.tv_all_lines)
    TextView tvAllLines;

    /**
     * The same list instance is handed to routeAdapter and is refilled in place rather than
     * reassigned after initRouteList.
     */
    private List<RuteBean> routes;
    private RouteAdapter routeAdapter;
    /**
     * Collects one inflated row per horn item; showHomeNews appends to it and hands the whole list
     * to noticeText.
     */
    private List<View> noticeViews = new ArrayList<>();
    /**
     * Backs loadBanner by position. It is replaced by each home response and set to null by a home
     * error that carries a message.
     */
    private List<HomeNewsBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * Web view height in pixels, 0.40625 of the screen width, computed in onCreate.
     */
    int webViewHeight;

    private static final String AD_URL = "http://ads.example/advertisingManagement/advertisement/getAdByPosition?position=PtIndex&appCode=IntelligentTraffic&cityCode=putian";
    /**
     * Written by the WebViewClient on page start and read by the JavaScript bridge. The bridge
     * runs on a WebView background thread, hence volatile.
     */
    private volatile String currentPageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_bus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Truncating cast: a 1080-pixel-wide screen gives 1080 × 0.40625 = 438.75, stored as 438.
        webViewHeight = (int) (metrics.widthPixels * 0.40625);
        Log.e("====", webViewHeight + "==sdfa ");
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        super.initData();
        //状态栏字体颜色改变
        StatusBarUtil.StatusBarLightMode(this);
        initTitleBar();
        initRouteList();
    }

    private void initTitleBar() {
        new TitleBuilder(this)
                .setMiddleTitleText("定制公交")
                .setLeftImageRes(R.xml.button_back)
                .setLeftTextOrImageListener(this);
    }

    private void initRouteList() {
        routes = new ArrayList<>();
        // The adapter keeps this list, so later updates mutate routes and notify rather than
        // passing a new list.
        routeAdapter = new RouteAdapter(this, routes);
        listRoute.setDividerHeight(0);
        // viewEmpty shows while the adapter has no rows, including before the first response
        // arrives.
        listRoute.setEmptyView(viewEmpty);
        listRoute.setAdapter(routeAdapter);
        loadRouteList();
        loadHome("Society", this);  //加载首页新闻
    }

    private void loadRouteList() {
        // The result arrives through onNext as an untyped Object and is cast to a route list;
        // failures only show a toast with the message.
        new MyRequest(this).getRuteList(new BaseSubscriber(this, "正在加载...") {
            @Override
            public void onNext(Object o) {
                updateRoutes((List<RuteBean>) o);
            }

            @Override
            public void onError(String message) {
                NewToastUtil.showToast(CustomBusActivity.this, message);
            }

            // Copies into routes instead of reassigning it, because the adapter still holds that
            // instance; notifyDataSetChanged then redraws the list.
            public void updateRoutes(List<RuteBean> list) {
                List<RuteBean> collects = new ArrayList<>();
                collects.clear();
                routes.clear();
                collects.addAll(list);
                routes.addAll(collects);
                routeAdapter.notifyDataSetChanged();
            }

        }, "", "All", 5);
    }

    /**
     * 首页loadHome
     */
    private void loadHome(String sort_key, Context context) {
        new MyRequest(context).getHome(new BaseSubscriber(context, "") {

            @Override
            public void onNext(Object o) {
                onHomeLoaded((HomeNewsBean) o);
            }

            public void onHomeLoaded(HomeNewsBean message) {
                // The guard only protects the log line; bannerList below takes the response's
                // banner list as returned.
                if (message.getBanner() != null && !message.getBanner().isEmpty()) {
                    Log.e("数据banner", message.getBanner().get(0).getShow_picture() + "=");
                }
                bannerList = message.getBanner();
                // Setting the activity as the XBanner adapter makes loadBanner draw each page from
                // bannerList, so bannerList is assigned before setData.
                banner1.setmAdapter(CustomBusActivity.this);
                banner1.setData(bannerList);
                showHomeNews(message);
            }

            @Override
            public void onError(String msg) {
                // An empty message leaves the previous bannerList untouched.
                if (!TextUtils.isEmpty(msg)) {
                    bannerList = null;
                    logDebug(msg);
                }
            }

        }, sort_key, "20");
    }

    /**
     * 通告 和 广告
     */
    @SuppressLint("JavascriptInterface")
    private void showHomeNews(HomeNewsBean bean) {
        Log.i(TAG, "horn:" + new Gson().toJson(bean.getHorn()));
        Log.i(TAG, "banner:" + new Gson().toJson(bean.getBanner()));

        // Each horn item becomes one row. Rows whose url is empty get no click listener, so
        // tapping them does nothing.
        for (int i = 0; i < bean.getHorn().size(); i++) {
            LinearLayout newView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.horn_item, null);
            TextView textView = (TextView) newView.findViewById(R.id.textView);
            final String title = bean.getHorn().get(i).getTitle();
            final String url = bean.getHorn().get(i).getUrl();
            textView.setText(title);
            if (!TextUtils.isEmpty(url)) {
                // The intent is built once per row and captured by that row's listener, carrying
                // that row's title and url.
                final Intent intent = new Intent(this, NewsContentDetial.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                newView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(intent);
                    }
                });
            }
            noticeViews.add(newView);

        }
        noticeText.setViews(noticeViews);


        try {
            // Assumes the web view sits in a RelativeLayout; any exception in this block is logged
            // and the remaining setup is skipped.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myWebView.getLayoutParams();
            params.height = webViewHeight;
            myWebView.setLayoutParams(params);
            myWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //当webView触摸时，通知父类不要拦截该View的touch事件
                    ((WebView) view).requestDisallowInterceptTouchEvent(true);
                    // Returning false lets the WebView still handle the touch itself after the
                    // parent has been told not to intercept it.
                    return false;
                }
            });

            final WebSettings settings = myWebView.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            /* 设置使WebView可取得focus */
            myWebView.requestFocus();
            myWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }
            });


            /* WebViewClient就是帮助WebView处理各种通知、请求事件 */
            myWebView.setWebViewClient(new WebViewClient() {
                // Returning true after loadUrl keeps every link inside this WebView instead of
                // handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //点击链接时，跳转为该WebView加载
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Every navigation, including redirects and back steps, updates the URL the
                    // bridge checks.
                    currentPageUrl = url;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                }

                // Only this four-argument form switches to bannerError; the WebResourceRequest
                // overload above just calls super.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    myWebView.setVisibility(View.GONE);
                    bannerError.setVisibility(View.VISIBLE);

                }


            });


            myWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean flag = false;
                    // Back walks the web view's history; when there is none it returns false so
                    // the key reaches the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {

                        myWebView.goBack();
                        flag = true;
                    }
                    return flag;
                }
            });
            settings.setJavaScriptEnabled(true);
            /* 设置字符集 */
            settings.setDefaultTextEncodingName("utf-8");
            // Exposed to page scripts as jsObj. Only @JavascriptInterface methods are callable
            // from JavaScript on current Android versions, so openAdvertisement is reached through
            // HtmlcallJava.
            myWebView.addJavascriptInterface(createJsInterface(), "jsObj");
            myWebView.loadUrl(AD_URL);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage().toString());
        }
    }

    private Object createJsInterface() {
        return new Object() {
            @JavascriptInterface
            public String HtmlcallJava(String param) {
                // Echoes param back to the script; an ad opens only while currentPageUrl matches
                // AD_URL's scheme, host and port.
                Log.v("tga", param.toString());
                if (isAdPage(currentPageUrl)) {
                    openAdvertisement(param);
                }
                return param;
            }

            /**
             * 广告回调：打开广告页面。
             *
             * @param url 广告地址
             */
            public void openAdvertisement(String url) {
                Intent intent = new Intent();
                intent.setClass(CustomBusActivity.this, Advertisment.class);
                intent.putExtra("url", url);
                // An empty url means no activity is started.
                if (!TextUtils.isEmpty(url)) {
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Compares scheme, host and port and ignores path and query. A page with the same scheme and
     * host but another path passes, while an https page fails against the http AD_URL. Both ports
     * are -1 when neither URL states one, and a page without a scheme gives false.
     */
    private boolean isAdPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri ad = Uri.parse(AD_URL);
        return ad.getScheme().equalsIgnoreCase(page.getScheme())
                && ad.getHost().equalsIgnoreCase(page.getHost())
                && ad.getPort() == page.getPort();
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Null entries leave the view as it is; other entries are loaded by Glide, center-cropped,
        // showing pic_banner_none until the image arrives.
        if (bannerList.get(position) != null) {
            Glide.with(this).load(bannerList.get(position).getShow_picture()).centerCrop()
                    .placeholder(R.mipmap.pic_banner_none)
                    .into((ImageView) view);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after super.onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.tv_line_search, R.id.tv_all_lines})
    public void onClick(View view) {
        // title_left_iv is not in the @OnClick list, so that case relies on the title bar listener
        // registered in initTitleBar.
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.tv_line_search:
                Intent intentSearch = new Intent(this, CustomSearchActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.tv_all_lines:
                Intent intentAllLines = new Intent(this, CustomAllLineActivity.class);
                startActivity(intentAllLines);
                break;
        }
    }


    @OnClick(R.id.text2)
    public void onClick() {
        // Undoes onReceivedError's swap: reloads the current page and shows the web view again in
        // place of bannerError.
        myWebView.reload();
        myWebView.setVisibility(View.VISIBLE);
        bannerError.setVisibility(View.GONE);
    }
}
