package com.galbetra.PuTianTravel.interfaces.enums;

/**
 * 地图拖拽接口
 */

public enum LocationType {
	/** 普通获取当前位置服务定位所得 **/
	FROM_PRESS_LOCATION,
	/** 拖动地图获取定位所得 **/
	FROM_DRAG_MAP;
}
