/*
 * Shows the user's submitted feedback as a pull-to-refresh list and opens the thread view for a
 * tapped item. onCreate creates the presenter and asks for the data, and the presenter answers
 * through setFeedBackData, which swaps between the list and an empty-state layout. The list
 * reloads on three triggers: a pull gesture, any MessageBean posted on RxBus while a subscription
 * is active (for example the one SuggestionDetialActivity posts on back), and the first load in
 * onCreate. Each of these calls getFeedBack with the same arguments. The RxBus subscription is
 * made again on every onResume and released in onDestroy.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.Suggestion;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.SuggestionToBackPresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.SuggestionToBackView;
import com.galbetra.PuTianTravel.PT.activity.utils.MessageBean;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBus;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.BaseActivity;
import com.galbetra.PuTianTravel.activity.SystemAddRetActivity;
import com.galbetra.PuTianTravel.adapter.RetListAdapter;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.DisplayUtil;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshBase;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshListView;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 代表反馈信息
 */
public class SuggestionToBack extends BaseActivity implements SuggestionToBackView, IValueNames {
    private TextView emptyText;
    private PullToRefreshListView refreshList;
    private RelativeLayout retLayout;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private RetListAdapter adapter;
    public static final int SUGGESTION_ACTIVITY = 11;
    public static final int SUGGESTION_LOGIN_STATUS = 10;
    private SuggestionToBackPresenter presenter;
    /**
     * Holds the RxBus subscription; it stays active while the activity is paused, so events posted
     * from a screen on top still cause a reload.
     */
    private Subscription subscription;

    @Bind(R.id.title_left)
    ImageView titleLeft;


    private List<Suggestion> suggestions = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle arg0) {
        // The layout is set and bound before super.onCreate, so the base class can rely on the
        // views already being there.
        setContentView(R.layout.ret);
        ButterKnife.bind(this);
        super.onCreate(arg0);
        StatusBarUtil.StatusBarLightMode(this);
        presenter = new SuggestionToBackPresenter(this, this);
        presenter.getFeedBack(MyApplication.getUserId_2(), "20");

        // setFeedBackData uses the views found in initView, so the presenter's answer must not
        // arrive before this call completes.
        initView();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleText(R.string.mor_ret);
        emptyText = (TextView) findViewById(R.id.tv_null_ret_above);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_null);
        refreshList = (PullToRefreshListView) findViewById(R.id.ret_list);
        listView = refreshList.getRefreshableView();
        retLayout = (RelativeLayout) findViewById(R.id.ret);
        // The item listener goes on the inner ListView, not on the pull-to-refresh wrapper.
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(getResources().getDrawable(R.color.default_bg_color));
        // Uses a gap 10 dp tall between feedback items, converted to pixels for this screen.
        listView.setDividerHeight(DisplayUtil.dip2px(this, 10));
        listView.setHeaderDividersEnabled(false);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getFeedBack(MyApplication.getUserId_2(), "20");

            }
        });

    }

    @Override
    protected void desotryItems() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow behaves like the system back key.
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                // The right title action opens the screen for adding new feedback.
                Intent intent = new Intent(this, SystemAddRetActivity.class);
                startActivity(intent);
                break;
            default:
                super.onClick(v);

        }
    }

    @Override
    public void setFeedBackData(List<Suggestion> mList) {

        // The adapter is created once and reused, and each result replaces its list.
        if (adapter == null) {
            adapter = new RetListAdapter(this);
        }
        adapter.mList = mList;

        // An empty result hides the whole refresh list and shows the empty-state layout instead.
        if (adapter.mList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);

        } else {
            Log.e("result", adapter.mList.size() + "bbbbbb");
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        // Runs in both branches, so the pull-to-refresh indicator always stops after a result
        // arrives.
        refreshList.onRefreshComplete();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

        ToastUtil.showToast(this, error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the previous subscription first, so repeated resumes do not leave several
        // listeners that would each trigger a reload.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RxBus.getInstance().toObserverable(MessageBean.class)
                .subscribe(new Action1<MessageBean>() {
                    @Override
                    public void call(MessageBean bean) {
                        refreshSuggestions(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logRefreshError(throwable);
                    }
                });
    }

    /**
     * The message content is ignored, so every MessageBean of any kind causes a reload.
     */
    public void refreshSuggestions(MessageBean bean) {
        Log.i(TAG, "刷新数据");
        presenter.getFeedBack(MyApplication.getUserId_2(), "20");
    }

    /**
     * After an error the Rx stream ends, so no further refreshes happen until the next onResume
     * subscribes again.
     */
    public void logRefreshError(Throwable throwable) {
        Log.i(TAG, "不需刷新数据");
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        private ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Reads the item through the list's own adapter, so the position also counts any
            // header rows the ListView wraps around the data.
            Suggestion feedback = (Suggestion) arg0.getAdapter().getItem(arg2);
            Intent intent = new Intent(SuggestionToBack.this, SuggestionDetialActivity.class);
            // The feedback id is passed as the "feedbackId" extra, which SuggestionDetialActivity
            // reads in onCreate and again when sending a reply.
            intent.putExtra("feedbackId", feedback.getFeedback_id());
            startActivity(intent);

        }

    }

    @Override
    protected void onDestroy() {
        // Releases the bus subscription so the bus no longer calls into a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        LoadingUIHelper.hideDialogForLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LoadingUIHelper.hideDialogForLoading();
        finish();
        super.onBackPressed();
    }
}
