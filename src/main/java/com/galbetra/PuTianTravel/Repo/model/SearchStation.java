/*
 * Holds a list of Station values plus a row count, both exposed through plain getters and setters.
 */
package com.galbetra.PuTianTravel.Repo.model;

import com.galbetra.PuTianTravel.Repo.Base.BaseRepo;
import com.galbetra.app.bus.model.bus.Station;

import java.util.List;

public class SearchStation extends BaseRepo {
    /**
     * Stored separately from the list, so it need not equal the list's size.
     */
    private int row_count;
    private List<Station> stas;

    public int getRow_count() {
        return row_count;
    }

    public void setRow_count(int row_count) {
        this.row_count = row_count;
    }

    public List<Station> getStations() {
        return stas;
    }

    public void setStations(List<Station> stas) {
        this.stas = stas;
    }
}
