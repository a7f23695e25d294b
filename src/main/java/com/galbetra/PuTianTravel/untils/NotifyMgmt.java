/*
 * Builds one notification in the constructor, using the f_wifi_notify layout and the app's own
 * icon, with a tap that opens WifiAty. sendNotify posts it under ID 0, so repeated calls replace
 * the same entry instead of adding new ones.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.felix.WifiAty;

public class NotifyMgmt {

    private Context context;
    Notification notification;
    NotificationManager notificationManager;

    public NotifyMgmt(Context context) {
        this.context = context;
        RemoteViews contentView = new RemoteViews(this.context.getPackageName(),R.layout.f_wifi_notify);
        notification = new Notification();
        // Uses the icon declared for the application rather than a dedicated notification icon.
        notification.icon = this.context.getApplicationInfo().icon;
        notification.contentView = contentView;

        Intent intent = new Intent(this.context, WifiAty.class);
        PendingIntent pendIntent = PendingIntent.getActivity(this.context, 0, intent, 0);
        notification.contentIntent = pendIntent;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void sendNotify() {
        notificationManager.notify(0, notification);
    }


}
