/*
 * Static line entry with n, py and t strings and a list of StaticDirection entries.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class StaticLine extends BaseModel {
	public String n;
	public String py;
	public String t;
	public List<StaticDirection> dires;
}
