/*
 * Wraps a popup row that shows one bus name. The constructor binds bus_name from the given root
 * through ButterKnife, and setBusName then writes text into it.
 */
package com.galbetra.PuTianTravel.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class BusStationPopHolder extends BaseHolder implements
		View.OnClickListener {
	@Bind(R.id.bus_name)
	TextView bus_name;
	
	public BusStationPopHolder(Context context, View root) {
		super(context);
		// Binding has to happen here, before any setBusName call, because setBusName uses bus_name
		// without a null check.
		ButterKnife.bind(this, root);
	}

	public void setBusName(String name) {
		bus_name.setText(name);
	}
	protected void destory() {

	}

	@Override
	public void onClick(View v) {
	}

}
