/*
 * Replaces the process-wide uncaught-exception handler with one that gathers the stack trace and
 * every Build field into one error string. It prints that string and, in debug mode, appends it to
 * a daily log file. It then finishes every activity in GalbetraBaseActivity.activityList and kills
 * the process. init must be called first to store the context and the previous handler. The
 * singleton's error text accumulates across calls and is never reset.
 */
package com.galbetra.androidapi;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.galbetra.androidapi.util.DebugUtil;
import com.galbetra.androidapi.util.SystemUtil;
import com.galbetra.androidapi.util.TimeUtil;
import com.galbetra.androidapi.util.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	/**
	 * Handler that was installed before init ran; saveLogFile is skipped when this is null.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private static CrashHandler INSTANCE;

	private Context mContext;

	private String mErrInfo = "";
	/**
	 * Holds the text before the first ':' of the last formatted trace; formatStackTrace sets it.
	 */
	private String mErrorType = "";

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 */
	public static CrashHandler getInstance() {
		// Created lazily on the first call, with no locking.
		if (INSTANCE == null)
			INSTANCE = new CrashHandler();
		return INSTANCE;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Because handleException always returns true, the previous handler is never called and
		// stop() ends the process after every crash.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			stop();
		}
	}

	private synchronized void stop() {
		ToastUtil.cancelToast();
		for (int i = 0; i < GalbetraBaseActivity.activityList.size(); i++) {
			GalbetraBaseActivity.activityList.get(i).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 收集异常及设备参数信息
	 * 
	 * @param ex
	 * @return 始终返回true
	 */
	private boolean handleException(Throwable ex) {
		if (ex != null) {
			mErrInfo += formatStackTrace(ex);
			collectCrashDeviceInfo(mContext);

			// Schedules stop() after 40 seconds, so the process still ends if the caller never
			// stops it; uncaughtException itself calls stop() right after this returns.
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					DebugUtil.printDebugInfo("！！！！！！！错误信息未发送成功");
					stop();
				}
			};
			timer.schedule(task, 1000 * 40);

			if (DebugUtil.isDebug) {
				// 保存在本地log文件
				saveLogFile();
			}

			DebugUtil.printDebugInfo(mErrInfo);
		}
		return true;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param context
	 */
	public void collectCrashDeviceInfo(Context context) {
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Each field is read with get(null), which works for static fields. A field that
				// cannot be read is logged and skipped, and the rest are still appended as
				// [NAME:value].
				mErrInfo += "[" + field.getName() + ":" + field.get(null) + "]";
				if (DebugUtil.isDebug)
					Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "Error while collect crash info", e);
			}

		}
	}

	/**
	 * 将异常堆栈信息转为字符串
	 * 
	 * @param ex
	 * @return 异常堆栈信息
	 */
	private String formatStackTrace(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Each cause's trace is appended after the main one. mErrorType ends up holding the
		// innermost cause's text until it is overwritten below.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			mErrorType = cause.toString();
			DebugUtil.printDebugInfo("FIND_ERROR_COUSE cause = " + mErrorType
					+ "\\\\\\\\\\end--cause");
			cause = cause.getCause();
		}
		String result = writer.toString();
		printWriter.close();
		int i = 0;
		// For a trace that begins "java.lang.IllegalStateException: bad state", the scan stops at
		// the first ':' and mErrorType becomes "java.lang.IllegalStateException".
		for (i = 0; i < result.length(); i++) {
			if ((result.charAt(i)) == ':') {
				DebugUtil.printDebugInfo("i = " + i);
				break;
			}
		}
		// 未找到':'时取空串
		if (i >= result.length()) {
			i = 0;
		}
		mErrorType = result.substring(0, i);
		return result;
	}

	/**
	 * 保存log文件到本地
	 */
	private void saveLogFile() {
		if (null == mDefaultHandler) {
			return;
		}
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 寻找目录设置
			String filePath = SystemUtil.getSDCardPath();
			String fullPath = filePath + "/" + mContext.getPackageName();
			File file = new File(fullPath);
			if (!file.exists()) {
				file.mkdirs();
				if (file.exists()) {
					System.out.println("mk success!");
				} else {
					System.out.println("mk fail!");
				}
			}
			String time = TimeUtil.getCurTime("yyyy_MM_dd");
			DebugUtil.printDebugInfo("local full time = "+time);
			// There is one file per day under the SD card path and the package name, and append
			// mode adds each crash to that day's file.
			File logFile = new File(fullPath + "/" + time + ".log");
			String addInfo = "\n****" + android.os.Build.BRAND + "****\n"
					+ time + "-->[" + "\n" + mErrInfo + "\n]";
			try {
				FileWriter writer = new FileWriter(logFile, true);
				writer.write(addInfo);
				writer.flush();
				writer.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

}
