package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

/**
 * One row of a search or history list: a line, a station or a place. type tells which
 * ("type_line", "type_station", "type_poi", "type_nearby", ...).
 */
public class AutoItem extends BaseModel {

    public String name;
    public String keyword;
    public String type;
    /**
     * Longitude, latitude.
     */
    public String[] pos;
    public String abbr;
    public double distance;
    public int iconId = -1;
    /**
     * Time of the search in milliseconds, as text.
     */
    public String searcherTime;

    public AutoItem() {
    }

    public AutoItem(Station station) {
        this.id = station.id;
        this.name = station.name;
        this.keyword = station.name;
        this.pos = station.pos;
        this.distance = station.distance;
        this.type = "type_station";
    }

    public AutoItem(String name, int iconId, int id, double distance, String type) {
        this.name = name;
        this.iconId = iconId;
        this.id = id;
        this.distance = distance;
        this.type = type;
    }
}
