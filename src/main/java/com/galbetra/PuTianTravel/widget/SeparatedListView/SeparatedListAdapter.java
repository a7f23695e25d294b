/*
 * Shows its sections as one flat list in which each section takes its item count plus one header
 * row. getItem, getItemViewType and getView walk the sections in the order they were added,
 * subtracting each section's size until the position falls inside one; 0 there is the header, and
 * any other value is that section's item at position minus one. View types come in blocks: 0 for
 * headers, then each section's own types shifted past those of the sections before it, so ListView
 * recycles a row only into the same kind of row.
 */
package com.galbetra.PuTianTravel.widget.SeparatedListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several adapters into one list, each section led by a header row showing its title.
 * Header rows are view type 0 and cannot be clicked; the sections' own view types follow.
 */
public class SeparatedListAdapter extends BaseAdapter {

    private static final int TYPE_SECTION_HEADER = 0;

    private Context context;
    private int headerLayoutId;
    private List<String> titles = new ArrayList<String>();
    private List<Adapter> sections = new ArrayList<Adapter>();

    public SeparatedListAdapter(Context context, int headerLayoutId) {
        this.context = context;
        this.headerLayoutId = headerLayoutId;
    }

    public void addSection(String title, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter adapter : sections) {
            // The + 1 counts the section's header row, so an empty section still shows its title.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    /**
     * The section title for a header row, else the section's item.
     */
    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            // Example with sections of 3 and 2 items: their sizes are 4 and 3. Position 5 is past
            // the first section (5 - 4 = 1), so it is item 0 of the second section; position 4
            // becomes 0, the second header.
            int size = adapter.getCount() + 1;
            if (position == 0) return titles.get(i);
            if (position < size) return adapter.getItem(position - 1);
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter adapter : sections) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sections) {
            int size = adapter.getCount() + 1;
            if (position == 0) return TYPE_SECTION_HEADER;
            // Example: if the first section has 2 view types, the second section's type 0 becomes
            // 1 + 2 = 3; headers alone use 0.
            if (position < size) return type + adapter.getItemViewType(position - 1);
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // A position past the end of all sections gets IGNORE_ITEM_VIEW_TYPE, which ListView does
        // not recycle.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled, so they cannot be selected or clicked.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            int size = adapter.getCount() + 1;
            if (position == 0) return getHeaderView(titles.get(i), convertView, parent);
            if (position < size) return adapter.getView(position - 1, convertView, parent);
            position -= size;
        }
        return null;
    }

    private View getHeaderView(String title, View convertView, ViewGroup parent) {
        // Because headers have their own view type, ListView hands in only a recycled header here;
        // with no convertView, the header layout is inflated.
        View header = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
        TextView titleView = findTextView(header);
        if (titleView != null) {
            titleView.setText(title);
        }
        return header;
    }

    /**
     * The header layout's TextView: its root or the first one inside it.
     */
    private static TextView findTextView(View view) {
        // Searches depth-first: the first TextView in child order is used, however deep it is.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
