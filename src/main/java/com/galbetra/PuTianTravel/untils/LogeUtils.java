/*
 * Writes log lines at error level, and only while DebugUtils.isDebug is set.
 */
package com.galbetra.PuTianTravel.untils;

import android.util.Log;

/**
 * Function:Log工具类
 */
public class LogeUtils
{

    /**
     * 调试模式下以 error 级别输出日志
     */
    public static void print(String classname, String msg)
    {
        // Concatenating with "" turns a null tag or message into the text "null".
        if (DebugUtils.isDebug)
            Log.e("" + classname, "" + msg);
    }

}
