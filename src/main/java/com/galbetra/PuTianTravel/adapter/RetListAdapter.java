package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.eneity.Suggestion;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists feedback threads. mList is public and read directly by getCount, getItem and getView, so
 * code that replaces or changes it has to call notifyDataSetChanged itself.
 */
public class RetListAdapter extends android.widget.BaseAdapter implements IValueNames{
    public List<Suggestion> mList=new ArrayList<>();
    private Context context;

    /**
     * @param context adapter 的上下文
     */
    public RetListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Suggestion tempSuggestion = mList.get(position);

        RetListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ret_listitem, null);
            holder = new RetListItemHolder();

            holder.title = (TextView) convertView.findViewById(R.id.message_title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.message_time);
            holder.readIcon = (ImageView) convertView.findViewById(R.id.iv_mess_read);
            holder.background = (LinearLayout) convertView.findViewById(R.id.layout_bg_ret);
            convertView.setTag(holder);
        } else {
            holder = (RetListItemHolder) convertView.getTag();
        }



        String title = tempSuggestion.getFirst_content().getContent();
        if (title != null)
            holder.title.setText(title);

        // Keeps the first 16 characters of the submit time, so the time string needs at least 16
        // characters.
        String time = tempSuggestion.getFirst_content().getSubmit_time().substring(0,16);
        if (time != null)
            holder.time.setText(time);
        // Reply text and the unread mark come only from a last content of type "System". Anything
        // else shows the "暂无答复" placeholder and hides the mark.
        if (tempSuggestion.getLast_content() != null && tempSuggestion.getLast_content().getType().equals("System")) {
            // Removes every carriage return and line feed, so the reply shows without line breaks.
            String content = tempSuggestion.getLast_content().getContent().replaceAll("\r|\n","");
            holder.content.setText(content);
            // is_read 1 hides the unread mark, 0 shows it, and any other value hides it.
            if (tempSuggestion.getLast_content().getIs_read() == 1 && tempSuggestion.getLast_content().getType().equals("System")) {
                holder.readIcon.setVisibility(View.GONE);
            } else if(tempSuggestion.getLast_content().getIs_read() == 0 && tempSuggestion.getLast_content().getType().equals("System"))  {
                holder.readIcon.setVisibility(View.VISIBLE);
            }else{
                holder.readIcon.setVisibility(View.GONE);
            }
        } else {
            holder.readIcon.setVisibility(View.GONE);
            holder.content.setText("暂无答复");
        }

        return convertView;
    }

    class RetListItemHolder {
        TextView title; // 反馈的标题
        TextView content; // 最后的一条回复内容
        TextView time; // 提交的时间
        ImageView readIcon; // 未读标记
        LinearLayout background; // 项背景
    }
}
