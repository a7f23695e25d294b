/*
 * Removes one history entry on a background thread. The key-and-type constructor serves line,
 * station and POI entries. The position constructor fixes the type to transfer plans and deletes
 * by index. Only a line deletion broadcasts a refresh action.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galbetra.PuTianTravel.db.manager.citylocation.History_ChangeManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_POIManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

public class DeleteHistoryAsyncTask extends AsyncTask<Object, Integer, String> implements IValueNames {
	private Context context;
	private String type;
	private String itemKey;
	private int position;
	
	public DeleteHistoryAsyncTask(Context context, String itemKey,String type) {
		this.context = context;
		this.type = type;
		this.itemKey = itemKey;
	}
	
	/**
	 * 路径规划删除
	 * @param context
	 * @param position
	 */
	public DeleteHistoryAsyncTask(Context context,int position) {
		this.context = context;
		this.type = "type_change";
		this.position = position;
	}
	@Override
	protected String doInBackground(Object... params) {
		try {
			if("type_line".equals(type)){
				new History_LineManager(context).deletedItem(itemKey);
				context.sendBroadcast(new Intent("action_refresh_line_history"));
			}else if("type_station".equals(type)||"type_poi".equals(type)){
				new History_POIManager(context).deleteItem(itemKey);
			}else if("type_change".equals(type)){
				// Transfer entries are addressed by position, not by key, and unlike insertion no
				// refresh broadcast follows.
				new History_ChangeManager(context).deleteItem(position);
			}
		}catch (Exception e) {
			// Failures are printed and swallowed; the result is always null.
			e.printStackTrace();
		}
		return null;
	}
}
