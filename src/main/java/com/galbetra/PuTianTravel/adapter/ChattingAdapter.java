/*
 * Shows the messages of one feedback thread in list order, each with an avatar and name chosen by
 * its category, its time and its content. The reply header appears above the first row only, and
 * the bottom divider replaces the top one on the last row, so both depend on the position as well
 * as on the message.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.app.bus.model.galbetra.Unloadlist;

import java.util.List;

/**
 * The messages of one feedback thread. Category 1 is the user's own message; any other category
 * is a reply from the service.
 */
public class ChattingAdapter extends BaseAdapter {
    private List<Unloadlist> messages;

    public ChattingAdapter(Context context, List<Unloadlist> messages) {
        super(context);
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_to, parent, false);
            holder = new ChatHolder();
            holder.replyView = (TextView) convertView.findViewById(R.id.all_reply);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatting_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.chatting_content_itv);
            holder.dividerTop = (ImageView) convertView.findViewById(R.id.divider);
            holder.dividerBottom = (ImageView) convertView.findViewById(R.id.divider0);
            convertView.setTag(holder);
        } else {
            holder = (ChatHolder) convertView.getTag();
        }
        Unloadlist message = messages.get(position);
        // category is compared as a string, so a null category counts as a service reply.
        if ("1".equals(message.category)) {
            holder.headImage.setImageResource(R.mipmap.feedback_avatar_mine);
            // The name is cleared rather than left alone so a recycled service row does not keep
            // the service label.
            holder.userName.setText("");
        } else {
            holder.headImage.setImageResource(R.mipmap.feedback_avatar_service);
            holder.userName.setText(R.string.suggestion_reply_service);
        }
        holder.timeText.setText(message.recordtime);
        holder.contentText.setText(message.content);
        // Visibility is set both ways on every row because rows are recycled across positions.
        holder.replyView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // With five messages, position 4 is last: its top divider is hidden and the bottom one
        // shown, while positions 0 to 3 show the top divider only.
        boolean last = position == getCount() - 1;
        holder.dividerTop.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.dividerBottom.setVisibility(last ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ChatHolder {
        TextView replyView;
        ImageView headImage;
        TextView userName;
        TextView timeText;
        TextView contentText;
        ImageView dividerTop;
        ImageView dividerBottom;
    }
}
