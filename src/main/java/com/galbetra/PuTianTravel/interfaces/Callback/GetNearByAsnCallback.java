/*
 * Callback that receives the list of nearby Station objects once the lookup finishes.
 */
package com.galbetra.PuTianTravel.interfaces.Callback;

import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

//获取到了附近的公交站
public interface GetNearByAsnCallback {

	public void onFinishGetNearBy(List<Station> listStation);

}
