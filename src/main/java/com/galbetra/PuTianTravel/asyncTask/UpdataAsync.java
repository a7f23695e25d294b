/*
 * Checks the server for a newer app version in the background and reports the outcome through
 * UpdateCallback. doInBackground fetches a Version, or null on cancellation, missing context or
 * any exception. onPostExecute decides from isManual, the upgrade code and updateMode whether to
 * treat it as a new version. handleNewVersion remembers the version and may show a dialog, whose
 * confirm button starts UpgradeService with the download URL.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.Callback.UpdateCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.service.UpgradeService;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.Version;
import com.galbetra.app.bus.net.connection.galbetraApi.VersionNetWork;

public class UpdataAsync extends AsyncTask<Object, Integer, Version> implements DialogCommDoneCallback,IValueNames{
	private Context context;
	private boolean isManual;
	private UpdateCallback callback;
	private Version newVersion;
	private String updateMode;

	/**
	 *
	 * @param context
	 * @param isManual 当前是否手动检查版本更新
	 * @param callback 版本更新回调
	 * @param updateMode 升级模式，自动或手动更新
	 */
	public UpdataAsync(Context context, boolean isManual, UpdateCallback callback, String updateMode) {
		super();
		this.context = context;
		this.isManual = isManual;
		this.callback = callback;
		this.updateMode = updateMode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Version doInBackground(Object... params) {
		// Cancelled before work starts, the task yields null without any request.
		if (isCancelled()) {
			return null;
		}
		try {
			Version version = null;
			if (null != context) {
				VersionNetWork mVersionNetWork = new VersionNetWork(context, false);
				version = mVersionNetWork.getData();
			}
			return version;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Version version) {
		// A result counts only when the version string is present. With isManual set, upgrade "1"
		// always counts, "2" counts only if SystemUtils.isUpdateVersion agrees, and any other code
		// does nothing.
		if (null != version && null != version.version) {
			if (isManual) {
				if (version.upgrade.equals("1")) {
					handleNewVersion(version);
				} else if (version.upgrade.equals("2")) {
					if (SystemUtils.isUpdateVersion(context, version.version)) {
						handleNewVersion(version);
					}
				}
			} else {
				handleNewVersion(version);
			}
		} else if (!isManual) { // 版本 没有 更新的时候进行提示 (已是最新版本)
			if (updateMode.equals("manual_update_version")) {
				ToastUtil.showToast(context, R.string.more_updata);
			}
			callback.noNewerVersion();
		}
	}

	/**
	 * 有新版本时通知回调，非自动更新模式下弹出显示新版本的对话框
	 * @param version
	 */
	private void handleNewVersion(Version version) {
		// Kept so dialogCommConfirm can read the download URL; the confirm handler relies on this
		// having run first.
		newVersion = version;
		callback.haveNewerVersion();
		// In "auto_update_version" mode only the callback fires and no dialog is shown.
		if (!updateMode.equals("auto_update_version")) {
			DialogComm mDialogComm = new DialogComm(context, this, DialogTypeEnum.DialogMain);
			mDialogComm.show("", "" + version.msg);
		}
	}

	@Override
	public void dialogCommConfirm(DialogTypeEnum dialogType) {
		// The download URL is handed to UpgradeService under the "intent_updata" extra.
		Intent startService = new Intent(context, UpgradeService.class);
		startService.putExtra("intent_updata", newVersion.url);
		context.startService(startService);
	}

	@Override
	public void dialogCommCancel() {

	}
}
