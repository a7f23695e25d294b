/*
 * View contract for a reservation screen. Callers read the line id and departure-time id from it.
 * They push route details, the station list, the chosen boarding and alighting stations,
 * selectable dates, default calendar days, the ride date and the popup's visibility back into it.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.eneity.RouteDetailBean;
import com.galbetra.PuTianTravel.widget.calendar.FullDay;

import java.util.ArrayList;
import java.util.List;

public interface ImmReseveView {
    String getLineId();
    String getLineTimeId();
    void setInfor(RouteDetailBean routeDetailBean);

    void setStations(List<RouteDetailBean.StationBean> stations);

    List<RouteDetailBean.StationBean> getStations();

    void setUpStation(RouteDetailBean.StationBean upStation);

    void setDownStation(RouteDetailBean.StationBean downStation);

    void setClickDate(List<String> clickDates);

    void setDefaultData(ArrayList<FullDay> alDays);

    void setRideDate(String format);

    void setPopSate(boolean isShowing);
}
