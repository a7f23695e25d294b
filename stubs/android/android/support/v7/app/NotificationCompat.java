/*
 * Stand-in for android.support.v7.app.NotificationCompat (removed before support 28.0.0): the
 * v4 NotificationCompat under the old v7 name, with the v4 Builder as its Builder.
 */
package android.support.v7.app;

import android.content.Context;

@SuppressWarnings("deprecation")
public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
