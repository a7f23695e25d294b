/*
 * Comparator that orders stations by ascending distance, returning the distance difference cast to
 * int.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.bus.Station;

import java.util.Comparator;

public class SortFiveStation implements Comparator<Station> {

	@Override
	public int compare(Station lhs, Station rhs) {
		return (int) (lhs.distance - rhs.distance);
	}

}
