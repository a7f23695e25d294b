/*
 * Lists collected bus lines, one row per Line, and passes taps on a row's more icon to a Callback
 * supplied by the caller. CollectAdp gives BaseAdp its layout and the CollectVH holder. Each
 * bindRepo picks the divider style by position, fills the texts and sets the click listener.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

public class CollectAdp extends BaseAdp<Line,CollectAdp.CollectVH> {

    private Callback callback;

    public CollectAdp(Context context, List<Line> cell,Callback callback) {
        super(context, cell);
        this.callback = callback;

    }

    @Override
    protected CollectVH getViewHolder(View v, Context context) {
        return new CollectVH(v,context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_collect_line_itm;
    }

    class CollectVH extends BaseViewHolder {
        @Bind(R.id.tv_line_name)
        TextView mTvLineName;
        @Bind(R.id.tv_to)
        TextView mTvTo;
        @Bind(R.id.iv_more)
        ImageView mIvMore;
        @Bind(R.id.tv_wait_station)
        TextView mTvWaitStation;
        @Bind(R.id.view_bottom_line)
        View mViewBottomLine;
        @Bind(R.id.view_bottom_line_1)
        View viewBottomLine1;

        @Override
        public void setMsg(Object o, int position, View base) {
            bindRepo((Line) o, position, base);
        }

        public CollectVH(View itemView, Context context) {
            super(itemView, context);
        }

        public void bindRepo(final Line line, final int position, View base) {
            // The last row shows the alternate bottom line and hides the normal one; with 4 lines,
            // only position 3 takes this branch.
            if (position == mCell.size() - 1) {
                viewBottomLine1.setVisibility(View.VISIBLE);
                mViewBottomLine.setVisibility(View.GONE);
            }else {
                mViewBottomLine.setVisibility(View.VISIBLE);
                viewBottomLine1.setVisibility(View.GONE);
            }
            // Writes each bound line as JSON to the log at error level on every bind.
            Log.e(TAG, "setMsg: " + new Gson().toJson(line));
            setText(mTvLineName,line.name);
            setText(mTvTo,line.to);
            // The wait-station text shows the line's pinyin field.
            setText(mTvWaitStation,line.pinyin);
            // The listener captures this bind's position and line, so a click reports the values
            // from the row's latest bind; a null callback makes clicks do nothing.
            mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.click(v,position,line);
                    }
                }
            });
        }
    }

    /**
     * The host implements this to handle the more icon and receives the clicked view, the row
     * position and its Line.
     */
    public interface Callback {
        void click(View v,int position,Line line);
    }
}
