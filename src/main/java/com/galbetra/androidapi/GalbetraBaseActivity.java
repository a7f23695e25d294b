/*
 * Base activity that adds every instance to a shared static list on create and removes it on
 * destroy. This lets the crash handler and the double-back exit finish all open screens. onCreate
 * runs subclass setup through init, calling initView and then initData, and installs the crash
 * handler only in an activity flagged as first. It also offers title-bar wiring by resource name,
 * a reusable progress dialog, click binding and task cancellation. Cleanup is left to desotryItems
 * and onAppExit.
 */
package com.galbetra.androidapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galbetra.androidapi.util.DebugUtil;
import com.galbetra.androidapi.util.StringUtil;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 组件
 * 
 * 
 */
public abstract class GalbetraBaseActivity extends Activity implements
		View.OnClickListener {

	protected Context context;
	/**
	 * When true, the back key is intercepted for press-twice-to-exit instead of closing only this
	 * screen.
	 */
	protected boolean isMainActivity = false;
	/**
	 * This is read during onCreate, so a subclass must set it before super.onCreate for the crash
	 * handler to be installed.
	 */
	protected boolean isFirstActivity = false;
	protected ProgressDialog progressDialog;
	protected TextView textView_title;
	protected Button btn_back, btn_right;
	/**
	 * Time of the last back press that showed the exit hint. Because it starts at 0, the first
	 * press always shows the hint.
	 */
	private long exitTime = 0;
	/**
	 * Resolved id of the title back button. It stays 0 until setOnBaseTitle runs, and onClick
	 * finishes the activity for clicks from a view with this id.
	 */
	int id_btn_back;
	// 管理Activity
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		addActivityToList(this);
		init();
	}

	/** 设置Title */
	protected void setOnBaseTitle(int leftBgId, String contentString,
			int rightBgId) {
		// Views are looked up by resource name at runtime, and getIdentifier returns 0 for unknown
		// names. A layout without btn_title_left, btn_title_right or textview_title_content
		// therefore just skips that part.
		id_btn_back = context.getResources().getIdentifier("btn_title_left",
				"id", context.getPackageName());
		btn_back = (Button) findViewById(id_btn_back);
		btn_right = (Button) findViewById(context.getResources().getIdentifier(
				"btn_title_right", "id", context.getPackageName()));
		if (btn_back != null) {
			btn_back.setOnClickListener(this);
			setTitleButton(btn_back, leftBgId);
		}
		if (btn_right != null) {
			btn_right.setOnClickListener(this);
			setTitleButton(btn_right, rightBgId);
		}
		TextView textview_title_content = (TextView) findViewById(context
				.getResources().getIdentifier("textview_title_content", "id",
						context.getPackageName()));
		// The title text changes only when contentString passes StringUtil.isNotNullString;
		// otherwise the layout's own text stays.
		if (textview_title_content != null)
			if (StringUtil.isNotNullString(contentString))
				textview_title_content.setText(contentString);

	}

	/**
	 * 设置标题栏按钮
	 * 
	 * @param button
	 * @param id
	 *            资源ID,-1为消失
	 */
	private void setTitleButton(Button button, int id) {
		if (null == button) {
			return;
		}
		if (id == -1) {
			button.setVisibility(View.GONE);
		} else {
			button.setOnClickListener(this);
			// Padding is saved and restored because setBackgroundResource can replace the button's
			// padding with the new drawable's padding.
			int bottomPadding = button.getPaddingBottom();
			int topPadding = button.getPaddingTop();
			int rightPadding = button.getPaddingRight();
			int leftPadding = button.getPaddingLeft();
			button.setBackgroundResource(id);
			button.setPadding(leftPadding, topPadding, rightPadding,
					bottomPadding);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == id_btn_back) {
			finish();
		}
	}

	/**
	 * 初始化,系统成员变量
	 * 
	 */
	protected void init() {
		initView();
		initData();
		if (isFirstActivity) {
			initError();
		}
	}

	/** 注册错误监听 */
	private void initError() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
	}

	/**
	 * 弹出加载数据进度条
	 * 
	 * @param msg
	 * @param cancelable
	 */
	public void showProgressDialog(String msg, boolean cancelable) {
		// One dialog is created lazily and reused. While it is showing, further calls change
		// neither its message nor its cancel setting.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		if (!progressDialog.isShowing()) {

			progressDialog.setMessage(msg);
			// cancelable only controls whether a touch outside the dialog dismisses it.
			progressDialog.setCanceledOnTouchOutside(cancelable);
			progressDialog.show();
		}
	}

	/** 关闭进度条 */
	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param ids
	 *            ：资源ID
	 */
	protected void setOnBaseClickListener(int... ids) {
		for (int i = 0; i < ids.length; i++) {

			try {
				// A missing id makes findViewById return null. The resulting exception is caught
				// and logged, so the remaining ids are still bound.
				findViewById(ids[i]).setOnClickListener(this);
			} catch (NullPointerException e) {
				DebugUtil.printDebugInfo("！！！！！！此布局未找到该ID：" + ids[i]);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Subclass cleanup runs before this activity leaves the shared list.
		desotryItems();
		removeActivityFromList(this);
	}

	/**
	 * 释放资源
	 */
	protected abstract void desotryItems();

	/**
	 * 取消正在运行的任务
	 * 
	 * @param res
	 */
	protected void destroyTask(AsyncTask<?, ?, ?>... res) {
		for (AsyncTask<?, ?, ?> task : res) {
			if (null != task) {
				// Only tasks in the RUNNING state are cancelled with interruption; null entries
				// and pending or finished tasks are left alone.
				if (task.getStatus() == AsyncTask.Status.RUNNING) {
					task.cancel(true);
				}
			}
		}
	}

	/** 加入到Activity List */
	private static void addActivityToList(Activity activity) {
		activityList.add(activity);
	}

	/** 移出到Activity List */
	private static void removeActivityFromList(Activity activity) {
		activityList.remove(activity);
	}

	/** 初始化控件 */
	protected abstract void initView();

	/** 初始化数据 */
	protected abstract void initData();

	private void ExitApplication() {
		ToastUtil.cancelToast();// 取消正在显示的Toast
		// Finishes every registered activity, including this one, and then calls the subclass exit
		// hook.
		for (int i = 0; i < activityList.size(); i++) {
			activityList.get(i).finish();
		}
		onAppExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only a main activity intercepts the back key; other activities keep the default
		// behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN && isMainActivity) {
			press2TimesToExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 连续按2次返回退出程序 */
	protected void press2TimesToExit() {
		// A press at t=10000 ms shows the hint. A second press at 11500 ms falls within 2000 ms
		// and exits, while one at 12500 ms shows the hint again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast(context, "再按一次退出");
			exitTime = System.currentTimeMillis();
		} else {
			ExitApplication();
		}
	}

	/**
	 * 程序关闭释放资源
	 */
	protected abstract void onAppExit();

}
