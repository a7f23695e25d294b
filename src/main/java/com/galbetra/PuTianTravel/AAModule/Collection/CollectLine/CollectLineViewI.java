/*
 * Callbacks the presenter makes on the collected-lines screen: the three grouped lists in home,
 * work, other order, and whether to show the empty page.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

public interface CollectLineViewI extends BaseInterface {
    /**
     * 加载收藏的线路
     */
    void loadCollectedLine(List<List<Line>> lineLists);

    /**
     * 收藏为空的时候显示空页面
     */
    void setEmptyEnable(boolean isEmpty);
}
