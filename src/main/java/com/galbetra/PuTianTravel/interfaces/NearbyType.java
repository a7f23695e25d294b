package com.galbetra.PuTianTravel.interfaces;

/**
 * Whether a chosen station becomes the start (FROM) or the end (TO) of a transfer search.
 */
public enum NearbyType {
    FROM, TO
}
