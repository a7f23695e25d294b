/*
 * Startup payload in a newer shape. It is like AppStart, except that find entries arrive as a flat
 * find2 list of FindDetail and notice uses the library NoticeList. getFind adapts find2 to the
 * older List<Find> shape, so callers can keep reading find entries.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;
import com.galbetra.app.bus.model.bus.PoiType;
import com.galbetra.app.bus.model.galbetra.Ad;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.CityList;
import com.galbetra.app.bus.model.galbetra.Feedback;
import com.galbetra.app.bus.model.galbetra.Find;
import com.galbetra.app.bus.model.galbetra.FindDetail;
import com.galbetra.app.bus.model.galbetra.Muser;
import com.galbetra.app.bus.model.galbetra.ScreenStart;
import com.galbetra.app.bus.model.galbetra.SearchHistory;
import com.galbetra.app.bus.model.galbetra.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 启动本地数据获取方法();
 */
public class NewAppStart extends BaseModel {
	public CityList area_list;
	public City area_detail;
	public Muser muser;
	public List<Ad> ad;
	public List<FindDetail> find2;
	private List<Find> find = null;
	public SearchHistory search_his;
	public List<Feedback> feedback;
	public List<PoiType> poi_category;
	public ScreenStart start_screen;
	public Version ver;
	public List<com.galbetra.app.bus.model.galbetra.NoticeList> notice;
	/**
	 * When find is null or empty, builds and caches a one-element list whose single Find wraps
	 * find2; later calls return that cached list. The wrapper keeps the find2 reference taken at
	 * that call, so reassigning find2 afterwards is not seen. A null find2 yields one Find with a
	 * null list.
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
