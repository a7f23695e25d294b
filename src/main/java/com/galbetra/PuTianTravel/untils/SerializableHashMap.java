/*
 * Holds a HashMap from integer keys to string lists in a Serializable object. clearMap empties the
 * map in place and does nothing when no map is set.
 */
package com.galbetra.PuTianTravel.untils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SerializableHashMap implements Serializable{

	private HashMap<Integer,List<String>> map;

	public HashMap<Integer,List<String>> getMap() {
		return map;
	}

	public void setMap(HashMap<Integer,List<String>> map) {
		this.map = map;
	}

	public void clearMap(){
		if (null != map){
			map.clear();
		}

	}


}
