/*
 * Builds the home screen: a banner carousel and a scrolling ticker filled from a home-data
 * request, a JavaScript-enabled ad page in a WebView, and a grid of entries that open other
 * screens. onCreate starts two requests before any view exists, one for stations near the current
 * location and one for home data. onCreateView inflates and binds the layout, sizes and loads the
 * ad WebView, and fills the banner and ticker at once if home data has already arrived; otherwise
 * the home response fills them when it lands. The first fetched station is passed to the
 * bus-search and map screens. Several entries check the network or the login state first, and a
 * login started from here reports back through onActivityResult.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.Advertisment;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectAty;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.BusNewsActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CharterActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomAllLineActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomBusActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomListActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.LayersActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.NewsContentDetial;
import com.galbetra.PuTianTravel.PT.activity.activity.SearchBusActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.SuggestionToBack;
import com.galbetra.PuTianTravel.PT.activity.activity.TaxiPayDetial;
import com.galbetra.PuTianTravel.PT.activity.activity.TypeNewsActiviy;
import com.galbetra.PuTianTravel.PT.activity.eneity.HomeNewsBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.PT.activity.net.NetworkUtil;
import com.galbetra.PuTianTravel.PT.activity.utils.UPMarqueeView;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LatLngUtil;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for the bound grid entries and as the banner's adapter, so XBanner
 * calls loadBanner for each page it shows.
 */
public class MainFragment extends Fragment implements View.OnClickListener, XBanner.XBannerAdapter
{

	public static final String URL = "url";
	public static final String TITLE = "title";
	private static final String TAG = MainFragment.class.getSimpleName();
	/**
	 * Loaded into the ad WebView, and its host is the reference isAdPage compares against when
	 * deciding whether a link stays inside the WebView.
	 */
	private static final String AD_URL = "http://ads.example/advertisingManagement/advertisement/getAdByPosition?position=PtHome&appCode=IntelligentTraffic&cityCode=putian";

	@Bind( R.id.upView )
	UPMarqueeView upMarqueeView;
	@Bind( R.id.my_webview )
	ImageView webview;
	@Bind( R.id.bus_top )
	ImageView bus_top;
	@Bind( R.id.bus_search )
	TextView busSearch;
	@Bind( R.id.map )
	TextView map;
	@Bind( R.id.change_line_search )
	TextView changeLineSearch;
	@Bind( R.id.my_collection )
	TextView myCollection;
	@Bind( R.id.diy_bus )
	TextView diyBus;
	@Bind( R.id.line_for_buy )
	TextView lineForBuy;
	@Bind( R.id.intention_survey )
	TextView intentionSurvey;
	@Bind( R.id.my_order )
	TextView myOrder;
	@Bind( R.id.bus_for_many_people )
	TextView busForManyPeople;
	@Bind( R.id.road_search )
	TextView roadSearch;
	@Bind( R.id.taxi )
	TextView taxi;
	@Bind( R.id.question_survey )
	TextView questionSurvey;
	@Bind( R.id.lose_for_back )
	TextView loseForBack;
	@Bind( R.id.suggestion )
	TextView suggestion;
	@Bind( R.id.banner_1 )
	XBanner banner1;
	@Bind( R.id.groupview )
	LinearLayout groupview;
	@Bind( R.id.text2 )
	TextView text2;
	@Bind( R.id.banner_error )
	RelativeLayout bannerError;

	private static Boolean loadingShown = false;

	private WebView adWebView;
	/**
	 * Computed in onCreate from the screen width and applied in onCreateView; the fragment
	 * lifecycle runs onCreate first, so the value is set before the view uses it.
	 */
	private int adHeight;
	public static final String NOT_INTERNET = "网络异常 请检查您的网络";

	/**
	 * One inflated row per pair of news items; refreshMarquee hands this list to upMarqueeView.
	 */
	List<View> hotPointViews = new ArrayList<>();
	/**
	 * Filled by loadNearbyStations. Only element 0 is read later, and only that element is given a
	 * distance.
	 */
	List<Station> stations = new ArrayList<>();
	/**
	 * Stays null until the home request succeeds; onCreateView tests it to fill views when the
	 * data arrived before the layout existed.
	 */
	private HomeNewsBean homeNews = null;

	List<StationList> stationLists = new ArrayList<>();
	List<HomeNewsBean.NewsBean> newsList = new ArrayList<>();
	/**
	 * Replaced by reference in updateHome rather than copied into; loadBanner indexes it with the
	 * page positions of the same list given to setData.
	 */
	private List<HomeNewsBean.BannerBean> banners = new ArrayList<>();
	List<HomeNewsBean.NewsBean> marqueeNews = new ArrayList<>();


	public MainFragment()
	{
		super();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * Requests stations around the current location and stores them in stations; nothing on screen
	 * changes, and the result is only read later by the bus-search and map taps.
	 */
	private void loadNearbyStations()
	{
		final LatLng latLng = LatLngUtil.getLatLng(getActivity());
		double lat = latLng.latitude;
		double lon = latLng.longitude;
		// Longitude comes before latitude in the request string, e.g. lat 25.4 and lon 119.0 give
		// "119.0,25.4".
		String latlng = lon + "," + lat;
		new MyRequest(getActivity()).getPoiData(new BaseSubscriber(getActivity(), "加载中..")
		{
			@Override
			public void onError(String message)
			{
				// The response can arrive after the fragment has left its activity, so the toast
				// is skipped when getActivity() is null or when there is no message.
				if (getActivity() != null && !TextUtils.isEmpty(message)) {
					ToastUtil.showToast(getActivity(), message);
				}
			}

			@Override
			public void onNext(Object o)
			{
				// Casts without checking, so the request must deliver a List<Station>.
				updateStations((List<Station>) o);
			}

			private void updateStations(List<Station> o)
			{
				// Clears before adding, so a repeated load replaces the stations rather than
				// appending duplicates.
				stations.clear();
				stations.addAll(o);
				Log.i("size", "size:" + o.size());
				// Only the first station gets a distance, from the location captured before the
				// request to its pos, truncated to int (e.g. 152.8 becomes 152); an empty result
				// leaves the list empty.
				if (stations.size() > 0) {
					double distance = DistanceUtil.getDistance(latLng, LatLngUtil.getLatLng(stations.get(0).pos));
					stations.get(0).distance = (int) distance;
				}
			}
		}, latlng, "", 1000, "");
	}


	/**
	 * Both requests start here, before onCreateView, so their responses may land either before or
	 * after the views exist, and each display path allows for both orders.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		loadNearbyStations();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;                  // 屏幕宽度（像素）
		// The ad height is a fixed fraction of the screen width, e.g. 1080 px gives 0.40625 × 1080
		// = 438.75, cast to 438 px.
		adHeight = (int) (0.40625 * screenWidth);
		Log.w(TAG, "onCreate: "+adHeight+"=="+screenWidth+"==");
		// The blocking dialog shown here is hidden by both onNext and onError of the home request,
		// so it closes whether that request succeeds or fails.
		LoadingUIHelper.showDialogForLoading(getActivity(), "正在加载...", true);
		loadingShown = true;
		loadHomeData("Home", getActivity());
		Log.i(TAG, "1111111111");
	}

	/**
	 * Needs adWebView to be already looked up, so it is only called from onCreateView. Any
	 * exception during setup is caught and logged, so a failure here leaves the ad area
	 * unconfigured without stopping view creation.
	 */
	@SuppressLint( "JavascriptInterface" )
	private void setupAdWebView()
	{
		adWebView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				WebView webView = (WebView) view;
				// Stops parent containers from intercepting the WebView's gestures; returning
				// false still lets the WebView handle the touch itself.
				webView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		try {
			adWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			adWebView.requestFocus();
			adWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public void onProgressChanged(WebView view, int newProgress)
				{

				}


			});

			adWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Links on AD_URL's host load inside the WebView, and any other non-empty URL
					// opens the Advertisment screen with it as "url". Returning true in every case
					// means the WebView never navigates on its own.
					if (isAdPage(url)) {
						view.loadUrl(url);
					} else if (!TextUtils.isEmpty(url)) {
						Intent advertisement = new Intent();
						advertisement.setClass(getActivity(), Advertisment.class);
						advertisement.putExtra("url", url);
						startActivity(advertisement);
					}
					return true;
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
				{
					super.onReceivedError(view, request, error);
				}

				// The newer overload above calls super, and the framework default passes
				// main-frame errors on to this older one, so both API paths reach the swap below.
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
				{
					super.onReceivedError(view, errorCode, description, failingUrl);
					// Replaces the ad with the error panel, whose text2 tap calls onClick() to
					// reload.
					adWebView.setVisibility(View.GONE);
					bannerError.setVisibility(View.VISIBLE);
				}
			});

			adWebView.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event)
				{
					// Back steps through the ad page's own history first; returning false once it
					// cannot go back lets the activity handle the key.
					if ((keyCode == KeyEvent.KEYCODE_BACK) && (adWebView.canGoBack())) {
						adWebView.goBack();
						return true;
					}
					return false;
				}
			});
			WebSettings webSettings = adWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			// Exposes the bridge to page scripts as "jsObj"; only methods annotated with
			// @JavascriptInterface can be called from the page.
			adWebView.addJavascriptInterface(createJsBridge(), "jsObj");
			adWebView.loadUrl(AD_URL);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, ex.getMessage().toString());
		}

	}

	/**
	 * A URL counts as an ad page when its host matches AD_URL's host, ignoring case; an empty URL
	 * or one without a host gives false. For example, a link on another host returns false and is
	 * opened in Advertisment.
	 */
	private static boolean isAdPage(String url)
	{
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(AD_URL).getHost());
	}

	private Object createJsBridge()
	{
		return new Object()
		{
			// Called by page script with a URL; the screen is opened and the same string is handed
			// back to the script.
			@JavascriptInterface
			public String HtmlcallJava(String param)
			{
				Log.v("tga", param.toString());
				openAdvertisement(param);

				return param;
			}

			// Not annotated, so scripts cannot call it directly, only through HtmlcallJava; an
			// empty URL builds the intent but starts nothing.
			public void openAdvertisement(String publisher_url)
			{
				Intent advertisement = new Intent();
				advertisement.setClass(getActivity(), Advertisment.class);
				advertisement.putExtra("url", publisher_url);
				if (!TextUtils.isEmpty(publisher_url)) {
					startActivity(advertisement);
				}

			}
		};
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// ButterKnife.bind must run before any bound field is used below. adWebView is not a bound
		// field, so it is looked up by hand.
		View view = inflater.inflate(R.layout.f_mainpage, container, false);
		ButterKnife.bind(this, view);
		adWebView = (WebView)view.findViewById(R.id.webView_ad);
		// The cast assumes the WebView's parent in f_mainpage is a LinearLayout; the height must
		// be set before the page loads.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adWebView.getLayoutParams();
		params.height = adHeight;
		adWebView.setLayoutParams(params);
		setupAdWebView();
		// Handles home data that arrived before the view existed, a case in which updateHome
		// returned early because banner1 was still null.
		if (homeNews != null) {
			banner1.setmAdapter(this);
			banner1.setData(banners);
			showHomeNews(homeNews);
		}
		return view;
	}

	private void loadHomeData(String tag, final Context context)
	{
		// "Home" and "20" are passed to the request unchanged. Both the success and the error path
		// close the loading dialog opened in onCreate.
		new MyRequest(context).getHome(new BaseSubscriber(context, "")
		{
			@Override
			public void onError(String message)
			{
				LoadingUIHelper.hideDialogForLoading();
				if (!TextUtils.isEmpty(message)) {
					ToastUtil.showToast(context, message);
				}

			}

			@Override
			public void onNext(Object o)
			{
				LoadingUIHelper.hideDialogForLoading();
				updateHome((HomeNewsBean) o);
			}

			private void updateHome(HomeNewsBean o)
			{
				// The response is stored before the view check, so data that arrives while the
				// views are absent is kept for onCreateView to display.
				homeNews = o;
				banners = homeNews.getBanner();
				// banner1 is null before onCreateView and after unbind; in both states only the
				// data is saved.
				if (banner1 == null) {
					return;
				}
				banner1.setmAdapter(MainFragment.this);
				banner1.setData(banners);

				showHomeNews(o);
			}
		}, tag, "20");

	}

	private void showHomeNews(HomeNewsBean o)
	{
		// Replaces newsList's contents with the response's news before rebuilding the ticker, so
		// reloading does not duplicate items.
		newsList.clear();
		List<HomeNewsBean.NewsBean> news = o.getNews();
		newsList.addAll(news);
		refreshMarquee(newsList);
	}

	@Override
	public void loadBanner(XBanner banner, View view, int position)
	{
		if (banners != null) {
			// Loads the picture for this page into the banner's image view, showing the
			// placeholder until it arrives.
			Glide.with(getActivity()).load(banners.get(position).getShow_picture()).fitCenter().placeholder(R.mipmap.pic_banner_none).into((ImageView) view);
		}
	}


	private void refreshMarquee(List<HomeNewsBean.NewsBean> newsList)
	{
		// The rows are rebuilt before being handed to the marquee, so it receives the views for
		// the current news.
		buildHotPointViews(newsList);
		marqueeNews.clear();
		marqueeNews.addAll(newsList);
		upMarqueeView.setViews(hotPointViews);
	}

	private void buildHotPointViews(final List<HomeNewsBean.NewsBean> newsList)
	{
		hotPointViews.clear();
		// Steps by two so each row holds one pair. Five items give i = 0, 2, 4 and three rows, and
		// the last row shows only item 4; an empty list builds no rows.
		for (int i = 0; i < newsList.size(); i = i + 2) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.hot_point_item, null);
			TextView tv0 = (TextView) layout.findViewById(R.id.hot_tv0);
			TextView tv1 = (TextView) layout.findViewById(R.id.hot_tv1);
			LinearLayout layout_item_0 = (LinearLayout) layout.findViewById(R.id.hot_content_item0);
			LinearLayout layout_item_1 = (LinearLayout) layout.findViewById(R.id.hot_content_item1);

			final int position = i;
			if (newsList.size() > 0) {
				layout_item_0.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(getActivity(), NewsContentDetial.class);
						intent.putExtra("url", newsList.get(position).getUrl());
						// The title extra carries the string resource id as an int, not the text
						// itself.
						intent.putExtra("title", R.string.diy_bus);
						startActivity(intent);
					}
				});
				layout_item_1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(getActivity(), NewsContentDetial.class);
						// position + 1 is read only when this slot is tapped; on an odd final row
						// the slot is hidden below, so it cannot be tapped.
						intent.putExtra("url", newsList.get(position + 1).getUrl());
						intent.putExtra("title", R.string.diy_bus);
						startActivity(intent);
					}
				});
			}

			tv0.setText(newsList.get(i).getTitle());
			if (newsList.size() > i + 1) {
				tv1.setText(newsList.get(i + 1).getTitle());
			} else {

				// With no partner item, the second title, the hot_point_tv view and the second
				// slot are hidden, leaving a single-item row.
				layout.findViewById(R.id.hot_tv1).setVisibility(View.GONE);
				layout.findViewById(R.id.hot_point_tv).setVisibility(View.GONE);
				layout_item_1.setVisibility(View.GONE);
			}
			hotPointViews.add(layout);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (banner1 != null) {
			banner1.stopAutoPlay();
		}
	}

	@Override
	public void onDestroyView()
	{
		// Autoplay is stopped before unbind because unbind sets banner1 to null; onDestroy repeats
		// the check, by which time banner1 may already be null.
		super.onDestroyView();
		if (banner1 != null) {
			banner1.stopAutoPlay();
		}
		ButterKnife.unbind(this);
	}

	@OnClick( {R.id.bus_for_many_people, R.id.road_search, R.id.taxi, R.id.bus_search, R.id.map, R.id.change_line_search, R.id.my_collection, R.id.diy_bus, R.id.line_for_buy, R.id.intention_survey, R.id.my_order, R.id.bus_top, R.id.suggestion, R.id.question_survey, R.id.lose_for_back} )
	@Override
	public void onClick(View v)
	{
		// Each case either starts a screen directly or leaves an intent for the single
		// startActivity at the end; cases that show a toast or dialog leave it null, so nothing
		// opens.
		Intent intent = null;
		switch (v.getId()) {

			case R.id.bus_for_many_people:
				startActivity(new Intent(getActivity(), CharterActivity.class));
				break;
			case R.id.road_search:
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					startActivity(new Intent(getActivity(), LayersActivity.class));
				} else {
					ToastUtil.showToast(getActivity(), NOT_INTERNET);
				}

				break;
			case R.id.taxi:
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					MyApplication.getApp();
					if (MyApplication.isLogin()) {
						String userName = MyApplication.getUserAccount().getNickName();
						String phone = MyApplication.getUserAccount().getPhone();
						intent = new Intent(getActivity(), TaxiPayDetial.class);
						// Phone and nickname are URL-encoded so characters such as & or spaces
						// cannot break the query, e.g. a name "A&B" becomes "A%26B".
						intent.putExtra("url", "http://taxi.example/?phone="+Uri.encode(phone)+"&name=" + Uri.encode(userName));
						intent.putExtra("title", R.string.my_order);
					} else {

						new DialogComm(getActivity(), new DialogCommDoneCallback()
						{
							@Override
							public void dialogCommConfirm(DialogTypeEnum type)
							{
								Intent intent1 = new Intent();
								intent1.setClass(getActivity(), LoginAty.class);
								// Request code 1 is the one onActivityResult checks for the
								// returned user id; the same code is used by every login prompt
								// here.
								startActivityForResult(intent1, 1);
							}

							@Override
							public void dialogCommCancel()
							{
							}
						}, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
					}
				} else {
					ToastUtil.showToast(getActivity(), NOT_INTERNET);
				}

				break;

			case R.id.bus_search:
				intent = new Intent(getActivity(), SearchBusActivity.class);
				// The search screen opens even before stations have loaded; the first station is
				// attached only when one exists.
				if (stations.size() > 0) {
					Station station = stations.get(0);
					Log.i("station", "lat:" + station.pos[0] + "lon:" + station.pos[1]);
					intent.putExtra("stationData", station);
				}
				break;

			case R.id.map:
				// The map screen needs a station to centre on, so it opens only after
				// loadNearbyStations has returned at least one; until then a toast is shown.
				if (stations.size() > 0) {
					Log.e("stationList", stationLists.size() + "==");
					intent = new Intent(getActivity(), NearByMapActivity.class);
					intent.putExtra("nearby_station_data", stations.get(0));
				} else {
					ToastUtil.showToast(getActivity(), "请稍后");
				}
				break;

			case R.id.change_line_search:
				BusChangeSolutionsActivity.startAty(getActivity());
				break;

			case R.id.my_collection:
				CollectAty.startAty(getActivity());
				break;

			case R.id.diy_bus:
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					startActivity(new Intent(getActivity(), CustomBusActivity.class));

				} else {
					ToastUtil.showToast(getActivity(), NOT_INTERNET);
				}

				break;

			case R.id.line_for_buy:
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					startActivity(new Intent(getActivity(), CustomAllLineActivity.class));
				} else {
					ToastUtil.showToast(getActivity(), NOT_INTERNET);
				}

				break;

			case R.id.intention_survey:
				intent = new Intent(getActivity(), TypeNewsActiviy.class);
				intent.putExtra("type", "Questionnaire");
				break;

			case R.id.my_order:

				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					// Login is judged here by a non-empty getUserId_2(), whereas the taxi case
					// uses MyApplication.isLogin().
					if (!TextUtils.isEmpty(MyApplication.getUserId_2())) {
						startActivity(new Intent(getActivity(), CustomListActivity.class));
					} else {
						new DialogComm(getActivity(), new DialogCommDoneCallback()
						{
							@Override
							public void dialogCommConfirm(DialogTypeEnum type)
							{
								Intent intent1 = new Intent();
								intent1.setClass(getActivity(), LoginAty.class);
								startActivityForResult(intent1, 1);
							}

							@Override
							public void dialogCommCancel()
							{
							}
						}, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
					}
				} else {
					ToastUtil.showToast(getActivity(), NOT_INTERNET);
				}

				break;

			case R.id.bus_top:
				intent = new Intent(getActivity(), BusNewsActivity.class);
				break;

			case R.id.suggestion:

				if (!TextUtils.isEmpty(MyApplication.getUserId_2())) {
					intent = new Intent(getActivity(), SuggestionToBack.class);
				} else {
					new DialogComm(getActivity(), new DialogCommDoneCallback()
					{
						@Override
						public void dialogCommConfirm(DialogTypeEnum type)
						{
							Intent intent1 = new Intent();
							intent1.setClass(getActivity(), LoginAty.class);
							startActivityForResult(intent1, 1);
						}

						@Override
						public void dialogCommCancel()
						{
						}
					}, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
				}

				break;

			case R.id.question_survey:

				intent = new Intent(getActivity(), TypeNewsActiviy.class);
				intent.putExtra("type", "Questionnaire");

				break;

			case R.id.lose_for_back:
				intent = new Intent(getActivity(), TypeNewsActiviy.class);
				intent.putExtra("type", "Lose");
				break;
			default:
				break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Restarts the banner's autoplay each time the fragment resumes; it is stopped in
		// onDestroyView and onDestroy.
		banner1.startAutoPlay();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from the login prompts (request code 1) that carry data are read; a
		// non-empty id is stored, and anything else is ignored.
		if (requestCode == 1 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle.containsKey("MineFragment_USER_ID")) {
				String userId = bundle.getString("MineFragment_USER_ID");
				if (!TextUtils.isEmpty(userId)) MyApplication.setUserId(userId);
			}
		}
	}


	// Reloads the ad page after a load error
	@OnClick( R.id.text2 )
	public void onClick()
	{
		// Reloads before swapping the panels back; if the load fails again, onReceivedError hides
		// the WebView once more.
		adWebView.reload();
		adWebView.setVisibility(View.VISIBLE);
		bannerError.setVisibility(View.GONE);
	}
}
