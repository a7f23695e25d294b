package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

/**
 * Station names searched most in the city.
 */
public class SearchHistory extends BaseModel {

    public String[] stas;
}
