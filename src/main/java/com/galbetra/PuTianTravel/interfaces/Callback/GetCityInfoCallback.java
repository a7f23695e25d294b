package com.galbetra.PuTianTravel.interfaces.Callback;

import com.galbetra.app.bus.model.galbetra.AppStart;

// 启动APP回调
public interface GetCityInfoCallback {

	/**
	 * The AppStart here comes from com.galbetra.app.bus.model.galbetra, not this app's model package.
	 */
	public void OnFinishGetCityInfo(AppStart appStart);

}
