/*
 * Single-method callback that implementers use to be told to refresh lines or stations.
 */
package com.galbetra.PuTianTravel.interfaces.Callback;

/**
 * 更新地图标注
 */
public interface GetLineOrStationCallback {
	public void getLineOrStation();
}
