/*
 * Builds the comment lines under a post as TextViews stacked in a vertical column, and rebuilds
 * all of them on every setDatas call. Each comment line is a SpannableStringBuilder in which
 * appendName colours the names. createLine gives every line the same size and padding, and makes a
 * tap report that line's position to the click listener. Long presses go to the long-click
 * listener: a comment line calls onItemLongClick with its position, while the trailing "more" line
 * calls onLongClick with its own view instead.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;

import java.util.List;

/**
 * The comments under a post, one line each: "name: text" or "name 回复 other: text". When more
 * comments exist than are shown (isMore), a last line "查看全部N条评论" follows; tapping it reports
 * the position datas.size().
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);

        void onLongClick(View view);
    }

    private static final int NAME_COLOR = Color.rgb(0x57, 0x6b, 0x95);
    private static final int TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33);

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation makes each added line sit under the previous one.
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<CommentItem> datas, int commentCount, boolean isMore) {
        // Old lines are removed first, so a recycled view called again shows only the new list;
        // datas must be non-null because its size is read at once.
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(createItemView(i, datas.get(i)),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Example: 3 comments shown, commentCount 10 and isMore true give a fourth line
        // "查看全部10条评论" with position 3; with commentCount 3, or with isMore false, no extra line is
        // added.
        if (isMore && commentCount > datas.size()) {
            addView(createMoreView(datas.size(), commentCount),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A line of the list; tapping it reports its position. */
    private TextView createLine(final int position) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(TEXT_COLOR);
        // Converts 2dp to px, rounded to the nearest pixel; at density 3 this is 6.5, so 6px top
        // and bottom and 24px on each side.
        int pad = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        text.setPadding(pad * 4, pad, pad * 4, pad);
        // The position is captured when the line is made, so it matches the line's index in the
        // list given to the setDatas call that built it.
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return text;
    }

    private View createItemView(final int position, CommentItem item) {
        SpannableStringBuilder line = new SpannableStringBuilder();
        // A comment without a user gets an empty name, but the ": " separator is still appended
        // after it.
        appendName(line, item.getUser() == null ? "" : item.getUser().getName());
        if (item.getToReplyUser() != null) {
            line.append(" 回复 ");
            appendName(line, item.getToReplyUser().getName());
        }
        line.append(": ").append(item.getContent());

        TextView text = createLine(position);
        text.setText(line);
        // Returning true consumes the long press, so the tap does not fire as well; with no
        // listener set it returns false and normal handling goes on.
        text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                return false;
            }
        });
        return text;
    }

    private View createMoreView(final int position, int commentCount) {
        TextView text = createLine(position);
        text.setTextColor(NAME_COLOR);
        text.setText("查看全部" + commentCount + "条评论");
        // Same rule as the comment lines, but the listener receives the view rather than a
        // position.
        text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongClick(v);
                    return true;
                }
                return false;
            }
        });
        return text;
    }

    private static void appendName(SpannableStringBuilder line, String name) {
        int start = line.length();
        line.append(name == null ? "" : name);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as " 回复 ", ": " and the
        // content, from taking the name colour; an empty name gives a zero-length span.
        line.setSpan(new ForegroundColorSpan(NAME_COLOR), start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
