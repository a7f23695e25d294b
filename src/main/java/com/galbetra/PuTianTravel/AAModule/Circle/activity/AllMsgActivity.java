/*
 * Shows one circle post, chosen by the "publicId" intent extra, together with its paged comments,
 * and lets the user like, comment, reply and delete. The activity is the ICircleView of a
 * CirclePresenter: presenter requests are answered through update2loadData, where load type 1
 * replaces the adapter data and type 2 appends comments, and through the update2Add/Delete
 * callbacks, which edit the CircleItem in the adapter. Those callbacks also record each change in
 * four lists and lastCircleId, which the title-bar back button returns with result code 3. The
 * comment box is opened and closed by updateEditTextBodyVisible. A global layout listener measures
 * the keyboard and scrolls the commented row above the box. Pull-to-refresh and load-more both
 * call initCurrentStatusMsg after a 2000 ms delay.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.galbetra.PuTianTravel.AAModule.Circle.adapter.AllMsgAdapter;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.FavortItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.User;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CirclePresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.ICircleView;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.CommonUtils;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllMsgActivity extends BaseActivity implements ICircleView {
    protected static final String TAG = AllMsgActivity.class.getSimpleName();

    /**
     * Static flags, so one value is shared by every instance of this activity and outlives it.
     * This class only ever sets DATAISEMPTY to true, in dataIsEmpty.
     */
    public static Boolean DATAISEMPTY = false;//空数据
    /**
     * Set true by noData, by a first-page load with comments and by a comment added to a post that
     * had none. Set false by other type 1 loads and by a delete that leaves zero comments.
     */
    public static Boolean DIXIAN = false;//已到底部

    private AllMsgAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout editTextBodyLayout;
    private CirclePresenter presenter;
    private RelativeLayout bodyLayout;
    private EditText commentEditText;
    private Button sendButton;

    private SuperRecyclerView recyclerView;
    private TitleBar titleBar;
    /**
     * Target of the comment box. Both fields are written by updateEditTextBodyVisible and read by
     * the send button and the keyboard listener; commentConfig is null whenever the box was last
     * closed.
     */
    private CircleItem currentCircle;
    private CommentConfig commentConfig;

    /**
     * Id of the post last changed by a like or comment callback; returned as the "punishId" extra
     * and null if nothing changed.
     */
    private String lastCircleId;

    /**
     * rootHeight, editTextBodyHeight and keyboardHeight are cached by the keyboard listener, and
     * cellHeight and replyListOffset by computeReplyOffset; computeListOffset combines them all.
     */
    private int rootHeight;
    private int editTextBodyHeight;
    private int keyboardHeight;
    private int cellHeight;
    private int replyListOffset;

    private int pageStart = 0;
    //初始化页数
    private int startPage = 1;
    //每页数据数
    private int pageSize = 20;
    //当前用户Id
    private String userId = DatasUtil.curUser.getId();
    //最新详情内所有新增的评论
    private List<CommentItem> commentItems = new ArrayList<>();
    //最新详情内所有被删除的评论
    private List<String> deletedCommentIds = new ArrayList<>();
    //最新详情内所有新增的点赞
    private List<FavortItem> addedFavorItems = new ArrayList<>();
    //最新详情内所有取消的点赞
    private List<String> deletedFavorIds = new ArrayList<>();
    //当前页数
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same extra is read again on refresh and load-more, so the post id is fixed for this
        // activity's intent.
        String currentPublicId = getIntent().getStringExtra("publicId");

        super.onCreate(savedInstanceState);

        StatusBarUtil.StatusBarLightMode(this);

        setContentView(R.layout.all_msg_activity_test);
        presenter = new CirclePresenter();
        presenter.attachView(this);
        initViews();
        // Load type 1 replaces the adapter data. This call comes after initViews because
        // update2loadData needs recyclerView already bound.
        presenter.initCurrentStatusMsg(1, currentPublicId, userId, startPage, pageSize);
    }

    @Override
    public void changeStatus(Object object) {
        // The cast assumes the presenter passes a ResponseBean; status values other than 1 do
        // nothing.
        ResponseBean bean = (ResponseBean) object;
        if (bean.getStatus() == 1) {
            Log.e("deal", "nice");
        }
    }

    @Override
    public void go2NewCommentPage(String currentPublicId, String commentId) {
    }

    @Override
    public void goNewMsgList() {
        Intent intent = new Intent(this, NewMsgActivity.class);
        startActivity(intent);
        Toast.makeText(getApplicationContext(), "假装我渡过了", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initViews() {
        initTitleBar();
        //页面加载框
        showLoading();
        // The list's own progress view is hidden because showLoading, called just above, already
        // shows a loading dialog.
        recyclerView = (SuperRecyclerView) findViewById(R.id.allmsg_recyclerView);
        recyclerView.hideProgress();

        layoutManager = new LinearLayoutManager(this);

        //allmsg的RV
        recyclerView.setLayoutManager(layoutManager);
        //更多加载项宽度
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // While the comment box is open, a touch on the list closes the box and keyboard and
        // returns true, so the touch is consumed instead of scrolling; otherwise the list handles
        // it normally.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextBodyLayout.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null, currentCircle);
                    return true;
                }
                return false;
            }
        });

        //刷新过程及方法
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener()

                                        {
                                            @Override
                                            public void onRefresh() {
                                                // Stops the spinner after 2000 ms, rewinds
                                                // currentPage to 1 and reloads the first page, so
                                                // the next load-more asks for page 2.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        recyclerView.setRefreshing(false);
                                                        currentPage = 1;
                                                        presenter.initCurrentStatusMsg(1, getIntent().getStringExtra("publicId"), userId, startPage, pageSize);
                                                    }
                                                }, 2000);
                                            }
                                        }

        );

        editTextBodyLayout = (LinearLayout) findViewById(R.id.editTextBodyLl_allmsg);
        commentEditText = (EditText) findViewById(R.id.circleEt_allmsg);
        sendButton = (Button) findViewById(R.id.sendbtn);
        sendButton.setOnClickListener(new View.OnClickListener()

                                      {

                                          @Override
                                          public void onClick(View v) {
                                              // Empty text or more than 200 characters shows a
                                              // toast and returns with the box still open; for
                                              // example 201 characters is rejected and 200 is
                                              // sent.
                                              if (AllMsgActivity.this.presenter != null) {
                                                  String commentContent = commentEditText.getText().toString();
                                                  if (TextUtils.isEmpty(commentContent)) {
                                                      Toast.makeText(AllMsgActivity.this, "评论内容不能为空...",
                                                              Toast.LENGTH_SHORT).show();
                                                      return;
                                                  } else if (commentContent.length() > 200) {
                                                      Toast.makeText(AllMsgActivity.this, "发布内容限制为200字",
                                                              Toast.LENGTH_SHORT).show();
                                                      return;
                                                  }

                                                  // Uses the config and post stored by the last
                                                  // updateEditTextBodyVisible call; the text field is
                                                  // cleared later in update2AddComment, not here.
                                                  presenter.addComment(commentContent, commentConfig, currentCircle);

                                                  // Passing null clears commentConfig, so the keyboard
                                                  // listener stops scrolling to this comment.
                                                  updateEditTextBodyVisible(View.GONE, null, currentCircle);
                                              }

                                          }
                                      }

        );

        // Registered last because the listener reads editTextBodyLayout, which is bound above.
        initKeyboardListener();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.allnewmsg_title_bar);
        titleBar.setTitle("详情");

        titleBar.setTitleColor(getResources().

                getColor(R.color.

                        material_blue_grey_800));

        titleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);

        titleBar.setDividerColor(getResources().

                getColor(R.color.divider));

        titleBar.setDividerHeight(1);

        titleBar.setLeftClickListener(new View.OnClickListener()

                                      {
                                          @Override
                                          public void onClick(View v) {
                                              // Builds the result for the caller: the changed
                                              // post's id plus the four change lists. The casts to
                                              // Serializable hold because each field is an
                                              // ArrayList.
                                              Intent intent = new Intent();
                                              intent.putExtra("punishId", lastCircleId);
                                              Bundle bundle = new Bundle();
                                              bundle.putSerializable("commentI", (Serializable) commentItems);
                                              bundle.putSerializable("commentId", (Serializable) deletedCommentIds);
                                              bundle.putSerializable("favortItem", (Serializable) addedFavorItems);
                                              bundle.putSerializable("favortId", (Serializable) deletedFavorIds);
                                              intent.putExtras(bundle);
                                              // Result code 3 is also used by update2DeleteCircle;
                                              // only this button sends the change lists.
                                              setResult(3, intent);
                                              finish();
                                          }
                                      }

        );

    }

    private void initKeyboardListener() {
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()

                                                                   {
                                                                       @Override
                                                                       public void onGlobalLayout() {
                                                                           Rect r = new Rect();
                                                                           bodyLayout.getWindowVisibleDisplayFrame(r);
                                                                           int statusBarH = getStatusBarHeight();//状态栏高度
                                                                           int screenH = bodyLayout.getRootView().getHeight();
                                                                           if (r.top != statusBarH) {
                                                                               //r.top与状态栏高度不一致时，以getStatusBarHeight获取的状态栏高度为准
                                                                               r.top = statusBarH;
                                                                           }
                                                                           // The keyboard height is the root height minus the
                                                                           // visible frame. With screenH 1920, status bar 72
                                                                           // and r.bottom 1120, the visible height is 1048 and
                                                                           // keyboardH is 872. With no keyboard and r.bottom
                                                                           // 1920, keyboardH is 72, not 0.
                                                                           int keyboardH = screenH - (r.bottom - r.top);
                                                                           Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                                                                           // Runs only when the height changes, so ordinary
                                                                           // relayouts do not scroll. It then re-reads the box
                                                                           // height and scrolls the commented row, using the
                                                                           // same +1 index as computeReplyOffset, to the offset
                                                                           // computed from the new sizes.
                                                                           if (keyboardH != keyboardHeight) {
                                                                               keyboardHeight = keyboardH;
                                                                               rootHeight = screenH;
                                                                               editTextBodyHeight = editTextBodyLayout.getHeight();
                                                                               if (layoutManager != null && commentConfig != null) {
                                                                                   layoutManager.scrollToPositionWithOffset(commentConfig.commentPosition + 1, computeListOffset(commentConfig));
                                                                               }

                                                                           }
                                                                       }
                                                                   }

        );
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name. If the resource is missing it
     * returns 0, and the keyboard listener then forces r.top to 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the box open, the first back press only hides the box and consumes the key; the
        // keyboard and commentConfig are left as they are. Otherwise the base class handles back,
        // and this path sets no result with the change lists.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && editTextBodyLayout != null && editTextBodyLayout.getVisibility() == View.VISIBLE) {
            editTextBodyLayout.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // The deleted post's id goes back under "circleId" with result code 3 before the screen
        // closes.
        Intent intent1 = new Intent();
        intent1.putExtra("circleId", circleId);
        setResult(3, intent1);
        finish();
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        // A null item changes nothing. The new favorite is put at the front of the post at adapter
        // index 0, whatever circlePosition is. The like count is stored as text, so "5" becomes
        // "6"; a non-numeric value throws NumberFormatException.
        if (addItem != null) {
            CircleItem item = (CircleItem) adapter.getDatas().get(0);
            item.getFavorters().add(0, addItem);//点赞成功,则讲点赞数据直接添加进数据项
            item.setLikeCount((Integer.parseInt(item.getLikeCount()) + 1) + "");
            adapter.notifyDataSetChanged();
            lastCircleId = item.getId();
            addedFavorItems.add(addItem);
        }

    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // Unlike the other callbacks, this one indexes the adapter by circlePosition. It
        // decrements the like count before searching, so the count drops even if no favorite
        // matches favortId.
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
        item.setLikeCount((Integer.parseInt(item.getLikeCount()) - 1) + "");
        List<FavortItem> items = item.getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i).getId())) {
                items.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
        lastCircleId = item.getId();
        deletedFavorIds.add(favortId);
    }

    @Override
    //评论成功后将评论项了加到list中
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        // A null item skips the update, but the text field is still cleared below.
        if (addItem != null) {
            Log.e("addItem", (addItem.getContent() + "--"));
            CircleItem item = (CircleItem) adapter.getDatas().get(0);  //详情页只有一条数据
            int size = Integer.parseInt(item.getCommentCount());
            // A post that had zero comments now has one, so DIXIAN becomes true.
            if (size == 0) {
                DIXIAN = true;
            }
            item.setCommentCount((size + 1) + "");
            List<CommentItem> listFix = item.getComments();
            // Removes comments with empty content before the new one is added; i-- makes the next
            // pass re-check the index that shifted down. For example, [a, "", b] becomes [a, b],
            // and then the new comment is put at index 0.
            for (int i = 0; i < listFix.size(); i++) {
                String content = listFix.get(i).getContent();
                if (TextUtils.isEmpty(content)) {
                    item.getComments().remove(i--);
                }
            }
            item.getComments().add(0, addItem);//添加一条新的评论
            adapter.notifyDataSetChanged();
            commentItems.add(addItem);
            lastCircleId = item.getId();
        }
        commentEditText.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Assumes the detail list holds a single post at index 0. The count "1" becomes "0", which
        // sets DIXIAN false; the deleted id is recorded even if no comment matches.
        CircleItem item = (CircleItem) adapter.getDatas().get(0);
        List<CommentItem> items = item.getComments();
        int size = Integer.parseInt(item.getCommentCount());
        item.setCommentCount((size - 1) + "");
        if (size - 1 == 0) {
            DIXIAN = false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i).getId())) {
                items.remove(i);
                adapter.notifyDataSetChanged();
            }
        }
        lastCircleId = item.getId();
        deletedCommentIds.add(commentId);
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, CircleItem currentFatherCircle) {
        // Stores the config and post even when they are null. A null config skips both the reply
        // hint and the offset calculation.
        this.commentConfig = commentConfig;
        this.currentCircle = currentFatherCircle;
        editTextBodyLayout.setVisibility(visibility);

        if (commentConfig != null && commentConfig.commentType.equals(CommentConfig.Type.REPLY)) {
            commentEditText.setHint("回复 " + commentConfig.replyUser.getName() + ":");
        }

        // Measured before the keyboard opens, so cellHeight and replyListOffset are ready when the
        // layout listener scrolls.
        computeReplyOffset(commentConfig);

        // Other visibility values, such as INVISIBLE, neither show nor hide the keyboard.
        if (View.VISIBLE == visibility) {
            commentEditText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(commentEditText.getContext(), commentEditText);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(commentEditText.getContext(), commentEditText);
        }
    }


    @Override
    public void update2loadData(int loadType, List<CircleItem> datas, int startPage, int currentPage, boolean hasMore) {
        // The adapter is created on the first load, so callbacks that use adapter data assume a
        // load has already happened.
        if (adapter == null) {
            adapter = new AllMsgAdapter(this);
            adapter.setCirclePresenter(presenter);
            recyclerView.setAdapter(adapter);
        }

        // Assumes datas has at least one post. totalPage is the comment count divided by 20 and
        // rounded up, using the literal 20 rather than pageSize: 45 gives 3, 40 gives 2 and 0
        // gives 0.
        int commentCount = Integer.parseInt(datas.get(0).getCommentCount());
        int totalPage;
        if (commentCount % 20 != 0) {
            totalPage = commentCount / 20 + 1;
        } else {
            totalPage = commentCount / 20;
        }

        //将数据封装进适配器
        if (loadType == 1) {

            //判断是否已到底部

            if (currentPage == startPage && datas.get(0).getComments().size() > 0) {
                DIXIAN = true;
            } else {
                DIXIAN = false;
            }

            // Type 1 replaces the whole list; type 2 below appends that page's comments to the
            // post already shown.
            adapter.setDatas(datas);

        } else if (loadType == 2) {
            List<CommentItem> loadComment = datas.get(0).getComments();
            ((CircleItem) adapter.getDatas().get(0)).getComments().addAll(loadComment);
        }

        adapter.notifyDataSetChanged();
        recyclerView.hideProgress();


        // Set again on every load. position is the comment's index within circleItem's comments.
        // Tapping your own comment asks for confirmation and deletes it; tapping anyone else's
        // opens the box as a reply to that user.
        adapter.setOnItemClickListener(new AllMsgAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CircleItem circleItem) {
                if (presenter != null) {

                    final List<CommentItem> items = circleItem.getComments();
                    Log.e("commentlistsize", (items.size() + ""));
                    final User replyUser = items.get(position).getUser();

                    final CommentConfig config = new CommentConfig();
                    config.commentType = CommentConfig.Type.REPLY;
                    config.commentPosition = position;
                    config.replyUser = replyUser;


                    if (replyUser.getId().equals(DatasUtil.curUser.getId())) {
                        DialogComm dialogComm = new DialogComm(AllMsgActivity.this, new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommCancel() {

                            }

                            @Override
                            public void dialogCommConfirm(DialogTypeEnum dte) {
                                presenter.deleteComment(position, items.get(position).getId());
                            }
                        }, DialogTypeEnum.DialogDelete);
                        dialogComm.show("提示", "是否选择删除?");
                    } else {
                        presenter.showEditTextBody(config, circleItem);
                    }
                }
            }
        });

        // Load-more is registered only while the page argument is below totalPage and the
        // startPage argument is not 1; the first load passes startPage 1, so it takes the else
        // branch.
        if (currentPage < totalPage && startPage != 1) {
            recyclerView.setupMoreListener(new OnMoreListener() {


                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    // After 2000 ms it advances the field currentPage and asks for that page with
                    // load type 2. The threshold passed below is 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AllMsgActivity.this.currentPage++;
                            String currentPublicId = getIntent().getStringExtra("publicId");
                            Log.e("currentPage: ", AllMsgActivity.this.currentPage + "");
                            presenter.initCurrentStatusMsg(2, currentPublicId, userId, AllMsgActivity.this.currentPage, pageSize);
                        }
                    }, 2000);
                }
            }, 1);


        } else {
            // No more pages: this stops the spinner and detaches the listener, so scrolling to the
            // end asks for nothing.
            recyclerView.hideMoreProgress();
            recyclerView.removeMoreListener();
        }
    }

    @Override
    public void noData() {
        // Marks the end of the list and stops further load-more requests.
        DIXIAN = true;
        recyclerView.removeMoreListener();
        recyclerView.hideMoreProgress();
    }

    @Override
    public void updateHeadMsgVisible(Object o) {

    }

    /**
     * A null config gives 0. Reply rows add replyListOffset so the replied-to comment sits above
     * the box.
     */
    private int computeListOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return 0;
        // Example: rootHeight 1920, cellHeight 300, keyboard 800, box 120 and title 150 give
        // 550. cellHeight holds the value last set in computeReplyOffset.
        int offset = rootHeight - cellHeight - keyboardHeight - editTextBodyHeight - titleBar.getHeight();
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {//回复评论情况的偏移量
            offset += replyListOffset;
        }
        Log.i(TAG, "listviewOffset : " + offset);
        return offset;
    }

    /**
     * 计算回复评论item中列表的偏移量，用于软键盘弹出时，定位被评论的项能出现在中间
     */
    private void computeReplyOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return;
        // Converts the adapter position to an index among the visible children: commentPosition 3
        // with the first visible item at 2 gives child 2. An off-screen row returns null, and the
        // old cellHeight is kept.
        int firstpos = layoutManager.findFirstVisibleItemPosition();
        //+1,2者意义一样，都代表item列表项的index
        View view = layoutManager.getChildAt(commentConfig.commentPosition + 1 - firstpos);
        if (null != view) {
            cellHeight = view.getHeight();
        }

        if (view != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            // Inside the row, looks for a nested list with the same id and starts from its child
            // at commentPosition.
            SuperRecyclerView superRecyclerView = (SuperRecyclerView) view.findViewById(R.id.allmsg_recyclerView);
            if (superRecyclerView != null) {

                View v = superRecyclerView.getChildAt(commentConfig.commentPosition);
                if (v != null) {
                    replyListOffset = 0;//每次都要重置
                    // Walks up the parents from that child and adds, at each level, the parent
                    // height minus the child's bottom. For example, a child with bottom 200 in a
                    // 260-high parent adds 60. The walk stops at the row view or at the root.
                    do {
                        //一直向上寻找，直到到了列表的item，把各层父布局在其下方的高度加起来
                        int height = v.getBottom();
                        ViewParent parentView = v.getParent();
                        v = null;
                        if (parentView != null) {
                            v = (View) parentView;
                            replyListOffset += v.getHeight() - height;
                        }
                    } while (v != null && v != view);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // The "true" argument is passed through to LoadingUIHelper unchanged.
        LoadingUIHelper.showDialogForLoading(this, "正在加载中...", true);
    }

    @Override
    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public void showError(String errorMsg) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dataIsEmpty() {
        // The static flag stays true after this activity is destroyed.
        DATAISEMPTY = true;
    }

    @Override
    public void noInternet() {

    }

    @Override
    public void deleteAdvertisment() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void updateDelFav() {
        // Only shows a toast; the list itself is changed in update2DeleteFavort.
        Toast.makeText(getApplicationContext(), "取消点赞", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void go2Info(String userId, String userName) {
        // Opens the user's profile page, passing the id and display name as extras.
        Intent GoToInfo = new Intent(this, CurrentInfoActivity.class);
        GoToInfo.putExtra("userId", userId);
        GoToInfo.putExtra("userName", userName);
        startActivity(GoToInfo);
    }

    @Override
    protected void onDestroy() {
        // Calls presenter.recycle after super.onDestroy; the null check covers a presenter that
        // was never created.
        super.onDestroy();
        if (presenter != null) {
            presenter.recycle();
        }
    }
}
