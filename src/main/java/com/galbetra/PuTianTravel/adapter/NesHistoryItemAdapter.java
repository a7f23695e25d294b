/*
 * Backs a ListView of HistoryAutoItem rows in two layouts. Tag rows (isTag) are disabled section
 * headers; all other rows are entries whose icon and extra texts depend first on iconId and then
 * on type. On a tag row with category "1", tapping the clear icon passes that row's position to
 * the IDialogControl through getPosition and then calls onShowDialog, in that order. Recycled
 * entry rows reset their name, direction, arrow, delete icon and POI block before the
 * type-specific branch sets them.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.model.HistoryAutoItem;
import com.galbetra.PuTianTravel.untils.SystemUtils;

import java.util.List;

/**
 * The search page list: tag rows ("查询历史", "附近站点") head the history entries and the nearby
 * stations. The history tag carries a clear button that asks the host, through IDialogControl,
 * to confirm clearing the history.
 */
public class NesHistoryItemAdapter extends BaseAdapter {
    /**
     * These ids must stay within 0 to getViewTypeCount() - 1, because ListView uses them to index
     * its recycle bins.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TAG = 1;

    /**
     * Must not be null: getCount and every row lookup call it directly.
     */
    private List<HistoryAutoItem> items;
    private IDialogControl dialogControl;

    public NesHistoryItemAdapter(Context context, List<HistoryAutoItem> items, IDialogControl dialogControl) {
        super(context);
        this.items = items;
        this.dialogControl = dialogControl;
    }

    public void setList(List<HistoryAutoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, ListView hands a tag row only a recycled tag view and an entry row
        // only an entry view, which is what lets getView cast convertView's tag to the matching
        // holder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isTag ? TYPE_TAG : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Tag rows cannot be clicked or selected.
        return !items.get(position).isTag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryAutoItem item = items.get(position);
        if (item.isTag) {
            TagHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_nes_history_tag, parent, false);
                holder = new TagHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.float_textview);
                holder.subTitleText = (TextView) convertView.findViewById(R.id.float_textview1);
                holder.clearIcon = (ImageView) convertView.findViewById(R.id.history_item_del);
                convertView.setTag(holder);
            } else {
                holder = (TagHolder) convertView.getTag();
            }
            // The first tag is drawn as a title, later ones as section labels.
            holder.titleText.setText(item.title);
            holder.subTitleText.setText(item.title);
            holder.titleText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.subTitleText.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Only a tag with category "1" gets the clear button. Otherwise the listener is
            // removed, so a recycled view does not keep another row's listener.
            if ("1".equals(item.category)) {
                holder.clearIcon.setVisibility(View.VISIBLE);
                holder.clearIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogControl != null) {
                            // The position goes first, so the host already knows which row is
                            // being cleared when the dialog appears.
                            dialogControl.getPosition(position);
                            dialogControl.onShowDialog();
                        }
                    }
                });
            } else {
                holder.clearIcon.setVisibility(View.GONE);
                holder.clearIcon.setOnClickListener(null);
            }
            return convertView;
        }

        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder = new ItemHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.history_item_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.history_item_tv);
            holder.dirText = (TextView) convertView.findViewById(R.id.history_item_dir);
            holder.locationText = (TextView) convertView.findViewById(R.id.history_location);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.iv_search_line);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.history_item_del);
            holder.mainView = (LinearLayout) convertView.findViewById(R.id.main_view);
            holder.poiView = (LinearLayout) convertView.findViewById(R.id.poi_view);
            holder.poiNameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.poiDesText = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // A recycled view may still show another entry's direction, arrow or POI block, so these
        // are reset before any branch runs.
        holder.deleteIcon.setVisibility(View.GONE);
        holder.mainView.setVisibility(View.VISIBLE);
        holder.poiView.setVisibility(View.GONE);
        holder.nameText.setText(item.name);
        holder.dirText.setText("");
        holder.dirText.setVisibility(View.GONE);
        holder.arrowIcon.setVisibility(View.GONE);
        // iconId is checked before type, so an entry with iconId 9 is drawn as a transfer whatever
        // its type.
        if (item.iconId == 9) {
            // A transfer entry: origin in the name, destination in the direction text.
            holder.iconView.setImageResource(R.drawable.f_ll_icon_change);
            // Without abbr, the transfer row shows only the name, and the arrow and direction stay
            // hidden.
            if (!TextUtils.isEmpty(item.abbr)) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.dirText.setVisibility(View.VISIBLE);
                holder.dirText.setText(item.abbr);
            }
        } else if ("type_station".equals(item.type)) {
            holder.iconView.setImageResource(R.drawable.icon_station);
        } else if ("type_poi".equals(item.type)) {
            // POI rows show name and abbr inside poiView and blank the main name, so the name is
            // not drawn twice.
            holder.iconView.setImageResource(R.drawable.icon_location);
            holder.poiView.setVisibility(View.VISIBLE);
            holder.poiNameText.setText(item.name);
            holder.poiDesText.setText(item.abbr);
            holder.poiDesText.setVisibility(TextUtils.isEmpty(item.abbr) ? View.GONE : View.VISIBLE);
            holder.nameText.setText("");
        } else if ("type_line".equals(item.type)) {
            holder.iconView.setImageResource(R.drawable.icon_line);
            holder.dirText.setVisibility(View.VISIBLE);
            // A null or empty keyword shows an empty direction text rather than a stale one.
            holder.dirText.setText(TextUtils.isEmpty(item.keyword) ? "" : item.keyword);
        }
        // A distance of 0 shows nothing. Otherwise the value is truncated to whole metres: for
        // example, 352.7 shows the about string, then 352, then the metre string.
        holder.locationText.setText(item.distance == 0 ? ""
                : getString(R.string.about) + (int) item.distance + getString(R.string.metre));
        // The last row's divider runs full width, the others are indented.
        if (position == items.size() - 1) {
            holder.lineIcon.setPadding(0, 0, 0, 0);
        } else {
            // 10dp converted to pixels for the screen's density.
            holder.lineIcon.setPadding(SystemUtils.dip2px(context, 10), 0, 0, 0);
        }
        return convertView;
    }

    /**
     * Lets the list's host confirm and carry out a clear of the history.
     */
    public interface IDialogControl {
        void onShowDialog();

        /**
         * Receives the position of the tag row whose clear icon was tapped, just before
         * onShowDialog is called.
         */
        void getPosition(int i);
    }

    class TagHolder {
        TextView titleText;
        TextView subTitleText;
        ImageView clearIcon;
    }

    class ItemHolder {
        ImageView iconView;
        TextView nameText;
        TextView dirText;
        TextView locationText;
        ImageView lineIcon;
        ImageView arrowIcon;
        ImageView deleteIcon;
        LinearLayout mainView;
        LinearLayout poiView;
        TextView poiNameText;
        TextView poiDesText;
    }
}
