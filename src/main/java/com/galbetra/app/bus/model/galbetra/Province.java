/*
 * A province by name, with the list of its cities.
 */
package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class Province extends BaseModel {

    public String name;
    public List<City> city;
}
