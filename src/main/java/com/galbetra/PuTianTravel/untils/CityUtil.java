/*
 * Stores cities through CityListManager and flattens a country, province and city tree into a
 * single city list.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;

import com.galbetra.PuTianTravel.db.manager.city.CityListManager;
import com.galbetra.androidapi.util.DebugUtil;
import com.galbetra.app.bus.model.galbetra.City;
import com.galbetra.app.bus.model.galbetra.Country;
import com.galbetra.app.bus.model.galbetra.Province;

import java.util.ArrayList;
import java.util.List;

public class CityUtil {

	/**
	 * Any exception from creating the manager or inserting is printed and swallowed, so callers
	 * get no sign of failure.
	 */
	public static void saveCityList(Context context, List<City> list) {
		try {
			CityListManager cityDao = new CityListManager(context);
			cityDao.insert(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks each country's provinces and each province's cities in order, writing the province
	 * name into every City it adds, so the input objects are changed. An exception stops the walk
	 * and is logged, and the cities gathered so far are returned. A null list yields an empty
	 * list.
	 */
	public static List<City> getCityList(Context context, List<Country> list) {
		List<City> citys = new ArrayList<City>();
		try {
			for (int i = 0; i < list.size(); i++) {
				Country country = list.get(i);
				for (int j = 0; j < country.province.size(); j++) {
					Province province = country.province.get(j);
					for (int k = 0; k < province.city.size(); k++) {
						City city = province.city.get(k);
						city.provice = province.name;
						citys.add(city);
					}
				}
			}
		} catch (Exception e) {
			DebugUtil.printDebugInfo("CityUtil\u2014\u2014getCityList\u2014\u2014error");
		}
		return citys;
	}
}
