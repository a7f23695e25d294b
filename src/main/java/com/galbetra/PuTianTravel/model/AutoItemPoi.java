/*
 * Model for one map-vicinity suggestion: keyword, type, position strings, distance and a type
 * abbreviation. iconId stays at -1 until a caller assigns an icon.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

/**
 * 地图周边联想
 */
public class AutoItemPoi extends BaseModel {
	private static final long serialVersionUID = -8182152238816371360L;
	public int iconId = -1;
	public String keyword;// 关键字
	public String type;// 类型
	public String[] pos;// 标注
	public double distance;// 周边的点到目前的距离
	public String abbr; //poi类型的缩写
	public boolean ischangeToPoi;// 用来标记公交站是否来源于poi点
	


}
