/*
 * Callbacks the station presenter uses to hand results to the screen.
 */
package com.galbetra.PuTianTravel.AAModule.SingleStation;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

/**
 * showNetError, which the presenter calls, comes from BaseInterface.
 */
public interface StationViewI extends BaseInterface {
    /**
     * 加载线路
     */
    void loadLines(List<Line> lines);
    /**
     * 加载距离站台
     */
    void loadDistanceStation(Station station);

}
