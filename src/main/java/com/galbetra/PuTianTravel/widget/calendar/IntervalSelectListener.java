package com.galbetra.PuTianTravel.widget.calendar;

import java.util.List;

public abstract class IntervalSelectListener {

    public abstract void onIntervalSelect(List<FullDay> selected);

    /**
     * 选中任何一天时调用
     *
     * @param selected 选中的天
     * @param day      选中的天
     * @return true：不选中，false：不拦截，直接加入选中列表
     */
    public boolean onInterceptSelect(List<FullDay> selected, FullDay day) {
        return false;
    }

}
