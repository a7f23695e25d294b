/*
 * Carries one province name and its list of city names as public fields on a BaseModel.
 */
package com.galbetra.PuTianTravel.model.city;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class CityInfo extends BaseModel{
    public String province;
    public List<String> citys;
}
