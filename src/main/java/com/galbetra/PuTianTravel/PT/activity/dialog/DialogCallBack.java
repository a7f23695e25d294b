/*
 * Callback that DialogUtils runs after a confirm click closes its dialog.
 */
package com.galbetra.PuTianTravel.PT.activity.dialog;

/**
 * 
 * TODO:自定义dialog回调函数
 */
public interface DialogCallBack {
	void Submit();
}
