package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * A collected line at a station. lineName is stored as "name(from→to)".
 */
public class CollectionEStop extends BaseModel {

    private static final String ARROW = "→";

    public int lineId;
    public String lineName;
    public int stationId;
    public String stationName;
    /**
     * Stops away of the nearest bus, as last shown; -1 when unknown.
     */
    public int latest = -1;

    public CollectionEStop() {
    }

    public CollectionEStop(int lineId, String lineName, int stationId, String stationName, String from, String to) {
        this.lineId = lineId;
        this.lineName = lineName + "(" + from + ARROW + to + ")";
        this.stationId = stationId;
        this.stationName = stationName;
    }

    /**
     * Takes from and to from the first and last of the line's stations.
     */
    public CollectionEStop(int lineId, String lineName, int stationId, String stationName, List<Station> stations) {
        this(lineId, lineName, stationId, stationName, stations.get(0).name,
                stations.get(stations.size() - 1).name);
    }
}
