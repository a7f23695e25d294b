/*
 * Posts a high-priority notification with the given title and text, a sound from this package's
 * resources, and default vibration. Tapping it starts the activity in the given intent and removes
 * the notification.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.galbetra.PuTianTravel.R;

public class NotifyUtils {
	private static final String logTag = NotifyUtils.class.getSimpleName();

	public static void Notify(Context context, String title, String content,
			int notify_id, final Intent it) {

		final NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);

		Uri uri = Uri.parse("android.resource://" + context.getPackageName()
				+ "/2131230720");// 设置声音（应用内的提示音资源）
		mBuilder.setContentTitle(title).setContentText(content).setSound(uri)// 设置标题、内容和声音
				.setContentIntent(getDefalutIntent(context, it, PendingIntent.FLAG_UPDATE_CURRENT))// 设置intent动作。
				.setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示。
				.setPriority(Notification.PRIORITY_HIGH) // 设置为较高优先级，通知栏就会提升到一个比较高的优先位置。
				.setOngoing(false)// 不是正在进行的通知
				.setDefaults(Notification.DEFAULT_VIBRATE)// 使用系统默认的振动效果
				.setSmallIcon(R.mipmap.icon_zct_logo);
		Log.i(logTag, "Notify: ");
        Notification notification = mBuilder.build();
        // Assigning rather than OR-ing leaves FLAG_AUTO_CANCEL as the only flag on the built
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Posting again with the same notify_id replaces the earlier notification.
		mNotificationManager.notify(notify_id, notification);
	}

	public static PendingIntent getDefalutIntent(Context context, Intent intent, int flags) {
		// The request code is fixed at 1. With FLAG_UPDATE_CURRENT, a later call whose intent
		// matches an existing one updates that pending intent's extras instead of creating a new
		// one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
				intent, flags);
		return pendingIntent;
	}

}
