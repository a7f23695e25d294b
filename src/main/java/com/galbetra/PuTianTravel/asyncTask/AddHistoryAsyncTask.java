/*
 * Saves one search-history entry to the local database on a background thread, choosing the store
 * from the type string given to a constructor. The AutoItem constructor serves line, station and
 * POI entries; the ChangeSolution constructor serves transfer-plan entries. Line and transfer
 * inserts then broadcast a refresh action so history lists can reload.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;

public class AddHistoryAsyncTask extends AsyncTask<Object, Integer, String> implements IValueNames {
	private String tag="LYG";
	private Context context;
	private String type;
	private ChangeSolution changeSolution;
	private AutoItem autoItem;
	
	public AddHistoryAsyncTask(Context context, ChangeSolution changeSolution,String type) {
		this.context = context;
		this.type = type;
		this.changeSolution = changeSolution;
	}
	public AddHistoryAsyncTask(Context context, AutoItem autoItem,String type) {
		this.context = context;
		this.type = type;
		this.autoItem = autoItem;
		// autoItem must be non-null here, since its name and id are read for logging.
		Log.e(tag,"AddHistoryAsyncTask: "+this.autoItem.name+"==="+this.autoItem.id);
	}
	@Override
	protected String doInBackground(Object... params) {
		try {
			// An unrecognised type writes nothing and sends no broadcast; station and POI entries
			// share one store and send no broadcast. Exceptions from the managers are printed and
			// swallowed, and the task always returns null.
			if("type_line".equals(type)){
				new History_LineManager(context).insert(autoItem);
				context.sendBroadcast(new Intent("action_refresh_line_history"));
			}else if("type_station".equals(type)||"type_poi".equals(type)){
				new History_POIManager(context).insert(autoItem);
			}else if("type_change".equals(type)){
				new History_ChangeManager(context).insert(changeSolution);
				context.sendBroadcast(new Intent("action_refresh_change_history"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
