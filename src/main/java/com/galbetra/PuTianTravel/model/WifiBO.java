/*
 * Wraps an Android ScanResult and derives display values from it: SSID, raw signal level, a
 * strength from 0 to 4, and encryption info parsed from the capabilities string. getStringArray
 * splits capabilities into tokens, and getType classifies the encryption from those tokens, while
 * isEncryption checks the raw string. Every accessor except getScanResult reads mScanResult
 * directly, so an instance built with the no-arg constructor needs setScanResult before any other
 * call.
 */
package com.galbetra.PuTianTravel.model;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.galbetra.app.bus.model.BaseModel;

public class WifiBO extends BaseModel {

	private ScanResult mScanResult;

	/**
	 * 加密类型
	 */
	enum EType {
		/** 未加密 */
		ESS(0),
		/** 加密方式为wpa加密 */
		WPA(2),
		/** 加密方式为wpa2加密 */
		WPA2(2),
		/** 加密方式为wEP加密 */
		WEP(1);
		/**
		 * WPA and WPA2 both carry id 2, so getId alone cannot tell them apart.
		 */
		int mId;

		/** 对应的数字 **/
		int getId() {
			return mId;
		}

		EType(int id) {
			mId = id;
		}
	}

	public WifiBO() {

	}
	public WifiBO(ScanResult result) {
		mScanResult = result;
	}

	
	/**
	 * 获取热点名称
	 * @return
	 */
	public String getSSID() {
		return mScanResult.SSID;
	}

	/**
	 * 检测是否需要加密
	 * 
	 * @return
	 */
	public boolean isEncryption() {
		// This is an exact match after lowercasing and trimming: "[ESS]" counts as open, but
		// "[ESS][WPS]" or any extra token counts as encrypted.
		return !mScanResult.capabilities.toLowerCase().trim().equals("[ess]");
	}

	/**
	 * 获取信号强度 共分成五级（0-4）
	 * 
	 * @return
	 */
	public int getStrong() {
		// calculateSignalLevel buckets the raw level into 5 steps, from 0 (weakest) to 4.
		return WifiManager.calculateSignalLevel(getLevel(), 5);
	}

	public String getStrongStr() {
		return getStrong() + "";

	}

	/**
	 * 获取热点加密方式
	 * 
	 * @return
	 */
	public String getCapabilities() {
		return mScanResult.capabilities;
	}

	/**
	 * 获取WIFI热点获取强度
	 * 
	 * @return 信号强度
	 */
	public int getLevel() {
		return mScanResult.level;
	}

	/**
	 * 加密方式 1 为无加密,2为WEP加密,3为WPA,WPA2加密
	 * @return
	 */
	public int getType() {
		// Examples: "[WPA2-PSK-CCMP][ESS]" gives the tokens WPA2 and ESS, so the type is 3;
		// "[WEP][ESS]" gives 2; "[ESS]" stays 1.
		int type = 1;
		boolean isWep = false;
		boolean isWpa = false;

		String[] str = getStringArray();
		for (String s : str) {
			// WPA outranks WEP whatever the token order: the first token containing wpa sets
			// isWpa, and that flag is checked first.
			if (s.toLowerCase().contains("wpa")) {
				isWpa = true;
				break;
			}
			if (s.toLowerCase().equals("wep")) {
				isWep = true;
			}
		}

		if (isWpa) {
			type = 3;
		} else if (isWep) {
			type = 2;
		}

		return type;
	}
	
	/**
	 * 解析热点加密方式放入字符串数组中
	 * @return
	 */
	public String[] getStringArray() {

		String capabilities = mScanResult.capabilities;

		// Drops the outer brackets, so "[WPA2-PSK-CCMP][ESS]" becomes "WPA2-PSK-CCMP][ESS". An
		// empty string is left as it is and splits into one empty token.
		if (capabilities.length() >= 2) {
			capabilities = capabilities.substring(1,
					capabilities.length() - 1);
		}
		String[] str = capabilities.split("\\]\\[");

		for (int i = 0; i < str.length; i++) {
			// Keeps only the part before the first '-', so WPA2-PSK-CCMP becomes WPA2.
			if (str[i].contains("-")) {
				str[i] = str[i].substring(0, str[i].indexOf('-'));
			}
		}
		return str;

	}

	public ScanResult getScanResult() {
		return mScanResult;
	}

	public void setScanResult(ScanResult result) {
		this.mScanResult = result;
	}
}
