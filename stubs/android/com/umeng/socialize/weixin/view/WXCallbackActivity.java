/*
 * Stand-in for Umeng share's WXCallbackActivity (not served by any registry): a plain Activity;
 * no WeChat callback ever arrives.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
