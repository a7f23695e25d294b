/*
 * Generic list adapter in which a subclass supplies one row layout id and a convert method that
 * binds an item to a row. getView reuses a recycled row or inflates the layout, takes the row's
 * ViewHolder from its tag, and lets convert fill it.
 */
package com.galbetra.PuTianTravel.adapter.Base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class HBaseAdapter<T> extends BaseAdapter {

    private List<T> data;
    private Context context;
    //传进来的ListView的item布局的资源Id, 不论多复杂都固定为这一个
    private int resId;

    public HBaseAdapter(Context ctx, List<T> data) {
        this.context = ctx;
        this.data = data;
        // getResId runs inside this constructor, before the subclass's own fields are initialised,
        // so it must return a constant rather than read instance state.
        this.resId = getResId();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem likewise returns null for a null list or a
        // position past the end.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null || position >= data.size() ? null
                : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("getView: ", data.get(position) + "哈哈");
        //初始化控件
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, null);
        }
        //数据关联
        T t = data.get(position);

        //转发到子类data associative with views
        ViewHolder holder = ViewHolder.get(convertView);
        convert(holder, t);

        return holder.getConvertView();
    }

    /**
     * 获取ListView每个item的资源id
     * <p>
     * resId, make sure that always remain a same instance
     *
     */
    public abstract int getResId();

    /**
     * 处理ListView item 的其他逻辑，让子类去实现，
     * 如：子类只需要实现此方法，就可以做出item不同的样式
     *
     */
    public abstract void convert(ViewHolder holder, T t);

}
