/*
 * Base item-click listener that checks connectivity on every click through
 * SystemUtils.getNetworkStatus and shows the net_err toast when it reports no network. The check
 * only warns the user: it does not consume, cancel or otherwise change the click.
 */
package com.galbetra.PuTianTravel.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;

/**
 * 
 * 网络状态监听
 *
 */
public class OnBaseItemClickListener implements AdapterView.OnItemClickListener {

	protected Context context;
	
	public OnBaseItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A subclass that overrides onItemClick keeps this warning only if it calls the superclass
		// method.
		if (!SystemUtils.getNetworkStatus(context)) {
			ToastUtil.showToast(context, R.string.net_err);
		}

	}

}
