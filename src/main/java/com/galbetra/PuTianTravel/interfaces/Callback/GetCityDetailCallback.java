/*
 * Single-method callback that is invoked once the city detail has finished loading.
 */
package com.galbetra.PuTianTravel.interfaces.Callback;

// 获取城市详细信息
public interface GetCityDetailCallback {

	public void OnFinishGetCityDeTail();
}
