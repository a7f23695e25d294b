/*
 * Plain holder for a walking route: start and end LatLng, the TextView tied to the route, and a
 * page index. The constructor sets all four.
 */
package com.galbetra.PuTianTravel.model;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class WalkRoute {

	public LatLng startLatLng;
	
	public LatLng endLatLng;
	
	public TextView tv;
	
	public int page;

	public WalkRoute(LatLng startLatLng, LatLng endLatLng, TextView tv, int page) {
		this.startLatLng = startLatLng;
		this.endLatLng = endLatLng;
		this.tv = tv;
		this.page = page;
	}

}
