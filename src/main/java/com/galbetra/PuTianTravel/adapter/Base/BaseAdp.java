/*
 * Generic list adapter that fills each row from an item in the caller's list, using a view holder
 * that a subclass creates. A subclass supplies the layout id and the holder factory. getView
 * inflates and tags a row only when no recycled row is passed in, then always hands the item, its
 * position and the parent to the holder's setMsg.
 */
package com.galbetra.PuTianTravel.adapter.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbetra.PuTianTravel.adapter.BaseAdapter;

import java.util.List;

public abstract class BaseAdp<T extends Object, H extends BaseViewHolder> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mCell;
    protected List<String> stationName;

    protected abstract int getLayoutId();

    protected abstract H getViewHolder(View view, Context context);

    public BaseAdp(Context context, List<T> cell) {
        super(context);
        mContext = context;
        mCell = cell;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        H holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = getViewHolder(convertView, mContext);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was stored as its tag when it was
            // inflated, so the holder is reused instead of being built again.
            holder = (H) convertView.getTag();
        }
        holder.setMsg(mCell.get(position),position,parent);
        return convertView;
    }

    @Override
    public final T getItem(int position) {
        return mCell.get(position);
    }

    @Override
    public final int getCount() {
        return mCell.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so the same item gets a different id after the list is
        // reordered.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }
}
