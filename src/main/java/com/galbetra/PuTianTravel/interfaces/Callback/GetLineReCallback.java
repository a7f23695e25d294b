package com.galbetra.PuTianTravel.interfaces.Callback;

/**
 * 线路解析得到向
 * 
 */
public interface GetLineReCallback {

	/**
	 * 
	 * @param direction 得到线路解析获得的方向
	 */
	public void getDirection(int direction);
}
