/*
 * Drives a RecyclerView that shows one post with its comments, all read from the single CircleItem
 * at index 0 of the inherited datas list, which is raw here and so is cast at each use.
 * getItemCount and getItemViewType turn the post's comment list and the static flags
 * AllMsgActivity.DIXIAN and AllMsgActivity.DATAISEMPTY into rows. onCreateViewHolder inflates a
 * layout and holder for each row type, and onBindViewHolder fills them. Taps on like, reply,
 * delete, names and avatars go to the CirclePresenter given to setCirclePresenter; until it is
 * set, those taps do nothing. Taps on a whole comment row go to the optional
 * OnRecyclerViewItemClickListener.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.AllMsgActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.ImagePagerActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CirclePresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.GetTime;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.GlideCircleTransform;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.UrlUtils;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.ExpandTextView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.MultiImageView;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog.CircleDeleteDialog;

import java.util.List;

/**
 * 朋友圈
 */

public class AllMsgAdapter extends BaseRecycleViewAdapter {
    /**
     * Row types for this post-detail list: 0 is the post header, 1..n are comments, and an
     * optional last row shows an end marker or an empty-comment placeholder. HEAD is -1 so it
     * cannot clash with the comment types.
     */
    public static final int TYPE_HEAD = -1;
    /**
     * Both comment types share one layout and CommentHolder. The split only picks the bind branch
     * and keeps the two kinds in separate recycling pools.
     */
    public static final int TYPE_HAVE_REPLY = 0;
    public static final int TYPE_NO_REPLY = 1;
    /**
     * Used only when the activity reports an empty result and the post really has no comments; see
     * getItemViewType.
     */
    public static final int TYPE_NO_COMMENT = 5;
    /**
     * The end-of-list row. It exists only while AllMsgActivity.DIXIAN is true and is always the
     * last position.
     */
    public static final int TYPE_DIXIAN = 6;
    /**
     * Receives taps on comment rows. It is read at bind time, so rows bound before it is set get
     * no row click.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;
    /**
     * Null until setCirclePresenter is called. Every click handler checks for null and ignores the
     * tap in that case.
     */
    private CirclePresenter circlePresenter;
    /**
     * Used for Glide loads, resource lookups, the delete dialog and starting the image pager.
     */
    private Context context;

    /**
     * Keeps only the context; the rows arrive later through the inherited setDatas.
     */
    public AllMsgAdapter(Context context) {
        this.context = context;
    }

    public void setCirclePresenter(CirclePresenter circlePresenter) {
        this.circlePresenter = circlePresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only TYPE_HEAD, TYPE_DIXIAN and TYPE_NO_COMMENT get their own layouts. Both comment
        // types, and any other value, fall through to the comment layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_allmsg, parent, false);
            holder = new CircleItemHolder(view);
        } else if (viewType == TYPE_DIXIAN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footdixian, parent, false);
            holder = new DixianHolder(view);
        } else if (viewType == TYPE_NO_COMMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sofa, parent, false);
            holder = new NoDataSofaHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_allmsg_item, parent, false);
            holder = new CommentHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.e("onBindViewHolder: ", position + "==");
        if (getItemViewType(position) == TYPE_HEAD) {
            final CircleItemHolder circleHolder = (CircleItemHolder) holder;
            // The header is always position 0, so this element is the post itself.
            final CircleItem item = (CircleItem) datas.get(position);
            final String circleId = item.getId();

            // The delete action is shown only when the signed-in user's id equals the author's id.
            // The listener below is attached either way, but a GONE view cannot be tapped.
            if (DatasUtil.curUser.getId().equals(item.getUser().getId())) {
                circleHolder.deleteTv.setVisibility(View.VISIBLE);
            } else {
                circleHolder.deleteTv.setVisibility(View.GONE);
            }

            circleHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circlePresenter != null) {
                        // The dialog gets the presenter and the post id; what happens on confirm
                        // is decided inside CircleDeleteDialog.
                        new CircleDeleteDialog(context, circlePresenter, circleId).show();
                    }
                }
            });
            Log.e("punishId", "" + item.getId());
            String headUrl = item.getUser().getHeadUrl();
            // hasFavort and likeCount are captured here and reused by the click handler below, so
            // that handler works from the values at bind time.
            final boolean hasFavort = item.hasFavort();

            final String likeCount = item.getLikeCount();

            circleHolder.praiseCheckBox.setChecked(hasFavort);

            // A count of exactly "0" shows the word label instead of a number. likeCount must not
            // be null, because equals is called on it.
            if(likeCount.equals("0")){
                circleHolder.praiseCheckBox.setText(" 赞");
            } else{
                circleHolder.praiseCheckBox.setText(likeCount);
            }
            // Icon and text color follow the checked state: a liked post gets the selected icon
            // and red text, an unliked one gets the normal icon. Bounds must be set because
            // setCompoundDrawables draws nothing without them, unlike the WithIntrinsicBounds
            // variant.
            if (circleHolder.praiseCheckBox.isChecked()) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                circleHolder.praiseCheckBox.setCompoundDrawables(drawable, null, null, null);

                circleHolder.praiseCheckBox.setTextColor(context.getResources().getColor(R.color.red_line));
            }else {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                circleHolder.praiseCheckBox.setCompoundDrawables(drawable, null, null, null);
                circleHolder.praiseCheckBox.setTextColor(context.getResources().getColor(R.color.nearby_three_title));
            }

            circleHolder.praiseCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circlePresenter != null) {
                        // The count comes from likeCount as captured at bind time, less the bound
                        // like, not from the current text. For example, an unliked "3" becomes 4 on
                        // a like and 3 again on an unlike. A
                        // non-numeric string makes Integer.valueOf throw NumberFormatException.
                        int baseCount = Integer.valueOf(likeCount) - (hasFavort ? 1 : 0);
                        Integer likeNum = circleHolder.praiseCheckBox.isChecked() ? baseCount : baseCount + 1;
                        // A CheckBox flips its checked state before it calls its OnClickListener,
                        // so isChecked here is the state after the tap. Unchecked means the user
                        // has just removed the like.
                        if (!circleHolder.praiseCheckBox.isChecked()) {
                            likeNum -= 1;
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_n);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            circleHolder.praiseCheckBox.setCompoundDrawables(drawable, null, null, null);

                            // Dropping to zero brings back the word label, as at bind time.
                            if (likeNum == 0) {
                                circleHolder.praiseCheckBox.setText(" 赞");
                            } else {
                                circleHolder.praiseCheckBox.setText(likeNum + "");
                            }
                            // An unlike is sent as a DELFAVORT comment with empty text for the
                            // post at list position 0. The view changes before the presenter call
                            // and does not wait for its result.
                            CommentConfig config = new CommentConfig();
                            CircleItem circleItem = (CircleItem) datas.get(0);
                            config.circlePosition = 0;
                            config.commentType = CommentConfig.Type.DELFAVORT;
                            circlePresenter.addComment("", config, circleItem);
                        } else{
                            likeNum += 1;
                            circleHolder.praiseCheckBox.setText(likeNum + "");
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_chat_like_s);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            circleHolder.praiseCheckBox.setCompoundDrawables(drawable, null, null, null);

                            // A like is sent the same way, with type FAVORT.
                            CommentConfig config = new CommentConfig();
                            CircleItem circleItem = (CircleItem) datas.get(0);
                            config.circlePosition = 0;
                            config.commentType = CommentConfig.Type.FAVORT;
                            circlePresenter.addComment("", config, circleItem);
                        }
                    }
                }
            });

            // Same rule as the like count: "0" shows the word label, and any other count is shown
            // after a leading space.
            if(item.getCommentCount().equals("0")){
                circleHolder.replyTv.setText(" 评论");
            }else{
                circleHolder.replyTv.setText(" "+item.getCommentCount());
            }
            circleHolder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circlePresenter != null) {
                        // position is 0 here, because this branch binds only the header. The reply
                        // target is the post author and the type is PUBLIC, so the presenter opens
                        // the input box for a top-level comment on the post.
                        CommentConfig config = new CommentConfig();
                        CircleItem circleItem = (CircleItem) datas.get(0);

                        config.commentPosition = position;
                        config.replyUser = circleItem.getUser();
                        config.commentType = CommentConfig.Type.PUBLIC;
                        circlePresenter.showEditTextBody(config,circleItem);
                    }
                }
            });
            // For example, a comment count of "4" reads 评论(4).
            circleHolder.commentCountTv.setText("评论("+item.getCommentCount()+")");
            // The avatar goes into a SimpleTarget that sets the cropped drawable on headIv itself.
            // DiskCacheStrategy.ALL keeps both the source image and the transformed result on
            // disk.
            Glide.with(context)
                    .load(headUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_chat_avatar_big)
                    .transform(new GlideCircleTransform(context))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            showDrawable(resource, glideAnimation);
                        }

                        public void showDrawable(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> animation) {
                            circleHolder.headIv.setImageDrawable(glideDrawable);
                        }
                    });


            circleHolder.nameTv.setText(item.getUser().getName());

            // Captured for the two click handlers below; the name and the avatar open the same
            // profile page.
            final String userId = item.getUser().getId();
            final String userName = item.getUser().getName();


            circleHolder.nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circlePresenter != null) {
                        // The signed-in user is recognised by display name, not by id. Their own
                        // page gets the fixed title 我的圈圈, and anyone else's page gets that user's
                        // name.
                        if (userName.equals(DatasUtil.curUser.getName())) {
                            circlePresenter.go2DetailInf(userId, "我的圈圈");
                        } else {
                            circlePresenter.go2DetailInf(userId, userName);
                        }
                    }
                }
            });

            circleHolder.headIv.setOnClickListener(new View.OnClickListener() {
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

            String time = GetTime.getTime(item.getCreateTime());
            circleHolder.timeTv.setText(time);
            String content = item.getContent();

            // Content is set only when it is non-empty. Empty content hides the view instead, so
            // any text left in a recycled holder is not shown.
            if (!TextUtils.isEmpty(content)) {
                circleHolder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            circleHolder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            Log.e("datas.get(0).getPhotos", "" + item.getPhotos());
            // getPhotos must not return null here, because size is called on it before the inner
            // null check.
            if (item.getPhotos().size() > 0) {
                final List<String> photos = item.getPhotos();
                if (photos == null || photos.size() <= 0) {
                    circleHolder.multiImageView.setVisibility(View.GONE);
                } else {
                    circleHolder.multiImageView.setVisibility(View.VISIBLE);
                    circleHolder.multiImageView.setList(photos);
                    circleHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The inner position is the tapped image's index in photos, not the
                            // adapter position. The tapped view's measured size is passed to the
                            // pager along with the whole list.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(context, photos, position, imageSize);
                        }
                    });
                }
            }

        } else if (getItemViewType(position) == TYPE_DIXIAN) {
            // The end marker carries no data; binding only makes its container visible.
            DixianHolder dixianHolder = (DixianHolder) holder;
            dixianHolder.dixianLayout.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_NO_COMMENT) {
            // The placeholder row also carries no data; binding only makes its layout visible.
            NoDataSofaHolder noDataHolder = (NoDataSofaHolder) holder;
            noDataHolder.sofaLayout.setVisibility(View.VISIBLE);
        } else {
            // Comment rows read the same CircleItem as the header. Row n shows comment n-1 because
            // row 0 is the post; for example, position 3 binds comments.get(2).
            final CircleItem circleItem = (CircleItem) datas.get(0);
            final int commentIndex = position - 1;
            final CommentItem commentItem = circleItem.getComments().get(commentIndex);
            final CommentHolder commentHolder = (CommentHolder) holder;

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the comment's index in the list, not the adapter
                        // position, plus the whole post.
                        itemClickListener.onItemClick(commentHolder.itemView, commentIndex,circleItem);
                    }
                });
            }

            if (getItemViewType(position) == TYPE_HAVE_REPLY) {
                final String userId = commentItem.getUser().getId();
                final String userName = commentItem.getUser().getName();

                // Holders are pooled per view type, so these VISIBLE settings reach only holders
                // used for reply rows. No-reply rows keep the visibility their layout gives these
                // views.
                commentHolder.replyTv.setVisibility(View.VISIBLE);
                commentHolder.toReplyNameTv.setVisibility(View.VISIBLE);
                String headUrl = commentItem.getUser().getHeadUrl();
                // Same avatar load as the header: a circle crop, full disk caching and the avatar
                // icon as placeholder.
                Glide.with(context)
                        .load(headUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_chat_avatar_big)
                        .transform(new GlideCircleTransform(context))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                showDrawable(resource, glideAnimation);
                            }

                            public void showDrawable(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> animation) {
                                commentHolder.headIv.setImageDrawable(glideDrawable);
                            }
                        });

                commentHolder.headIv.setOnClickListener(new View.OnClickListener() {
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
                commentHolder.nameTv.setText(commentItem.getUser().getName());
                commentHolder.nameTv.setOnClickListener(new View.OnClickListener() {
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
                Log.e("toreplyuser888", "" + commentItem.getToReplyUser());
                // getToReplyUser is non-null here, because getItemViewType returns TYPE_HAVE_REPLY
                // only for comments that have a reply target.
                commentHolder.toReplyNameTv.setText(commentItem.getToReplyUser().getName());
                // Tapping the replied-to name opens the replied-to user's page.
                commentHolder.toReplyNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (circlePresenter != null) {
                            // The reply target is read from the captured comment at tap time, not
                            // copied at bind time.
                            String toUserId = commentItem.getToReplyUser().getId();
                            String toUserName = commentItem.getToReplyUser().getName();
                            if (toUserName.equals(DatasUtil.curUser.getName())) {
                                circlePresenter.go2DetailInf(toUserId, "我的圈圈");
                            } else {
                                circlePresenter.go2DetailInf(toUserId, toUserName);
                            }
                        }
                    }
                });
                commentHolder.contentTv.setText(commentItem.getContent());

                String time = GetTime.getTime(commentItem.getCreateTime());

                commentHolder.timeTv.setText(time);

            } else {

                // The no-reply branch binds the same fields as the reply branch, minus the
                // replied-to name.
                final String userId = commentItem.getUser().getId();
                final String userName = commentItem.getUser().getName();

                // A no-reply comment is bound only when its content is non-empty; otherwise none
                // of the holder's views are touched.
                if (!TextUtils.isEmpty(commentItem.getContent())) {
                    String headUrl = commentItem.getUser().getHeadUrl();

                    Log.e("detailTouXiang:", "" + headUrl);
                    // Differs from the reply branch only in its placeholder, which is a plain
                    // color instead of the avatar icon.
                    Glide.with(context)
                            .load(headUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleTransform(context))
                            .placeholder(R.color.bg_no_photo)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    showDrawable(resource, glideAnimation);
                                }

                                public void showDrawable(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> animation) {
                                    commentHolder.headIv.setImageDrawable(glideDrawable);
                                }
                            });
//                    头像点击监听
                    commentHolder.headIv.setOnClickListener(new View.OnClickListener() {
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
//                    姓名点击监听
                    commentHolder.nameTv.setText(commentItem.getUser().getName());
                    commentHolder.nameTv.setOnClickListener(new View.OnClickListener() {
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
                    commentHolder.contentTv.setText(commentItem.getContent());

                    String time = GetTime.getTime(commentItem.getCreateTime());

                    commentHolder.timeTv.setText(time);
                }


            }
        }
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the header; if element 0 is not a CircleItem, the list shows just that
        // one row. datas.get(0) is read without a check, so datas must hold at least one element.
        int itemCount = 1;
        if (datas.get(0) instanceof CircleItem) {
            List<CommentItem> comments = ((CircleItem) datas.get(0)).getComments();

            // One extra row is added once the activity flags the end of the comments or an empty
            // result. For example, 3 comments give 4 rows while loading and 5 with DIXIAN set, and
            // no comments with DATAISEMPTY give 2.
            if (AllMsgActivity.DIXIAN || AllMsgActivity.DATAISEMPTY) {
                //已经到底下
                itemCount = comments.size() + 2;
            } else {
                //还在上拉加载
                itemCount = comments.size() + 1;
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this casts element 0 to CircleItem without an instanceof check.
        int type = 0;
        List<CommentItem> comments = ((CircleItem) datas.get(0)).getComments();

        if (position == 0) {
            type = TYPE_HEAD;
        } else if (AllMsgActivity.DIXIAN && position == getItemCount() - 1) {
            type = TYPE_DIXIAN;
        } else if (AllMsgActivity.DATAISEMPTY && position == 1 && comments.size() == 0) {
            type = TYPE_NO_COMMENT;
        } else {
            // Comment rows split on whether the comment replies to someone.
            CommentItem item = comments.get(position - 1);
            if (item.getToReplyUser() == null) {
                Log.e("toreplyuser666", "" + item.getToReplyUser());
                type = TYPE_NO_REPLY;
            } else {
                Log.e("toreplyuser777", "" + item.getToReplyUser().getName());
                type = TYPE_HAVE_REPLY;
            }
        }
        return type;
    }


    public interface OnRecyclerViewItemClickListener {
        /**
         * posotion is the comment's index in circleItem.getComments(), as passed from
         * onBindViewHolder.
         */
        void onItemClick(View view, int posotion, CircleItem circleItem);
    }

    /**
     * Must be set before rows are bound; onBindViewHolder attaches row clicks only when this is
     * non-null.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the post header views. The image area comes from a ViewStub inflated once in the
     * constructor, since a ViewStub can be inflated only once.
     */
    class CircleItemHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView timeTv;
        private ExpandTextView contentTv;
        public MultiImageView multiImageView;
        private CheckBox praiseCheckBox;
        private TextView replyTv;
        private TextView commentCountTv;
        public TextView deleteTv;

        public CircleItemHolder(View itemView) {
            super(itemView);
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);

            headIv = (ImageView) itemView.findViewById(R.id.all_headIv);

            nameTv = (TextView) itemView.findViewById(R.id.all_nameTv);
            timeTv = (TextView) itemView.findViewById(R.id.all_timeTv);
            contentTv = (ExpandTextView) itemView.findViewById(R.id.all_contentTv);

            praiseCheckBox = (CheckBox) itemView.findViewById(R.id.all_praiseBtn);
            replyTv = (TextView) itemView.findViewById(R.id.all_replyBtn);
            commentCountTv = (TextView) itemView.findViewById(R.id.comment_count);
            deleteTv = (TextView) itemView.findViewById(R.id.all_deleteTv);
            //imgBody
            ViewStub allViewStub = (ViewStub) itemView.findViewById(R.id.all_viewStub);
            // The stub's layout is chosen here, so every header holder gets the image grid. After
            // inflate the stub is replaced, and multiImagView is looked up among the inflated
            // views.
            allViewStub.setLayoutResource(R.layout.viewstub_imgbody);
            allViewStub.inflate();
            MultiImageView multiImagView = (MultiImageView) itemView.findViewById(R.id.multiImagView);
            // multiImageView stays null when the inflated layout has no view with that id.
            if (multiImagView != null) {
                multiImageView = multiImagView;
            }
        }
    }

    /**
     * Used for both comment types. replyTv and toReplyNameTv are made visible only by the reply
     * branch of onBindViewHolder.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView contentTv;
        private TextView replyTv;
        private TextView toReplyNameTv;

        public CommentHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.all_comment_headIv);
            nameTv = (TextView) itemView.findViewById(R.id.user_nameTv);
            toReplyNameTv = (TextView) itemView.findViewById(R.id.toReplyuser_nameTv);
            contentTv = (TextView) itemView.findViewById(R.id.comment_content);
            timeTv = (TextView) itemView.findViewById(R.id.all_timeTv);
            replyTv = (TextView) itemView.findViewById(R.id.reply);
        }
    }

    /**
     * The end-of-list row; only its container is looked up.
     */
    class DixianHolder extends RecyclerView.ViewHolder {
        private LinearLayout dixianLayout;

        public DixianHolder(View itemView) {
            super(itemView);
            dixianLayout = (LinearLayout) itemView.findViewById(R.id.dixian);
        }
    }

    /**
     * The empty-comments placeholder row; only its container is looked up.
     */
    class NoDataSofaHolder extends RecyclerView.ViewHolder {
        private LinearLayout sofaLayout;

        public NoDataSofaHolder(View itemView) {
            super(itemView);
            sofaLayout = (LinearLayout) itemView.findViewById(R.id.nodata_sofa);
        }
    }

}
