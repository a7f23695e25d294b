/*
 * Shows a full-screen popup list picker over a translucent dark backdrop, with a cancel row below
 * the list. The string list is one instance shared with the inner adapter, so every add or set
 * method changes it in place and then calls notifyDataSetChanged to redraw. Clicks do nothing
 * until setOnItemClickListenner has been called. That method reports the chosen position and text,
 * or the cancel label, to an IOSItemClickListenner, and its boolean result decides whether the
 * popup closes. show() needs the constructor's context to be an Activity, because it anchors the
 * popup to that activity's decor view.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 模仿IOS的popwin
 *
 */
public class IOSSelectDialog {

    private PopupWindow popupWindow;
    private Context context;
    /**
     * Same list object the adapter reads, so mutating it and notifying the adapter is enough to
     * refresh the ListView.
     */
    private List<String> items;
    private ItemAdapter adapter;

    public IOSSelectDialog(Context context) {
        this(context, null);
    }

    /**
     * parent only supplies layout params to the inflated view, which is not attached to it. The
     * popup fills the window, and the translucent drawable dims everything behind the content.
     */
    public IOSSelectDialog(Context context, ViewGroup parent) {
        this.context = context;
        View parentView = LayoutInflater.from(context).inflate(R.layout.f_ios_dialog_layout, parent, false);
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        popupWindow.setAnimationStyle(R.style.f_popwin_anim_style);
        items = new ArrayList<>();
        adapter = new ItemAdapter(context, items);
        ListView listView = (ListView) parentView.findViewById(R.id.ios_lv);
        listView.setAdapter(adapter);
    }

    /**
     * Appends to the current items. Unlike the varargs overload, this one does not check its
     * argument for null.
     */
    public void addData(List<String> list) {
        this.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the items: clear first, then reuse addData so the adapter is notified once.
     */
    public void setData(List<String> list) {
        this.items.clear();
        this.addData(list);
    }

    /**
     * A null or empty array adds nothing but still notifies the adapter.
     */
    public void addData(String... datas) {
        if (datas != null && datas.length > 0) {
            for (String data : datas) {
                this.items.add(data);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setData(String... datas) {
        this.items.clear();
        this.addData(datas);
    }

    public void setOnItemClickListenner(final IOSItemClickListenner l) {
        setOnItemClickListenner(l, true);
    }

    /**
     * Passing false hides the cancel row; passing true leaves its current visibility as it is.
     * Each call replaces the listeners on the list, the cancel text and the outer cancel area.
     */
    public void setOnItemClickListenner(final IOSItemClickListenner l, boolean showCancel) {
        View parentView = popupWindow.getContentView();
        ListView listView = (ListView) parentView.findViewById(R.id.ios_lv);
        TextView tvCancel = (TextView) parentView.findViewById(R.id.tv_cancel);
        if (!showCancel) {
            tvCancel.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text comes from the adapter's list, so position maps one-to-one onto items.
                String text = adapter.getItemText(position);
                boolean disMiss = l.onItemClick(position, text);
                if (disMiss) {
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // The listener receives the cancel row's current label text.
                boolean disMiss = l.onCancelClick(tv.getText().toString());
                if (disMiss) {
                    dismiss();
                }
            }
        });

        // The fl_cancel area always dismisses and never consults the listener.
        parentView.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The cast fails if the constructor was given a non-Activity context. Calling show() while
     * already showing does nothing.
     */
    public void show() {
        View rootView = ((Activity) context).getWindow().getDecorView();
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface IOSItemClickListenner {
        /****
         * @param position
         * @param text
         *
         * @return true表示点击后, popwin消失
         */
        public abstract boolean onItemClick(int position, String text);

        /**
         * Same contract as onItemClick: returning true closes the popup.
         */
        public abstract boolean onCancelClick(String text);
    }

    /**
     * Holds the dialog's own items list by reference, not a copy.
     */
    class ItemAdapter extends BaseAdapter {

        Context context;
        List<String> items;

        @Override
        public Object getItem(int position) {
            // getItem returns the item's String, identical to getItemText.
            return this.getItemText(position);
        }

        public ItemAdapter(Context context, List<String> items) {
            super(context);
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions.
            return position;
        }

        public String getItemText(int position) {
            return this.items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // The first inflation stores the TextView in the row's tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.f_ios_dialog_itm, parent, false);
                textView = (TextView) convertView.findViewById(R.id.tv_txt);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText(this.items.get(position));
            return convertView;
        }
    }
}
