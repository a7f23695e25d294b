/*
 * Touch listener for a Baidu MapView inside a scrolling parent. On each touch it asks the map's
 * direct parent not to intercept the gesture, so a map drag is not taken over as a scroll.
 */
package com.galbetra.PuTianTravel.listener;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;

/**
 * 
 * just for baiduMap's touchListener
 *
 */
public class OnMapTouchListener implements View.OnTouchListener {

	private MapView mapView;

	public OnMapTouchListener(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 当触摸百度地图的时候，不让ListView上下滚动
		mapView.getParent().requestDisallowInterceptTouchEvent(true);
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}

}
