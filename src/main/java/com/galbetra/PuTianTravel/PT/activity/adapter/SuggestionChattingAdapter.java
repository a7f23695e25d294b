/*
 * Shows a feedback conversation, one row per SuggestionDetial, all inflated from the same layout.
 * "User" rows show the stored account's nickname, a Glide-loaded avatar and the message with line
 * breaks removed. "System" rows show the service name, the service avatar and the raw message. The
 * first row also shows the reply header. The last row shows the bottom divider instead of the top
 * one.
 */
package com.galbetra.PuTianTravel.PT.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;
import com.galbetra.PuTianTravel.R;

import java.util.List;

/**
 * 描述：反馈建议聊天适配器
 */
public class SuggestionChattingAdapter extends BaseAdapter {

    protected static final String TAG = "ChattingAdapter";

    /**
     * Read by getCount, getItem and getView without a null check, so it must be non-null while the
     * adapter is attached.
     */
    public List<SuggestionDetial> chatMessages;

    private Context context;

    public SuggestionChattingAdapter(Context context, List<SuggestionDetial> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SuggestionDetial entity = chatMessages.get(position);

        // Every text, image and visibility below is set inside this branch. When the branch is
        // skipped, the passed view is returned unchanged.
        if ((convertView == null) || (((SuggestionViewHolder) convertView.getTag()).type != entity.getType())) {
            // Final so the Glide target created below can still reach this holder's image view
            // when the avatar arrives.
            final SuggestionViewHolder holder = new SuggestionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_to, null);
            holder.replyView = (TextView) convertView.findViewById(R.id.all_reply);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatting_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.chatting_content_itv);

            holder.dividerTop = (ImageView) convertView.findViewById(R.id.divider);
            holder.dividerBottom = (ImageView) convertView.findViewById(R.id.divider0);
            convertView.setTag(holder);

            if (entity.getType().equals("User")) {
                // Keeps the first 16 characters of the submit time, so a "yyyy-MM-dd HH:mm:ss"
                // value becomes "yyyy-MM-dd HH:mm". A shorter string makes substring throw.
                String v=entity.getSubmit_time().substring(0,16);
                if (v != null) {
                    holder.timeText.setText(v);
                }
                // The regex removes each CR and each LF on its own, so "a\r\nb" becomes "ab".
                holder.contentText.setText(entity.getContent().replaceAll("\r|\n", ""));
                holder.userName.setText(MyApplication.getUserAccount().getNickName());
                // Loads the account's head portrait with every variant disk-cached. The mine
                // placeholder shows until the drawable is ready, and the target then puts it into
                // this row's head image.
                Glide.with(context)
                        .load(MyApplication.getUserAccount().getHeadPortrait())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.feedback_avatar_mine)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                setHeadDrawable((GlideDrawable) resource, glideAnimation);
                            }

                            public void setHeadDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                holder.headImage.setImageDrawable(resource);
                            }
                        });

            } else if (entity.getType().equals("System")) {
                String v=entity.getSubmit_time().substring(0,16);
                if (v != null) {
                    holder.timeText.setText(v);
                }
                // Unlike user messages, service replies keep their line breaks.
                holder.contentText.setText(entity.getContent());
                holder.userName.setText(R.string.suggestion_reply_service);
                holder.headImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.feedback_avatar_service));
            }

            // The reply header appears above the first message only.
            if (position == 0) {
                holder.replyView.setVisibility(View.VISIBLE);
            } else {
                holder.replyView.setVisibility(View.GONE);
            }
            // With three messages, position 2 shows only the bottom divider, while positions 0 and
            // 1 show only the top one.
            if (position == getCount() - 1) {
                holder.dividerTop.setVisibility(View.GONE);
                holder.dividerBottom.setVisibility(View.VISIBLE);
            } else {
                holder.dividerBottom.setVisibility(View.GONE);
                holder.dividerTop.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    static class SuggestionViewHolder {
        TextView replyView;
        ImageView headImage;//头像
        TextView userName;//用户名
        TextView timeText;//时间
        TextView contentText;//内容
        ImageView dividerTop;
        ImageView dividerBottom;
        /**
         * Compared against the entity's type in getView to decide whether a row is built.
         */
        String type;//消息类型
    }

}
