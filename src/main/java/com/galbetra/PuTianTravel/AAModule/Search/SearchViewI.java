/*
 * Callbacks the search presenter uses to fill each section of the search screen (stations, lines,
 * POIs, history, nearby) and to show or hide it.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import com.baidu.mapapi.search.core.PoiInfo;
import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;
import com.galbetra.app.bus.model.bus.AutoItem;
import com.galbetra.app.bus.model.bus.Line;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public interface SearchViewI extends BaseInterface {

    void loadStation(List<AutoItem> autoItems);

    void loadHistory(List<HistoryRepo> list);

    void loadPoi(List<PoiInfo> pois);

    void loadNear(List<Station> stations);

    void setStationVisiable(boolean b);

    void setPoiVisiable(boolean b);

    void setNearVisiable(boolean b);

    void loadLine(List<Line> lines ,String keyword);

    void setLineVisiable(boolean b);

    void setHistoryVisiable(boolean b);

    /**
     * Placeholder for when there is no history; SearchPresentImp shows it only when both the
     * history and the keyword are empty.
     */
    void setEmptyVisiable(boolean b);

}
