/*
 * Fetches app start-up data in the background and hands it to a callback on the main thread. The
 * request carries device details read from shared preferences. It is made only when the network is
 * available; otherwise, or when the response's success flag is not 1, the result is null.
 * onPostExecute shows a network-error toast for null; otherwise it calls the callback, caches any
 * POI categories in the application data and shows a start message.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.GetCityInfoCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.net.connection.GetCityInfoNet;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.AppStart;

public class GetCityInfoAsyncTask extends AsyncTask implements IValueNames {
	private Context context;
	private GetCityInfoCallback callback;

	public GetCityInfoAsyncTask(Context context, GetCityInfoCallback callback) {
		this.context = context;
		this.callback = callback;

	}

	@Override
	protected Object doInBackground(Object... params) {
		Log.e("上下文", "" + context);
		AppStart appStart=null;
		if (SystemUtils.getNetworkStatus(context)) {
			// Missing preference values fall back to "0" for the version name and to empty strings
			// for the rest.
			GetCityInfoNet appStartNet = new GetCityInfoNet(context, "doudou", "android",
															SharedPreUtil.getStringValue(context, "sha_version_name", "0"),
															SharedPreUtil.getStringValue(context, "sha_brand", ""),
															SharedPreUtil.getStringValue(context, "sha_model", ""),
															SharedPreUtil.getStringValue(context, "sha_mac", ""),
															SharedPreUtil.getStringValue(context, "sha_sim", ""),
															SharedPreUtil.getStringValue(context, "sha_screen", ""), false);
			if (appStartNet.getSuccess() == 1) {
				appStart = appStartNet.getData();
			}
		}
		return appStart;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		AppStart appStart = (AppStart) result;
		if (appStart == null) {
			ToastUtil.showToast(context, R.string.net_err);
		} else {
			// The callback must be non-null; it is not invoked on failure.
			callback.OnFinishGetCityInfo(appStart);
			if (appStart.poi_category != null) {
				MyApplication.getApp().putData("poi_category", appStart.poi_category);
			}
			ToastUtil.showToast(context, R.string.start_doudou);
		}
	}
}
