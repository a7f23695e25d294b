/*
 * Lists WifiBO networks with one WifiVH per row and turns a row click into a connection attempt
 * through a WifiAdmin. Binding shows the SSID and marks the network whose BSSID matches the
 * admin's. setmWifiAdmin must therefore be called before rows are bound, since bindWifi calls
 * getBSSID on it directly. On click, an existing configuration for the SSID is reused; otherwise
 * an open network gets one with an empty password, and an encrypted one waits for a password
 * dialog. The WifiListenner set through setWifiListenner then hears of the network and password.
 */
package com.galbetra.PuTianTravel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.DebugUtil;
import com.galbetra.PuTianTravel.adapter.Base.BaseAdp;
import com.galbetra.PuTianTravel.adapter.Base.BaseViewHolder;
import com.galbetra.PuTianTravel.model.WifiBO;
import com.galbetra.PuTianTravel.untils.WifiAdmin;
import com.galbetra.androidapi.util.DensityUtil;

import java.util.List;

public class WifiAdp extends BaseAdp<WifiBO,WifiAdp.WifiVH> {

    /**
     * Optional; each step that notifies it checks for null first.
     */
    private WifiListenner wifiListener=null;
    /**
     * Shared by every row holder; while it is null, row clicks do nothing.
     */
    private WifiAdmin wifiAdmin;

    public WifiAdp(Context context, List<WifiBO> data) {
        super(context, data);
    }

    public void setWifiListenner(WifiListenner wifiListenner){
        this.wifiListener=wifiListenner;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_wifi_itm;
    }

    @Override
    protected WifiVH getViewHolder(View v, Context mContext) {
        return new WifiVH(v,mContext);
    }

    public WifiAdmin getmWifiAdmin() {
        return wifiAdmin;
    }

    public void setmWifiAdmin(WifiAdmin mWifiAdmin) {
        this.wifiAdmin = mWifiAdmin;
    }

    class WifiVH extends BaseViewHolder{
        @Bind(R.id.tv_wifiname)
        TextView tvWifiname;
        @Bind(R.id.tv_curconnect)
        TextView mTvCurconnect;
        @Bind(R.id.ll_wifi)
        LinearLayout llWifi;
        /**
         * Holds the last password confirmed in this holder's dialog and stays null until then; the
         * listener call after a click passes this field, so a later click that reuses an existing
         * configuration reports that earlier password.
         */
        private String password=null;

        @Override
        public void setMsg(Object obj, int position, View v) {
            // Casts obj to WifiBO, so the adapter's data must hold only WifiBO items.
            bindWifi((WifiBO) obj,position,v);
        }

        public WifiVH(View v, Context mContext) {
            super(v, mContext);
        }

        public void bindWifi(final WifiBO wifi, int position, View v){
            setText(tvWifiname,wifi.getSSID());
            // Shows the label when the scan result's BSSID matches the admin's current BSSID,
            // and hides it when they differ.
            if(getmWifiAdmin().getBSSID().equals(wifi.getScanResult().BSSID)){
                mTvCurconnect.setVisibility(View.VISIBLE);
            }else {
                mTvCurconnect.setVisibility(View.INVISIBLE);
            }
            llWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugUtil.logInfo("array", wifi.getCapabilities());
                    DebugUtil.logInfo("array", wifi.getType() + "");
                    //若为空，即未分享时建立一个wifi热点配置文件以连接wifi
                    WifiConfiguration wifiConfig = null;
                    if (wifiAdmin != null) {
                        // A configuration found here skips both the dialog and the
                        // new-configuration step and goes straight to connecting.
                        wifiConfig = wifiAdmin.IsExsits(wifi.getSSID());//检测是否已经存在该网络配置文件
                        if (wifiConfig == null) {
                            DebugUtil.logInfo("wifiadp", "wifi is new");//若未分享，及未创建配置文件
                            // The dialog returns at once and the click ends there. Connecting
                            // happens only in the OK handler, which also calls the listener with
                            // the typed password.
                            if (wifi.isEncryption()) {//加密的wifi需要密码
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle("给老子输入密码");
                                final EditText text = new EditText(mContext);
                                text.setHint("给老子输入密码");
                                int padding = DensityUtil.dip2px(mContext, 16);
                                text.setPadding(padding, padding, padding, padding);
                                builder.setView(text);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String password = text.getText().toString(); //获取输入的密码
                                        WifiVH.this.password = password;
                                        // Uses the typed text as it is, an empty string included,
                                        // together with the network type from the scan.
                                        WifiConfiguration wifiConfig = wifiAdmin.CreateWifiInfo(wifi.getSSID(), password, wifi.getType());
                                        wifiAdmin.connectWifi(wifiConfig);
                                        if (wifiListener != null) {
                                            wifiListener.WifiClick(wifi, password);
                                        }
                                    }
                                });
                                // Cancelling closes the dialog with no connection and no listener
                                // call.
                                builder.setNegativeButton("取消", null);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // Returning here keeps the code below from connecting with a null
                                // configuration and from calling the listener before a password
                                // exists.
                                return;
                            } else {
                                wifiConfig = wifiAdmin.CreateWifiInfo(wifi.getSSID(), "", wifi.getType());//根据SSID创建一个配置文件
                            }
                        }
                        if (wifiConfig != null) {
                            DebugUtil.logInfo("wifiadp", "connect wifi");
                            wifiAdmin.connectWifi(wifiConfig);
                        } else {
                            // Reached when CreateWifiInfo returns null; the listener below is
                            // still called.
                            DebugUtil.logWarning("wifi null","wifi config is null");
                        }
                        // Called on every click once wifiAdmin is set, whether or not a connection
                        // was started; a password dialog calls it from its OK handler instead.
                        if (wifiListener != null) {
                            wifiListener.WifiClick(wifi, password);
                        } else {
                            DebugUtil.logDebug("wifi listenner","wifilistenner is null");
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the clicked network and a password: the one typed in the dialog, or the holder's
     * stored field, which is null if nothing was typed.
     */
    public interface WifiListenner{
        void WifiClick(WifiBO wifi,String password);
    }
}
