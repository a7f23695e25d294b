/*
 * Feeds a RecyclerView with a mixed list: an optional message-count header, an optional
 * advertisement WebView row, hot-content cards, text, link, image and video posts, and an optional
 * footer. Which of these rows exist depends on the inherited flag, the static isDelete and
 * CircleMainActivity.DIXIAN. getItemCount and getItemViewType both read these values, and
 * getItemViewType also stores the row offset in the static HEADVIEW_SIZE, which onBindViewHolder
 * subtracts to reach a data index. User actions go to the CirclePresenter given through
 * setCirclePresenter. Actions that need an account first show a login prompt when the current
 * user's id is empty.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.Advertisment;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.AllMsgActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.ImagePagerActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ActionItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CirclePresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.GetTime;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.GlideCircleTransform;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.UrlUtils;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.CircleVideoView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.CommentListView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.ExpandTextView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.MultiImageView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.PraiseListView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.SnsPopupWindow;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog.CircleDeleteDialog;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog.CommentDialog;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.model.VideoLoadMvpView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.widget.TextureVideoView;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter also acts as the click listener for every post row's root view. onClick forwards the
 * CircleItem stored as that row's tag.
 */
public class CircleAdapter extends BaseRecycleViewAdapter<CircleItem, RecyclerView.ViewHolder> implements OnClickListener {


    /**
     * These are the row types returned by getItemViewType. Types 1 to 3 come from a post's type
     * string "1" to "3". The value 0 is both the header type and the fallback for any other type
     * string.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_HOT_CONTENT = 4;
    public static final int TYPE_ADVERTISMENT = 5;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_DIXIAN = 6;
    /**
     * This page is loaded into the advertisement row. Its scheme, host and port also decide which
     * pages may receive the jsObj bridge (see isAdvertismentOrigin).
     */
    private static final String ADVERTISMENT_URL = "http://203.0.113.10:8182/advertisingManagement/advertisement/getAD?width=640&height=120&appCode=doudou&cityCode=xiamen&type=defaultPic";
    private static final String JS_BRIDGE_NAME = "jsObj";
    /**
     * This field is static, so every adapter instance shares it. When it is true, the
     * advertisement row is counted and placed ahead of the posts. When it is false, that row is
     * left out.
     */
    public static Boolean isDelete = true;
    private static boolean enabled = true;
    /**
     * This is the number of rows ahead of the first post. Each getItemViewType call rewrites it as
     * a side effect, and onBindViewHolder relies on the call made for the same position just
     * before it reads this value.
     */
    public static int HEADVIEW_SIZE = 0;
    private CirclePresenter circlePresenter;
    private OnRecyclerViewItemClickListener itemClickListener = null;
    private Context context;
    /**
     * Holds the filtered comments of the post bound most recently. It is replaced on every bind,
     * so each row's comment listeners capture their own reference in shownComments.
     */
    private List<CommentItem> commentItems;
    private int headerOffset = 0;

    /**
     * Holds the adapter position of the last video whose play button was pressed, or -1 until one
     * is pressed.
     */
    int currentVideoPosition = -1;
    private long lastClickTime = 0;

    /**
     * The context serves for inflating resources, Glide requests and starting activities. Login
     * prompts can start LoginAty for a result only when this context is an Activity.
     */
    public CircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * The presenter must be set before header or advertisement rows are bound, because those rows
     * call it without a null check. Post-row actions check for null and do nothing without a
     * presenter.
     */
    public void setCirclePresenter(CirclePresenter circlePresenter) {
        this.circlePresenter = circlePresenter;
    }

    /**
     * Callback for taps on a whole post row. The data argument is the CircleItem that binding
     * stored as the row's tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CircleItem data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only post rows register this listener (in onCreateViewHolder). The tag is set during
     * binding, so the listener receives whatever CircleItem was bound last into that holder.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (CircleItem) v.getTag());
        }
    }

    /**
     * Maps a position to a row type in four layouts. The rows before the first post number 2 for
     * flag "head" with isDelete, 1 for "head" without it, 1 for other flags with isDelete, and 0
     * otherwise. Example: flag "head", isDelete true, DIXIAN true and 4 posts give 7 rows: row 0
     * is the header, row 1 the ad, rows 2 to 5 are posts 0 to 3, and row 6 the footer. A post
     * marked hot returns TYPE_HOT_CONTENT before its type string is checked. flag must not be
     * null.
     */
    @Override
    public int getItemViewType(int position) {
        if (flag.equals("head")) {
            // The value is set to 2 up front. The branch without the ad lowers it to 1, but only
            // when it reaches a post row, not for the header or footer.
            HEADVIEW_SIZE = 2;
            if (position == 0) {
                return TYPE_HEAD;
            } else if (isDelete && position == 1) {
                return TYPE_ADVERTISMENT;
            } else if (CircleMainActivity.DIXIAN && (position == getItemCount() - 1)) {
                return TYPE_DIXIAN;
            } else {
                // Without the ad, only the header comes before the posts, so post index is
                // position - 1. With the ad, the header and the ad both come first, so the else
                // branch below reads position - 2.
                if (!isDelete) {
                    HEADVIEW_SIZE = 1;
                    CircleItem item = datas.get(position - 1);
                    if (item.getHotType()) {
                        return TYPE_HOT_CONTENT;
                    }
                    if ("1".equals(item.getType())) {
                        return TYPE_URL;
                    } else if ("2".equals(item.getType())) {
                        return TYPE_IMAGE;
                    } else if ("3".equals(item.getType())) {
                        return TYPE_VIDEO;
                    } else {
                        return 0;
                    }
                } else {

                    // 图文

                    CircleItem item = datas.get(position - 2);
                    if (item.getHotType()) {
                        return TYPE_HOT_CONTENT;
                    }
                    if ("1".equals(item.getType())) {
                        return TYPE_URL;
                    } else if ("2".equals(item.getType())) {
                        return TYPE_IMAGE;
                    } else if ("3".equals(item.getType())) {
                        return TYPE_VIDEO;
                    } else {
                        return 0;
                    }
                }

            }
        } else {
            // Outside head mode there is no header. With isDelete, the ad sits at position 0 and
            // posts start at position 1.
            HEADVIEW_SIZE = 1;
            if (isDelete) {
                //广告
                if (position == 0) {
                    return TYPE_ADVERTISMENT;
                } else if (CircleMainActivity.DIXIAN && (position == getItemCount() - 1)) {
                    return TYPE_DIXIAN;
                } else {
                    //图文
                    CircleItem item = datas.get(position - 1);
                    if (item.getHotType()) {
                        return TYPE_HOT_CONTENT;
                    }
                    if ("1".equals(item.getType())) {
                        return TYPE_URL;
                    } else if ("2".equals(item.getType())) {
                        return TYPE_IMAGE;
                    } else if ("3".equals(item.getType())) {
                        return TYPE_VIDEO;
                    } else {
                        return 0;
                    }
                }
            } else {
                // With no header and no ad, positions map straight to post indices, except for the
                // footer when it is present.
                HEADVIEW_SIZE = 0;

                if (CircleMainActivity.DIXIAN && (position == getItemCount() - 1)) {
                    return TYPE_DIXIAN;
                }

                CircleItem item = datas.get(position);
                if (item.getHotType()) {
                    return TYPE_HOT_CONTENT;
                }
                if ("1".equals(item.getType())) {
                    return TYPE_URL;
                } else if ("2".equals(item.getType())) {
                    return TYPE_IMAGE;
                } else if ("3".equals(item.getType())) {
                    return TYPE_VIDEO;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Inflates one layout per row type. Types 1 to 3, and any value not matched above, share the
     * post layout. The viewType is passed to CircleViewHolder so its ViewStub gets the matching
     * body, while the value 0 always inflates the message-count header.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEAD) {
            View header = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.head_msgcount, parent, false);
            holder = new HeaderViewHolder(header);
        } else if (viewType == TYPE_ADVERTISMENT) {
            View header2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.head_advertisment, parent, false);
            holder = new HeaderAdvertismentViewHolder(header2);
        } else if (viewType == TYPE_HOT_CONTENT) {
            View header = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hot_content, parent, false);
            holder = new HotContentViewHolder(header);
        } else if (viewType == TYPE_DIXIAN) {
            View header = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footdixian, parent, false);
            holder = new FootDixianViewHolder(header);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_circle_item, parent, false);
            holder = new CircleViewHolder(view, viewType);
            // Only post rows get the adapter's own listener, which hands the row's CircleItem tag
            // to itemClickListener.
            view.setOnClickListener(this);
        }

        return holder;
    }

    /**
     * Dispatches on getItemViewType(position). That method is called again for each branch, and
     * those calls also refresh HEADVIEW_SIZE before post rows compute their data index.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder parentHolder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) parentHolder;
            // The header's count is read from the first item in datas, whatever the offset. So the
            // list must hold at least one item whenever the header row is shown.
            CircleItem item = datas.get(0);
            headerHolder.msgCountTv.setText("有新的消息"
                    + "("
                    + item.getQuantity()
                    + ")");
            headerHolder.newmsgcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    circlePresenter.go2MsgList();
                }
            });
        } else if (getItemViewType(position) == TYPE_DIXIAN) {
            FootDixianViewHolder header3Holder = (FootDixianViewHolder) parentHolder;
            header3Holder.dixian.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_ADVERTISMENT) {


            // The advertisement row is set up fresh on each bind: the close button, the WebView
            // clients, the key handling and the page load.
            final HeaderAdvertismentViewHolder header2ViewHolder = (HeaderAdvertismentViewHolder) parentHolder;

            // Tapping the close image asks the presenter to remove the ad. The row itself is not
            // changed here.
            header2ViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除广告
                    circlePresenter.deleteAdvertisment();
                }
            });
            // All WebView setup steps share one try block. A failure prints the stack trace and
            // leaves the remaining steps undone.
            try {
                header2ViewHolder.myWebView.setVisibility(View.VISIBLE);
                header2ViewHolder.myWebView.getSettings().setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // Focus lets the WebView receive the key events that the back-key listener below
                // handles.
                header2ViewHolder.myWebView.requestFocus();

                header2ViewHolder.myWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                    }
                });
                header2ViewHolder.myWebView.setWebViewClient(new WebViewClient() {
                    // Each navigation decides on the bridge. jsObj is attached only when the
                    // target has the ad page's scheme, host and port, and it is removed for any
                    // other page. An added or removed interface takes effect on the next page
                    // load, so the change comes before loadUrl.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {// 点击网页里面的链接还是在当前的webview里跳转,不跳到浏览器那边
                        if (isAdvertismentOrigin(url)) {
                            view.addJavascriptInterface(createJsBridge(), JS_BRIDGE_NAME);
                        } else {
                            view.removeJavascriptInterface(JS_BRIDGE_NAME);
                        }
                        view.loadUrl(url);
                        return true;
                    }
                });

                header2ViewHolder.myWebView.setOnKeyListener(new View.OnKeyListener() {// webview可以后退

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Consumes BACK only while the WebView has history to go back to.
                        // Otherwise it returns false, so the key passes on to the activity.
                        boolean handled = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && header2ViewHolder.myWebView.canGoBack()) {
                            header2ViewHolder.myWebView.goBack();
                            handled = true;
                        }
                        return handled;
                    }
                });
                // 加载网页
                WebSettings webSetting = header2ViewHolder.myWebView.getSettings();
                // JavaScript must be on for the page to call HtmlcallJava through jsObj.
                webSetting.setJavaScriptEnabled(true);
                webSetting.setDefaultTextEncodingName("utf-8");
                // The bridge is registered before the first loadUrl so that the first ad page
                // already sees jsObj. The origin check in shouldOverrideUrlLoading only governs
                // later navigations.
                header2ViewHolder.myWebView.addJavascriptInterface(createJsBridge(), JS_BRIDGE_NAME);
                // The page is loaded again on every bind of this row.
                header2ViewHolder.myWebView
                        .loadUrl(ADVERTISMENT_URL);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            if (getItemViewType(position) == TYPE_HOT_CONTENT) {
                // HEADVIEW_SIZE was just refreshed by the getItemViewType call for this same
                // position, so subtracting it gives the post's index in datas.
                final int finalPosition = position - HEADVIEW_SIZE;
                final HotContentViewHolder hotHolder = (HotContentViewHolder) parentHolder;
                Log.e("position", finalPosition + "");
                final CircleItem item = datas.get(finalPosition);
                hotHolder.hotCommentCount.setText("已有" + item.getCommentCount() + "条评论");
                // Only the first photo is shown, so a hot item must carry at least one photo.
                String imgUrl = item.getPhotos().get(0);

                // The image is scaled with fitCenter and delivered to a SimpleTarget instead of
                // straight into the ImageView. contentPic is set only when onResourceReady fires.
                Glide.with(context)
                        .load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.bg_no_photo)
                        .fitCenter()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                showDrawable(resource, glideAnimation);
                            }

                            public void showDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                hotHolder.contentPic.setImageDrawable(drawable);
                            }
                        });

                hotHolder.joinHotContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty current user id means no one is logged in. Confirming the
                        // dialog opens LoginAty with request code 100, but only when the context
                        // is an Activity. Cancelling does nothing.
                        if (DatasUtil.curUser.getId().isEmpty()) {
                            new DialogComm(context, new DialogCommDoneCallback() {
                                @Override
                                public void dialogCommConfirm(DialogTypeEnum commDialogFlag) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginAty.class);
                                    if (context instanceof Activity) {
                                        ((Activity) context).startActivityForResult(intent, 100);
                                    }
                                }

                                @Override
                                public void dialogCommCancel() {

                                }
                            }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n" +
                                    "是否选择登录");
                        } else {
                            // For a logged-in user, the button opens AllMsgActivity for this post,
                            // passing the item's id as the publicId extra.
                            Intent intent = new Intent();
                            intent.setClass(context, AllMsgActivity.class);
                            intent.putExtra("publicId", item.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                // Keeps at most the first two lines separated by a CR-LF pair. Example:
                // "a\r\nb\r\nc" becomes "a\r\nb". Text without a CR-LF pair splits into one piece,
                // which the loop keeps unchanged. A lone "\n" does not count as a separator.
                String[] contents = item.getContent().split("\\r\\n");
                String content = "";
                if (contents.length < 2) {
                    for (int i = 0; i < contents.length; i++) {
                        content = content + contents[i];
                    }
                } else {
                    content = contents[0] + "\r\n" + contents[1];
                }

                hotHolder.hotContent.setText(content);

            } else {
                // The index is computed before the getItemViewType(position - 1) calls below.
                // Those calls can rewrite HEADVIEW_SIZE for the neighbouring row.
                final int finalPosition = position - HEADVIEW_SIZE;
                final CircleViewHolder holder = (CircleViewHolder) parentHolder;
                Log.e("count", getItemCount() + "" + "   " + finalPosition);
                // The dongTai label is shown on position 1 with isDelete, on position 0 without
                // it, and on any post that directly follows a hot-content row. Every other case
                // sets it to GONE, which also clears it on recycled holders.
                if (isDelete) {
                    if (position == 1) {
                        holder.dongTai.setVisibility(View.VISIBLE);
                    } else {
                        if (getItemViewType(position - 1) == TYPE_HOT_CONTENT) {
                            holder.dongTai.setVisibility(View.VISIBLE);
                        } else {
                            holder.dongTai.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (position == 0) {
                        holder.dongTai.setVisibility(View.VISIBLE);
                    } else {
                        if (getItemViewType(position - 1) == TYPE_HOT_CONTENT) {
                            holder.dongTai.setVisibility(View.VISIBLE);
                        } else {
                            holder.dongTai.setVisibility(View.GONE);
                        }
                    }

                }

                final CircleItem item = datas.get(finalPosition);
                Log.e("datas", datas.size() + "");
                // This tag is what onClick passes to the item click listener.
                holder.itemView.setTag(item);

                //图文显示效果
                final String itemId = item.getId();
                final String userId = item.getUser().getId();
                final String userName = item.getUser().getName();
                final String commentCount = item.getCommentCount();
                final String likeCount = item.getLikeCount();


                item.getFavorters();

                holder.nameTv.setText(userName);
                // Opening a profile: when the author's name matches the current user's name, the
                // title "我的圈圈" is passed. Otherwise the author's own name is passed. Names, not
                // ids, decide which title is used.
                holder.nameTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circlePresenter != null) {
                            if (userName.equals(DatasUtil.curUser.getName())) {
                                circlePresenter.go2DetailInf(userId, "我的圈圈");
                            } else {
                                circlePresenter.go2DetailInf(userId, userName);
                            }
                        }
                    }
                });
                final String headUrl = item.getUser().getHeadUrl();
                String contentText = item.getContent();

                String time = GetTime.getTime((item.getCreateTime()));
                holder.timeTv.setText(time);
                item.getFavorters();

                //评论数据
                final List<CommentItem> commentDatas = item.getComments();

                // Removes entries from the end of the list returned by getComments until at most
                // five remain. Later reads of that list, such as the publicId lookup below, see
                // the shortened list.
                while (commentDatas.size() > 5) {
                    commentDatas.remove(commentDatas.size() - 1);
                }

                final boolean hasFavort = item.hasFavort();
                final boolean hasComment = item.hasComment();

                // The avatar view's tag holds the URL of the bitmap it currently shows. When that
                // URL differs from this post's, the default avatar is put back first, so a
                // recycled row does not keep another user's picture while Glide loads.
                if (!TextUtils.equals(headUrl, (String) holder.headIv.getTag())) {
                    holder.headIv.setImageResource(R.mipmap.icon_chat_avatar_big);
                }

                // The avatar is decoded as a circle-cropped bitmap with a 36dp by 36dp target (via
                // dp2px). The view's tag is updated only once the bitmap arrives.
                Glide.with(context).load(headUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_chat_avatar_big)
                        .transform(new GlideCircleTransform(context))
                        .into(new SimpleTarget<Bitmap>(dp2px(context, 36), dp2px(context, 36)) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                showBitmap(resource, glideAnimation);
                            }

                            public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.headIv.setImageBitmap(bitmap);
                                holder.headIv.setTag(headUrl);
                            }
                        });

                // A count of exactly "0" shows a word label instead of a number. The counts are
                // strings and are compared as text.
                if (commentCount.equals("0")) {
                    holder.replyBtn.setText(" 评论");
                } else {
                    holder.replyBtn.setText(" " + commentCount);
                }
                if (likeCount.equals("0")) {
                    holder.praiseBtn.setText(" 赞");
                } else {
                    holder.praiseBtn.setText(likeCount);
                }
                //进入动态主页
                holder.headIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circlePresenter != null) {
                            if (userName.equals(DatasUtil.curUser.getName())) {
                                circlePresenter.go2DetailInf(userId, "我的圈圈");
                            } else {
                                circlePresenter.go2DetailInf(userId, userName);
                            }
                        }
                    }
                });
                //刷新点赞按钮
                holder.praiseBtn.setChecked(hasFavort);

                // The checked state, set from hasFavort just above, picks the filled or outline
                // icon and the text colour. setBounds is needed because setCompoundDrawables draws
                // each drawable with its existing bounds.
                if (holder.praiseBtn.isChecked()) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_s);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.praiseBtn.setCompoundDrawables(drawable, null, null, null);
                    holder.praiseBtn.setTextColor(context.getResources().getColor(R.color.red_line));
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_n);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.praiseBtn.setCompoundDrawables(drawable, null, null, null);
                    holder.praiseBtn.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
                }


                if (!TextUtils.isEmpty(contentText)) {
                    holder.contentTv.setText(UrlUtils.formatUrlString(contentText));
                }
                // Empty content hides the text view. Non-empty content is first passed through
                // UrlUtils.formatUrlString.
                holder.contentTv.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);

                Log.v("layout", "" + TextUtils.isEmpty(contentText));
                Log.v("layout", "" + contentText);

                //判断该动态是否是该用户的，是则显示删除按钮，可删除该动态
                Log.e("这个Id", item.getUser().getId() + "what");

                // Only the author sees the delete button. The ids are compared with equals on the
                // current user's id, so that id must not be null.
                if (DatasUtil.curUser.getId().equals(item.getUser().getId())) {
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteBtn.setVisibility(View.GONE);
                }

                holder.deleteBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circlePresenter != null) {
                            // CircleDeleteDialog receives the presenter and this post's id.
                            CircleDeleteDialog circleDeleteDialog = new CircleDeleteDialog(context, circlePresenter, itemId);
                            circleDeleteDialog.show();
                        }
                    }
                });


                //点赞按钮
                holder.praiseBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circlePresenter != null) {
                            if (DatasUtil.curUser.getId().isEmpty()) {
                                new DialogComm(context, new DialogCommDoneCallback() {
                                    @Override
                                    public void dialogCommConfirm(DialogTypeEnum commDialogFlag) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginAty.class);
                                        if (context instanceof Activity) {
                                            ((Activity) context).startActivityForResult(intent, 100);
                                        }
                                    }

                                    @Override
                                    public void dialogCommCancel() {

                                    }
                                }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n" +
                                        "是否选择登录");
                            } else {
                                // The CheckBox has already toggled its checked state when onClick
                                // runs, so an unchecked box means the user just removed a like.
                                // The new count comes from likeCount as it was at bind time: "3"
                                // becomes 2 on unlike or 4 on like, and a result of 0 shows the
                                // label. A non-numeric likeCount makes Integer.valueOf throw
                                // NumberFormatException.
                                Integer integerLike = Integer.valueOf(likeCount);
                                if (!holder.praiseBtn.isChecked()) {
                                    int newLikeCount = integerLike - 1;

                                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_n);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    holder.praiseBtn.setCompoundDrawables(drawable, null, null, null);
                                    if (newLikeCount == 0) {
                                        holder.praiseBtn.setText(" 赞");
                                    } else {
                                        holder.praiseBtn.setText("" + newLikeCount);
                                    }
                                    // Both branches call addComment with empty text. The config's
                                    // commentType (DELFAVORT or FAVORT) and its circlePosition,
                                    // which is the data index rather than the adapter position,
                                    // tell the presenter the action and the post.
                                    CommentConfig config = new CommentConfig();
                                    CircleItem item = datas.get(finalPosition);
                                    config.circlePosition = finalPosition;
                                    config.commentType = CommentConfig.Type.DELFAVORT;
                                    circlePresenter.addComment("", config, item);
                                } else {
                                    int newLikeCount = integerLike + 1;
                                    holder.praiseBtn.setText("" + newLikeCount);
                                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_s);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    holder.praiseBtn.setCompoundDrawables(drawable, null, null, null);
                                    CommentConfig config = new CommentConfig();
                                    CircleItem item = datas.get(finalPosition);
                                    config.circlePosition = finalPosition;
                                    config.commentType = CommentConfig.Type.FAVORT;
                                    circlePresenter.addComment("", config, item);
                                }
                            }
                        }
                    }
                });
                //评论
                holder.replyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circlePresenter != null) {
                            if (DatasUtil.curUser.getId().isEmpty()) {
                                new DialogComm(context, new DialogCommDoneCallback() {
                                    @Override
                                    public void dialogCommConfirm(DialogTypeEnum commDialogFlag) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginAty.class);
                                        if (context instanceof Activity) {
                                            ((Activity) context).startActivityForResult(intent, 100);
                                        }
                                    }

                                    @Override
                                    public void dialogCommCancel() {

                                    }
                                }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n" +
                                        "是否选择登录");
                            } else {
                                // Opens the presenter's input box for a top-level comment: type
                                // PUBLIC, with the post's data index.
                                CommentConfig config = new CommentConfig();
                                CircleItem item = datas.get(finalPosition);
                                config.circlePosition = finalPosition;
                                config.commentType = CommentConfig.Type.PUBLIC;
                                circlePresenter.showEditTextBody(config, item);
                            }
                        }
                    }
                });

                // The praise list is always hidden, and likes appear only as the count on
                // praiseBtn.
                holder.praiseListView.setVisibility(View.GONE);

                if (hasComment) {
                    holder.dianzan_comment.setPadding(0, 0, 0, 0);
                    if (hasComment) {
                        Log.e("commentDatas", commentDatas.size() + "");
                        Integer commentCountInt = Integer.valueOf(commentCount);

                        // Only comments with non-empty text are shown. The indexes in the click
                        // callbacks therefore refer to this filtered list, not to
                        // item.getComments().
                        commentItems = new ArrayList<>();
                        for (int i = 0; i < commentDatas.size(); i++) {
                            String commentContent = commentDatas.get(i).getContent();
                            CommentItem commentItem = commentDatas.get(i);
                            if (!TextUtils.isEmpty(commentContent)) {
                                commentItems.add(commentItem);
                            }
                        }

                        // A local final is needed because commentItems is an adapter field
                        // replaced on every bind. Without it, these callbacks would read the
                        // comments of whichever row was bound last.
                        final List<CommentItem> shownComments = commentItems;
                        // The post's total count, parsed from its string, and the inherited isMore
                        // flag go to the list view. The click handler treats an index equal to the
                        // shown size as the extra "more" entry when isMore is set.
                        holder.commentList.setDatas(commentItems, commentCountInt, isMore);
                        holder.commentList.setVisibility(View.VISIBLE);
                        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int commentPosition) {
                                // Example: with 3 comments shown and isMore set, index 3 opens the
                                // full comment page. That page is found through the publicId of
                                // the post's first remaining comment.
                                if (commentPosition == shownComments.size() && isMore) {
                                    CircleItem item = datas.get(finalPosition);
                                    String publicId = item.getComments().get(0).getPublicId();
                                    circlePresenter.go2MoreComment(publicId, "");
                                    holder.commentList.setBackgroundColor(0);
                                } else {
                                    CommentItem commentItem = shownComments.get(commentPosition);
                                    // Tapping one's own comment opens CommentDialog. Tapping
                                    // anyone else's comment first runs the login check, then
                                    // starts a REPLY aimed at that comment's user, with the
                                    // filtered index as commentPosition.
                                    if (DatasUtil.curUser.getId().equals(commentItem.getUser().getId())) {
                                        CommentDialog dialog = new CommentDialog(context, circlePresenter, commentItem, finalPosition);
                                        dialog.show();
                                    } else {
                                        if (circlePresenter != null) {
                                            if (DatasUtil.curUser.getId().isEmpty()) {
                                                new DialogComm(context, new DialogCommDoneCallback() {
                                                    @Override
                                                    public void dialogCommConfirm(DialogTypeEnum commDialogFlag) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(context, LoginAty.class);
                                                        if (context instanceof Activity) {
                                                            ((Activity) context).startActivityForResult(intent, 100);
                                                        }
                                                    }

                                                    @Override
                                                    public void dialogCommCancel() {

                                                    }
                                                }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n" +
                                                        "是否选择登录");
                                            } else {
                                                CommentConfig config = new CommentConfig();
                                                config.circlePosition = finalPosition;
                                                CircleItem item = datas.get(finalPosition);
                                                config.commentPosition = commentPosition;
                                                config.commentType = CommentConfig.Type.REPLY;
                                                config.replyUser = commentItem.getUser();
                                                circlePresenter.showEditTextBody(config, item);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        //对列表长按的监听
                        holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                            // A long press opens CommentDialog for any comment, not only the
                            // user's own, and resets the list's background colour to 0.
                            @Override
                            public void onItemLongClick(int commentPosition) {
                                CommentItem commentItem = shownComments.get(commentPosition);
                                CommentDialog dialog = new CommentDialog(context, circlePresenter, commentItem, finalPosition);
                                dialog.show();
                                holder.commentList.setBackgroundColor(0);
                            }

                            @Override
                            public void onLongClick(View view) {
                                holder.commentList.setBackgroundColor(0);
                            }
                        });
                    } else {
                        holder.commentList.setVisibility(View.GONE);
                    }

                    holder.digCommentBody.setVisibility(View.VISIBLE);
                } else {
                    // Without comments, the action row gets 6dp of bottom padding instead of none,
                    // and the comment block is hidden.
                    holder.dianzan_comment.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 6));
                    holder.digCommentBody.setVisibility(View.GONE);
                }

                holder.digLine.setVisibility(View.GONE);

                //操作按钮的显示内容和点击事件监听
                final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
                // The popup's first action title doubles as state. SnsItemClickListener likes when
                // the title reads "赞" and unlikes otherwise, so the two strings here must stay in
                // step with that check.
                if (hasFavort) {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
                } else {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                }
                snsPopupWindow.update();
                // A new listener is made on every bind. It carries this post's data index, the
                // item and the current user id as they are right now.
                snsPopupWindow.setmItemClickListener(new SnsItemClickListener(finalPosition, item, DatasUtil.curUser.getId()));
                holder.snsBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        snsPopupWindow.showPopupWindow(v);
                    }
                });

                //处理非图文的特殊效果
                holder.urlTipTv.setVisibility(View.GONE);
                // Switches on the type the holder was created with, so only the views its ViewStub
                // inflated are touched. The body fields for other types are null in this holder.
                switch (holder.viewType) {
                    case TYPE_URL:

                        final String linkImg = item.getLinkImg();
                        final String linkTitle = item.getLinkTitle();
                        // A link preview shows the image only when linkImg is non-empty. An empty
                        // linkTitle hides the whole link body.
                        if (!TextUtils.isEmpty(linkImg)) {
                            holder.urlImageIv.setVisibility(View.VISIBLE);

                            Glide.with(context)
                                    .load(linkImg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.color.bg_no_photo)
                                    .into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            showDrawable(resource, glideAnimation);
                                        }

                                        public void showDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            holder.urlImageIv.setImageDrawable(drawable);
                                        }
                                    });
                        } else {
                            holder.urlImageIv.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(linkTitle)) {
                            holder.urlBody.setVisibility(View.VISIBLE);
                            holder.urlContentTv.setText(linkTitle);
                        } else {
                            holder.urlBody.setVisibility(View.GONE);
                            holder.urlTipTv.setVisibility(View.GONE);
                        }
                        break;
                    case TYPE_IMAGE:
                        final List<String> photos = item.getPhotos();
                        // Image posts hide the grid when photos is null or empty. A tap opens
                        // ImagePagerActivity at the tapped index, using the tapped view's measured
                        // width and height.
                        if (photos != null && photos.size() > 0) {
                            holder.multiImageView.setVisibility(View.VISIBLE);
                            Log.e("step0", "AAAAAAAAAAAAAAAAAAAAA");
                            holder.multiImageView.setList(photos);
                            holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {//点击图片的监听
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                    ImagePagerActivity.startImagePagerActivity(context, photos, position, imageSize);
                                }
                            });
                        } else {
                            holder.multiImageView.setVisibility(View.GONE);
                        }

                        break;
                    case TYPE_VIDEO:

                        holder.videoView.setVideoUrl(item.getVideoUrl());
                        holder.videoView.setVideoImgUrl(item.getVideoImgUrl());
                        // The video view receives the adapter position, not the data index, and
                        // that same value comes back through onPlayClick into
                        // currentVideoPosition.
                        holder.videoView.setPostion(position);

                        holder.videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
                            @Override
                            public void onPlayClick(int postion) {
                                currentVideoPosition = postion;
                            }
                        });

                        break;
                }
            }
        }
    }


    /**
     * Adds one row each for the header (flag "head"), the ad and the footer (DIXIAN). Outside head
     * mode, the ad is counted only when the flag is exactly "nohead" and isDelete is true.
     * Example: "nohead", isDelete true, DIXIAN false and 5 posts give 6 rows.
     */
    @Override
    public int getItemCount() {
        if (flag.equals("head")) {
            if (isDelete) {
                if (CircleMainActivity.DIXIAN) {
                    return datas.size() + 3;
                } else {
                    return datas.size() + 2;
                }
            } else {
                if (CircleMainActivity.DIXIAN) {
                    return datas.size() + 2;
                } else {
                    return datas.size() + 1;
                }
            }
        } else {
            if (flag.equals("nohead") && isDelete) {

                if (CircleMainActivity.DIXIAN) {
                    return datas.size() + 2;
                } else {
                    return datas.size() + 1;
                }
            } else {
                if (CircleMainActivity.DIXIAN) {
                    return datas.size() + 1;
                } else {
                    return datas.size();
                }
            }
        }
    }

    private Object createJsBridge() {
        Object jsHook = new Object() {
            @JavascriptInterface
            public String HtmlcallJava(final String param) {
                String informationUrl = param.toString();
                Log.v("tga", informationUrl);
                openAdvertisment(informationUrl);
                return param;
            }

            public void openAdvertisment(String url) {
                Intent intent = new Intent();
                intent.setClass(context, Advertisment.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        };
        return jsHook;
    }

    /**
     * Tests whether a URL has the same origin as ADVERTISMENT_URL. Scheme and host are compared
     * ignoring case, and the port is compared exactly, with -1 meaning no explicit port. A target
     * without a scheme or host compares as the text "null" and fails. Example: another path on the
     * same host and port passes, while the same host over a different scheme fails.
     */
    private boolean isAdvertismentOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(ADVERTISMENT_URL);
        return origin.getScheme().equalsIgnoreCase(String.valueOf(target.getScheme()))
                && origin.getHost().equalsIgnoreCase(String.valueOf(target.getHost()))
                && origin.getPort() == target.getPort();
    }

    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before truncating. Example: 36dp at
     * density 1.5 gives (int)(54 + 0.5) = 54, and at density 2.0 gives 72.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Handles the popup's two actions for one post. Index 0 likes or unlikes, and index 1 opens a
     * public comment box. circlePosition is the data index, not the adapter position.
     */
    class SnsItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private int circlePosition;
        private String userId;
        private CircleItem circleItem;
        private long lastClickTime = 0;

        public SnsItemClickListener(int circlePosition, CircleItem circleItem, String userId) {
            this.userId = userId;
            this.circlePosition = circlePosition;
            this.circleItem = circleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {

            switch (position) {

                case 0://点赞取消赞
                    // lastClickTime belongs to this listener instance, and binding creates a new
                    // instance each time. A rebind therefore starts the 700 ms window afresh.
                    if ((System.currentTimeMillis() - lastClickTime >= 700))//连击间隔小于700毫秒时忽略
                    {
                        lastClickTime = System.currentTimeMillis();

                        if (circlePresenter != null) {
                            if ("赞".equals(actionitem.mTitle.toString())) {
                                circlePresenter.addFavort(circlePosition);
                            } else {
                                // deleteFavort also receives the current user id captured when
                                // this listener was created.
                                circlePresenter.deleteFavort(circlePosition, userId);
                            }
                        }
                    }
                    break;
                case 1://进行评论
                    if (circlePresenter != null) {
                        CommentConfig config = new CommentConfig();
                        CircleItem item = datas.get(circlePosition);
                        config.circlePosition = circlePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        circlePresenter.showEditTextBody(config, item);
                    }
                    break;
            }
        }
    }

    /**
     * Holds one post row. The constructor inflates the type-specific body into the ViewStub once,
     * and a ViewStub can be inflated only once. The body is therefore fixed for the holder's whole
     * life, and RecyclerView reuses the holder only for the same viewType.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder implements VideoLoadMvpView {
        public TextView dongTai;
        public CircleVideoView videoView;
        public ImageView headIv;
        public TextView nameTv;
        public View digLine;
        public ExpandTextView contentTv;
        public TextView urlTipTv;
        public TextView timeTv;
        public TextView deleteBtn;
        public TextView replyBtn;
        public ImageView snsBtn;
        public PraiseListView praiseListView;
        public LinearLayout digCommentBody;
        public CommentListView commentList;
        public SnsPopupWindow snsPopupWindow;
        public MultiImageView multiImageView;
        public int viewType;
        public LinearLayout urlBody;
        public ImageView urlImageIv;
        public TextView urlContentTv;
        public LinearLayout dixian;
        public LinearLayout dianzan_comment;
        private CheckBox praiseBtn;

        public CircleViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            // 按类型给 ViewStub 设置布局并 inflate
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
            // Types other than 1 to 3 leave the stub uninflated, and all body fields stay null.
            switch (viewType) {
                case TYPE_URL:

                    viewStub.setLayoutResource(R.layout.viewstub_urlbody);
                    viewStub.inflate();

                    // 获取 inflated 布局中的所有视图。
                    LinearLayout urlBody = (LinearLayout) itemView.findViewById(R.id.urlBody);
                    // The inflated views are looked up from itemView. If the body layout lacks
                    // them, the null checks leave the fields null.
                    if (urlBody != null) {
                        this.urlBody = urlBody;
                        this.urlImageIv = (ImageView) itemView.findViewById(R.id.urlImageIv);
                        this.urlContentTv = (TextView) itemView.findViewById(R.id.urlContentTv);
                    }

                    break;
                case TYPE_IMAGE:
                    viewStub.setLayoutResource(R.layout.viewstub_imgbody);
                    viewStub.inflate();

                    MultiImageView multiImagView = (MultiImageView) itemView.findViewById(R.id.multiImagView);
                    if (multiImagView != null) {
                        this.multiImageView = multiImagView;
                    }
                    break;
                case TYPE_VIDEO:
                    viewStub.setLayoutResource(R.layout.viewstub_videobody);
                    viewStub.inflate();

                    CircleVideoView videoView = (CircleVideoView) itemView.findViewById(R.id.videoView);
                    if (videoView != null) {
                        this.videoView = videoView;
                    }
                    break;
            }

            this.dianzan_comment = (LinearLayout) itemView.findViewById(R.id.dianzan_comment);
            this.dixian = (LinearLayout) itemView.findViewById(R.id.dixian);
            this.praiseBtn = (CheckBox) itemView.findViewById(R.id.praiseBtn0);
            this.dongTai = (TextView) itemView.findViewById(R.id.dongtai);
            this.headIv = (ImageView) itemView.findViewById(R.id.headIv);
            this.nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            this.digLine = itemView.findViewById(R.id.lin_dig);
            this.contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
            this.urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
            this.timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            this.deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
            this.replyBtn = (TextView) itemView.findViewById(R.id.replyBtn);
            this.snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
            this.praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
            this.digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
            this.commentList = (CommentListView) itemView.findViewById(R.id.commentList);
            // Each holder owns its own popup, so the action titles set during binding apply only
            // to that row.
            this.snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        }

        /**
         * These VideoLoadMvpView callbacks are empty, and getVideoView returns null. The only
         * video state the adapter keeps comes from CircleVideoView's play callback.
         */
        @Override
        public void videoResourceReady(String path) {

        }

        @Override
        public void videoBeginning() {

        }

        @Override
        public void videoPrepared(MediaPlayer mp) {

        }

        @Override
        public void videoStopped() {

        }

        @Override
        public TextureVideoView getVideoView() {
            return null;
        }
    }

    /**
     * Views for the message-count header. newmsgcount is the tappable area that calls go2MsgList.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView msgCountTv;
        public LinearLayout newmsgcount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.msgCountTv = (TextView) itemView.findViewById(R.id.msgcount);
            this.newmsgcount = (LinearLayout) itemView.findViewById(R.id.newmsgcount);

        }
    }

    /**
     * Views for the advertisement row: the WebView showing the ad page, the close image wired to
     * deleteAdvertisment, and the surrounding layout.
     */
    public class HeaderAdvertismentViewHolder extends RecyclerView.ViewHolder {

        public WebView myWebView;
        public ImageView imageView;
        public RelativeLayout layout_advertisment;

        public HeaderAdvertismentViewHolder(View itemView) {
            super(itemView);
            this.myWebView = (WebView) itemView.findViewById(R.id.advertisement);
            this.imageView = (ImageView) itemView.findViewById(R.id.del_advertisment);
            this.layout_advertisment = (RelativeLayout) itemView.findViewById(R.id.advertisement_layout);


        }
    }

    /**
     * Views for a hot-content card: the first photo, the text trimmed to two lines, the comment
     * count and the join button.
     */
    class HotContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView contentPic;
        private TextView hotContent;
        private TextView joinHotContent;
        private TextView hotCommentCount;

        public HotContentViewHolder(View itemView) {
            super(itemView);
            contentPic = (ImageView) itemView.findViewById(R.id.content_pic);
            hotContent = (TextView) itemView.findViewById(R.id.hot_content);
            joinHotContent = (TextView) itemView.findViewById(R.id.join_hot_content);
            hotCommentCount = (TextView) itemView.findViewById(R.id.hot_comment_count);
        }
    }

    /**
     * Footer row. Binding only makes dixian visible.
     */
    class FootDixianViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout dixian;

        public FootDixianViewHolder(View itemView) {
            super(itemView);
            dixian = (LinearLayout) itemView.findViewById(R.id.dixian);
        }
    }

}
