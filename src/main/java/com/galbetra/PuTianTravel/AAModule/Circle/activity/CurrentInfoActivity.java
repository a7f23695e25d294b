/*
 * Shows a paged feed of circle posts for the user whose id arrives in the "userId" extra, and acts
 * as the view that CurrentPresenter reports back to. onCreate builds the views and asks the
 * presenter for page 1. The presenter answers through update2loadData, noData or dataIsEmpty,
 * which fill CurrentAdapter, stop paging, or swap in an empty-state layout. Pull-to-refresh resets
 * pageIndex and reloads page 1, while the more-listener raises pageIndex and requests append
 * loads. The title and the adapter's header mode depend on whether that userId matches
 * DatasUtil.curUser, so onActivityResult updates curUser before it rebuilds the title bar and
 * reloads.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galbetra.PuTianTravel.AAModule.Circle.adapter.CircleAdapter;
import com.galbetra.PuTianTravel.AAModule.Circle.adapter.CurrentAdapter;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CurrentPresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.CurrentView;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.util.List;

public class CurrentInfoActivity extends BaseActivity implements CurrentView {
    protected static final String TAG = CurrentInfoActivity.class.getSimpleName();
    /**
     * Static, so one flag is shared by every instance of this activity; update2loadData sets it
     * from whether the current page is the last one, and noData sets it true.
     */
    public static Boolean DIXIAN = false;
    /**
     * These heights are cached by the keyboard listener and read by calculateScrollOffset;
     * statusBarHeight and replyOffset are not assigned in this class, so they keep their default
     * of 0.
     */
    private int screenHeight;
    private int commentBarHeight;
    private int keyboardHeight;
    private int statusBarHeight;
    private int replyOffset;

    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CurrentAdapter adapter;
    private EditText commentEditText;
    private LinearLayout commentBar;
    private RelativeLayout contentLayout;
    private RelativeLayout bodyLayout;
    //进入后没数据的布局
    private LinearLayout noDataLayout;
    private TextView joinHotTextView;
    private CommentConfig commentConfig;
    private CurrentPresenter presenter;
    private TitleBar titleBar;
    /**
     * The page most recently requested: it is reset to 1 on refresh and after returning from login
     * or upload, and raised by one before each append request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        Intent intent = getIntent();

        // The id is not stored in a field; every callback reads it again from the intent.
        String userId = intent.getStringExtra("userId");
        setContentView(R.layout.activity_main_circle);

        presenter = new CurrentPresenter();
        // The view is attached before any request is made, so the presenter's callbacks have a
        // view to reach.
        presenter.attachView(this);

        initViews();
        // A loadType of 1 replaces the list; the second argument is the page number.
        presenter.initCurrentInfo(1, 1, userId);


    }

    /**
     * Throwables from the presenter are ignored here; messages meant for the user arrive through
     * showError instead.
     */
    @Override
    public void showErrMsg(Throwable t) {

    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initViews() {
        initTitleBar();

        // The dialog is hidden again by update2loadData, noData or dataIsEmpty, whichever the
        // presenter calls.
        showLoading();

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.hideProgress();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {

                // The reload is delayed by 2000 ms. pageIndex goes back to 1 so that the next
                // more-load asks for page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String userId = getIntent().getStringExtra("userId");

                        pageIndex = 1;
                        presenter.initCurrentInfo(1, 1, userId);

                        recyclerView.setRefreshing(false);
                    }
                }, 2000);

            }
        });
        // Glide requests pause while the list is moving and resume once it is idle, which limits
        // image loading during flings.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This also resumes requests when a scroll callback arrives while the list is
                // already idle.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CurrentInfoActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CurrentInfoActivity.this).pauseRequests();
                } else {

                    Glide.with(CurrentInfoActivity.this).resumeRequests();
                }
            }
        });

        commentBar = (LinearLayout) findViewById(R.id.editTextBodyLl_allmsg);
        commentEditText = (EditText) findViewById(R.id.circleEt_allmsg);

        // The listener must come after commentBar is found, because it reads
        // commentBar.getHeight().
        setupKeyboardListener();
    }


    @Override
    public void noData() {
        // This ends paging: the more-listener and its spinner are removed, and the rest of the
        // list stays as it is.
        hideLoading();
        DIXIAN = true;
        recyclerView.removeMoreListener();
        recyclerView.hideMoreProgress();
    }


    private void initTitleBar() {
        // Besides the title, this binds the empty-state views that dataIsEmpty and
        // onActivityResult toggle; it runs again after login.
        noDataLayout = (LinearLayout) findViewById(R.id.current_nodata);
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        joinHotTextView = (TextView) findViewById(R.id.current_join_hot_content);
        titleBar = (TitleBar) findViewById(R.id.main_title_bar);
        Intent intent = getIntent();
        String username = intent.getStringExtra("userName");
        String userId = intent.getStringExtra("userId");
        Log.e("userId", DatasUtil.curUser.getId() + "AAAAA");
        // For the user's own feed the name comes from curUser; for anyone else it is the
        // "userName" extra.
        if (userId.equals(DatasUtil.curUser.getId())) {
            titleBar.setTitle(DatasUtil.curUser.getName());
        } else {
            titleBar.setTitle(username);
        }
        titleBar.setTitleColor(getResources().getColor(R.color.material_blue_grey_800));
        titleBar.setDividerHeight(1);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        titleBar.setDividerColor(getResources().getColor(R.color.divider));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller receives result code 4 with an empty intent.
                setResult(4, intent);
                finish();
            }
        });

        Log.e("userId", DatasUtil.curUser.getId() + "AAAAA");
        // On the user's own feed the title is replaced with "我的圈圈", and a message icon is added
        // whose tap is handed to presenter.go2MsgList.
        if (DatasUtil.curUser.getId().equals(userId)) {
            titleBar.setTitle("我的圈圈");
            //title bar加消息图标
            ImageView image = (ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_nav_message_n) {
                @Override
                public void performAction(View view) {
                    presenter.go2MsgList();
                }
            });


        }
    }


    private void setupKeyboardListener() {
        contentLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        // This listener fires on every layout pass and works out the keyboard height from the
        // visible window frame.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(r);

                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = contentLayout.getRootView().getHeight();
                // Pinning r.top to the status bar height keeps the visible height measured from
                // below the status bar.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: screenH 1920, r.top 60, r.bottom 1200 gives 1920 - 1140 = 780. With the
                // keyboard closed, r.bottom is 1920 and the result is 60, the status bar height.
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Only a change in height goes on, so the list scrolls once when the keyboard
                // opens or closes, not on every layout.
                if (keyboardH == keyboardHeight) {
                    return;
                }

                keyboardHeight = keyboardH;
                screenHeight = screenH;
                commentBarHeight = commentBar.getHeight();//comment height

                // When there is a comment target, the list scrolls it to sit above the comment
                // bar; HEADVIEW_SIZE is added so that header rows are skipped.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + CircleAdapter.HEADVIEW_SIZE, calculateScrollOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Try to get the height of the status bar.
     *
     * @return the status bar height in pixels, or 0 if unknown
     */
    private int getStatusBarHeight() {
        int result = 0;
        // This looks up the platform dimension by name; if it is not found, resourceId is 0 and
        // the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back while the comment bar is visible only hides the bar and consumes the
        // event. Requiring a repeat count of 0 ignores the repeats of a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && commentBar != null && commentBar.getVisibility() == View.VISIBLE) {
            commentBar.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas, int totalpages, int currentpage, boolean hasMore) {
        hideLoading();
        // The adapter is created on the first delivery of data and reused for every later page.
        if (adapter == null) {
            adapter = new CurrentAdapter(this);
            adapter.setCurrentPresenter(presenter);
            recyclerView.setAdapter(adapter);
        }
        Intent intent = getIntent();
        intent.getStringExtra("userName");
        String userId = intent.getStringExtra("userId");

        if (loadType == 1) {
            // Example: page 3 of 3 sets the flag true, and page 2 of 3 sets it false.
            if (currentpage == totalpages) {
                DIXIAN = true;
            } else {
                DIXIAN = false;
            }
            // "head" is passed for the user's own feed and "nohead" for anyone else's.
            if (userId.equals(DatasUtil.curUser.getId())) {
                adapter.setDatas(datas, "head", hasMore);
            } else {
                adapter.setDatas(datas, "nohead", hasMore);
            }


        } else if (loadType == 2) {
            // Appended pages go straight into the adapter's own list, and notifyDataSetChanged
            // below redraws it.
            adapter.getDatas().addAll(datas);
        }


        // Each load installs a new listener in place of the previous one.
        adapter.setOnItemClickListener(new CurrentAdapter.OnRecyclerViewItemClickListener() {


            @Override
            public void onItemClick(View view, CircleItem data) {
                Log.e("click", "click");
                // An empty curUser id means nobody is logged in. Confirming the dialog opens
                // LoginAty with request code 4, and a RESULT_OK there is handled in
                // onActivityResult.
                if (DatasUtil.curUser.getId().isEmpty()) {
                    new DialogComm(CurrentInfoActivity.this, new DialogCommDoneCallback() {
                        @Override
                        public void dialogCommConfirm(DialogTypeEnum dialogTypeEnum) {
                            //进入登录页面
                            Intent intent = new Intent();
                            intent.setClass(CurrentInfoActivity.this, LoginAty.class);
                            startActivityForResult(intent, 4);


                        }

                        @Override
                        public void dialogCommCancel() {

                        }
                    }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CurrentInfoActivity.this, AllMsgActivity.class);
                    // The post's content id goes to AllMsgActivity under the "publicId" key.
                    intent.putExtra("publicId", data.getPublishContentId());
                    startActivity(intent);
                }
            }
        });

        adapter.notifyDataSetChanged();
        recyclerView.hideProgress();

        // Example: with 3 pages, page 2 (and also page 3) keeps the listener installed, while page
        // 4 removes it. A single-page feed never installs it.
        if (currentpage > totalpages || totalpages == 1) {
            recyclerView.hideMoreProgress();
            recyclerView.removeMoreListener();

        } else {
            // The 1 passed here is SuperRecyclerView's threshold for asking for more items.
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page number is raised only when the delayed task runs; a
                            // loadType of 2 makes update2loadData append the result.
                            pageIndex++;

                            String userId = getIntent().getStringExtra("userId");

                            presenter.initCurrentInfo(2, pageIndex, userId);

                        }
                    }, 2000);

                }
            }, 1);
        }
    }

    @Override
    public void goNewMsgList() {
        Intent intent = new Intent(CurrentInfoActivity.this, NewMsgActivity.class);
        startActivity(intent);
    }

    @Override
    public void dataIsEmpty() {
        // The feed body is hidden and the empty-state layout shown. Its button opens
        // PhotoUploadActivity under request code 4, and a result code of 2 from it brings the feed
        // back in onActivityResult.
        hideLoading();
        bodyLayout.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.VISIBLE);

        joinHotTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即参与热门内容
                Intent intent = new Intent();
                intent.setClass(CurrentInfoActivity.this, PhotoUploadActivity.class);
                startActivityForResult(intent, 4);
            }
        });
    }

    /**
     * The offset is the space between the title bar and the comment bar. Example: 1920 - 0 - 780 -
     * 120 - 150 = 870 px; a REPLY also adds replyOffset.
     */
    private int calculateScrollOffset(CommentConfig commentConfig) {
        int offset = 0;
        if (commentConfig != null) {
            offset = screenHeight - statusBarHeight - keyboardHeight - commentBarHeight - titleBar.getHeight();
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                offset += replyOffset;
            }
        }

        return offset;
    }


    @Override
    public void showLoading() {
        LoadingUIHelper.showDialogForLoading(this, "正在加载中...", true);
    }


    @Override
    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }


    @Override
    public void showError(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // The presenter is released when the activity is destroyed.
            presenter.recycle();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 4 is shared by the login screen and the upload screen, and the result code
        // tells them apart.
        if (requestCode == 4) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String userId = data.getStringExtra("MineFragment_USER_ID");

                    MyApplication.setUserId(userId);
                    //登录成功
                    UserAccountBean account = MyApplication.getUserAccount();
                    // curUser must be updated before initTitleBar, which compares the page's userId
                    // against curUser's id.
                    DatasUtil.curUser.setId(account.getId());
                    DatasUtil.curUser.setName(account.getNickName());
                    DatasUtil.curUser.setHeadUrl(account.getHeadPortrait());
                    //切换view
                    initTitleBar();
                    // After login the feed reloads from page 1 for the page's own userId, so the
                    // header mode and title match the new curUser.
                    presenter.initCurrentInfo(1, 1, getIntent().getStringExtra("userId"));
                    pageIndex = 1;
                    break;
                case 2:
                    // contentLayout is the same bodyLayout view that dataIsEmpty hid. This case
                    // reloads using curUser's id rather than the intent's userId.
                    contentLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    presenter.initCurrentInfo(1, 1, DatasUtil.curUser.getId());
                    showLoading();
                    pageIndex = 1;
                    break;
                default:
                    break;
            }

        }
    }


}
