/*
 * Base adapter that shows a list as plain text rows; subclasses only say how an item becomes text
 * through getItemText. refreshData swaps in the list and the selected position, then redraws.
 * getView colours the row at the selected position blue and every other row dark grey.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a SpinerPopWindow: one line of text per item, the selected row highlighted.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private Context context;
    private List<T> items = new ArrayList<T>();
    /**
     * Row position that getView highlights; a value outside the list highlights no row.
     */
    private int selectedIndex;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getItemText(T item);

    public void refreshData(List<T> items, int selectedIndex) {
        // Keeps the given list itself, not a copy.
        this.items = items;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // A recycled row already has its padding and size, so only new rows set them.
        if (textView == null) {
            textView = new TextView(context);
            // 12 dp converted to pixels, for example 36 px at density 3.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(15);
        }
        textView.setText(getItemText(getItem(position)));
        // Colour is set on every call because a recycled row may have been the highlighted one.
        textView.setTextColor(position == selectedIndex ? 0xff18aaf2 : 0xff333333);
        return textView;
    }
}
