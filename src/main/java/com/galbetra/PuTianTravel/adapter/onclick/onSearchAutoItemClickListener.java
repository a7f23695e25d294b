/*
 * Handles a tap on a search suggestion list opened from an activity, without finishing that
 * activity. It hides the keyboard and closes the optional dialog. If the last row is tapped with
 * no network, it only shows an error. Otherwise it routes the item in order: category "3" opens
 * the bus stop screen, a station opens the station screen, a place or an item with icon id 9 opens
 * transfer solutions, and anything else goes to the optional callback. Each item with a non-null
 * type is then broadcast as a refresh and saved to history.
 */
package com.galbetra.PuTianTravel.adapter.onclick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galbetra.PuTianTravel.AAModule.BusEStop.BusEStopAty;
import com.galbetra.PuTianTravel.AAModule.SingleStation.StationAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BusChangeSolutionsActivity;
import com.galbetra.PuTianTravel.asyncTask.AddHistoryAsyncTask;
import com.galbetra.PuTianTravel.interfaces.Callback.GetLineOrStationCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.umeng.analytics.MobclickAgent;

public class onSearchAutoItemClickListener implements AdapterView.OnItemClickListener, IValueNames {
    private Activity activity;
    Intent intent = null;
    private GetLineOrStationCallback callback;
    private Dialog dialog;

    public onSearchAutoItemClickListener(Activity activity, GetLineOrStationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public onSearchAutoItemClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SystemUtils.hideKeyboard(this.activity, view);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        if ((i == adapterView.getAdapter().getCount() - 1)
                && !SystemUtils.getNetworkStatus(this.activity)
                ) {
            ToastUtil.showToast(this.activity, R.string.net_err);
        } else {
            AutoItem autoItem = (AutoItem) adapterView.getAdapter().getItem(i);
            Log.e("实事记录点击",autoItem.type+"=="+autoItem.id+"==="+autoItem.abbr);
            // Category is tested before type, so a category "3" item opens the bus stop screen
            // even if its type is station or place.
            if ("3".equals(autoItem.category)) {
                MobclickAgent.onEvent(this.activity, "FromSearch");
                BusEStopAty.startAty(this.activity, autoItem.id);
            } else if ("type_station".equals(autoItem.type)) {
                StationAty.startAty(this.activity, autoItem);
            } else if ("type_poi".equals(autoItem.type)) {
                // A place passes its position and name, while the icon-9 branch below passes its
                // position with abbr instead.
                BusChangeSolutionsActivity.startAty(this.activity,autoItem.pos,autoItem.name);
            }else if(autoItem.iconId == 9){
                BusChangeSolutionsActivity.startAty(this.activity,autoItem.pos,autoItem.abbr);
            } else if (callback != null) {
                // callback is set only by the first constructor, so a Dialog-built listener skips
                // this call.
                callback.getLineOrStation();
            }
            // Errors from the broadcast or the history task are printed and ignored, so the screen
            // opened above is not affected.
            try {
                if (autoItem.type != null) {
                    this.activity.sendBroadcast(new Intent("action_refresh"));
                    //history===========================
                    AddHistoryAsyncTask task = new AddHistoryAsyncTask(this.activity,autoItem,autoItem.type);
                    task.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
