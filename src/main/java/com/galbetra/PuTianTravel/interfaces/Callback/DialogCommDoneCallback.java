/*
 * A dialog reports through this callback pair: either cancel, or confirm with a DialogTypeEnum
 * that tells which dialog was confirmed.
 */
package com.galbetra.PuTianTravel.interfaces.Callback;

import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;

// 公用弹出通用
public interface DialogCommDoneCallback {
	public void dialogCommCancel();

	public void dialogCommConfirm(DialogTypeEnum dialogType);

}
