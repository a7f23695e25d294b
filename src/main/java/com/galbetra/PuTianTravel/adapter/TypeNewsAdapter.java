/*
 * Fills each type_news row from a Groupbean, showing its title and part of its creation time;
 * HBaseAdapter supplies the view holder and calls convert once per row.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.galbetra.PuTianTravel.PT.activity.eneity.Groupbean;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.Base.HBaseAdapter;
import com.galbetra.PuTianTravel.adapter.Base.ViewHolder;

import java.util.List;

public class TypeNewsAdapter extends HBaseAdapter<Groupbean>{
    private Context context;
    public TypeNewsAdapter(Context context, List<Groupbean> data) {
        super(context, data);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder viewHolder, Groupbean o) {
        Log.e("有没有数据", o.getTitle()+"kong");
        TextView title=viewHolder.getView(R.id.title);
        title.setText(o.getTitle());
        TextView time=viewHolder.getView(R.id.time);
        // Shows the five characters at indexes 5 through 9, so create_time must be at least ten
        // characters long or substring throws StringIndexOutOfBoundsException.
        time.setText(o.getCreate_time().substring(5,10));
    }

    @Override
    public int getResId() {
        return R.layout.type_news;
    }
}
