/*
 * Shows a title-less confirmation dialog with centered text and two buttons, and routes the
 * confirming click to a caller-supplied DialogCallBack. The dialog is built and shown first, and
 * its two OnBtnClickL listeners are attached afterwards.
 */
package com.galbetra.PuTianTravel.PT.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class DialogUtils {
	/**
	 * TODO:取消订单
	 */
	public static void  cancelOder(Context context, String mes,final DialogCallBack callBack){
		final NormalDialog dialog = new NormalDialog(context);
		dialog.isTitleShow(false)
				.bgColor(Color.parseColor("#ffffff"))
				.cornerRadius(4)
				.content(mes)
				.contentGravity(Gravity.CENTER)
				.contentTextColor(Color.parseColor("#454545"))
				.dividerColor(Color.parseColor("#D9D9D9"))
				.btnTextSize(15.5f, 15.5f)
				.btnTextColor(Color.parseColor("#0ca0e6"),
						Color.parseColor("#0ca0e6"))
				.btnPressColor(Color.parseColor("#f0f0f0")).widthScale(0.85f)
				.show();
		// The first listener only closes the dialog, while the second closes it and then calls
		// Submit.
		dialog.setOnBtnClickL(new OnBtnClickL() {
								  @Override
								  public void onBtnClick() {
									  dialog.dismiss();
								  }
							  },
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						// Submit runs after dismiss, so the callback always sees the dialog
						// already closed.
						callBack.Submit();
					}
				});
	}
}
