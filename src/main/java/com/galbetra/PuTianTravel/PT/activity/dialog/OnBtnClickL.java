/*
 * Click listener, one per dialog button, passed to NormalDialog.setOnBtnClickL.
 */
package com.galbetra.PuTianTravel.PT.activity.dialog;

/**
 * TODO:回调接口
 */
public interface OnBtnClickL {
	void onBtnClick();
}
