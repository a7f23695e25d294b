/*
 * Per-direction entry of a static line, holding dire, price, a time string array and a list of
 * StaticSimpleStation stops.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class StaticDirection extends BaseModel {

	public String dire;
	public String price;
	public String[] time;
	public List<StaticSimpleStation> stas;

}
