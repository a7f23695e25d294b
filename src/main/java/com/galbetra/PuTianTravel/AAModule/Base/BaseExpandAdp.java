/*
 * Abstract two-level adapter for an ExpandableListView. It holds a list of group items, and
 * subclasses supply each group's child list, the two row layout ids and the two holder types. Rows
 * are recycled by keeping each holder in its view's tag, and every row is filled through the
 * holder's setData.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract  class BaseExpandAdp<P, C, PVH extends BaseExpandVH, CVH extends BaseExpandVH>
        extends BaseExpandableListAdapter {
    /**
     * Stored as given, not copied, so group count and group lookups follow later changes to the
     * caller's list.
     */
    protected List<P> mCell;
    private LayoutInflater inflater;
    protected Context mContext;

    public BaseExpandAdp(Context context, List<P> cell) {
        this.mContext = context;
        this.mCell = cell;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public P getGroup(int i) {
        return mCell.get(i);
    }

    @Override
    public int getGroupCount() {
        return mCell.size();
    }

    /**
     * Uses the subclass's list for the group, so that list must not be null for any valid group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return getChild(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one long, for example group 2 and child 5 give 200000000005.
        // These ids stay distinct while childPosition is below 100000000000.
        return groupPosition * 100000000000L + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they stay the same for an item only while its position does
        // not change.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PVH vh;
        // A row is inflated against the parent without being attached to it, and its holder is
        // created once and saved in the tag. A recycled view reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(getParentLatyouId(), parent, false);
            vh = getParentVH(mContext, convertView);
            convertView.setTag(vh);
        } else {
            vh = (PVH) convertView.getTag();
        }
        // A childPosition of -1 marks a group row. The parent ViewGroup, not the row view, is
        // passed as setData's last argument.
        vh.setData(mCell.get(groupPosition), groupPosition, -1, parent);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CVH vh;
        if (convertView == null) {
            convertView = inflater.inflate(getChildLatyouId(), parent, false);
            vh = getChildVH(mContext, convertView);
            convertView.setTag(vh);
        } else {
            vh = (CVH) convertView.getTag();
        }
        // The child item is fetched through the subclass's list for this group.
        vh.setData(getChild(groupPosition).get(childPosition), groupPosition, childPosition, parent);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // Forwards to the one-argument getChild and indexes into that group's list.
        return getChild(groupPosition).get(childPosition);
    }

    /**
     * 拿到二级列表数据
     *
     * @param groupPosition
     * @return
     */
    protected abstract List<C> getChild(int groupPosition);

    /**
     * 得到父Item布局id
     *
     * @return
     */
    protected abstract int getParentLatyouId();

    /**
     * 得到子布局Id
     *
     * @return
     */
    protected abstract int getChildLatyouId();


    /**
     * 得到ViewHolder对象
     *
     * @param context
     * @param childView
     * @return
     */
    protected abstract CVH getChildVH(Context context, View childView);

    /**
     * 得到ViewHolder对象
     *
     * @param context
     * @param groupView
     * @return
     */
    protected abstract PVH getParentVH(Context context, View groupView);
}
