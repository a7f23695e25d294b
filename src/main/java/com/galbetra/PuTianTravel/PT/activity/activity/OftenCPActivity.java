/*
 * Lists the user's frequent passengers, lets the user add more, and when started with the boolean
 * extra "add" set to true, lets a tapped passenger be returned to the caller.
 * OftenContactPersonPresenter loads the list for MyApplication.getUserId_2() and hands it to
 * setConnectPersonList, which switches between the empty and filled layouts. The two add buttons
 * open AddContactPersonActivity. On each resume the activity subscribes to RxBus and reloads when
 * a "refreshContacts" MessageBean arrives, releasing that subscription in onDestroy.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.adapter.OftenCPAdapter;
import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.OftenContactPersonPresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.OftenCPView;
import com.galbetra.PuTianTravel.PT.activity.utils.MessageBean;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBus;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 常用乘车人
 */
public class OftenCPActivity extends PTBaseActivity implements View.OnClickListener, OftenCPView {

    /**
     * 表示添加模式  选完结束设置结果
     */
    public static final int RESULT_ADD = 111;
    /**
     * Being static final, userID is read once when the class is initialized and keeps that value
     * afterwards; the loads below call getUserId_2() afresh each time.
     */
    public static final String userID = MyApplication.getUserId_2();
    private static final String TAG = OftenCPActivity.class.getSimpleName();
    @Bind(R.id.main_title_bar)
    TitleBar mainTitleBar;
    @Bind(R.id.add_often_connect_person)
    TextView addOftenConnectPerson;
    @Bind(R.id.often_connect_recycleView)
    RecyclerView oftenConnectRecycleView;
    @Bind(R.id.add_often_connect_person_0)
    TextView addOftenConnectPerson0;
    @Bind(R.id.layout_no_connect_person)
    LinearLayout layoutNoConnectPerson;
    @Bind(R.id.layout_have_connect_person)
    LinearLayout layoutHaveConnectPerson;
    private OftenCPAdapter cpAdapter;
    private LinearLayoutManager layoutManager;
    private OftenContactPersonPresenter presenter;
    private List<OftenCP> cpList = new ArrayList<>();
    /**
     * True only when the starting intent has "add" set to true; only then does tapping a row
     * return that passenger and close the screen.
     */
    private boolean addMode;
    /**
     * The RxBus subscription made in onResume, kept so it can be released before resubscribing and
     * in onDestroy.
     */
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.often_contact_person);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        addMode = getIntent().getBooleanExtra("add", false);
        presenter = new OftenContactPersonPresenter(this);
        presenter.attachView(this);
        presenter.loadData(MyApplication.getUserId_2());
        initRecyclerView();
    }

    private void initRecyclerView() {
        initTitleBar();
        layoutManager = new LinearLayoutManager(this);
        oftenConnectRecycleView.setLayoutManager(layoutManager);
    }

    private void initTitleBar() {
        mainTitleBar.setTitle(R.string.often_connect_person);
        mainTitleBar.setTitleSize(17);
        mainTitleBar.setTitleColor(getResources().getColor(R.color.textView_color));
        mainTitleBar.setDivider(getResources().getDrawable(R.drawable.custom_line_grey));
        mainTitleBar.setDividerHeight(1);
        mainTitleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        mainTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showLoading() {
        LoadingUIHelper.showDialogForLoading(this, "正在加载...", true);
    }

    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }

    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @OnClick({R.id.add_often_connect_person, R.id.add_often_connect_person_0})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.add_often_connect_person:
                intent = new Intent(this, AddContactPersonActivity.class);
                break;
            // This button opens the form only when MyApplication.isLogin() is true; otherwise the
            // click is ignored without a message, while the first button has no such check.
            case R.id.add_often_connect_person_0:
                if (MyApplication.isLogin()) {
                    intent = new Intent(this, AddContactPersonActivity.class);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void setConnectPersonList(List<OftenCP> cpList) {
        // The adapter is created once and reused by later loads, each of which swaps in the new
        // list.
        if (cpAdapter == null) {
            cpAdapter = new OftenCPAdapter(OftenCPActivity.this);
        }
        cpAdapter.oftenCPs = cpList;
        // With size 0 only the no-contact layout is shown and the recycler is left as it was; any
        // other size shows the list.
        if (cpAdapter.oftenCPs.size() == 0) {
            layoutNoConnectPerson.setVisibility(View.VISIBLE);
            layoutHaveConnectPerson.setVisibility(View.GONE);
        } else {
            layoutNoConnectPerson.setVisibility(View.GONE);
            layoutHaveConnectPerson.setVisibility(View.VISIBLE);
            oftenConnectRecycleView.setAdapter(cpAdapter);
            cpAdapter.notifyDataSetChanged();
            // The listener is set again on each non-empty load; it reads addMode at tap time, so
            // outside add mode a tap does nothing.
            cpAdapter.setOnClickRecyclerViewListener(new OftenCPAdapter.OnRecyclerViewListener() {
                @Override
                public void onItemClick(View view, OftenCP oftenCP) {
                    if (addMode) {
                        Intent result = new Intent();
                        // The passenger travels as an extra, and the result code is RESULT_ADD
                        // (111) rather than RESULT_OK, so a caller has to test for 111.
                        result.putExtra("rider", oftenCP);
                        OftenCPActivity.this.setResult(RESULT_ADD, result);
                        OftenCPActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still showing so it does not outlive the activity, and
        // releases the bus subscription so posted events stop reaching it.
        LoadingUIHelper.hideDialogForLoading();
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LoadingUIHelper.hideDialogForLoading();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the previous subscription on every resume. Only a MessageBean whose message is "refreshContacts"
        // triggers a reload for the current user.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        // If the stream errors, the error action only logs and the subscription ends, so no
        // further refreshes arrive until the next onResume subscribes again.
        busSubscription = RxBus.getInstance().toObserverable(MessageBean.class).subscribe(
                new Action1<MessageBean>() {
                    @Override
                    public void call(MessageBean s) {
                        onRefreshMessage(s);
                    }

                    public void onRefreshMessage(MessageBean mb) {
                        // Putting the constant first keeps a null message from throwing.
                        if ("refreshContacts".equals(mb.getMsg())) {
                            Log.i(TAG, "我要开始刷新列表了");
                            presenter.loadData(MyApplication.getUserId_2());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable s) {
                        logRefreshError(s);
                    }

                    public void logRefreshError(Throwable mb) {
                        Log.i(TAG, "不需要刷新");
                    }
                });
    }
}
