/*
 * Shows a mixed history list in which each HistoryRepo row is either an AutoItem (station, POI or
 * line) or a ChangeSolution transfer, bound into the item_history layout through a reused holder.
 * When showDelete is on, each AutoItem row without the location_nor icon gets a delete button. The
 * button removes the record from storage, drops the row from the shared list and refreshes both
 * this adapter and the SeparatedListAdapter. setList replaces the list reference and redraws.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.PuTianTravel.asyncTask.DeleteHistoryAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citylocation.History_LineManager;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.galbetra.PuTianTravel.widget.SeparatedListView.SeparatedListAdapter;
import com.galbetra.app.bus.model.ChangeSolution;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.ArrayList;
import java.util.List;

public class StationHistoryItemAdapter extends android.widget.BaseAdapter implements IValueNames {

    private List<HistoryRepo> repos = new ArrayList<HistoryRepo>();
    private boolean showDelete = false;
    private String logTag = "sItemAdapter";
    private Context context;
    /**
     * Notified after a deletion, alongside this adapter, so that it redraws too. It may be null.
     */
    private SeparatedListAdapter separatedAdapter;
    private int mode;

    public StationHistoryItemAdapter(Context context, List<HistoryRepo> list, int mode, boolean showDel, SeparatedListAdapter separatedAdapter) {
        this.context = context;
        // Kept by reference, so removals made by the delete handler also shrink the caller's list.
        this.repos = list;
        this.mode = mode;
        this.showDelete = showDel;
        this.separatedAdapter = separatedAdapter;
    }

    /**
     * 历史数据
     *
     * @param list
     */
    public void setList(List<HistoryRepo> list) {
        this.repos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return repos.size();

    }

    @Override
    public Object getItem(int position) {
        return repos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A negative or too-large position, or a null list, returns convertView unbound, and it
        // may be null.
        if (position < 0 || repos == null || (position >= repos.size())) {


            return convertView;
        }

        StationHistoryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder = new StationHistoryHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.history_item_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.history_item_tv);
            holder.dirText = (TextView) convertView.findViewById(R.id.history_item_dir);
            holder.delButton = (ImageView) convertView.findViewById(R.id.history_item_del);
            holder.locationText = (TextView) convertView.findViewById(R.id.history_location);
            holder.searchLine = (ImageView) convertView.findViewById(R.id.iv_search_line);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (StationHistoryHolder) convertView.getTag();
        }

        final HistoryRepo repo = repos.get(position);
        // The divider under the last row spans the full width. Every other divider starts 10dp in,
        // and dip2px converts that to pixels.
        if (position == repos.size() - 1) {
            holder.searchLine.setPadding(0, 0, 0, 0);
        } else {
            holder.searchLine.setPadding(SystemUtils.dip2px(context, 10), 0, 0, 0);
        }
        // isAutoItem picks the branch. Otherwise the row is read as a ChangeSolution transfer.
        if (repo.isAutoItem()) {
            final AutoItem autoItem = repo.getAutoItem();
            // A missing item is logged and the row is returned without binding.
            if (autoItem == null) {
                Log.e(logTag, "setMsg: autoItem is null");
                return convertView;
            }
            holder.titleText.setText(autoItem.name);


            // A row counts as a station if either its type string or its icon resource id marks
            // it.
            if ((autoItem.type != null && autoItem.type.equals("type_station")) || autoItem.iconId == R.drawable.icon_station) {
                holder.icon.setImageResource(R.drawable.icon_station);
                holder.dirText.setText("");
                holder.dirText.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
            } else if ((autoItem.type != null && autoItem.type.equals("type_poi"))) {
                // POI rows show the abbr as direction text.
                holder.icon.setImageResource(R.drawable.icon_location);
                holder.dirText.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.dirText.setText(autoItem.abbr);
            } else if ((autoItem.type != null && autoItem.type.equals("type_line"))) {
                // Unlike in SearchItemAdapter, line rows here show the arrow, plus the keyword
                // when it is non-empty.
                holder.icon.setImageResource(R.drawable.icon_line);
                holder.arrow.setVisibility(View.VISIBLE);

                holder.dirText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(autoItem.keyword)) {
                    holder.dirText.setText(autoItem.keyword);

                } else {

                    holder.dirText.setText("");
                }

            }


            // A distance of 0 shows nothing. Otherwise the int cast truncates the value, so 87.9
            // becomes about + "87" + metre.
            holder.locationText.setText((((autoItem.distance == 0) ? "" : (context.getString(R.string.about) + (int) autoItem.distance + context.getString(R.string.metre)))));

            if (showDelete) {

                // Rows with the location_nor icon cannot be deleted. INVISIBLE keeps the button's
                // space, so the layout does not shift, and the location text shows in its place.
                if (autoItem.iconId == R.mipmap.location_nor) {     // 此项不显示删除按钮
                    holder.delButton.setVisibility(View.INVISIBLE);
                    holder.locationText.setVisibility(View.VISIBLE);


                } else {

                    holder.delButton.setVisibility(View.VISIBLE);
                    holder.locationText.setVisibility(View.GONE);

                    // Reattached on every bind, so it captures this row's current position and
                    // item.
                    holder.delButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // 删除 路线历史
                            if ("type_line".equals(autoItem.type)) {
                                History_LineManager dbHelper = new History_LineManager(context);
                                dbHelper.deletedItem(autoItem.id);

                                context.sendBroadcast(new Intent("action_refresh_line_history"));

                                // 删除 站点/poi 历史
                            } else if ("type_station".equals(autoItem.type) || "type_poi".equals(autoItem.type)) {
                                // Station and POI history are deleted in the background by keyword
                                // and type. Any other type is only dropped from the list.
                                new DeleteHistoryAsyncTask(context, autoItem.keyword, autoItem.type).execute();
                            }
                            // The row leaves the in-memory list at once, without waiting for the
                            // background delete. Both adapters are then notified so their
                            // positions match the shorter list.
                            repos.remove(position);
                            StationHistoryItemAdapter.this.notifyDataSetChanged();
                            if (separatedAdapter != null) {
                                separatedAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }


            } else {

                holder.delButton.setVisibility(View.GONE);
                holder.locationText.setVisibility(View.VISIBLE);
            }


        } else {

            // Transfer rows put the from name in the title and the to name in the direction text.
            // Each is cleared first and set when its name is non-empty.
            final ChangeSolution changeSolution = repo.getChangeSolution();

            if (changeSolution == null) {
                Log.e(logTag, "数据为空");
                return convertView;
            }
            // 换乘
            holder.icon.setImageResource(R.drawable.f_ll_icon_change);
            // Transfer rows never show the delete button, whatever showDelete is.
            holder.delButton.setVisibility(View.GONE);
            holder.titleText.setText("");
            holder.dirText.setText("");
            holder.arrow.setVisibility(View.VISIBLE);

            holder.dirText.setVisibility(View.VISIBLE);

            if (changeSolution.from != null && !TextUtils.isEmpty(changeSolution.from.name)) {

                holder.titleText.setText(changeSolution.from.name);
            }

            if (changeSolution.to != null && !TextUtils.isEmpty(changeSolution.to.name)) {
                holder.dirText.setText(changeSolution.to.name);

            }
        }


        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById on each bind.
     */
    class StationHistoryHolder {

        TextView titleText;
        TextView dirText;
        ImageView icon;
        ImageView arrow;
        ImageView delButton;
        ImageView searchLine;
        TextView locationText;

    }
}
