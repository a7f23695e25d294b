/*
 * Runs the first-launch guide: a four-page pager kept in step with a row of radio buttons, with
 * the enter button shown only on the last page. On creation it asks for coarse location if that is
 * not granted and no rationale is due. Pressing enter picks a default city from the saved
 * selection: it matches directly when one city is saved and uses getCityListAsyncTask when several
 * are. switchCity then stores that city, loads its details and stops a running get-off reminder
 * service. Back never leaves directly; it opens a dialog whose confirm exits the app.
 */
package com.galbetra.PuTianTravel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.MyPagerAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseAsyncTask;
import com.galbetra.PuTianTravel.asyncTask.getCityDetailAsynTask;
import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.model.NewAppStart;
import com.galbetra.PuTianTravel.service.GetOffBusService;
import com.galbetra.PuTianTravel.untils.CityUtil;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导activity
 * 
 */
public class LeadActivity extends BaseActivity implements DialogCommDoneCallback {
	@Bind(R.id.vp_lead)
	ViewPager vp_lead;
	@Bind(R.id.rg_lead_tab)
	RadioGroup rg_lead_tab;
	@Bind(R.id.btn_enter)
	Button btn_enter;
	private List<View> pageViews = new ArrayList<View>();
	private NewAppStart firstStartData;
	private CityListManager cityListManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_lead);
		super.onCreate(savedInstanceState);
		//系统定位权限
		if (ContextCompat.checkSelfPermission(LeadActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(LeadActivity.this,
					Manifest.permission.ACCESS_COARSE_LOCATION)){
			// Location starts right after the request is issued, without waiting for the result;
			// 123 is the request code that onRequestPermissionsResult checks.
			ActivityCompat.requestPermissions(LeadActivity.this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,},
					123);
			MyApplication.instance.startLocation();
		}
	}

	@Override
	protected void initView() {
		// onClick_ reads this object's area list, so the app data must hold it under this key
		// before the enter button is pressed.
		firstStartData = (NewAppStart) MyApplication.getApp().getData("fisrt_request_data");
		View lead01 = getLayoutInflater().inflate(R.layout.sublayout_lead_01, null);
		View lead02 = getLayoutInflater().inflate(R.layout.sublayout_lead_02, null);
		View lead03 = getLayoutInflater().inflate(R.layout.sublayout_lead_03, null);
		View lead04 = getLayoutInflater().inflate(R.layout.sublayout_lead_04, null);
		pageViews.add(lead01);
		pageViews.add(lead02);
		pageViews.add(lead03);
		pageViews.add(lead04);
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(pageViews);
		vp_lead.setAdapter(myPagerAdapter);
		// A limit of 4 keeps all four guide pages in memory instead of rebuilding them while
		// swiping.
		vp_lead.setOffscreenPageLimit(4);
		cityListManager = new CityListManager(context);
		rg_lead_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tab taps move the pager and the pager listener below moves the tabs, so either
				// input keeps both in step; only the fourth position shows the enter button.
				switch (checkedId) {
				case R.id.rb_first:
					vp_lead.setCurrentItem(0);
					btn_enter.setVisibility(View.GONE);
					break;
				case R.id.rb_second:
					vp_lead.setCurrentItem(1);
					btn_enter.setVisibility(View.GONE);
					break;
				case R.id.rb_third:
					vp_lead.setCurrentItem(2);
					btn_enter.setVisibility(View.GONE);
					break;
				case R.id.rb_fourth:
					vp_lead.setCurrentItem(3);
					btn_enter.setVisibility(View.VISIBLE);
					break;
				}
			}
		});

		vp_lead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				switch (i) {
				case 0:
					rg_lead_tab.check(R.id.rb_first);
					btn_enter.setVisibility(View.GONE);
					break;
				case 1:
					rg_lead_tab.check(R.id.rb_second);
					btn_enter.setVisibility(View.GONE);
					break;
				case 2:
					rg_lead_tab.check(R.id.rb_third);
					btn_enter.setVisibility(View.GONE);
					break;
				case 3:
					rg_lead_tab.check(R.id.rb_fourth);
					btn_enter.setVisibility(View.VISIBLE);
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}

			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}
		});

	}

	@Override
	protected void initData() {
	}

	/**
	 * 切换默认城市 不需要时关闭乘车提醒服务
	 */
	private void switchCity(City city) {
		// An empty name skips the two name preferences, but the detail task and the service check
		// still run.
		if (!TextUtils.isEmpty(city.name)) {
			SharedPreUtil.putStringValue(context, "city", city.name);
			SharedPreUtil.putStringValue(context, "cur_city_name", city.name);
		}
		new getCityDetailAsynTask(context, city, true).execute();

		// The service is matched by its full class name, built from the package name; a running
		// service is stopped and a toast confirms it.
		if (SystemUtils.isServiceRunning(context, getPackageName()
				+ ".service.GetOffBusService")) {
			stopService(new Intent(context, GetOffBusService.class));
			NewToastUtil.showToast(context, R.string.cancelGetOffNotifySuccess);
		}
	}

	@OnClick(R.id.btn_enter)
	public void onClick_(View v) {
		switch (v.getId()) {
		case R.id.btn_enter:
			List<City> selectedAll = cityListManager.selectedAll();
			// With more than one saved city, the choice is handed to getCityListAsyncTask, which
			// re-reads the list in the background and picks one.
			if(selectedAll.size()>1) {     //可能存在多个默认城市，选择一次即可
				new getCityListAsyncTask(context).execute();
				break;
			}
			// An empty list or a null first entry leaves the button with no effect.
			if (selectedAll.isEmpty() || selectedAll.get(0) == null) {
				break;
			}
			String city = cityListManager.selectedAll().get(0).name;
			// The saved name is matched against the area list's cities by containment, so a saved
			// name that includes a listed name counts as a match, and only the first match is
			// switched to. No match, or a missing area list, leaves the city unchanged.
			if (firstStartData.area_list != null
					&& firstStartData.area_list.country != null) {
				List<City> cityList = CityUtil.getCityList(context,
						firstStartData.area_list.country);
				if (cityList == null || cityList.isEmpty()) {
					break;
				}
				for (City c : cityList) { // 包含即可
					if (city.contains(c.name)) {
						switchCity(c);
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callback received when a permissions request has been completed.
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 123 is handled here; any other code does nothing beyond the superclass
		// call.
		switch (requestCode) {
			case 123:
				// An empty result array, which Android returns for an interrupted request, is
				// treated as a denial.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "已经获取权限了", Toast.LENGTH_SHORT).show();

				} else {

					Toast.makeText(this, "不想", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	/**
	 * 拦截返回键
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press, repeats included, is consumed here and opens the exit dialog instead
		// of finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogComm d = new DialogComm(this, this, DialogTypeEnum.DialogMain);
			d.show("", "");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void dialogCommConfirm(DialogTypeEnum dialogType) {
		// Confirming exits the whole app through AppManager, not just this screen; cancelling does
		// nothing and leaves the guide open.
		AppManager.getInstance().AppExit();
	}

	@Override
	public void dialogCommCancel() {

	}

	/**
	 * Loads the saved cities off the UI thread behind a progress bar, then switches to one of
	 * them; an empty result shows a network error toast.
	 */
	public class getCityListAsyncTask extends BaseAsyncTask {

		public getCityListAsyncTask(Context ctx) {
			super(ctx);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LeadActivity.this.showProgressBar(getString(R.string.net_loading));
		}

		@Override
		protected List<City> doInBackground(Object... params) {
			CityListManager cityListManager = new CityListManager(context);
			return cityListManager.selectedAll();
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			LeadActivity.this.closeProgressBar();
			List<City> selectedAll = (List<City>) o;
			if (selectedAll.size() > 0) {
				// Index 12 is chosen when there are more than 12 entries, otherwise index 0; for
				// example, 13 entries give index 12 and 5 give index 0. An entry named 莆田 anywhere
				// in the list then overrides that pick.
				City target=selectedAll.get(selectedAll.size() > 12 ? 12 : 0);
				if (!"莆田".equals(target.name)) {
					for(City city:selectedAll){
						if("莆田".equals(city.name)){
							target=city;
							break;
						}
					}
				}
				LeadActivity.this.switchCity(target);
			} else {
				Toast.makeText(context, "无法连接服务，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
