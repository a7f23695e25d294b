/*
 * Plain data holder for the app-start payload. It carries the city list and current city detail,
 * the user, ads, find entries, search history, feedback, POI categories, the start screen, version
 * and notices. The fields are public and filled directly, and the class has no logic of its own.
 * Unlike the imported models, notice holds this package's NoticeList.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.PoiType;
import com.galbetra.app.bus.model.galbetra.Ad;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.CityList;
import com.galbetra.app.bus.model.galbetra.Feedback;
import com.galbetra.app.bus.model.galbetra.Find;
import com.galbetra.app.bus.model.galbetra.Muser;
import com.galbetra.app.bus.model.galbetra.ScreenStart;
import com.galbetra.app.bus.model.galbetra.SearchHistory;
import com.galbetra.app.bus.model.galbetra.Version;

import java.util.List;

/**
 * 
 * 启动本地数据获取方法();
 */
public class AppStart extends BaseModel {
	public CityList area_list;
	public City area_detail;
	public Muser muser;
	public List<Ad> ad;
	public List<Find> find;
	public SearchHistory search_his;
	public List<Feedback> feedback;
	public List<PoiType> poi_category;
	public ScreenStart start_screen;
	public Version ver;
	public List<NoticeList> notice;
	
}
