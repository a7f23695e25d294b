/*
 * A country in the city list, holding only its provinces.
 */
package com.galbetra.app.bus.model.galbetra;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class Country extends BaseModel {

    public List<Province> province;
}
