/*
 * Per-city payload: city detail, ads, find items, search history, POI categories, start screen,
 * notices and flag_poi transfer entries. getFind rebuilds find2 into a one-Find list in the same
 * way as NewAppStart.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.PoiType;
import com.galbetra.app.bus.model.bus.TransbayDataInfo;
import com.galbetra.app.bus.model.galbetra.Ad;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.Find;
import com.galbetra.app.bus.model.galbetra.FindDetail;
import com.galbetra.app.bus.model.galbetra.ScreenStart;
import com.galbetra.app.bus.model.galbetra.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 启动本地数据获取方法();
 */
public class NewSingleCity extends BaseModel  {
	public City area_detail;
	public List<Ad> ad;
	public List<FindDetail> find2;
	private List<Find> find = null;
	public SearchHistory search_his;
	public List<PoiType> poi_category;
	public ScreenStart start_screen;
	public List<com.galbetra.app.bus.model.galbetra.NoticeList> notice;
	public List<TransbayDataInfo> flag_poi;
	/**
	 * The list is cached by the first call made while find is null or empty, so a later change to
	 * find2 is not picked up.
	 */
	public List<Find> getFind() {
		if (find == null || find.size() <= 0) {
			find = new ArrayList<Find>();
			Find find_ = new Find();
			find_.list = find2;
			find.add(find_);
		}
		return find;
	}
}
