package com.galbetra.app.bus.model.bus;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * One transfer plan. type "1" is direct (the lines in line, or section1), "2" changes once at
 * the station switch_id, from a line of section1 to a line of section2.
 */
public class Solution extends BaseModel {

    public String type;
    public List<Line> line;
    public List<Line> section1;
    public List<Line> section2;
    public int switch_id;
    public Extend extend;
}
