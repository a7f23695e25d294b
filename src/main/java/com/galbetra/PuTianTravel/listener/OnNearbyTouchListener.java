/*
 * Touch listener that only logs each event's view and action code under the galbetra tag, then
 * returns false so the event stays unconsumed.
 */
package com.galbetra.PuTianTravel.listener;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class OnNearbyTouchListener implements View.OnTouchListener {

	private RelativeLayout layout;

	public OnNearbyTouchListener(RelativeLayout layout) {
		this.layout = layout;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.v("galbetra", "fasdfasdfasdfasdf-------" + v.toString() + "--" + event.getAction());
		return false;
	}

}
