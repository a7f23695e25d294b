/*
 * Version-check callback with one method for when a newer version is found and one for when none
 * is.
 */
package com.galbetra.PuTianTravel.interfaces.Callback;

//检测版本回调
public interface UpdateCallback {
	
	public void haveNewerVersion();
	
	public void noNewerVersion();
}
