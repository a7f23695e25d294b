/*
 * Static station entry with n, py and t strings and its list of StaticSimpleStation stops.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class StaticStaion extends BaseModel{
	public String n;
	public String py;
	public String t;
	public List<StaticSimpleStation> stas;
}
