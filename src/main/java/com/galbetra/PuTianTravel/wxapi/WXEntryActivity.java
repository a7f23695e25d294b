/*
 * Uses the umeng WeChat callback activity unchanged, adding no behaviour.
 */
package com.galbetra.PuTianTravel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

	    
	}
