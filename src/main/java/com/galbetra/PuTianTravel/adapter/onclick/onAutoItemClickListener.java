/*
 * Handles a tap on a search suggestion list. It hides the keyboard and closes the optional dialog.
 * If the last row is tapped with no network, it only shows a network error. Otherwise it routes by
 * the item's type: a line opens the bus stop screen, a station is returned to the calling activity
 * as its result, a place opens the nearby map, and any other type goes to the optional callback.
 * Each item with a non-null type then triggers a refresh broadcast and is saved to history.
 */
package com.galbetra.PuTianTravel.adapter.onclick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.NearByMapActivity;
import com.galbetra.PuTianTravel.asyncTask.AddHistoryAsyncTask;
import com.galbetra.PuTianTravel.interfaces.Callback.GetLineOrStationCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.umeng.analytics.MobclickAgent;

public class onAutoItemClickListener implements AdapterView.OnItemClickListener, IValueNames {
    private Context context;
    Intent intent = null;
    private GetLineOrStationCallback callback;
    private Dialog dialog;

    public onAutoItemClickListener(Context context, GetLineOrStationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public onAutoItemClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SystemUtils.hideKeyboard(context, view);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Only the last row is checked against the network state; any other row goes on even when
        // offline.
        if ((i == adapterView.getAdapter().getCount() - 1)
                && !SystemUtils.getNetworkStatus(context)
                ) {
            ToastUtil.showToast(context, R.string.net_err);
        } else {
            AutoItem autoItem = (AutoItem) adapterView.getAdapter().getItem(i);
            Log.e("autoItem.type", autoItem.type + "----" + autoItem.id);
            // The context must be an Activity, because each of the three known types finishes it
            // after starting a screen or setting a result.
            if ("type_line".equals(autoItem.type)) {
                MobclickAgent.onEvent(context, "FromSearch");
                BusEStopAty.startAty(context, autoItem.id);
                ((Activity) context).finish();
            } else if ("type_station".equals(autoItem.type)) {
                // The item goes back to the activity that started this one under the
                // NearByFg_STATION key, with result code 0.
                Intent intent = new Intent();
                intent.putExtra("NearByFg_STATION", autoItem);
                ((Activity) context).setResult(0, intent);
                ((Activity) context).finish();
            } else if ("type_poi".equals(autoItem.type)) {
                Intent intent = new Intent(context, NearByMapActivity.class);
                intent.putExtra("NearByFg_STATION", autoItem);
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                // callback is set only by the first constructor. A listener built with a Dialog
                // skips the call for items of an unlisted type.
                if (null != callback) {
                    callback.getLineOrStation();
                }
            }
            // Failures while broadcasting or starting the history task are printed and swallowed,
            // so the navigation above still stands.
            try {
                if (autoItem.type != null) {
                    // The refresh broadcast is sent before the history task is started, so
                    // receivers may refresh before the new entry is saved.
                    context.sendBroadcast(new Intent("action_refresh"));
                    //history===========================
                    AddHistoryAsyncTask task = new AddHistoryAsyncTask(context,autoItem,autoItem.type);
                    task.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
