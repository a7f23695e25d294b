/*
 * Hosts an InquiryFg in the fg container and keeps the Station passed in the "stationData" extra
 * in the station field.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galbetra.PuTianTravel.AAModule.Inquery.InquiryFg;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.app.bus.model.bus.Station;

public class SearchBusActivity extends PTBaseActivity
		{
	Station station;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity);
		if (StatusBarUtil.StatusBarLightMode(this) == 4) {

		}
		// Without the extra, station is simply null, since casting null does not throw.
		station = (Station) getIntent().getSerializableExtra("stationData");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.fg, new InquiryFg());
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides any dialog left open through LoadingUIHelper so it does not outlive this screen.
		LoadingUIHelper.hideDialogForLoading();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
