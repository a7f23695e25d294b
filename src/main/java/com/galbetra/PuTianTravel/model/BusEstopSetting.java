/*
 * Bus-reminder settings whose setters turn a choice index from 0 to 3 into a stored value: the
 * refresh interval, a REMIND_TYPE constant, or how many stops ahead to remind. Any index outside
 * 0–3 falls back to the same value as index 0.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

public class BusEstopSetting extends BaseModel{
	public static final int REMIND_TYPE_RING = 1 ; //铃声提醒
	public static final int REMIND_TYPE_Vibration =2 ; //震动提醒
	public static final int REMIND_TYPE_VibrationAndRing =3 ; //震动铃声提醒
	public static final int REMIND_TYPE_NONE =4 ; //未规定
	public int refreshInterval ; //刷新时间间隔
	public int remindType;  //提醒类型
	public int remindArriveNum; //提前几站
	/**
	 * Maps the index to an interval: 0→5000, 1→10000, 2→15000, 3→20000. For example,
	 * setRefreshInterval(7) stores 5000.
	 */
	public void setRefreshInterval(int args){
	
		switch (args) {
		case 0:refreshInterval =5000 ;break;
		case 1:refreshInterval =10000 ;break;	
		case 2:refreshInterval =15000;break;	
		case 3:refreshInterval =20000;break;	
		default:refreshInterval =5000;break;
		}
	}
	
	/**
	 * For indexes 0 to 3, index n gives REMIND_TYPE value n+1, so index 3 gives REMIND_TYPE_NONE.
	 * Any other index gives RING.
	 */
	public void setRemindType(int args){
		switch (args) {
		case 0:remindType= REMIND_TYPE_RING;break;
		case 1:remindType= REMIND_TYPE_Vibration;break;
		case 2:remindType= REMIND_TYPE_VibrationAndRing;break;
		case 3:remindType= REMIND_TYPE_NONE;break;
		default:remindType= REMIND_TYPE_RING;break;
		}
	}
	/**
	 * Sets the number of stops ahead: 0→1, 1→2, 2→3 and 3→5 (not 4). Any other index gives 1.
	 */
	public void setRemindArriveNum(int args){
		switch (args) {
		case 0:remindArriveNum= 1;break;
		case 1:remindArriveNum= 2;break;
		case 2:remindArriveNum= 3;break;
		case 3:remindArriveNum= 5 ;break;
		default:remindArriveNum= 1;break;
		}
	}
}
