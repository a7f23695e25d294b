/*
 * Shows a payment test screen with two buttons. The first fetches order data over HTTP inside the
 * click handler, checks the JSON for a "retcode" key, and when it is absent sends a WeChat PayReq
 * whose fields come from constants. The second reports whether the installed WeChat supports the
 * required API level.
 */
package com.galbetra.PuTianTravel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galbetra.PuTianTravel.untils.Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class PayActivity extends Activity {
	private IWXAPI wxApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_PAY_APP_ID");
		
		// 获取预支付订单
		Button appayBtn = (Button) findViewById(R.id.appay_btn);
		appayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 不能重复点击
				final Button payBtn = (Button) findViewById(R.id.appay_btn);
				// The button stays disabled while the request runs and is enabled again after
				// every branch, including a caught exception.
				payBtn.setEnabled(false);
				
				Toast.makeText(PayActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();

				try {
					byte[] buf = Util
							.httpGet("http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android");
					if (buf != null && buf.length > 0) {
						String content = new String(buf);
						Log.e("get server pay params:", content);
						JSONObject json = new JSONObject(content);
						// Only the absence of "retcode" is checked; the request below is not
						// filled from the response.
						if (null != json && !json.has("retcode")) {
							PayReq req = new PayReq();
							req.appId			= "YOUR_WECHAT_PAY_APP_ID";
							req.partnerId		= "YOUR_PARTNER_ID";
							req.prepayId		= "wx201611111518134e1dc9a3010155829898";
							req.nonceStr		= "2cc4495a81814f9fb62fbd0f6b5a20e6";
							req.timeStamp		= "1478848629";
							req.packageValue	= "Sign=WXPay";
							req.sign			= "YOUR_SIGN";
							req.extData			= "app data"; // optional
							Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
							wxApi.sendReq(req);
						} else {
							// getString throws JSONException when "retmsg" is missing; the outer
							// catch then shows the exception text instead.
							Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
							Toast.makeText(PayActivity.this, "返回错误"+json.getString("retmsg"), Toast.LENGTH_SHORT).show();
						}
					} else {
						Log.d("PAY_GET", "服务器请求错误");
						Toast.makeText(PayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.e("PAY_GET", "异常："+e.getMessage());
					Toast.makeText(PayActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				payBtn.setEnabled(true);
			}
		});

		// 检查调起微信的api接口
		Button checkPayBtn = (Button) findViewById(R.id.check_pay_btn);
		checkPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares the API level of the installed WeChat with a fixed minimum and shows
				// the result as true or false.
				boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
				Toast.makeText(PayActivity.this, String.valueOf(isPaySupported), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
