/*
 * Screen whose layout comes from BindLayout, opened through the static startAty helper.
 */
package com.galbetra.PuTianTravel.AAModule.NotifyAty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

/**
 * 下车提醒首页
 */
@BindLayout(R.layout.f_notify_aty)
public class NotifyAty extends BaseAty {

	public static void startAty(Context context){
		Intent intent=new Intent(context,NotifyAty.class);
		// A context that is not an Activity has no task to join, so Android needs
		// FLAG_ACTIVITY_NEW_TASK to start the screen from it.
		if(!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
