/*
 * Receives WeChat SDK callbacks after a payment and finishes the flow for the screen that started
 * it. Depending on that screen, it refreshes lists or details over RxBusUtils, opens an order
 * detail screen, or both. onCreate and onNewIntent both pass the incoming intent to the IWXAPI,
 * which calls back onResp. onResp reads the pending order id and its origin from the "custom"
 * preferences, clears them and finishes. Responses of any other type leave the activity open.
 */
package com.galbetra.PuTianTravel.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.PT.activity.activity.CharterOderDetActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomDetailActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomListActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.ImmRerseverActivity;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBusUtils;
import com.galbetra.PuTianTravel.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;
	private TextView resultView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		resultView = (TextView) findViewById(R.id.tv_result);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the callback being handled when
		// this activity instance is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付回调
		if (resp.getType() == 5) {
			
			// Both values fall back to an empty string when absent; then no type branch matches
			// and only the cleanup below runs.
			SharedPreferences pre = getSharedPreferences("custom",
					Context.MODE_PRIVATE);
			String oderId = pre.getString("oderid", "");
			String type=pre.getString("type", "");
			SharedPreferences.Editor editor=pre.edit();
			
			// Every outcome clears the saved preferences and finishes, so the next callback starts
			// without the previous order id or type.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// On success, an instant reservation closes its booking screen and opens the
				// custom order detail for the paid id. List origins post a refresh and then open
				// the matching detail screen. Detail origins only post a refresh to the screen
				// already showing them.
				if("immReserve".equals(type)){       //即时预约
					AppManager.getInstance().finishActivity(
							ImmRerseverActivity.class);
					Intent intent = new Intent();
					intent.putExtra("oderid", oderId);
					intent.setClass(this, CustomDetailActivity.class);
					startActivity(intent);
				}else if("CustomList".equals(type)){        //待支付包车订单
					RxBusUtils.get().post("Custom", "refreshCustomList");
					Intent intent=new Intent();
	                intent.putExtra("oderid", oderId);
	                intent.setClass(this, CustomDetailActivity.class);
	                startActivity(intent);
				}else if("CustomDetail".equals(type)){           //待支付包车订单详情
					RxBusUtils.get().post("Custom", "refreshCustomDetail");
				}else if("CharterDetail".equals(type)){          //租车订单详情
					RxBusUtils.get().post("Charter", "refreshCharterDetail");
				}else if("CharterList".equals(type)){             //待支付租车订单
					RxBusUtils.get().post("Charter", "refreshCharterList");
					Intent intent=new Intent();
	                intent.putExtra("oderid", oderId);
	                intent.setClass(this, CharterOderDetActivity.class);
	                startActivity(intent);
				}
				editor.clear();
				editor.commit();
				finish();
				break;
			// On cancel only an instant reservation gets extra handling: its booking screen
			// closes, an open CustomListActivity is told to refresh, and the unpaid order's detail
			// is shown. Other origins only clean up.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if("immReserve".equals(type)){       //即时预约
					AppManager.getInstance().finishActivity(
							ImmRerseverActivity.class);
					//通知CustomList刷新数据
		        	if (AppManager.getInstance().getActivity(CustomListActivity.class) != null) {
		        		//CustomList刷新数据
		        		Log.i("onRefresh", "cancel");
		        		RxBusUtils.get().post("Custom", "refreshCustomList");
		        	}
					Intent intent = new Intent();
					intent.putExtra("oderid", oderId);
					intent.setClass(this, CustomDetailActivity.class);
					startActivity(intent);
				}
				editor.clear();
				editor.commit();
				finish();
				break;
			// Any other error code, such as a failed payment, only clears the saved state and
			// closes.
			default:
				editor.clear();
				editor.commit();
				finish();
				break;
			}
		}
	}
}
