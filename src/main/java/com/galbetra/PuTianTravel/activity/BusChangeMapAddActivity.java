/*
 * Hosts the map fragment used to pick a place for a bus trip. It reads the change type, the two
 * endpoints and the isFor flag from the intent and passes them to a new BusChangeMapAddFragment
 * placed into R.id.content. Bugtags is notified on resume, on pause and on every touch event.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.fragment.BusChangeMapAddFragment;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.ChangeStation;

/**
 * 地图
 */
public class BusChangeMapAddActivity extends FragmentActivity implements IValueNames {
	public int changeType;
	public ChangeStation fromStation;
	public ChangeStation toStation;
	public boolean isFor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bus_change_map_add);
		SystemUtils.initSystemStatueBar(this);
		super.onCreate(savedInstanceState);
		StatusBarUtil.StatusBarLightMode(this);
		ButterKnife.bind(this);
		initData();
	}

	protected void initData() {
		Intent intent_data = getIntent();
		// This reads "intent_change_result_type", which is the key the input screen puts, and
		// defaults to 33 when the extra is absent.
		changeType = intent_data.getIntExtra("intent_change_result_type", 33);
		fromStation = (ChangeStation) intent_data.getSerializableExtra("intent_change_from");
		toStation = (ChangeStation) intent_data.getSerializableExtra("intent_change_to");
		isFor = intent_data.getBooleanExtra("intent_IS_FOR",false);

		showMapFragment();
	}

	private void showMapFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BusChangeMapAddFragment mapFragment = new BusChangeMapAddFragment();
		mapFragment.setContext(this);
		mapFragment.setActivity(this);
		mapFragment.setData(changeType, fromStation, toStation, isFor);
		transaction.replace(R.id.content, mapFragment);
		// Commits even after the activity's state has been saved, avoiding the
		// IllegalStateException a normal commit would throw there, at the cost that this change
		// may be lost if the state is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bugtags.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Bugtags.onPause(this);
	}

	/**
	 * Each touch is reported to Bugtags before normal dispatch, and the dispatch result is
	 * returned unchanged.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent event) {
		Bugtags.onDispatchTouchEvent(this, event);
		return super.dispatchTouchEvent(event);
	}

}
