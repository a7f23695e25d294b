/*
 * Shows a list of Unloadlist records kept in a local store through RetListManager. Each onResume
 * starts LoadRetListTask, which fetches Submit groups from the network on a background thread.
 * Back on the main thread it writes each group's unloadlist into the store with that group's fbid,
 * then reads the store back and updates the list or the empty layout. Tapping a row sets its
 * category to "1" in the store and opens RetDetailActivity with the record, and the title's right
 * button opens SystemAddRetActivity. initView must have run before the task, because the task uses
 * the retListManager and views that initView creates.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.RetListAdapter;
import com.galbetra.PuTianTravel.db.manager.citylocation.RetListManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.myexpanabListView.ExpanableListViewGroup;
import com.galbetra.app.bus.model.galbetra.Submit;
import com.galbetra.app.bus.model.galbetra.Unloadlist;
import com.galbetra.app.bus.net.connection.galbetraApi.AllUnloadListNetWork;

import java.util.ArrayList;
import java.util.List;

public class SystemRetActivity extends BaseActivity implements IValueNames {
    private ListView listView;//list
    private RetListAdapter retListAdapter;
    private RelativeLayout emptyLayout, retLayout;
    protected static ExpanableListViewGroup mMylistGroup;
    /**
     * Holds the last list that showData read back from the store.
     */
    private List<Unloadlist> unloadlists = new ArrayList<Unloadlist>();
    private RetListManager retListManager;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ret);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void desotryItems() {

    }

    @Override
    protected void initView() {
        setTitleText(R.string.mor_ret);// 画面标题
        retListManager = new RetListManager(context);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_null);//空布局
        listView = (ListView) findViewById(R.id.ret_list);//初始化listview
        retLayout = (RelativeLayout) findViewById(R.id.ret);
        listView.setOnItemClickListener(new ItemClickListener());
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The record is taken from the adapter, not from unloadlists, so it is the object the
            // tapped row displays.
            Unloadlist unloadlist = (Unloadlist) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent(SystemRetActivity.this, RetDetailActivity.class);
            intent.putExtra("intent_model_ret", unloadlist);
            // The changed category is written back through retListManager before the detail screen
            // starts.
            unloadlist.category = "1";
            retListManager.updateSugessRead(unloadlist);
            SystemRetActivity.this.startActivity(intent);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // This screen finishes after opening the add screen, so it is not left on the back
                // stack beneath it.
                context.startActivity(new Intent(context, SystemAddRetActivity.class));
                this.finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    class LoadRetListTask extends AsyncTask<String, Void, List<Submit>> {
        public LoadRetListTask() {
            super();
        }

        @Override
        protected List<Submit> doInBackground(String... params) {
            return loadData(params);
        }

        @Override
        protected void onPostExecute(List<Submit> dataList) {
            showData(dataList);
        }

        protected List<Submit> loadData(String... params) {
            return new AllUnloadListNetWork(context, false).getData();
        }

        protected void showData(List<Submit> data) {
            // A null or empty network result only skips the insert step; the store is still read
            // below, so records saved earlier are still shown.
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    Submit submit = data.get(i);
                    // Groups with a null or empty unloadlist are skipped. Every other group is
                    // inserted together with its fbid.
                    if (submit.unloadlist == null || submit.unloadlist.size() <= 0) {
                        continue;
                    }
                    retListManager.insertisslef(submit.unloadlist, submit.fbid);
                }
            }
            // The displayed list is rebuilt from the store, not from the network data, using the
            // distinct values that selectDistinct returns.
            List<Integer> cate = retListManager.selectDistinct();
            unloadlists = retListManager.selectUnloadlist(cate);
            // The empty layout is shown only when both the store result and the adapter are null.
            // Otherwise it is hidden and the adapter is attached and refreshed.
            if (unloadlists == null && null == retListAdapter) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setAdapter(retListAdapter);
                retListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        // Starting the task on every resume means that returning from the detail or add screen
        // reloads the list.
        new LoadRetListTask().execute();
        super.onResume();
    }
}
