package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

/**
 * All cities, by country and province, with the md5 that tells whether the list changed.
 */
public class CityList extends BaseModel {

    public List<Country> country;
    public String valid_md5;
}
