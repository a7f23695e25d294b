/*
 * Shows system notices in a pull-to-refresh list backed by a local City_NoticeManager store. Each
 * onResume and each pull starts a NoticeLoadTask that fetches notices over the network and saves
 * any it gets. The task then reloads the first pageIndex × pageSize stored rows into the list. A
 * footer row pages further through stored notices. Tapping a notice marks it read and opens
 * SystemNoticeDetailActivity.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.NoticeListAdapter;
import com.galbetra.PuTianTravel.db.manager.citylocation.City_NoticeManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.net.connection.NoticeNetWork;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshBase;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshListView;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.NoticeList;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends BaseActivity implements IValueNames {

    private NoticeLoadTask loadTask;
    private PullToRefreshListView refreshListView;
    private NoticeListAdapter noticeAdapter;
    private LayoutInflater inflater;
    private City_NoticeManager noticeManager;
    private List<NoticeList> noticeList = new ArrayList<NoticeList>();
    private View footerView;
    private ProgressBar footerProgress;
    /**
     * pageIndex × pageSize is how many stored notices are shown: 1 × 5 = 5 at first.
     */
    private int pageIndex = 1;
    private int pageSize = 5;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.notice_list);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        // refreshListView, inflater, footerView and noticeAdapter are assigned in initView, so
        // this code relies on super.onCreate having run it.
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadTask = new NoticeLoadTask();
                        loadTask.execute(new String[0]);
                    }
                });

        // Installs the notice_null layout as the view shown while the list has no rows.
        if (noticeList == null || noticeList.size() <= 0) {
            View emptyview = inflater
                    .inflate(R.layout.notice_null, null);
            refreshListView.setEmptyView(emptyview);
        }

        ListView listView = refreshListView.getRefreshableView();
        // The footer is added as not selectable, so taps on it go to its own click listener rather
        // than onItemClick.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(noticeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the ListView's own adapter so the position matches the
                // rows as displayed.
                NoticeList notice = (NoticeList) parent.getAdapter().getItem(position);
                Intent intent = new Intent(SystemNoticeActivity.this,
                        SystemNoticeDetailActivity.class);
                intent.putExtra("intent_model_notice", notice);
                // The notice is marked read in the database, with category "1", before the detail
                // screen opens.
                notice.category = "1";
                noticeManager.updateMessRead(notice);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        City city = (City) MyApplication.getApp().getData("cur_city");
        if (null != city) {
            // Clears the unread counter for the current city, stored under "noread_count" followed
            // by the city code.
            SharedPreUtil.putIntValue(context, "noread_count"
                    + city.code, 0);
        }
        // A load starts on every resume, so coming back from a detail screen fetches again.
        loadTask = new NoticeLoadTask();
        loadTask.execute(new String[0]);
        super.onResume();
    }

    /**
     * 获取公告信息
     */
    class NoticeLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            showProgressBar(getString(R.string.loading));
        }

        @Override
        protected Object doInBackground(Object... params) {
            return fetchNotices((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyNotices((List) result);
        }

        protected List<NoticeList> fetchNotices(String... params) {
            String direction = "new";
            // The stored latest_noticeid defaults to -1. Direction is "new" only when exactly 0 is
            // stored; any other value, including an absent one, gives "next".
            if (0 != SharedPreUtil.getIntValue(context, "latest_noticeid", -1)) {
                direction = "next";
            }

            // The network page size is fixed at "10" and is separate from the local pageSize of 5.
            String perPage = "10";
            NoticeNetWork net = new NoticeNetWork(context, direction, perPage, false);
            return net.getData();
        }

        protected void applyNotices(List<NoticeList> toAddNoticeList) {
            closeProgressBar();
            if (toAddNoticeList != null && toAddNoticeList.size() > 0) {
                // The first notice's id is saved as latest_noticeid, then the whole batch is
                // inserted.
                SharedPreUtil.putIntValue(context, "latest_noticeid", toAddNoticeList.get(0).id);
                noticeManager.insert(toAddNoticeList);
            }
            // The list is always rebuilt from the stored rows, not from the fetched batch, even
            // when the fetch returns null or nothing.
            List<NoticeList> tolist = noticeManager.selectNotice(0, pageIndex * pageSize);
            // The contents are replaced in place before the adapter is notified.
            noticeList.clear();
            noticeList.addAll(tolist);
            noticeAdapter.notifyDataSetChanged();
            // Ends the pull indicator after every load, whether it came from a pull or from
            // onResume.
            refreshListView.onRefreshComplete();
        }
    }
    protected void initView() {
        setTitleText(R.string.mor_system_notice);
        noticeManager = new City_NoticeManager(context);
        noticeAdapter = new NoticeListAdapter(context, noticeList);
        inflater = LayoutInflater.from(context);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        footerView = getLayoutInflater().inflate(R.layout.listview_bottom, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.more_progress);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads one more page and advances only if the list grew. At pageIndex 1 it asks
                // for 10 rows; if 7 come back, 7 > 5, so all 7 are shown and pageIndex becomes 2.
                // The next click asks for 15 rows; 7 > 10 fails, and the no_new_notice toast
                // shows.
                int index = pageIndex + 1;
                List<NoticeList> tolist = noticeManager.selectNotice(0, pageSize * index);
                if (tolist.size() > pageIndex * pageSize) {
                    noticeList.clear();
                    noticeList.addAll(tolist);
                    noticeAdapter.notifyDataSetChanged();
                    pageIndex = index;
                } else {
                    ToastUtil.showToast(context, R.string.no_new_notice);
                }
            }
        });
    }

    @Override
    protected void desotryItems() {
        // The most recently started task, from pull-to-refresh or onResume, is held in loadTask.
        destroyTask(loadTask);
    }

    @Override
    protected void initData() {

    }
}
