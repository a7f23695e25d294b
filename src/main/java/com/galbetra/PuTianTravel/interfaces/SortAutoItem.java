/*
 * Comparator that sorts AutoItems by distance, ascending. Double.compare makes equal distances tie
 * and puts NaN after every number.
 */
package com.galbetra.PuTianTravel.interfaces;

import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.Comparator;

/**
 * Orders items by distance, nearest first.
 */
public class SortAutoItem implements Comparator<AutoItem> {

    @Override
    public int compare(AutoItem lhs, AutoItem rhs) {
        return Double.compare(lhs.distance, rhs.distance);
    }
}
