/*
 * Static data holder that groups a list of lines and a list of stations.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

import java.util.List;

public class StaticData extends BaseModel {

	public List<StaticLine> line;
	public List<StaticStaion> station;
	
 }
