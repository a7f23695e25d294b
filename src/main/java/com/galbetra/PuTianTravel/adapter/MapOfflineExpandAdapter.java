/*
 * Drives the offline-map download page as an expandable list. Each group is a province named by
 * the provice field of an entry in cities, and its children are the cities stored under that name
 * in citiesByProvince. getChildView creates or reuses a ChildHolder per row, records it in a
 * shared list, and refreshes the city's size and update info. As a DownloadManager observer, it
 * finds the rows showing a changed city and rebinds them. Expanding a group hides the keyboard,
 * collapses every other group and scrolls the opened one into selection.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.holder.ChildHolder;
import com.galbetra.PuTianTravel.untils.DownloadManager;
import com.galbetra.PuTianTravel.widget.PinnedHeaderExpandableListView;
import com.galbetra.app.bus.model.galbetra.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 地图下载页使用的Adapter
 */
public class MapOfflineExpandAdapter extends BaseExpandableListAdapter
        implements DownloadManager.DownloadObserver {
    private Context context;
    private LayoutInflater inflater;
    /**
     * One entry per group. Only the provice field is used, to label the group and look up its
     * children.
     */
    private List<City> cities;
    /**
     * Every provice used in cities must be a key here, or the child lookups below fail.
     */
    private HashMap<String, List<City>> citiesByProvince;
    /**
     * Every holder ever bound, wrapped as a synchronized list so it can be added to while download
     * callbacks read copies of it.
     */
    private List<ChildHolder> holders = Collections.synchronizedList(new ArrayList<ChildHolder>());
    private PinnedHeaderExpandableListView listView;

    public MapOfflineExpandAdapter(Context context, List<City> cities, HashMap<String, List<City>> citiesByProvince, PinnedHeaderExpandableListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.citiesByProvince = citiesByProvince;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return cities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        City city = cities.get(groupPosition);
        // The number of children is the size of that province's list in the map.
        return citiesByProvince.get(city.provice).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        City city = cities.get(groupPosition);
        return citiesByProvince.get(city.provice).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, reported as stable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_group, null);
            holder.groupName = (TextView) convertView.findViewById(R.id.group);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        City city = cities.get(groupPosition);
        holder.groupName.setText(city.provice);
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.mipmap.icon_top_n);
        } else {
            holder.arrowIcon.setImageResource(R.mipmap.icon_down_n);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        Object tag = null;
        if (convertView != null) {
            tag = convertView.getTag();
        }
        City city = cities.get(groupPosition);
        final City child = citiesByProvince.get(city.provice).get(childPosition);
        // A recycled view is reused only when its tag is a ChildHolder. Otherwise a new row and
        // holder are made for this child.
        if (tag != null && tag instanceof ChildHolder) {
            holder = (ChildHolder) tag;
        } else {
            convertView = inflater.inflate(R.layout.item_child, null);
            holder = new ChildHolder(context, child, convertView, 1);
            convertView.setTag(holder);
        }

        // Each holder is recorded once, so download callbacks can find the row showing a given
        // city.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        if (child != null) {
            // The city's total size is recomputed on every bind before the holder is filled, so
            // the row shows the manager's current figure.
            child.totalSize = DownloadManager.getInstance(context).countCitySize(child.name);
            holder.setAllData(child, holder);
            // Requested after binding, for the city now shown in this row.
            DownloadManager.getInstance(context).getSingleUpdateInfo(child);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public void onDownloadStateChanged(final City city) {
        // Works on a copy of the holder list. A holder whose current city has the same name gets
        // the new data, posted to its row view so the update runs on that view's thread.
        for (final ChildHolder holder : getDisplayedHolders()) {
            if (city.name.equals(holder.getData().name)) {
                holder.rl_child_main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The name is checked again inside the runnable because the row may have
                        // been rebound to another city between posting and running.
                        if (city.name.equals(holder.getData().name)) {
                            holder.setAllData(city, holder);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadProgressed(final City city) {
        // Same matching and recheck as the state-change callback, applied to progress updates.
        for (final ChildHolder holder : getDisplayedHolders()) {
            if (city.name.equals(holder.getData().name)) {
                holder.rl_child_main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (city.name.equals(holder.getData().name)) {
                            holder.setAllData(city, holder);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onGroupExpanded(final int groupPosition) {
        super.onGroupExpanded(groupPosition);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listView.getWindowToken(), 0);
        listView.setSelectedChild(groupPosition, -1, true);
        if(cities!=null && !cities.isEmpty()){
            // Collapsing every other group keeps at most one province open at a time.
            for(int i=0; i<cities.size(); i++){
                if(groupPosition!=i)
                    listView.collapseGroup(i);
            }
        }
        // The group is selected again 200 ms later, after the collapses above have taken effect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelectedChild(groupPosition,-1,true);
            }
        },200);
    }

    public ArrayList<ChildHolder> getDisplayedHolders() {
        // Returns a snapshot copy, so callers can loop over it while getChildView adds new holders
        // to the shared list.
        return new ArrayList<ChildHolder>(holders);
    }

    class GroupHolder {
        TextView groupName;
        ImageView arrowIcon;
    }
}
