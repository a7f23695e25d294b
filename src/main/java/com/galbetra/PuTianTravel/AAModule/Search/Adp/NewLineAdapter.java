/*
 * Lists bus lines in the same history item layout used for stations and places. The holder puts
 * the line icon in place and hides the description view. Each bind shows the line name, plus an
 * arrow and destination only when the line has one. setList lets the caller replace the rows after
 * construction.
 */
package com.galbetra.PuTianTravel.AAModule.Search.Adp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

/**
 * Lines matching the search text, with the direction when one is known.
 */
public class NewLineAdapter extends BaseAdp<Line, NewLineAdapter.LineVH> {

    public NewLineAdapter(Context context, List<Line> lines) {
        super(context, lines);
    }

    /**
     * Puts the given list itself into mCell, without copying it, then calls notifyDataSetChanged
     * so the rows on screen are redrawn from it.
     */
    public void setList(List<Line> lines) {
        mCell = lines;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_history_itm;
    }

    @Override
    protected LineVH getViewHolder(View view, Context context) {
        return new LineVH(view, context);
    }

    class LineVH extends BaseViewHolder<Line> {
        TextView mTvName;
        ImageView mIvArrow;
        TextView mTvTo;

        public LineVH(View view, Context context) {
            super(view, context);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_line);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            mTvTo = (TextView) view.findViewById(R.id.tv_to);
            view.findViewById(R.id.tv_des).setVisibility(View.GONE);
        }

        @Override
        public void setMsg(Line line, int position, View parent) {
            mTvName.setText(line.name);
            // TextUtils.isEmpty is true for null as well as for "", so a line with no destination
            // hides both the arrow and the text. Both views are set on every bind, so nothing
            // carries over from an earlier line bound to this holder.
            boolean hasTo = !TextUtils.isEmpty(line.to);
            mIvArrow.setVisibility(hasTo ? View.VISIBLE : View.GONE);
            mTvTo.setVisibility(hasTo ? View.VISIBLE : View.GONE);
            mTvTo.setText(line.to);
        }
    }
}
