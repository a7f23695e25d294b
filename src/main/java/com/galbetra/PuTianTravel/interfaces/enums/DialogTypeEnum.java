package com.galbetra.PuTianTravel.interfaces.enums;

/**
 * 各种Dialog换回的业务命令
 * 
 */
public enum DialogTypeEnum {
	/**
	 * These values are passed back through dialogCommConfirm, so one callback can tell the dialogs
	 * apart.
	 */
	DialogMain, DialogChange, // 两种换乘方式
	DialogBusEstop, // 监听公交车
	DialogBusLineOpp, // 监听公交车反向
	DialogChangeCity, // 切城市的对话框
	DialogRealSearch, DialogCall, // 拔打电话
	DialogOffBus,//下车
	DialogLogin,
	DialogDelete,//删除
}
