package com.galbetra.PuTianTravel.Repo.model;

import com.galbetra.PuTianTravel.Repo.Base.BaseRepo;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

/**
 * Line search result: the lines found, under the key line.
 */
public class SearchLines extends BaseRepo {
    private List<Line> line;

    public List<Line> getLine() {
        return line;
    }
}
