package com.galbetra.PuTianTravel.interfaces;

/**
 * Which part of a transfer plan's extend data to look an id up in: its lines or its stations.
 */
public enum ExtendType {
    LINE, STATION
}
