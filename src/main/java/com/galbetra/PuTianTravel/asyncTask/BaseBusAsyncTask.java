/*
 * Turns a bus task's background result into callbacks. The constructor reports a missing network
 * through onError at once. onPostExecute unwraps a BaseBusNetwork envelope, or passes a
 * StationList or Station straight through, and then calls onTodo last in every case.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.text.TextUtils;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;
import com.galbetra.app.bus.net.connection.busApi.BaseBusNetwork;

/**
 * 公交接口异步任务基类
 */
public abstract class BaseBusAsyncTask extends BaseAsyncTask {
	
	/**
	 * 初始化BaseBusAsyncTask对象，无网络时回调onError
	 * 
	 * @param context
	 */
	protected BaseBusAsyncTask(Context context) {
		super(context);
		if (!hasNetwork()) {
			onError(getString(R.string.net_err));
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if(result instanceof BaseBusNetwork){
			BaseBusNetwork baseNetwork = (BaseBusNetwork) result;
			// A success of 1 hands the payload to onComplete. Any other value calls onError only
			// when the info text is non-empty, so a failure with blank info reaches only onTodo.
			if (baseNetwork.getSuccess() == 1) {
				onComplete(baseNetwork.getData());
			} else {
				if (!TextUtils.isEmpty(baseNetwork.getInfo()))
					onError(baseNetwork.getInfo());
			}
		}else if(result instanceof StationList){
			StationList stationList = (StationList) result;
			if (stationList != null) {
				onComplete(stationList);
			}
		} else {
			// Any other result is cast to Station, so a null result skips onComplete and goes
			// straight to onTodo.
			Station station = (Station) result;
			if (station != null) {
				onComplete(station);
			}
		}
		onTodo();
	}
	
	/**
	 * 代表{@link BaseBusNetwork}对象里的success为1，或取得了站点数据
	 * 
	 * @param obj
	 */
	protected abstract void onComplete(Object obj);
	
	/**
	 * 代表{@link BaseBusNetwork}对象里的success不为1(错误)，或无网络
	 * 
	 * @param errInfo
	 */
	protected abstract void onError(String errInfo);
	
	/**
	 * 无论成功还是失败都会执行onTodo
	 */
	protected abstract void onTodo();
}
