/*
 * Reports taps and long presses on a list item by its position.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.listener;

/**
 * 描述：列表项点击事件接口
 */
public interface RecycleViewItemListener {

    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
