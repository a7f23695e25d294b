/*
 * Empty default for the cancel step, so subclasses only need to implement dialogCommConfirm.
 */
package com.galbetra.PuTianTravel.interfaces.Callback;

public abstract class DefDialogCallback implements DialogCommDoneCallback {

	@Override
	public void dialogCommCancel() {
	}

}
