/*
 * Builds the rows of a settings list. Each row shows one string from items and acts on a click
 * according to the SystemSetType given at construction. For the refresh interval, remind method
 * and remind station count types, a click saves the row position in SharedPreUtil under a key for
 * that type, copies the row text into EstopSettingActivity.instance and dismisses its popupWindow.
 * getView reads the same key back to paint the saved row blue. For the picture cache type, a click
 * clears the ImageCatchUtil cache and shows the new size in the SystemSettingActivity that serves
 * as context.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.EstopSettingActivity;
import com.galbetra.PuTianTravel.activity.SystemSettingActivity;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.SystemSetType;
import com.galbetra.PuTianTravel.untils.overlayutil.ImageCatchUtil;
import com.galbetra.androidapi.util.SharedPreUtil;

/**
 * 系统设置中的listview适配器
 */
public class SystemSetAdapter extends BaseAdapter implements IValueNames {

    Drawable middleItemDrawable;
    Drawable firstItemDrawable;
    Drawable lastItemDrawable;
    private SystemSetType setType;

    TextView itemTextView;
    private String[] items;
    private ImageCatchUtil imageCache = ImageCatchUtil.getInstance();


    private ListView listView;

    /**
     * Leaves items, setType and listView unassigned and does not use i; only the four-argument
     * constructor supplies the data that getCount, getItem and getView read.
     */
    public SystemSetAdapter(Context context, int i) {
        super(context);
    }

    public SystemSetAdapter(Context context, String[] items, SystemSetType type, ListView listView) {
        super(context);
        this.items = items;
        this.listView = listView;
        this.setType = type;

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so each row has its
        // own views and its own click listener bound to this position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_set, null);
        itemTextView = (TextView) view.findViewById(R.id.tv_set);
        ImageView iv_buttom = (ImageView) view.findViewById(R.id.iv_buttom);
        //当当前子条目的位置和sp中保存的位置相同时，设置它的字体为蓝色
        if (setType == SystemSetType.REFRESH_INTERNAL && position == SharedPreUtil.getIntValue(context, "sp_refresh_pos", 0)) {
            itemTextView.setTextColor(context.getResources().getColor(R.color.blue));
        }
        if (setType == SystemSetType.REMIND_METHOD && position == SharedPreUtil.getIntValue(context, "sp_notice_pos", 0)) {
            itemTextView.setTextColor(context.getResources().getColor(R.color.blue));
        }

        if (setType == SystemSetType.REMIND_STATIONNUM && position == SharedPreUtil.getIntValue(context, "sp_arrive_pos", 0)) {
            itemTextView.setTextColor(context.getResources().getColor(R.color.blue));
        }
        // Every row of the cache list is blue, with no saved position involved.
        if (setType == SystemSetType.CLEAR_PIC_CACHE) {
            itemTextView.setTextColor(context.getResources().getColor(R.color.blue));
        }
        itemTextView.setText(items[position]);
        //根据条目位置，设置不同的背景
        if (position == 0) {
            firstItemDrawable = context.getResources().getDrawable(R.drawable.bg_setlist_first_item);
            view.setBackgroundDrawable(firstItemDrawable);
        } else if (position == items.length - 1) {
            lastItemDrawable = context.getResources().getDrawable(R.drawable.bg_setlist_last_item);
            iv_buttom.setVisibility(View.INVISIBLE);
            view.setBackgroundDrawable(lastItemDrawable);
        } else {
            middleItemDrawable = context.getResources().getDrawable(R.drawable.bg_setlist_middle_item);
            view.setBackgroundDrawable(middleItemDrawable);
        }


        //每个条目的点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's own text, not itemTextView, which holds the last row built.
                TextView clicked = (TextView) v.findViewById(R.id.tv_set);

                //设置刷新时间悬浮框的响应
                if (setType == SystemSetType.REFRESH_INTERNAL) {
                    // Every branch except the cache one needs EstopSettingActivity.instance and
                    // its popupWindow to be set while this list is shown.
                    EstopSettingActivity.instance.tv_refresh_interval.setText((items[position]));//显示所选的刷新间隔
                    // getView compares this stored position the next time rows are built, so the
                    // blue highlight follows the choice.
                    SharedPreUtil.putIntValue(context, "sp_refresh_pos", position);//将当前子条目的位置保存在sp中
                    SharedPreUtil.getIntValue(context, "sp_refresh_pos", 0);
                    EstopSettingActivity.instance.popupWindow.dismiss();//点击完一个，消除悬浮框
                }
                //设置到站提醒方式悬浮框的响应
                if (setType == SystemSetType.REMIND_METHOD) {
                    SharedPreUtil.putIntValue(context, "sp_notice_pos", position);
                    EstopSettingActivity.instance.tv_method.setText((items[position]));
                    clicked.setTextColor(context.getResources().getColor(R.color.blue));
                    clicked.setText(items[position]);
                    EstopSettingActivity.instance.popupWindow.dismiss();
                }
                //设置到站提醒站数悬浮框的响应
                if (setType == SystemSetType.REMIND_STATIONNUM) {
                    SharedPreUtil.putIntValue(context, "sp_arrive_pos", position);
                    EstopSettingActivity.instance.tv_num.setText((items[position]));
                    clicked.setTextColor(context.getResources().getColor(R.color.blue));
                    clicked.setText(items[position]);
                    EstopSettingActivity.instance.popupWindow.dismiss();
                }
                //设置清除缓存悬浮框的响应
                if (setType == SystemSetType.CLEAR_PIC_CACHE) {

                    //点击之后清除缓存图片并且更新当前页面的缓存大小
                    imageCache.clearImageAllCache();
                    // The cache branch needs the context to be a SystemSettingActivity; any other
                    // context makes this cast throw ClassCastException.
                    SystemSettingActivity activity = (SystemSettingActivity) context;
                    activity.clear_pic_cache.setText(imageCache.getCacheSize());
                    clicked.setTextColor(context.getResources().getColor(R.color.blue));
                    clicked.setText(items[position]);

                    //当清除缓存成功时，给用户一个提示

                    if (imageCache.getCacheSize().equals("0.0Byte")) {

                        // The toast appears only when the size text read after clearing is exactly
                        // 0.0Byte; otherwise the popup closes with no message.
                        Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
                    }

                    activity.popupWindow.dismiss();
                }
            }
        });

        return view;
    }


}
