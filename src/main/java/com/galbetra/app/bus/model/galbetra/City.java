package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.BusApi;

import java.util.List;

/**
 * A city the app serves, as the city list and city detail replies give it, plus the state of
 * its offline map download. category is "1" for a city offered with real-time buses.
 */
public class City extends BaseModel {

    public String code;
    public String name;
    public String provice;
    public String status;
    public String data_source;
    public String wap;
    public int hot;
    public int offer_level;
    /**
     * Longitude, latitude.
     */
    public double[] pos;
    public String static_data_md5;
    public BusApi api;
    public List<CityInfo> bus;
    public String[] discernible;

    // offline map
    public double totalSize;
    public double downSize;
    public int progress;
    public int downState;
    public boolean update;
}
