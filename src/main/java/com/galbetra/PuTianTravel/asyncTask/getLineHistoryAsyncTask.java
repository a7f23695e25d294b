/*
 * Loads the saved line-search history off the UI thread and shows it in the given ListView. Each
 * entry is tagged "type_line" before HistoryItemAdapter binds it. Tapping a row logs an analytics
 * event, writes the row to history again, opens BusEstopActivity for that line, stores its keyword
 * under keyName, sends refresh broadcasts and finishes the calling Activity, so the context must
 * be an Activity.
 */
package com.galbetra.PuTianTravel.asyncTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galbetra.PuTianTravel.activity.BusEstopActivity;
import com.galbetra.PuTianTravel.adapter.HistoryItemAdapter;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 异步线程 获取 linehistory 的异步线程
 */
public class getLineHistoryAsyncTask extends AsyncTask<Object, Integer, List<AutoItem>> implements IValueNames {

    private ListView listView;
    private Context context;
    private String keyName;
    /**
     * Passed unchanged to HistoryItemAdapter.
     */
    private int historyMode;

    public getLineHistoryAsyncTask(Context context, ListView listView, int historyMode, String keyName) {
        this.listView = listView;
        this.context = context;
        this.historyMode = historyMode;
        this.keyName = keyName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<AutoItem> doInBackground(Object... params) {
        History_LineManager manager = new History_LineManager(context);
        return manager.selectedAll();
    }

    /**
     * Backing list for the adapter; it is cleared and refilled from each non-empty result.
     */
    List<AutoItem> items = new ArrayList<AutoItem>();

    @Override
    protected void onPostExecute(List<AutoItem> result) {
        super.onPostExecute(result);
        // A null or empty result leaves the list view's adapter and click listener unchanged.
        if (result != null && result.size() > 0) {
            if (items != null && items.size() > 0) items.clear();
            items.addAll(result);
            for (int i = 0; i < items.size(); i++)
                items.get(i).type = "type_line";
            listView.setAdapter(new HistoryItemAdapter(context, items, historyMode, true, null));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "FromSearch");
                    // The tapped item is read from the adapter by position, so it matches the
                    // tagged entry that is shown.
                    AutoItem item = (AutoItem) parent.getAdapter().getItem(position);
                    // 保存到数据库
                    History_LineManager manager = new History_LineManager(context);
                    manager.insert(item);
                    Intent intent = new Intent(context, BusEstopActivity.class);
                    // BusEstopActivity receives a fixed mode marker plus the line id and the
                    // current line name.
                    intent.putExtra("intent_estop", "intent_estop_lid_sid");
                    intent.putExtra("line_id", item.id);
                    intent.putExtra("line_name_cur", item.name);
                    context.startActivity(intent);
                    SharedPreUtil.putStringValue(context, keyName, item.keyword);
                    //通知页面关闭Activity
                    context.sendBroadcast(new Intent("action_refresh"));
                    context.sendBroadcast(new Intent("action_refresh_line_history"));
                    ((Activity) context).finish();
                }
            });
        }
    }
}
