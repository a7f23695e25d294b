/*
 * Shows a paged feed of circle posts in a SuperRecyclerView and acts as the ICircleView that a
 * CirclePresenter calls back into. onCreate copies the signed-in account into DatasUtil.curUser,
 * attaches the presenter, builds the views and asks for page 1 with load type 1. update2loadData
 * then either replaces the adapter's data (type 1) or appends to it (type 2), and installs or
 * removes the load-more listener. The comment panel keeps commentConfig and currentItem from
 * updateEditTextBodyVisible; the send button and the keyboard layout listener read them later.
 * Results from other screens come back through onActivityResult under request codes 100 and 992,
 * and are applied in place or by reloading page 1.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Circle.adapter.CircleAdapter;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.FavortItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgCountBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CirclePresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.ICircleView;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.CommonUtils;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.CommentListView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.ApiUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleMainActivity extends BaseActivity implements ICircleView {
    /**
     * Last keyboard height measured by the global layout listener, which acts only when a new
     * measurement differs from it; computeListViewOffset also subtracts it.
     */
    private int keyboardHeight;//软件盘弹起后所占高度
    /**
     * Height of the comment panel captured at the last keyboard change; computeListViewOffset
     * subtracts it so the target item ends above the panel.
     */
    private int editTextBodyHeight;
    private CirclePresenter presenter;
    protected static final String TAG = CircleMainActivity.class
            .getSimpleName();
    /**
     * Last page requested from the presenter; every full reload sets it back to 1, and each
     * load-more request increments it before use.
     */
    private int pageIndex = 1;
    private static boolean firstLaunch = true;
    /**
     * Static, so its value is shared by every instance; set true by noData, by a pull-to-refresh,
     * and when a refresh lands on the last page, and set false when a refresh lands before the
     * last page.
     */
    public static Boolean DIXIAN = false;

    /**
     * Message code that isHavaAd uses to pass the response body from its worker thread to the
     * handler.
     */
    public static final int SHOW_RESPONSE = 10;
    /**
     * Created while the activity is constructed, so handleMessage runs on the main thread; it
     * clears the adapter's static isDelete flag only when the body is exactly "false".
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_RESPONSE:
                    String response = (String) msg.obj;
                    if (response.equals("false")) {
                        CircleAdapter.isDelete = false;
                    }
            }
        }

        ;
    };
    private RelativeLayout contentLayout;
    private LinearLayoutManager layoutManager;
    private CommentConfig commentConfig;
    private RelativeLayout bodyLayout;
    private TitleBar titleBar;
    private List<CircleItem> circleItems = new ArrayList<>();
    private LinearLayout noDataLayout;
    private CircleAdapter adapter;
    private EditText commentEditText;
    private CharSequence commentHint;
    private LinearLayout editTextBodyLayout;
    private Button sendButton;
    /**
     * rootHeight, cellHeight and replyOffset are set by the keyboard listener and
     * calculateReplyOffset and read only by computeListViewOffset.
     */
    private int rootHeight;
    private int cellHeight;
    private int replyOffset;
    /**
     * Post that the open comment panel targets; the send button passes it to presenter.addComment.
     */
    private CircleItem currentItem;
    private SuperRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls StatusBarUtil.StatusBarLightMode for its effect on the status bar and logs
        // whatever it returns.
        Log.e("当中", StatusBarUtil.StatusBarLightMode(this) + "个");
        setContentView(R.layout.activity_main_circle);

        // A missing account leaves curUser with empty strings, and the login checks elsewhere test
        // getId().isEmpty() to decide whether to show the login dialog.
        UserAccountBean userAccount = MyApplication.getUserAccount();
        if (userAccount != null) {
            DatasUtil.curUser.setId(userAccount.getId());
            DatasUtil.curUser.setName(userAccount.getNickName());
            DatasUtil.curUser.setHeadUrl(userAccount.getHeadPortrait());
        } else {
            DatasUtil.curUser.setId("");
            DatasUtil.curUser.setName("");
            DatasUtil.curUser.setHeadUrl("");
        }

        // The presenter is attached before initViews so every listener built there finds it;
        // loadData(1, 1) is a refresh of page 1.
        presenter = new CirclePresenter();
        presenter.attachView(this);
        initViews();
        presenter.loadData(1, 1);
    }

    @Override
    public void changeStatus(Object response) {
        // Only logs when the response status is 1; any other status is ignored.
        if (((ResponseBean) response).getStatus() == 1) {
            Log.e("deal", "nice");
        }
    }

    public void goNewMsgList() {
        // Request code 100 routes the returned result into the shared branch of onActivityResult.
        Intent toNewMsg = new Intent(CircleMainActivity.this, NewMsgActivity.class);
        startActivityForResult(toNewMsg, 100);
    }

    @Override
    public void deleteAdvertisment() {
        // Clears the adapter's flag, then reloads the first page and resets paging to match.
        CircleAdapter.isDelete = false;
        presenter.loadData(1, 1);
        pageIndex = 1;
    }

    @Override
    public void updateHeadMsgVisible(Object response) {
        // The count is read but only logged; getItemViewType(0) needs the adapter, which exists
        // only after update2loadData has run once.
        NewsMsgCountBean newsMsgCount = (NewsMsgCountBean) response;
        newsMsgCount.getQuantity();

        int itemType = adapter.getItemViewType(0);
        if (itemType == CircleAdapter.TYPE_HEAD) {
            Log.e("hahahaha", itemType + "==");
        }

        Log.e("返回了什么", newsMsgCount.toString());
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initViews() {

        // initTitleBar also starts the background ad request, so that request runs while the
        // loading dialog is showing.
        initTitleBar();
        startLoading();
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.hideProgress();

        // Only the item at position 0 can be swiped away, and onDismiss changes nothing, so the
        // data list is left as it is.
        recyclerView.setupSwipeToDismiss(new SwipeDismissRecyclerViewTouchListener.DismissCallbacks() {

            @Override
            public boolean canDismiss(int position) {
                return position == 0;
            }

            @Override
            public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Stretches the load-more spinner to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;


        // While the comment panel is open, the first touch on the list only closes it and is
        // consumed, so it neither scrolls nor clicks an item.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (editTextBodyLayout.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null, currentItem);
                    return true;
                }
                return false;
            }
        });

        // The reload starts 2000 ms after the pull; the spinner is stopped as soon as the request
        // is issued, not when data arrives. DIXIAN is set true here, and update2loadData may set
        // it again when the response comes.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadData(1, 1);
                        recyclerView.setRefreshing(false);
                        pageIndex = 1;
                        DIXIAN = true;
                    }
                }, 2000);
            }
        });

        // Glide requests pause while the list moves and resume when it is idle; onScrolled also
        // resumes them for scrolls that happen while the state is idle, such as
        // scrollToPositionWithOffset.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CircleMainActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {//滑动时暂停加载图片
                    Glide.with(CircleMainActivity.this).pauseRequests();
                } else {
                    Glide.with(CircleMainActivity.this).resumeRequests();
                }

            }
        });

        editTextBodyLayout = ((LinearLayout) findViewById(R.id.editTextBodyLl_allmsg));
        commentEditText = ((EditText) findViewById(R.id.circleEt_allmsg));
        // The hint from the layout is kept so updateEditTextBodyVisible can restore it after
        // showing a reply hint.
        commentHint = commentEditText.getHint();
        sendButton = ((Button) findViewById(R.id.sendbtn));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects empty text and anything over 200 characters (200 is accepted, 201 is
                // not); otherwise it posts using the commentConfig and currentItem stored when the
                // panel opened. Hiding the panel afterwards sets commentConfig to null; the text
                // is cleared later by update2AddComment.
                if (presenter != null) {
                    String content = commentEditText.getText().toString();
                    Log.e("content", "" + content.length());
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(CircleMainActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content.length() > 200) {
                        Toast.makeText(CircleMainActivity.this, "发布内容限制为200字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addComment(content, commentConfig, currentItem);
                    updateEditTextBodyVisible(View.GONE, null, currentItem);
                }

            }
        });
        //设置监听器去监听软件盘高度
        initKeyboardListener();
    }

    @Override
    public void noData() {
        // Ends paging for good: the more-listener and its spinner are removed, so further
        // scrolling requests nothing.
        DIXIAN = true;
        recyclerView.removeMoreListener();
        recyclerView.hideMoreProgress();
        hideLoading();
    }

    @Override
    public void noInternet() {
    }

    @SuppressLint("ResourceAsColor")
    private void startLoading() {
        // Shows the modal loading dialog; update2loadData, noData and dataIsEmpty dismiss it.
        showLoading();
    }

    private void initTitleBar() {

        //发送http请求,判断是不是有广告
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    isHavaAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // contentLayout and the bodyLayout found later in initKeyboardListener come from the same
        // view id.
        noDataLayout = ((LinearLayout) findViewById(R.id.circle_nodata));
        contentLayout = ((RelativeLayout) findViewById(R.id.bodyLayout));
        titleBar = ((TitleBar) findViewById(R.id.main_title_bar));
        titleBar.setTitle("圈圈");
        titleBar.setTitleColor(getResources().getColor(R.color.material_blue_grey_800));
        titleBar.setDividerColor(getResources().getColor(R.color.divider));
        titleBar.setDividerHeight(1);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A user with an empty id gets the login dialog, which opens LoginAty under request code
        // 100; a signed-in user opens PhotoUploadActivity under 992, whose result code 2 reloads
        // the feed.
        ImageView imageView = ((ImageView) titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_nav_send_p) {
            @Override
            public void performAction(View view) {
                if (DatasUtil.curUser.getId().isEmpty()) {
                    new DialogComm(CircleMainActivity.this, new DialogCommDoneCallback() {
                        @Override
                        public void dialogCommConfirm(DialogTypeEnum type) {
                            Intent toLogin = new Intent();
                            toLogin.setClass(CircleMainActivity.this, LoginAty.class);
                            startActivityForResult(toLogin, 100);

                        }

                        @Override
                        public void dialogCommCancel() {
                        }
                    }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                } else {
                    Intent toPhoto = new Intent(CircleMainActivity.this, PhotoUploadActivity.class);
                    startActivityForResult(toPhoto, 992);
                }
            }
        }));
        imageView.setPadding(3, 0, 0, 0);
    }

    /**
     * 注册软键盘改变的监听事件，弹起评论输入框时根据软键盘高度滚动列表
     */

    private void initKeyboardListener() {

        bodyLayout = ((RelativeLayout) findViewById(R.id.bodyLayout));
        // Runs on every layout pass of the body. Example: screen 1920, visible frame top 72 and
        // bottom 1100, gives a keyboard height of 1920 - (1100 - 72) = 892; with the keyboard
        // closed (bottom 1920) the result is 72, the status bar height.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);

                //获取状态栏高度
                int statusBarH = getStatusBarHeight();
                int screenH = bodyLayout.getRootView().getHeight();
                // Forcing top to the status bar height keeps both the immersive and the normal
                // layout on the same formula.
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }

                //计算软件盘弹起后所占的高度
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ " + screenH +
                        " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Scrolling the list triggers another layout pass; without this equality check
                // each pass would scroll again.
                if (keyboardH == keyboardHeight) {//有变化时才处理，否则会陷入死循环

                    return;
                }

                keyboardHeight = keyboardH;

                rootHeight = screenH;//应用显示高度

                // The panel height is taken here, once it is laid out with the keyboard open.
                editTextBodyHeight = editTextBodyLayout.getHeight();
                if (layoutManager != null && commentConfig != null) {
                    // Adding HEADVIEW_SIZE turns the post index into an adapter position. The
                    // offset puts the post just above the input panel, and this runs only while a
                    // panel is open for a post.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + CircleAdapter.HEADVIEW_SIZE, computeListViewOffset(commentConfig));
                }

            }
        });
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Returns 0 when the platform dimension cannot be found, and the keyboard calculation then
        // treats the frame top as 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void go2NewCommentPage(String id, String name) {
        // The name argument is not used. A signed-in user opens AllMsgActivity with the post id
        // and own id, started without a result request.
        String userId = DatasUtil.curUser.getId();
        if (DatasUtil.curUser.getId().isEmpty()) {
            new DialogComm(CircleMainActivity.this, new DialogCommDoneCallback() {
                @Override
                public void dialogCommConfirm(DialogTypeEnum type) {
                    Intent toLogin = new Intent();
                    toLogin.setClass(CircleMainActivity.this, LoginAty.class);
                    startActivityForResult(toLogin, 100);

                }

                @Override
                public void dialogCommCancel() {
                }
            }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
            return;
        }
        Intent toAllMsg = new Intent(CircleMainActivity.this, AllMsgActivity.class);
        toAllMsg.putExtra("publicId", id);
        toAllMsg.putExtra("userId", userId);
        startActivity(toAllMsg);

    }

    /**
     * 点击返回键时，如果评论编辑框显示着就先隐藏编辑框，否则按默认处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a repeat sequence closes the panel; any other key, or a
        // back press with the panel hidden, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && editTextBodyLayout != null
                && editTextBodyLayout.getVisibility() == View.VISIBLE//定位编辑框是不是显示着
                ) {
            editTextBodyLayout.setVisibility(View.GONE);

            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void go2Info(String userId, String userName) {
        // Uses request code 100, so results from the profile screen go through the shared result
        // handling.
        Intent intent = new Intent(CircleMainActivity.this, CurrentInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        startActivityForResult(intent, 100);
    }

    @Override
    public void dataIsEmpty() {
        // Swaps the list for the empty layout; the upload result in onActivityResult shows the
        // list again.
        hideLoading();
        contentLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        Log.e("删除的id", circleId);
        // Works on the adapter's own list and refreshes the view after each match; when nothing is
        // left, page 1 is requested again.
        List<CircleItem> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (circleId.equals((datas.get(i)).getId())) {
                datas.remove(i);
                adapter.notifyDataSetChanged();
            }
        }

        if (datas.size() == 0) {
            presenter.loadData(1, 1);
        }

    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        // The like count is stored as a string: it is parsed, incremented and stored back, so "7"
        // becomes "8". The count must parse as an integer.
        if (addItem != null) {
            CircleItem item = adapter.getDatas().get(circlePosition);
            item.getFavorters().add(addItem);
            item.setLikeCount(Integer.parseInt(item.getLikeCount()) + 1 + "");
            Log.e("favortCount", item.getLikeCount());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDelFav() {
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // The count is decremented once per call, so "3" becomes "2", before the likes list is
        // searched for the matching id.
        CircleItem item = adapter.getDatas().get(circlePosition);
        item.setLikeCount(Integer.parseInt(item.getLikeCount()) - 1 + "");
        List<FavortItem> items = item.getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals((items.get(i)).getId())) {
                items.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (addItem != null) {
            List<CircleItem> datas = adapter.getDatas();
            (datas.get(circlePosition)).getComments().add(0, addItem);
            int commentCount = Integer.parseInt(datas.get(circlePosition).getCommentCount()) + 1;
            datas.get(circlePosition).setCommentCount("" + commentCount);
            adapter.notifyDataSetChanged();
        }
        commentEditText.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        CircleItem item = adapter.getDatas().get(circlePosition);
        // Same string round trip as the like count: "5" becomes "4".
        item.setCommentCount((Integer.parseInt(item.getCommentCount()) - 1 + ""));
        List<CommentItem> items = item.getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals((items.get(i)).getId())) {
                items.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, CircleItem item) {

        // Hiding passes a null config, which stops the keyboard listener from scrolling and makes
        // calculateReplyOffset return early.
        this.commentConfig = commentConfig;
        this.currentItem = item;

        //唤起输入法和视图描绘拉起时候有区别
        editTextBodyLayout.setVisibility(visibility);

        // Must run while the chosen cell is still on screen, before the keyboard changes the
        // layout, because it measures live child views.
        calculateReplyOffset(commentConfig);

        // Replies get a hint with the replied user's name; every other case restores the saved
        // hint.
        if (commentConfig != null && commentConfig.commentType.equals(CommentConfig.Type.REPLY)) {
            commentEditText.setHint("回复 " + commentConfig.replyUser.getName() + ":");
        } else {
            commentEditText.setHint(commentHint);
        }

        // VISIBLE focuses the field and opens the keyboard, and GONE closes it; INVISIBLE does
        // neither.
        if (View.VISIBLE == visibility) {

            commentEditText.requestFocus();
            //弹出键盘

            CommonUtils.showSoftInput(commentEditText.getContext(), commentEditText);
        } else if (View.GONE == visibility) {

            CommonUtils.hideSoftInput(commentEditText.getContext(), commentEditText);
        }

    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas, int totalPage, int currentPage, boolean hasMore) {

        // circleItems collects every delivered batch, but the list shown and edited elsewhere is
        // the adapter's own.
        circleItems.addAll(datas);

        // The adapter is created on the first delivery and given the presenter so its item actions
        // reach it.
        if (adapter == null) {
            adapter = new CircleAdapter(this);
            adapter.setCirclePresenter(presenter);
            recyclerView.setAdapter(adapter);
        }

        Log.e("datassize", datas.size() + "");
        // Re-set on every delivery. Without an id the login dialog is shown; otherwise the detail
        // screen opens under request code 100, so its result code 3 changes are merged back in.
        adapter.setOnItemClickListener(new CircleAdapter.OnRecyclerViewItemClickListener() {//详情,发布
            @Override
            public void onItemClick(View view, CircleItem circleItem) {
                if (DatasUtil.curUser.getId().isEmpty()) {
                    new DialogComm(CircleMainActivity.this, new DialogCommDoneCallback() {
                        @Override
                        public void dialogCommConfirm(DialogTypeEnum type) {
                            Intent toLogin = new Intent();
                            toLogin.setClass(CircleMainActivity.this, LoginAty.class);
                            startActivityForResult(toLogin, 100);
                        }

                        @Override
                        public void dialogCommCancel() {
                        }
                    }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                } else {
                    Intent toDetailInfo = new Intent();
                    toDetailInfo.setClass(CircleMainActivity.this, AllMsgActivity.class);
                    toDetailInfo.putExtra("publicId", circleItem.getId());
                    startActivityForResult(toDetailInfo, 100);
                }
            }
        });

        // A refresh marks the last page in DIXIAN: page 1 of 3 sets false, page 1 of 1 sets true.
        // datas must not be empty, since the first item's quantity picks the head or no-head
        // layout.
        if (loadType == 1)//刷新
        {
            if (currentPage == totalPage) {
                DIXIAN = true;
            } else {
                DIXIAN = false;
            }
            if (datas.get(0).getQuantity() != 0) {
                adapter.setDatas(datas, "head", hasMore);
            } else {
                adapter.setDatas(datas, "nohead", hasMore);
            }
        } else if (loadType == 2) {
            // For a load-more batch, a leading hot-type item is dropped before the rest is
            // appended, so that item is not shown twice.
            CircleItem circleItem = datas.get(0);
            if (circleItem.getHotType()) {
                datas.remove(0);
            }
            adapter.getDatas().addAll(datas);//加载跟刷新是不同的所以不同的对待一条数据,之后返回截取掉这条数据
        }
        adapter.notifyDataSetChanged();

        recyclerView.hideProgress();
        hideLoading();

        // The more-listener is installed while the loaded page is not past the last of several
        // pages. Every other case removes the listener and its spinner.
        if (currentPage <= totalPage && totalPage != 1) {
            // A trigger of 1 item from the end, then a 2000 ms delay, then pageIndex goes from,
            // for example, 1 to 2 and page 2 is requested with load type 2.
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ++pageIndex;
                            presenter.loadData(2, pageIndex);
                        }
                    }, 2000);
                }
            }, 1);
        } else {
            recyclerView.hideMoreProgress();
            recyclerView.removeMoreListener();
        }

    }

    /**
     * 2.计算listview滚动的距离
     *
     * @param commentConfig
     * @return
     */
    private int computeListViewOffset(CommentConfig commentConfig) {
        // A null config gives offset 0. Example: root 1920, cell 400, keyboard 892, panel 120,
        // title bar 144 gives 1920 - 400 - 892 - 120 - 144 = 364, placing the cell's top 364 px
        // down so its bottom meets the panel.
        if (commentConfig == null) {
            return 0;
        }
        int offset = rootHeight - cellHeight - keyboardHeight - editTextBodyHeight - titleBar.getHeight();
        // For a reply, the list shifts further down by replyOffset, so the replied comment rather
        // than the cell bottom lines up with the panel.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            offset += replyOffset;
        }
        Log.i(TAG, "listviewOffset : " + offset);
        return offset;
    }

    /**
     * 计算出来的位置，y方向就是commentFor外层布局需要的偏移量
     *
     * @param commentConfig
     */
    private void calculateReplyOffset(CommentConfig commentConfig) {
        // A null config leaves the earlier cellHeight and replyOffset as they were.
        if (commentConfig == null) {
            return;
        }

        //找到要回复的评论view,计算出所在屏幕的高度
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的属性
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + CircleAdapter.HEADVIEW_SIZE - firstPosition);

        if (selectCircleItem != null) {
            cellHeight = selectCircleItem.getHeight();
        }

        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出所在屏幕的高度
                View commentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (commentItem != null) {
                    //头+偏移
                    replyOffset = 0;
                    View parentView;
                    do {
                        int subItemBottom = commentItem.getBottom();
                        parentView = (View) commentItem.getParent();
                        if (parentView != null) {
                            replyOffset += (parentView.getHeight() - subItemBottom);
                        }
                        commentItem = parentView;

                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Result 2 from the upload screen shows the list again, in case the empty layout was up,
        // and reloads page 1.
        if (requestCode == 992) {
            switch (resultCode) {
                case 2://上传图片回来
                    bodyLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    presenter.loadData(1, 1);
                    pageIndex = 1;
                    break;
            }
        }


        if (requestCode == 100) {
            switch (resultCode) {
                case 3://评论或点赞信息回来所作的操作
                    // Result 3 carries the post id in "punishId" and optional lists of added
                    // comments, deleted comment ids, added likes and removed like ids. Each entry
                    // is applied to every feed post with that id, in that order, and then an
                    // optional "circleId" removes a post. The intent and the adapter must both
                    // exist.
                    String punishId = intent.getStringExtra("punishId");
                    List<CircleItem> datas = adapter.getDatas();
                    List<CommentItem> commentI = (List<CommentItem>) intent.getSerializableExtra("commentI");
                    if (commentI != null) {
                        for (int j = 0; j <= commentI.size() - 1; j++) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getId().equals(punishId)) {
                                    update2AddComment(i, commentI.get(j));
                                }
                            }
                        }
                    }
                    List<String> commentId = (List<String>) intent.getSerializableExtra("commentId");
                    if (commentId != null) {
                        for (int j = 0; j <= commentId.size() - 1; j++) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getId().equals(punishId)) {
                                    update2DeleteComment(i, commentId.get(j));
                                }
                            }
                        }
                    }
                    List<FavortItem> favortItem = (List<FavortItem>) intent.getSerializableExtra("favortItem");
                    if (favortItem != null) {
                        for (int j = 0; j <= favortItem.size() - 1; j++) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getId().equals(punishId)) {
                                    update2AddFavorite(i, favortItem.get(j));
                                }
                            }
                        }
                    }
                    List<String> favortId = (List<String>) intent.getSerializableExtra("favortId");
                    if (favortId != null) {
                        for (int j = 0; j <= favortId.size() - 1; j++) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getId().equals(punishId)) {
                                    update2DeleteFavort(i, favortId.get(j));
                                }
                            }
                        }
                    }
                    String circleId = intent.getStringExtra("circleId");
                    if (circleId != null) {
                        update2DeleteCircle(circleId);
                    }
                    break;
                // After a fresh login the feed is reloaded from page 1.
                case 4://刚登录成功回来做的操作
                    presenter.loadData(1, 1);
                    pageIndex = 1;
                    break;
                // Relies on the returned intent and on MyApplication already holding the
                // signed-in account.
                case Activity.RESULT_OK://登录回来后
                    MyApplication.setUserId(intent.getStringExtra("MineFragment_USER_ID"));
                    UserAccountBean userAccount = MyApplication.getUserAccount();
                    DatasUtil.curUser.setId(userAccount.getId());
                    DatasUtil.curUser.setName(userAccount.getNickName());
                    DatasUtil.curUser.setHeadUrl(userAccount.getHeadPortrait());
                    presenter.loadData(1, 1);
                    pageIndex = 1;
                    break;
                // After a successful publish the feed is reloaded from page 1; as the last case it
                // needs no break.
                case 5://发布成功回来做的操作
                    presenter.loadData(1, 1);
                    pageIndex = 1;
            }
        }
    }

    @Override
    public void showLoading() {
        // A single shared dialog helper is used, so hideLoading closes whatever showLoading
        // opened.
        LoadingUIHelper.showDialogForLoading(CircleMainActivity.this, "正在加载中...", true);
    }

    @Override
    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public void showError(String error) {
        // Errors from the presenter are shown as a short toast on the application context.
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is recycled only if onCreate got far enough to create it.
        if (presenter != null) {
            presenter.recycle();
        }

    }

    /**
     * Runs on the worker thread from initTitleBar: a GET with 8-second connect and read timeouts,
     * response lines joined with no separators. The nested finally blocks disconnect the
     * connection even if closing the reader throws.
     */
    public void isHavaAd() throws Exception {

        HttpURLConnection con = (HttpURLConnection) new URL("http://203.0.113.10:8182/advertisingManagement/advertisement/getAD?width=640&height=120&appCode=YOUR_APP_CODE&cityCode=xiamen&type=defaultPic").openConnection();
        con.setRequestMethod("GET");
        con.setConnectTimeout(8000);
        con.setReadTimeout(8000);
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            InputStream in = con.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                con.disconnect();
            }
        }
        Log.e("sss", response.toString());
        if (response.equals("false")) {
            CircleAdapter.isDelete = false;
        }
        // The body travels as a String in the message, so the comparison in the handler happens on
        // the main thread.
        android.os.Message message = new android.os.Message();
        message.what = SHOW_RESPONSE;
        message.obj = response.toString();
        handler.sendMessage(message);

    }

    @Override
    public void onResume() {
        // Runs on every resume, including right after onCreate. It sets curUser's id from the
        // application, fetches the profile on an IO thread and applies it on the main thread.
        super.onResume();
        MyApplication.getApp();
        String id = MyApplication.getUserId_2();
        DatasUtil.curUser.setId(id);
        ApiUtils.getUserInfo(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        saveUserInfo((UserAccountBean) o);
                    }

                    public void saveUserInfo(final UserAccountBean userAccountBean) {
                        // Saves the fetched account and updates the name; the avatar URL is
                        // replaced only when the new one is non-empty, so an existing avatar is
                        // kept.
                        MyApplication.setUserAccount(userAccountBean);

                        DatasUtil.curUser.setName(userAccountBean.getNickName());
                        if (!TextUtils.isEmpty(userAccountBean.getHeadPortrait())
                                ) {
                            DatasUtil.curUser.setHeadUrl(userAccountBean.getHeadPortrait());
                        }

                    }

                });
    }
}
