/*
 * Adds tagged Logcat helpers, each gated on the isDebug flag inherited from the parent DebugUtil,
 * plus a formatter that turns a map into a query string.
 */
package com.galbetra.PuTianTravel.activity.Base;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

public class DebugUtil extends com.galbetra.androidapi.util.DebugUtil {

    public static void logVerbose(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }


    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order. A null map
     * gives an empty string and a null value gives an empty right side, so {a=1, b=null} yields
     * a=1&b= for that order. A null key throws NullPointerException from toString.
     */
    public static String map2Str(Map map) {
        String s = "";
        if (null == map) {

        } else {
            StringBuffer sb = new StringBuffer();
            for (Iterator iter = map.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry element = (Map.Entry) iter.next();
                sb.append(element.getKey().toString()).append("=").append(
                        null == element.getValue() ? "" : element.getValue()
                                .toString()).append(iter.hasNext() ? "&" : "");
            }
            s = sb.toString();
        }
        return s;
    }


    public static void logWarning(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }


}
