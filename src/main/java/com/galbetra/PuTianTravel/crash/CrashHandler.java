/*
 * Takes over uncaught exceptions for the whole process once init registers it as the default
 * handler. On a crash, handleException builds crashInfo from a formatted stack trace plus every
 * Build field, logs it, writes it to external storage when the debug flag is set, and schedules a
 * 40-second timer that calls reset. formatStackTrace also passes the exception text to
 * MyRequest.updateDebugInfo. crashInfo and causeMessage live on the one shared instance.
 */
package com.galbetra.PuTianTravel.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.PT.activity.net.BaseResponse;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.untils.DebugUtils;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.TimeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * UncaughtExceptionHandler：线程未捕获异常控制器是用来处理未捕获异常的。如果程序出现了未捕获异常默认情况下则会出现强行关闭对话框
 * 实现该接口并注册为程序中的默认未捕获异常处理
 * 这样当未捕获异常发生时，就可以做些异常处理操作 例如：收集异常信息，发送错误报告 等。
 * UncaughtException处理类，当程序发生Uncaught异常的时候，有该类来接管程序,并记录发送错误报告
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	// CrashHandler实例
	private static CrashHandler instance;
	// 程序的Context对象
	private Context context;
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Private so getInstance is the only way to obtain the handler.
	 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		// Created lazily on the first call; later calls return the same object, so its context and
		// saved default handler are shared by every caller.
		if (instance == null)
			instance = new CrashHandler();

		return instance;
	}

	/** 注册CrashHandler */
	public void init(Context context) {
		// init must run before any crash, because handleException, saveLogToFile and the server
		// report all read this context.
		this.context = context;
		// The previous default is saved before it is replaced so uncaughtException can delegate to
		// it and saveLogToFile can test it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 实现接口方法,当程序中有未被捕获的异常时调用 该方法来处理未捕获的异常。
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// handleException returns true on every path, including a null throwable, so this call
		// ends in reset, which exits through AppManager.
		if (!handleException(throwable) && defaultHandler != null)
			// 未处理异常时交给系统默认处理类
			defaultHandler.uncaughtException(thread, throwable);
		else
			reset();
	}

	/**
	 * Grows across crashes because handleException appends to it with +=; nothing in this class
	 * clears it.
	 */
	private String crashInfo = "";
	/**
	 * Overwritten by formatStackTrace, first with each cause in the chain and finally with the
	 * trace text before its first colon.
	 */
	private String causeMessage = "";

	/** 处理异常， 收集异常信息、发送错误报告 */
	private boolean handleException(Throwable throwable) {
		if (throwable == null)
			return true;
		// The trace is appended first so the Build fields collected next follow it in crashInfo.
		crashInfo += formatStackTrace(throwable);

		collectCrashDeviceInfo(context);

		/** 40秒后提示错误信息未发送成功 ， 1秒 = 1000毫秒 */
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread 40000 ms after the crash, so it only fires if the
				// process is still alive by then.
				DebugUtils.printErrorInfo("Crash",
						"！！！！！！！错误信息未发送成功");
				reset();
			}
		}, 40 * 1000);

		// The log file is written only when the debug flag is set; saveLogToFile adds its own
		// handler and storage checks.
		if (DebugUtils.isDebug) {
			saveLogToFile();
		}

		DebugUtils.printErrorInfo("Crash", crashInfo);
		return true;
	}

	public void collectCrashDeviceInfo(Context ctx) {
		// getDeclaredFields also returns private fields, hence setAccessible; field.get(null)
		// works because Build's fields are static.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Each field adds a bracketed pair with no separator, e.g. the field MODEL adds
				// [MODEL:<its value>].
				crashInfo += "[" + field.getName() + ":" + field.get(null)
						+ "]";
				if (DebugUtils.isDebug) {
					Log.d(TAG, field.getName() + " : " + field.get(null));
				}
			} catch (Exception e) {
				// A field that cannot be read is logged and skipped; the loop goes on with the
				// rest.
				Log.e(TAG, "Error while collect crash info", e);
			}
		}
	}

	/** 格式化堆栈信息 */
	private String formatStackTrace(Throwable throwable) {
		// printStackTrace writes into this StringWriter so the full trace can be returned as a
		// String.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);

		// printStackTrace above already prints the cause chain, so each cause is only recorded and
		// logged here.
		Throwable cause = throwable.getCause();
		while (cause != null) {
			causeMessage = cause.toString();
			DebugUtils.printErrorInfo("自定义Crash", "FIND_ERROR_COUSE cause = "
					+ causeMessage + "\\\\\\\\\\end--cause");
			cause = cause.getCause();
		}

		// Sends throwable.toString() to the server through MyRequest; a reply is only logged and
		// onError ignores failures.
		new MyRequest(context).updateDebugInfo(new BaseSubscriber(context, "") {
			@Override
			public void onNext(Object response) {
				BaseResponse<String> infoResponse = (BaseResponse<String>) response;
				handleResponse(infoResponse);
			}

			@Override
			public void onError(String errorMsg) {
			}

			public void handleResponse(BaseResponse<String> response) {
				Log.e("哈哈哈哈", response.toString());
			}
		}, throwable.toString());

		Log.e(TAG, "crash收集: ", throwable);

		String trace = writer.toString();
		printWriter.close();

		// Finds the first colon in the trace: for "java.lang.IllegalStateException: bad state" pos
		// is 31, so causeMessage becomes "java.lang.IllegalStateException"; with no colon pos
		// stays 0 and causeMessage becomes empty.
		int pos = 0;
		for (int i = 0; i < trace.length(); i++) {
			if (trace.charAt(i) == ':') {
				pos = i;
				DebugUtils.printErrorInfo("Crash", "i = " + pos);
				break;
			}
		}

		DebugUtils.printErrorInfo("carsh", trace);

		causeMessage = trace.substring(0, pos);

		return trace;
	}

	/** 保存错误信息到文件中 */
	private void saveLogToFile() {
		// Skipped when there was no previous default handler or external storage is not mounted.
		if (defaultHandler != null && Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			final String LOG_PATH_SDCARD_DIR = SystemUtils.getSDCardPath() + "/"
					+ context.getPackageName();
			File dir = new File(LOG_PATH_SDCARD_DIR);
			// The mkdirs result is only printed; if the directory is still missing, the FileWriter
			// below throws IOException, which is caught.
			if (!dir.exists()) {
				dir.mkdirs();
				if (dir.exists()) {
					System.out.println("mk success!");
				} else {
					System.out.println("mk fail!");
				}
			}

			String time = TimeUtil.getCurTime("yyyy-MM-dd HH:mm:ss");
			DebugUtils.printErrorInfo("Crash", "local full time = " + time);
			// The time comes from the pattern "yyyy-MM-dd HH:mm:ss", and colons are swapped so a
			// time of 10:05:09 appears as 10-05-09 in the name.
			File file = new File(LOG_PATH_SDCARD_DIR, time.replace(':', '-') + ".log");

			String errorLog = "\n****" + Build.BRAND + "****\n" + time + "-->[\n" + crashInfo
					+ "\n]";

			try {
				// Opened in append mode, so two crashes within the same second go into one file.
				FileWriter filerWriter = new FileWriter(file, true);
				filerWriter.write(errorLog);
				filerWriter.flush();
				filerWriter.close();

				DebugUtils.printErrorInfo("Crash","路径 = "+file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Closes the app's screens and ends its process. */
	private synchronized void reset() {
		// synchronized because both the crashing thread and the Timer thread may call reset, and
		// this keeps their AppExit calls from overlapping.
		AppManager.getInstance().AppExit();
	}
}
