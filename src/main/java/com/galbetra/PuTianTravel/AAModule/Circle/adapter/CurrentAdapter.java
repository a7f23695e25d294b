/*
 * Binds a list of CircleItem posts to a RecyclerView, with an optional header row when flag equals
 * "head" and an optional footer row when CurrentInfoActivity.DIXIAN is set. getItemCount and
 * getItemViewType decide the row layout, onCreateViewHolder inflates one of three holder classes,
 * and onBindViewHolder fills them. onBindViewHolder maps adapter positions to data indices through
 * the static HEADVIEW_SIZE offset. Post rows inflate an image or video body into a ViewStub
 * according to the post type. Their like and comment buttons, and the header's upload button, open
 * other activities through the Context given to the constructor, while row clicks reach an
 * OnRecyclerViewItemClickListener with the bound CircleItem.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.AllMsgActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.CurrentInfoActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.ImagePagerActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ActionItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CurrentPresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.photo.ui.PhotoUploadActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.UrlUtils;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.CircleVideoView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.ExpandTextView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.MultiImageView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.SnsPopupWindow;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.model.VideoLoadMvpView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.videolist.widget.TextureVideoView;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 朋友圈的adapter
 * */
public class CurrentAdapter  extends BaseRecycleViewAdapter<CircleItem, RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType; 0 is also that method's starting value, which
     * is what position 0 keeps in header mode.
     */
    public final static  int TYPE_HEAD = 0;
    public final static  int TYPE_URL = 1;
    public final static  int TYPE_IMAGE = 2;
    public final static  int TYPE_VIDEO = 3;
    /**
     * Footer row code, handled by onCreateViewHolder and onBindViewHolder apart from the post
     * rows.
     */
    public final static  int TYPE_DIXIAN = 6;
    /**
     * Static and rewritten on every getItemViewType call: 1 when flag is "head", else 0.
     * onBindViewHolder subtracts it from the adapter position to get the data index, and being
     * static it is shared by every instance of this adapter.
     */
    public static int HEADVIEW_SIZE = 0;
    private CurrentPresenter presenter;
    private int offset = 0;
    /**
     * Adapter position of the video row whose play button was last pressed; -1 until then.
     */
    int playingPosition = -1;
    /**
     * Time in milliseconds of the last accepted like-button tap, shared by all rows, so two taps
     * within 700 ms on any rows count once.
     */
    private long lastClickTime = 0;

    private CurrentAdapter.OnRecyclerViewItemClickListener itemClickListener = null;
    private Context context ;

    /**
     * Stored for SnsItemClickListener, which checks it for null before acting.
     */
    public void setCurrentPresenter(CurrentPresenter presenter) {
        this.presenter = presenter;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, CircleItem data);
    }
    /**
     * The context is used to start activities and to load drawables and colors; activities
     * launched for a result need it to be an Activity.
     */
    public CurrentAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(CurrentAdapter.OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
    /**
     * Fires only for post rows, since only their views get this listener in onCreateViewHolder;
     * the tag is the CircleItem stored by onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (CircleItem) v.getTag());
        }
    }

    /**
     * With flag "head" position 0 is the header, and with DIXIAN the last position is the footer;
     * any other position maps to datas[position - HEADVIEW_SIZE], whose type string "1", "2" or
     * "3" picks URL, image or video. Example: head mode, 3 items, DIXIAN true gives 5 rows: 0
     * header, 1 to 3 items 0 to 2, 4 footer.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if(flag.equals("head")){
            HEADVIEW_SIZE = 1;
            if(position != 0){
                // The footer check comes before the data lookup because the last position has no
                // matching entry in datas.
                if(CurrentInfoActivity.DIXIAN&&(position == getItemCount()-1)){
                    type = TYPE_DIXIAN;
                }else {
                    CircleItem item = datas.get(position - HEADVIEW_SIZE);
                    if ("1".equals(item.getType())) {
                        type = TYPE_URL;
                    } else if ("2".equals(item.getType())) {
                        type = TYPE_IMAGE;
                    } else if ("3".equals(item.getType())) {
                        type = TYPE_VIDEO;
                    }
                }
            }
        }else {
            HEADVIEW_SIZE = 0;
            if(CurrentInfoActivity.DIXIAN&&(position == getItemCount()-1)){
                type = TYPE_DIXIAN;
            }else {
                CircleItem item = datas.get(position - HEADVIEW_SIZE);
                if ("1".equals(item.getType())) {
                    type = TYPE_URL;
                } else if ("2".equals(item.getType())) {
                    type = TYPE_IMAGE;
                } else if ("3".equals(item.getType())) {
                    type = TYPE_VIDEO;
                }
            }
        }
        return type;
    }

    /**
     * Header and footer get their own layouts; every other type shares adapter_current_item and
     * lets CircleViewHolder fill its ViewStub from the type, so a holder reused for a row of the
     * same type already has the right body.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_current, parent, false);
            holder = new CurrentAdapter.HeaderViewHolder(view);
        }
        else if(viewType == TYPE_DIXIAN){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footdixian,parent,false);
            holder = new CurrentAdapter.FooterViewHolder(view);
        }
        else  {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_current_item, parent, false);
            holder = new CurrentAdapter.CircleViewHolder(view, viewType);
            view.setOnClickListener(this);
        }
        return holder;
    }

    /**
     * Holds the footer layout that onBindViewHolder makes visible.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout dixianLayout;
        public FooterViewHolder(View view) {
            super(view);
            dixianLayout = (LinearLayout) view.findViewById(R.id.dixian);
        }
    }

    /**
     * Row holder for a post. The body inflated into the ViewStub depends on viewType, so
     * multiImageView is set only for TYPE_IMAGE and videoView only for TYPE_VIDEO, and the other
     * stays null.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder implements VideoLoadMvpView {
        public int viewType;
        public TextView now_day;
        public TextView timeDay;
        public TextView timeMonth;
        public ExpandTextView contentTv;
        public ImageView urlImageIv;
        public TextView urlContentTv;
        public LinearLayout urlBody;
        public TextView urlTipTv;
        public TextView deleteBtn;
        public CheckBox praiseBtn;
        public TextView replyBtn;
        public MultiImageView multiImageView;
        public SnsPopupWindow snsPopupWindow;
        public CircleVideoView videoView;

        public CircleViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // A ViewStub can be inflated only once, so the body is chosen here when the holder is
            // created and stays fixed for its lifetime; URL rows leave the stub uninflated.
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.current_viewStub);
            switch (this.viewType) {
                case TYPE_IMAGE:
                    viewStub.setLayoutResource(R.layout.viewstub_imgbody);
                    viewStub.inflate();
                    MultiImageView multiImagView = (MultiImageView) itemView.findViewById(R.id.multiImagView);//此时可以找到viewstub里面的内容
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
            //加粗“今天”字体
            now_day = (TextView)itemView.findViewById(R.id.now_day);
            now_day.getPaint().setFakeBoldText(true);
            //加粗日期字体
            timeDay = (TextView) itemView.findViewById(R.id.current_item_day);
            timeDay.getPaint().setFakeBoldText(true);
            //月份
            timeMonth = (TextView) itemView.findViewById(R.id.current_month);
            //内容
            contentTv = (ExpandTextView) itemView.findViewById(R.id.current_content);
            urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
            deleteBtn = (TextView) itemView.findViewById(R.id.current_deleteBtn);
            praiseBtn = (CheckBox) itemView.findViewById(R.id.current_praiseBtn);
            replyBtn = (TextView) itemView.findViewById(R.id.current_replyBtn);

            // Each holder owns one popup that onBindViewHolder reconfigures for whichever post it
            // currently shows.
            snsPopupWindow = new SnsPopupWindow(itemView.getContext());
        }

        @Override
        public void videoPrepared(MediaPlayer mp) {
        }

        @Override
        public void videoBeginning() {

        }

        @Override
        public void videoStopped() {

        }

        @Override
        public void videoResourceReady(String url) {

        }

        @Override
        public TextureVideoView getVideoView() {
            return null;
        }
    }
    /**
     * Header row with a fixed "today" label and the button that starts a new post.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headDay;
        public ImageView send_quanquan;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            //加粗日期字体
            headDay = (TextView) itemView.findViewById(R.id.head_day);
            headDay.getPaint().setFakeBoldText(true);
            //上传圈圈图片
            send_quanquan = (ImageView) itemView.findViewById(R.id.send_quanquan);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItemViewType also sets HEADVIEW_SIZE, so calling it first keeps the offset used below
        // in step with flag.
        if (getItemViewType(position) == TYPE_HEAD) {
            CurrentAdapter.HeaderViewHolder headerViewHolder = (CurrentAdapter.HeaderViewHolder) holder;
            CircleItem item = datas.isEmpty() ? null : datas.get(0);
            headerViewHolder.headDay.setText("今天");
            //发布朋友圈按钮
            headerViewHolder.send_quanquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user with an empty id is treated as not logged in, and a confirm dialog
                    // offers LoginAty; otherwise PhotoUploadActivity opens. Both use request code
                    // 4, and nothing starts when the context is not an Activity.
                    if(DatasUtil.curUser.getId().isEmpty()){
                        new DialogComm(context, new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommConfirm(DialogTypeEnum type) {
                                Intent myIntent = new Intent();
                                myIntent.setClass(context, LoginAty.class);
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(myIntent, 4);
                                }
                            }

                            @Override
                            public void dialogCommCancel() {

                            }
                        }, DialogTypeEnum.DialogLogin).show("提示","该操作需要登录哦!\r\n是否选择登录");
                    }else {
                        Intent myIntent = new Intent();
                        myIntent.setClass(context, PhotoUploadActivity.class);
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(myIntent, 4);
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_DIXIAN) {
            CurrentAdapter.FooterViewHolder footHolder = (CurrentAdapter.FooterViewHolder) holder;
            footHolder.dixianLayout.setVisibility(View.VISIBLE);
        } else {
            // Converts the adapter position to the datas index; in header mode adapter position 1
            // is datas[0].
            int pos = position - CurrentAdapter.HEADVIEW_SIZE;
            CurrentAdapter.CircleViewHolder viewHolder = (CurrentAdapter.CircleViewHolder) holder;

            // 填充数据
            final CircleItem item = datas.get(pos);

            // The tag is what onClick hands to the item click listener.
            viewHolder.itemView.setTag(item);

            final String publicId = item.getPublishContentId();
            //评论个数
            final String  commentCount = item.getCommentCount();
            //点赞个数
            final String likeCount = item.getLikeCount();

            final boolean isLike = item.hasFavort();
            String content = item.getContent();
            //这里得到的日期格式如 2017-03-28 12:00:00
            String strTimes = item.getCreateTime();
            // formatCreateTime returns "今天" for today's posts and "month月 day" otherwise. The
            // month has no leading zero because it passes through Integer.parseInt, so "2017-03-28
            // 12:00:00" on another day yields "3月 28".
            String dateLabel = formatCreateTime(strTimes);

            if (dateLabel.equals("今天")){
                viewHolder.now_day.setVisibility(View.VISIBLE);
                viewHolder.now_day.setText("今天");
                viewHolder.timeDay.setVisibility(View.GONE);
                viewHolder.timeMonth.setVisibility(View.GONE);
            }else{
                viewHolder.now_day.setVisibility(View.GONE);
                viewHolder.timeDay.setVisibility(View.VISIBLE);
                viewHolder.timeMonth.setVisibility(View.VISIBLE);
                // Splitting "3月 28" on the space gives the month label "3月" for timeMonth and the
                // day "28" for timeDay; a single piece goes to timeDay only.
                String arr[] = dateLabel.split(" ");
                if(arr.length ==1){
                    viewHolder.timeDay.setText(arr[0]);
                }else {
                    viewHolder.timeDay.setText(arr[1]);
                    viewHolder.timeMonth.setText(arr[0]);
                }
            }
            // Counts are compared as strings, so a count of "0" shows the word label instead of
            // the number.
            if(likeCount.equals("0")){
                viewHolder.praiseBtn.setText(" 赞");
            }else {
                viewHolder.praiseBtn.setText(" "+likeCount);
            }
            if(commentCount.equals("0")){
                viewHolder.replyBtn.setText(" 评论");
            }else {
                viewHolder.replyBtn.setText(" "+commentCount);
            }
            // Content is run through UrlUtils.formatUrlString only when non-empty, and empty
            // content hides the text view on the next line.
            if (!TextUtils.isEmpty(content)) {
                viewHolder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            viewHolder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            Log.i("这个Id",item.getUser().getId()+"what");
            // Setting the checkbox first lets the branch below pick the filled or outline icon and
            // its text color from it. setBounds is needed because setCompoundDrawables uses the
            // drawable's own bounds.
            viewHolder.praiseBtn.setChecked(isLike);
            //判断此条朋友圈是否被用户点赞
            if(viewHolder.praiseBtn.isChecked()){
                //设置左边图片
                Drawable drawable= context.getResources().getDrawable(R.mipmap.icon_chat_like_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.praiseBtn.setCompoundDrawables(drawable, null, null, null);
                //改变字体颜色
                viewHolder.praiseBtn.setTextColor(context.getResources().getColor(R.color.red_line));
            }else{
                Drawable drawable= context.getResources().getDrawable(R.mipmap.icon_chat_like_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.praiseBtn.setCompoundDrawables(drawable, null, null, null);
                viewHolder.praiseBtn.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
            }
            // A tap opens AllMsgActivity with the post's publishContentId, as the reply button
            // does. The 700 ms check against the adapter-wide lastClickTime drops repeated taps.
            viewHolder.praiseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime < 700){
                        return;
                    }else {
                        int lastc = Integer.valueOf(likeCount);
                        lastClickTime = System.currentTimeMillis();
                        Intent  myIntent = new Intent();
                        myIntent.setClass(context,AllMsgActivity.class);
                        myIntent.putExtra("publicId",publicId);
                        context.startActivity(myIntent);
                    }
                }
            });
            viewHolder.replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent  myIntent = new Intent();
                    myIntent.setClass(context,AllMsgActivity.class);
                    myIntent.putExtra("publicId",publicId);
                    context.startActivity(myIntent);
                }
            });
            // The popup is reused across recycled rows, so the first action's title is reset on
            // every bind from this post's like state, and update() is called to show it.
            SnsPopupWindow snsPopupWindow = viewHolder.snsPopupWindow;
            if (isLike) {
                snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            } else {
                snsPopupWindow.getmActionItems().get(0).mTitle ="赞";
            }

            snsPopupWindow.update();
            // A new listener per bind ties the popup to this row's data index and item.
            snsPopupWindow.setmItemClickListener(new SnsItemClickListener(pos, item,"0"));

            // The body is chosen from the holder's viewType, which matches the post type since
            // both come from getItemViewType.
            switch (viewHolder.viewType) {
                case TYPE_IMAGE:
                    final List photos = item.getPhotos();
                    // An image post with no photos hides the grid, so a recycled row does not keep
                    // showing the previous post's images.
                    if (photos != null && photos.size() > 0) {
                        viewHolder.multiImageView.setVisibility(View.VISIBLE);
                        viewHolder.multiImageView.setList(photos);
                        viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(context, photos, position, imageSize);
                            }
                        });
                    } else {
                        viewHolder.multiImageView.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_VIDEO:

                    // The video view gets the adapter position, not the data index, so
                    // playingPosition set by its callback is also an adapter position.
                    viewHolder.videoView.setVideoUrl(item.getVideoUrl());
                    viewHolder.videoView.setVideoImgUrl(item.getVideoImgUrl());
                    viewHolder.videoView.setPostion(position);
                    viewHolder.videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
                        @Override
                        public void onPlayClick(int position) {
                            CurrentAdapter.this.playingPosition = position;
                        }
                    });

                    break;
            }

        }
    }

    /**
     * Adds one row for the header in "head" mode and one for the footer when DIXIAN is set,
     * matching the positions getItemViewType assigns.
     */
    @Override
    public int getItemCount() {
        if(flag.equals("head")){
            return CurrentInfoActivity.DIXIAN?datas.size()+2:datas.size()+1;
        }else {
            return CurrentInfoActivity.DIXIAN?datas.size()+1:datas.size();
        }
    }
    /**
     * Handles taps in a row's popup menu, keeping the row's data index, item and the tag given at
     * construction.
     */
    class SnsItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private int position;
        private CircleItem item;
        private  String tag;
        /**
         * Unlike the adapter field of the same name, this guard belongs to one listener. A new
         * listener is made on every bind, so the guard starts over whenever the row rebinds.
         */
        private  long lastClickTime = 0;
        public SnsItemClickListener(int position, CircleItem item,String tag) {
            this.tag = tag;
            this.position = position;
            this.item = item;
        }
        @Override
        public void onItemClick(ActionItem actionItemT, int position) {
            // Index 0 is the like action whose title onBindViewHolder sets, and taps on it within
            // 700 ms of the last accepted one are ignored. Index 1 builds a CommentConfig of type
            // PUBLIC for this row.
            switch (position) {
                case 0:
                    if (System.currentTimeMillis() - lastClickTime < 700){
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    if (presenter != null) {
                    }
                    break;
                case 1:
                    if (presenter != null) {
                        CommentConfig config = new CommentConfig();
                        CircleItem i = datas.get(this.position);
                        config.circlePosition = this.position;
                        config.commentType = CommentConfig.Type.PUBLIC;
                    }
                    break;
            }
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". Input without a space, or with too few dash or colon parts,
     * throws ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    private String formatCreateTime(String strTimes){
        //第一个格式化 以空格为分隔符 赋值 ‘ 2017-03-28’和“12：00：00”
        String s[] = strTimes.split(" ");
        // Only year, month and day decide the result; the parsed hour, minute and second are only
        // logged.
        String day = s[0];
        String time = s[1];
        //第二个格式化  将current day 按照'-'分隔符逗号分割开
        String d[] = day.split("-");
        String t[] = time.split(":");
        int year = Integer.parseInt(d[0]);
        int month = Integer.parseInt(d[1]);
        int days = Integer.parseInt(d[2]);
        int hour = Integer.parseInt(t[0]);
        int minute = Integer.parseInt(t[1]);
        int second = Integer.parseInt(t[2]);
        Log.v("createtime",s[0]+s[1]);
        Log.v("createtime",d[0]+"-"+d[1]+"-"+d[2]);
        Log.v("createtime",t[0]+":"+t[1]+":"+t[2]);
        //初始化Date对象 储存当前时间
        Date now = new Date();
        //按照‘---’ 日志格式 格式化
        SimpleDateFormat simdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //进行格式化日志
        String nows = simdf.format(now);
        //第一个格式化 以空格为分隔符 赋值 ‘ 2017-03-28’和“12：00：00”
        String nowss[] = nows.split(" ");
        // The current time is rendered in the same pattern and split the same way, so both dates
        // are compared as integers.
        String nowday = nowss[0];
        String nowtime = nowss[1];
        //第二个格式化 将 nowdata按照'-'分割开
        String nd[] = nowday.split("-");
        String nt[] = nowtime.split(":");
        int nowyear = Integer.parseInt(nd[0]);
        int nowmonth = Integer.parseInt(nd[1]);
        int nowdays = Integer.parseInt(nd[2]);
        int nowhour = Integer.parseInt(nt[0]);
        int nowminute = Integer.parseInt(nt[1]);
        int nowsecond = Integer.parseInt(nt[2]);
        Log.v("nowtime",nowss[0]+nowss[1]);
        Log.v("nowtime",nd[0]+"-"+nd[1]+"-"+nd[2]);
        Log.v("nowtime",nt[0]+":"+nt[1]+":"+nt[2]);

        // The same calendar day in the device's default time zone gives "今天". Any other date gives
        // "month月 day" with no year, so the same day in another year looks like today's date
        // without the label.
        if((nowyear == year)&&(nowmonth == month)&&(nowdays == days)){
            return "今天";
        }else{
            return month+"月 "+days;
        }
    }
}
