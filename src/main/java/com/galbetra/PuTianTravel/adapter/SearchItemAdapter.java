/*
 * Feeds a ListView of search suggestions and history from a list of HistoryAutoItem entries,
 * mixing section header rows with entry rows. Entries whose isTag flag is set become view type 1
 * headers that cannot be clicked; the rest are type 0 rows whose icon, direction text and arrow
 * depend on the item's iconId and type string. getView reuses inflated rows through holder objects
 * stored as view tags. setList swaps in a new list and triggers a redraw. The list is held by
 * reference, so changes made to it elsewhere must be followed by setList or notifyDataSetChanged.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.model.HistoryAutoItem;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends android.widget.BaseAdapter implements IValueNames {

    /**
     * Starts as an empty list but is replaced by the constructor's list, which is kept by
     * reference and not copied.
     */
    private List<HistoryAutoItem> historyItems = new ArrayList<HistoryAutoItem>();
    private Context context;

    public SearchItemAdapter(Context context, List<HistoryAutoItem> list) {
        this.context = context;
        this.historyItems = list;
    }

    /**
     * 更新列表数据并刷新
     * @param list
     */
    public void setList(List<HistoryAutoItem> list) {
        this.historyItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows return false, so the ListView treats them as neither clickable nor
        // selectable.
        return !historyItems.get(position).isTag;
    }

    @Override
    public int getItemViewType(int position) {
        // The isTag flag alone picks the type, and the result must stay within 0 to
        // getViewTypeCount() - 1.
        if (historyItems.get(position).isTag) return 1;
        else return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give the ListView separate recycle pools, so a recycled convertView passed to
        // getView was built for the same row type.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A negative or too-large position, or a null list, returns convertView unbound, and it
        // may be null.
        if(position<0||historyItems==null||(position>=historyItems.size())){
            return convertView;
        }
        if (getItemViewType(position) == 1) {
            SearchHeaderHolder holder;
            // A recycled view that lacks float_textview is inflated again rather than having its
            // tag cast to the wrong holder type.
            if (convertView == null || convertView.findViewById(R.id.float_textview) ==
                    null) {
                // Inflated with a null root, so the ListView does not supply layout params for the
                // header's root view.
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_searchheader,
                        null);
                holder = new SearchHeaderHolder();
                holder.floatText = ((TextView) convertView.findViewById(R.id.float_textview));
                holder.secondFloatText = ((TextView) convertView
                        .findViewById(R.id.float_textview1));

                convertView.setTag(holder);
            } else {
                holder = (SearchHeaderHolder) convertView.getTag();
            }
            // Both text views get the same title, and only their visibility decides which one
            // shows.
            holder.floatText.setText(historyItems.get(position).title);
            holder.secondFloatText.setText(historyItems.get(position).title);
            String category = historyItems.get(position).category;
            // Only a header at the very top with category "1" uses floatText. Every other header,
            // including one at position 0 with another category, shows secondFloatText. For
            // example, a category "1" header at position 0 uses floatText, but the same header at
            // position 4 uses secondFloatText.
            if (position == 0) {
                if (category.equals("1")) {
                    holder.floatText.setVisibility(View.VISIBLE);
                    holder.secondFloatText.setVisibility(View.GONE);
                } else {
                    holder.floatText.setVisibility(View.GONE);
                    holder.secondFloatText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.floatText.setVisibility(View.GONE);
                holder.secondFloatText.setVisibility(View.VISIBLE);
            }
        } else {
            SearchItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
                holder = new SearchItemHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.desText = (TextView) convertView.findViewById(R.id.tv_des);
                holder.mainView = (LinearLayout) convertView.findViewById(R.id.main_view);
                holder.poiView = (LinearLayout) convertView.findViewById(R.id.poi_view);

                holder.icon = (ImageView) convertView.findViewById(R.id.history_item_icon);
                holder.itemText = (TextView) convertView.findViewById(R.id.history_item_tv);
                holder.dirText = (TextView) convertView.findViewById(R.id.history_item_dir);
                holder.delButton = (ImageView) convertView.findViewById(R.id.history_item_del);
                holder.locationText = (TextView) convertView.findViewById(R.id.history_location);
                holder.searchLine = (ImageView) convertView.findViewById(R.id.iv_search_line);
                holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (SearchItemHolder) convertView.getTag();
            }
            // HistoryAutoItem is read through its AutoItem supertype for the entry fields.
            final AutoItem autoItem = historyItems.get(position);
            // The divider under the last row spans the full width. Every other divider starts 10dp
            // in, and dip2px converts that to pixels.
            if (position == historyItems.size() - 1) {
                holder.searchLine.setPadding(0, 0, 0, 0);
            } else {
                holder.searchLine.setPadding(SystemUtils.dip2px(context, 10), 0, 0, 0);
            }
            if (autoItem != null) {

                holder.itemText.setText(autoItem.name);
                // iconId 9 takes the transfer branch, shown with the change icon and the abbr
                // text.
                if (autoItem.iconId == 9) {
                    holder.itemText.setVisibility(View.VISIBLE);
                    holder.poiView.setVisibility(View.GONE);   //poi 不显示
                    holder.mainView.setVisibility(View.VISIBLE);
                    // 公交换乘
                    holder.icon.setImageResource(R.drawable.f_ll_icon_change);

                    // A category of "3" hides the arrow. Calling equals on the literal also copes
                    // with a null category.
                    if("3".equals(autoItem.category)){
                        holder.arrow.setVisibility(View.GONE);

                    } else {
                        holder.arrow.setVisibility(View.VISIBLE);
                    }

                    holder.dirText.setVisibility(View.VISIBLE);
                    // An empty abbr hides both dirText and the arrow, overriding the arrow choice
                    // made just above.
                    if (!TextUtils.isEmpty(autoItem.abbr)) {
                        holder.dirText.setText(autoItem.abbr);

                    } else {

                        holder.arrow.setVisibility(View.GONE);
                        holder.dirText.setVisibility(View.GONE);
                        holder.dirText.setText("");
                    }
                } else if ((autoItem.type != null && autoItem.type.equals("type_station")) || autoItem.iconId == R.drawable.icon_station) {


                    holder.poiView.setVisibility(View.GONE); //poi 不显示
                    holder.mainView.setVisibility(View.VISIBLE);



                    holder.icon.setImageResource(R.drawable.icon_station);
                    holder.dirText.setText("");
                    holder.dirText.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);



                } else if ((autoItem.type != null && autoItem.type.equals("type_poi"))) {

                    // POI rows move the name into poiView's nameText, clear the itemText set
                    // earlier, and hide the description. The abbr is only logged.
                    holder.icon.setImageResource(R.drawable.icon_location);
                    holder.itemText.setText("");
                    holder.dirText.setText("");
                    holder.arrow.setVisibility(View.GONE);

                    holder.poiView.setVisibility(View.VISIBLE);
                    holder.nameText.setText(autoItem.name);
                    holder.desText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(autoItem.abbr)) {

                        Log.e("adress",autoItem.abbr);
                    }

                } else if ((autoItem.type != null && autoItem.type.equals("type_line"))) {
                    // Line rows show the keyword as direction text when it is non-empty and keep
                    // the arrow hidden.
                    holder.poiView.setVisibility(View.GONE); //poi 不显示
                    holder.mainView.setVisibility(View.VISIBLE);

                    holder.icon.setImageResource(R.drawable.icon_line);
                    holder.arrow.setVisibility(View.GONE);
                    holder.dirText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(autoItem.keyword)) {
                        holder.dirText.setText(autoItem.keyword);

                    } else {

                        holder.dirText.setText("");
                    }

                }

                // A distance of 0 shows nothing. Otherwise the int cast truncates the value, so
                // 153.7 becomes about + "153" + metre. This applies to every entry type.
                holder.locationText.setText(autoItem.distance == 0 ? "" : context.getString(R.string.about) + (int) autoItem.distance + context.getString(R.string.metre));
            }
        }

        return convertView;
    }

    /**
     * Caches the two header text views so a recycled header skips findViewById.
     */
    class SearchHeaderHolder {
        TextView floatText;
        TextView secondFloatText;
    }

    /**
     * Caches the entry row's views so a recycled row skips findViewById on each bind.
     */
    class SearchItemHolder {
        TextView itemText;
        TextView dirText;
        ImageView icon;
        ImageView delButton;
        ImageView arrow;
        TextView locationText;
        ImageView searchLine;
        TextView nameText;
        TextView desText;
        LinearLayout mainView;
        LinearLayout poiView;


    }
}
