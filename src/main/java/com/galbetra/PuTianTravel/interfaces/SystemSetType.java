package com.galbetra.PuTianTravel.interfaces;

/**
 * The setting a settings popup edits.
 */
public enum SystemSetType {
    REFRESH_INTERNAL, REMIND_METHOD, REMIND_STATIONNUM, CLEAR_PIC_CACHE
}
