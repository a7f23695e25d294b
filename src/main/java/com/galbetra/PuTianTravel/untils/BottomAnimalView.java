/*
 * Routes a two-choice selection to OnClickListenerBottom in two ways. An instance holds a listener
 * that doClick dispatches to, and the static show opens an IOSSelectDialog and forwards its taps,
 * skipping a null listener.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;

import com.galbetra.PuTianTravel.AAModule.Login.IOSSelectDialog;

public class BottomAnimalView {

	public interface OnClickListenerBottom {
		void onClickFirst();

		void onClickSecond();
	}

	public OnClickListenerBottom listenerBottom;

	public void setOnBottomClickListener(OnClickListenerBottom listenerBottom) {
		this.listenerBottom = listenerBottom;
	}

	/**
	 * Index 0 calls onClickFirst and any other index calls onClickSecond. setOnBottomClickListener
	 * must have been called first, because listenerBottom is not null-checked here.
	 */
	public void doClick(int index) {
		if (index == 0)
			listenerBottom.onClickFirst();
		else
			listenerBottom.onClickSecond();
	}

	public static void show(final Context c, String firstTextString,
			String secondTextString,
			final OnClickListenerBottom listenerBottom) {
		IOSSelectDialog dialog = new IOSSelectDialog(c);
		dialog.setData(firstTextString, secondTextString);
		dialog.setOnItemClickListenner(new IOSSelectDialog.IOSItemClickListenner() {
			@Override
			public boolean onItemClick(int index, String selectVal) {
				if (index == 0) {
					if (listenerBottom != null) listenerBottom.onClickFirst();
				}
				else {
					if (listenerBottom != null) listenerBottom.onClickSecond();
				}
				return true;
			}

			@Override
			public boolean onCancelClick(String value) {
				return true;
			}
		});
		dialog.show();
	}
}
