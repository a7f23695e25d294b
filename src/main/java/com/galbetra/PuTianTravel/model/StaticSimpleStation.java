/*
 * Static stop entry with m, a gps coordinate array and an integer distance.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

public class StaticSimpleStation extends BaseModel {
	public String m;
	public double[] gps;
	public int distance;
}
