/*
 * Declares the bus-data GET endpoints: line and station search, transfer solutions between two
 * places, bus positions and BusEStop data, the station list for a station id, and nearby stations.
 * Each reply is read into a BaseRevResult wrapper around the payload type. Each method returns an
 * Observable that sends its request when subscribed, so every subscription makes a new request.
 */
package com.galbetra.PuTianTravel.Api;

import com.galbetra.PuTianTravel.Api.Repo.BaseRevResult;
import com.galbetra.PuTianTravel.Repo.model.SearchLines;
import com.galbetra.PuTianTravel.Repo.model.SearchStation;
import com.galbetra.PuTianTravel.model.BusPositionBean;
import com.galbetra.app.bus.model.bus.BusEStop;
import com.galbetra.app.bus.model.bus.ChangeSolution;
import com.galbetra.app.bus.model.bus.Station;
import com.galbetra.app.bus.model.bus.StationList;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DoudouService {
    @GET("search/line.json")
    Observable<BaseRevResult<SearchLines>> getSearchLines(
            @Query("query") String lName, @Query("pos") String location);

    /**
     * The origin and the destination are each given both by name and by a gps string.
     */
    @GET("search/switch2.json")
    Observable<BaseRevResult<ChangeSolution>> getChangeSolution(@Query("fname")String fname, @Query("tname")String tname,
                                                                @Query("fgps")String fgps, @Query("tgps")String tgps);

    /**
     * Uses the same path as getBusEStop but reads the reply as BusPositionBean.
     */
    @GET("latestio.json")
    Observable<BaseRevResult<BusPositionBean>> getBusPosition(@Query("lid") String lid, @Query("pos") String location);

    /**
     * The four getBusEStop overloads share latestio.json and differ only in which query keys they
     * send; Retrofit leaves out a String parameter passed as null, while an int parameter is
     * always sent.
     */
    @GET("latestio.json")
    Observable<BaseRevResult<BusEStop>> getBusEStop(@Query("lid") String lid, @Query("lname") String lname, @Query("pos") String location, @Query("sid")String sid, @Query("detail")String detail);

    @GET("latestio.json")
    Observable<BaseRevResult<BusEStop>> getBusEStop(@Query("lid") int lid, @Query("lname") String lname, @Query("pos") String location, @Query("detail")String detail);

    @GET("latestio.json")
    Observable<BaseRevResult<BusEStop>> getBusEStop(@Query("lid") int lid, @Query("pos") String location, @Query("detail")String detail);

    @GET("latestio.json")
    Observable<BaseRevResult<BusEStop>> getBusEStop(@Query("lid") int lid, @Query("sid") int sid, @Query("detail")String detail);

    /**
     * The station id goes out under the key id.
     */
    @GET("station.json")
    Observable<BaseRevResult<StationList>> getLineList(@Query("id") int stationId);

    @GET("search/station.json")
    Observable<BaseRevResult<SearchStation>> getSearchStation(
            @Query("query") String keyword, @Query("page") int page, @Query("count")int count);

    /**
     * range and limit are ints and are always sent; distinct and justcurcity are strings sent as
     * given.
     */
    @GET("extend/station.json")
    Observable<BaseRevResult<List<Station>>> getNearByPois(@Query("pos")String pos, @Query("range")int range, @Query("distinct")String distinct, @Query("justcurcity")String justcurcity, @Query("limit")int limit);
}
