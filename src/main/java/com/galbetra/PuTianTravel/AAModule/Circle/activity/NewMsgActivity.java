/*
 * Shows a paged list of new messages for the current user and city, working with NewsPresenter
 * through the INewsView callbacks. onCreate attaches the presenter, builds the views and requests
 * page 1 with loadType 1. initData receives each response: loadType 1 replaces the adapter's
 * content and loadType 2 appends to it. Pull-to-refresh resets pageIndex and reloads page 1, while
 * the load-more listener increments pageIndex and requests with loadType 2. The static DIXIAN flag
 * records whether the last page came back short, and onDestroy recycles the presenter.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galbetra.PuTianTravel.AAModule.Circle.adapter.NewsAdapter;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.NewsPresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.INewsView;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.List;

public class NewMsgActivity extends BaseActivity implements INewsView{
    private String appType="ZhangChengTong";
    private String cityCode;
    private String pageSize="10";
    /**
     * Read once when the activity is instantiated, so DatasUtil.curUser must already be set; a
     * null curUser would throw before onCreate runs.
     */
    private String userId= DatasUtil.curUser.getId();
    /**
     * Number of the last page requested; refresh sets it back to 1 and each load-more request
     * raises it by one.
     */
    private int pageIndex=1;
    private SuperRecyclerView recyclerView;
    private NewsPresenter newsPresenter;
    private LinearLayoutManager layoutManager;
    private NewsAdapter newsAdapter;
    private TitleBar titleBar;
    /**
     * Static, so it is shared by every instance and visible to other classes. It becomes true when
     * a page returns fewer than 10 messages or an append returns none.
     */
    public static Boolean DIXIAN=false;
    private LinearLayout emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "fuyang" when no city code has been stored.
        cityCode=SharedPreUtil.getStringValue(this,"cityCode","fuyang");
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.msglayout);
        newsPresenter=new NewsPresenter();
        // The view is attached before any request is issued so that results can come back through
        // this activity's INewsView methods.
        newsPresenter.attachView(this);
        initViews();
        // loadType 1 with page "1" means initData will replace the list rather than append to it.
        newsPresenter.initMsgStatus(1,userId,appType,cityCode,"1",pageSize);
    }

    private void initViews() {
        initTitleBar();
        showLoading();
        recyclerView = (SuperRecyclerView) findViewById(R.id.new_recyclerView);
        // The list's own progress indicator is hidden because the loading dialog from showLoading
        // already signals the first load.
        recyclerView.hideProgress();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置MoreProgressView的宽度，使其铺满屏幕
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 2 seconds the spinner stops and paging restarts at 1, reloading
                        // the first page.
                        recyclerView.setRefreshing(false);
                        pageIndex = 1;
                        newsPresenter.initMsgStatus(1,userId,appType,cityCode,"1",pageSize);
                    }
                }, 2000L);
            }
        });

        //滑动过程中，图片暂停加载
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle scroll state pauses Glide requests, and returning to idle
                // resumes them.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    //正在滚动
                    Glide.with(NewMsgActivity.this).pauseRequests();
                } else {
                    Glide.with(NewMsgActivity.this).resumeRequests();
                }
            }
        });
    }
    private void  initTitleBar(){
        emptyView= (LinearLayout) findViewById(R.id.no_newMsg);
        titleBar= (TitleBar) findViewById(R.id.newmsg_title_bar);
        titleBar.setTitle("消息页");
        titleBar.setTitleColor(getResources().getColor(R.color.material_blue_grey_800));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Result code 5 with an empty intent is returned to the caller when the back arrow
                // closes the page.
                setResult(5,intent);
                finish();
            }
        });
        TextView textAction= (TextView) titleBar.addAction(new TitleBar.TextAction("清空") {
            @Override
            public void performAction(View view) {
                // The clear action only asks the presenter to delete the list; the screen is not
                // updated here.
                newsPresenter.deleteMessageList();
            }
        });
        textAction.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
        titleBar.setDividerColor(getResources().getColor(R.color.divider));
        titleBar.setDividerHeight(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newsPresenter != null) {
            newsPresenter.recycle();
        }
    }

    @Override
    public void showLoading() {
        LoadingUIHelper.showDialogForLoading(this,"正在加载中...",true);

    }

    @Override
    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();

    }

    @Override
    public void initData(int loadType, Object data) {
        // The adapter is created lazily on the first response and then reused, so later pages can
        // append into its existing data.
        if (newsAdapter==null){
            newsAdapter=new NewsAdapter(this);
            newsAdapter.setNewsPresenter(newsPresenter);
        }
        NewsMsgBean  bean= (NewsMsgBean)data;
        bean.getStatus();

        // The click listener is set again on every response. Each item opens AllMsgActivity with
        // that message's publish content id and nickname.
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, NewsMsgBean.NewMessagesBean data) {
                Intent intent1=new Intent();
                intent1.setClass(NewMsgActivity.this,AllMsgActivity.class);
                intent1.putExtra("publicId",data.getPublishContentId());
                intent1.putExtra("userName",data.getNickname());
                startActivity(intent1);
            }
        });
        // An empty response to a first-page load hides the list and shows the no-message view.
        if (bean.getNewMessages().size()==0 && loadType!=2){
           dataIsEmpty();
        }else {
            // This threshold of 10 is hard-coded and matches pageSize. For example, a page of 7
            // messages sets DIXIAN to true.
            if(bean.getNewMessages().size()<10){
                DIXIAN=true;
            }else {
                DIXIAN=false;
            }
            // The adapter is attached on the first non-empty response only, so an empty first load
            // leaves the list without an adapter.
            if (recyclerView.getAdapter()!=newsAdapter){
                recyclerView.setAdapter(newsAdapter);
            }
            // With loadType 1, the whole bean replaces the adapter data. With loadType 2, only its
            // message list is appended to the existing bean. Any other loadType just refreshes the
            // display.
            if (loadType==1){
                newsAdapter.setDatas(bean);
            }else if (loadType==2){
                if (bean.getNewMessages().size()>0){
                    List<NewsMsgBean.NewMessagesBean> newMessagesBeanList=bean.getNewMessages();
                    newsAdapter.getData().getNewMessages().addAll(newMessagesBeanList);
                }else {
                    nodata();
                }
            }
            newsAdapter.notifyDataSetChanged();
            recyclerView.hideProgress();
        }

        // This check runs for every response, including an empty first page. For example, a page
        // of 10 items installs the load-more listener, while a page of 9 removes it so that no
        // further pages are asked for.
        if (bean.getNewMessages().size()<Integer.parseInt(pageSize)){
            recyclerView.hideMoreProgress();
            recyclerView.removeMoreListener();
        }else {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // After a 2-second delay, pageIndex is incremented first and then sent as a
                    // string, so the second trigger requests page "2".
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageIndex++;
                            newsPresenter.initMsgStatus(2,userId,appType,cityCode,""+pageIndex,pageSize);
                        }
                    }, 2000L);
                }
            }, 1);

        }

    }

    @Override
    public void dataIsEmpty() {
        // INVISIBLE keeps the list's layout space while the empty-state view is shown.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void nodata() {
        // Called when an append returns no messages: it marks the end of the data and stops
        // further load-more triggers.
        DIXIAN=true;
        recyclerView.hideMoreProgress();
        recyclerView.removeMoreListener();
    }

    @Override
    public void errStatus(String msg) {
        // The application context is used for the toast so it does not hold a reference to this
        // activity.
        Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorMsg) {
        Toast.makeText(getApplicationContext(), errorMsg,
                Toast.LENGTH_SHORT).show();

    }
}
