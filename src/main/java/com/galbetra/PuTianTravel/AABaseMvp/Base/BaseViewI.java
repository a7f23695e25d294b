package com.galbetra.PuTianTravel.AABaseMvp.Base;

/**
 * Top interface of the MVP views.
 */
public interface BaseViewI {
}
