/*
 * Builds a popup of fixed width that holds a ListView, whose adapter shows the strings in items.
 * addItems appends to that list and refreshes the adapter, so items can be added before or after
 * the menu is shown. A tap first dismisses the popup, then reports the position to the listener if
 * one is set.
 */
package com.galbetra.PuTianTravel.widget.PopMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drop-down menu of text items under an anchor view. A tap closes it and reports the item's
 * position.
 */
public class PopMenu {

    public interface OnItemClickListener {
        void onPopMenuItemClick(int position);
    }

    private List<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private PopupWindow popupWindow;
    private OnItemClickListener onItemClickListener;

    public PopMenu(Context context) {
        // The adapter is built over the items list itself, so appending to items and calling
        // notifyDataSetChanged updates the menu.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onPopMenuItemClick(position);
                }
            }
        });
        // 160 density-independent pixels, converted to pixels for the current screen.
        int width = (int) (160 * context.getResources().getDisplayMetrics().density);
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set, the focusable and outside-touchable popup closes on a touch
        // outside it or on the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void addItems(String[] newItems) {
        items.addAll(Arrays.asList(newItems));
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
