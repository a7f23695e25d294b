/*
 * Modes for the city list screen, with NULL as an explicit value meaning no mode.
 */
package com.galbetra.PuTianTravel.interfaces.enums;

/**
 * 
 * 选择城市界面
 *
 */
public enum CityListType {
	CHOICE,
	LOCATION, 
	NULL;

}
