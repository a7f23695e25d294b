/*
 * Static helpers that ask Android system services, settings and build constants for device,
 * network and app facts, and that perform small screen actions such as hiding the keyboard or
 * vibrating. The class keeps no state, so each call queries the system afresh. A few methods build
 * on one another: hasNetWorkToast wraps getNetworkStatus, initSystemStatueBar hands off to
 * StatusBarUtil, and isUpdateVersion compares a given version against getVersionNum, reading each
 * dotted piece through parseInt.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galbetra.PuTianTravel.R;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device, network and screen helpers.
 */
public class SystemUtils {

    /** Whether a network connection is up. */
    public static boolean getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so a null result counts as
        // offline.
        return info != null && info.isConnected();
    }

    /** Whether a network connection is up; when not and toast is set, says so. */
    public static boolean hasNetWorkToast(Context context, boolean toast) {
        boolean connected = getNetworkStatus(context);
        // The toast goes through NewToastUtil with the net_err string, and only when the device is
        // offline and the caller asked for it.
        if (!connected && toast) {
            NewToastUtil.showToast(context, R.string.net_err);
        }
        return connected;
    }

    /** dp to px for the context's screen density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The default display's metrics are written into a new DisplayMetrics, and its pixel width
        // is returned.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view in the focused window will do; flag
        // 0 hides the keyboard with no conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Gives an activity's status bar the app's dark blue. */
    public static void initSystemStatueBar(Context context) {
        // Only an Activity has a window whose status bar can be colored, so any other context is
        // ignored.
        if (context instanceof Activity) {
            StatusBarUtil.setStatusBarColor((Activity) context, R.color.primaryColorDark);
        }
    }

    /** Whether a service of that class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE requests every running service the system will report, and a match
        // needs the exact full class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the activity with one int extra (e.g. the title to show). */
    public static void startActivity(Context context, String key, int value, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /** Draws a view that is not on screen at its wrap-content size. */
    public static Bitmap convertViewToBitmap(View view) {
        // A view that has not been laid out has no size; UNSPECIFIED specs let it measure to its
        // own wanted size, and layout at the origin must happen before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a width or height of zero, so an empty view still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The app's version name. */
    public static String getVersionNum(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name reaches isUpdateVersion as a single "" piece, which parseInt reads as
            // 0.
            return "";
        }
    }

    /**
     * Whether the given version (e.g. "1.2.10") is newer than the app's, comparing the dotted
     * numbers in turn.
     */
    public static boolean isUpdateVersion(Context context, String version) {
        // Pieces are compared as numbers, not as text, and a missing piece counts as 0. For
        // example, "1.2.10" against "1.2.9" gives 1=1, 2=2, then 10>9, so true; "1.2" against
        // "1.2.0" is equal all the way through, so false.
        String[] newer = version.split("\\.");
        String[] current = getVersionNum(context).split("\\.");
        for (int i = 0; i < Math.max(newer.length, current.length); i++) {
            int a = i < newer.length ? parseInt(newer[i]) : 0;
            int b = i < current.length ? parseInt(current[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * Text that is not a number, such as "3-beta", counts as 0 instead of throwing.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The device id; the Android id where the system withholds it (no phone permission).
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, and in that case the code falls through to the
            // ANDROID_ID setting below.
            String id = tm.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            // withheld without READ_PHONE_STATE
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The SIM serial number, "" where there is none or the system withholds it. */
    public static String getSimCardInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String serial = tm.getSimSerialNumber();
            // A null serial is turned into "" so that callers never get null.
            return serial != null ? serial : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address the Wi-Fi service reports. */
    public static String getMac(Context context) {
        // The Wi-Fi service is looked up through the application context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        return mac != null ? mac : "";
    }

    /** The hardware address of the wlan0 interface, "" when there is none. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 (in any letter case) is considered, and the first
                // one found settles the result.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte is written as two uppercase hex digits followed by a colon, so
                    // bytes 0x0A and 0xFF give "0A:FF:", and the trailing colon is removed below.
                    sb.append(String.format("%02X:", b));
                }
                // An empty hardware address leaves nothing to trim, so the length is checked
                // first.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure while listing the interfaces is printed, and the method then returns "".
            e.printStackTrace();
        }
        return "";
    }
}
