/*
 * Shows custom toasts with optional icons. The public overloads choose the duration, whether an
 * icon is used, and bottom placement. Resource IDs are resolved through the caller's context, with
 * optional format arguments. Every path ends in showTextToast, which inflates view_toast with the
 * application context and places it by gravity. It also suppresses a repeat of the last text shown
 * within two seconds, using the two static fields all callers share.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;

public class NewToastUtil
{
    /**
     * Time of the last shown toast in milliseconds; it starts at 0.
     */
    private static long lastToastTime;
    /**
     * Starts empty, and empty text is rejected before the duplicate check, so this initial value
     * never suppresses a toast.
     */
    private static String lastToastText = "";

    // ---------------------------------------------------------------

    /**
     * 显示 文本提示框-长时间
     */
    @SuppressWarnings("unused")
    public static void showToastLong(Context context, int textId)
    {
        showResourceToast(context, textId, Toast.LENGTH_LONG, 0);
    }

    /**
     * 显示 文本提示框-长时间
     */
    public static void showToastLong(Context context, String msg)
    {
        showTextToast(context, msg, Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
    }

    // ---------------------------------------------------------------

    /**
     * 显示 文本提示框-长时间
     */
    @SuppressWarnings("unused")
    public static void showToastIcon(Context context, int textId, int iconResourceId)
    {
        showResourceToast(context, textId, Toast.LENGTH_LONG, iconResourceId);
    }

    /**
     * 显示 文本提示框-长时间
     */
    public static void showToastIcon(Context context, String msg, int iconResourceId)
    {
        showTextToast(context, msg, Toast.LENGTH_LONG, iconResourceId, Gravity.BOTTOM);
    }

    // ---------------------------------------------------------------

    /**
     * 显示 文本提示框-短时间
     */
    public static void showToast(Context context, int textId)
    {
        showResourceToast(context, textId, Toast.LENGTH_SHORT, 0);
    }

    /**
     * 显示 文本提示框-短时间
     */
    public static void showToast(Context context, String msg)
    {
        showTextToast(context, msg, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }

    /**
     * Formats the string resource with the given arguments, then shows it short at the bottom
     * without an icon.
     */
    public static void showToastObject(Context context, int textId, Object... objects)
    {
        showFormattedToast(context, textId, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM, objects);
    }

    // ---------------------------------------------------------------

    /**
     * 显示 文本提示框
     *
     * @param textId
     *            显示的文本资源号
     * @param duration
     *            显示的时长
     * @param iconResourceId
     *            显示的图标资源
     */
    private static void showResourceToast(Context context, int textId, int duration, int iconResourceId)
    {
        showResourceToastAt(context, textId, duration, iconResourceId, Gravity.BOTTOM);
    }

    // ---------------------------------------------------------------

    /**
     * 显示 文本提示框
     *
     * @param textId
     *            显示的文本资源号
     * @param duration
     *            显示的时长
     * @param iconResourceId
     *            显示的图标资源
     */
    private static void showResourceToastAt(Context context, int textId, int duration, int iconResourceId, int gravity)
    {
        // getString throws Resources.NotFoundException for an ID that is not in the resources.
        showTextToast(context, context.getString(textId), duration, iconResourceId, gravity);
    }

    // ---------------------------------------------------------------

    private static void showFormattedToast(Context context, int textId, int duration, int iconResourceId, int gravity, Object... objects)
    {
        showTextToast(context, context.getString(textId, objects), duration, iconResourceId, gravity);
    }

    // ---------------------------------------------------------------

    /**
     * 显示 文本提示框
     *
     * @param text
     *            显示的文本
     * @param duration
     *            显示的时长
     * @param iconResourceId
     *            显示的图标资源
     */
    private static void showTextToast(Context context, String text, int duration, int iconResourceId, int gravity)
    {
        // Null or empty text returns without showing anything or touching the duplicate-check
        // state.
        if ((text == null) || text.equalsIgnoreCase(""))
            return;

        long time = System.currentTimeMillis();
        // Taking the absolute value keeps the gap positive if the clock moved backwards.
        long interval = Math.abs(time - lastToastTime);

        // The match ignores case. For example, "OK" at t=1000 and then "ok" at t=2500 gives
        // interval 1500 ≤ 2000, so the second is skipped; at t=3100 it would show.
        if (text.equalsIgnoreCase(lastToastText) && (interval <= 2000))
            return;

        // The view and toast use the application context; the caller's context is only used to
        // resolve string resources.
        View _view = LayoutInflater.from(MyApplication.getApp().getApplicationContext()).inflate(R.layout.view_toast, null);
        /* 框 */
        TextView titleTextView = (TextView) _view.findViewById(R.id.title_tv);
        titleTextView.setText(text);
        // An icon ID of 0 means no icon, and the icon view keeps the visibility set in the layout.
        if (iconResourceId != 0)
        {
            ((ImageView) _view.findViewById(R.id.icon_iv)).setImageResource(iconResourceId);
            ((ImageView) _view.findViewById(R.id.icon_iv)).setVisibility(View.VISIBLE);
        }


        /* 弹出显示 */
        Toast _toast = new Toast(MyApplication.getApp().getApplicationContext());
        _toast.setView(_view);
        // CENTER gets no offset; any other gravity is moved 60 px away from that edge.
        if(gravity == Gravity.CENTER){
            _toast.setGravity(gravity, 0, 0);
        }else{
            // For example, Gravity.BOTTOM places the toast 60 px above the bottom edge.
            _toast.setGravity(gravity, 0, 60);
        }

        _toast.setDuration(duration);

        _toast.show();

        lastToastText = text;
        // The two-second window is measured from after show, not from the start of this call.
        lastToastTime = System.currentTimeMillis();
    }

    // ---------------------------------------------------------------

}
