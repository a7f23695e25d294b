/*
 * Shows the about screen, with the app version under the title and rows for checking updates,
 * contacting, telling friends and reading the rules. A tap on the version row runs a manual update
 * check only after three gates pass: network, mounted external storage, and no running upgrade
 * service. getVersion runs the same task in automatic mode, or hides the red marker when offline.
 * The activity passes itself to UpdataAsync as its UpdateCallback.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.asyncTask.UpdataAsync;
import com.galbetra.PuTianTravel.interfaces.Callback.UpdateCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.SystemUtils;

/**
 * 关于我们Activity
 */
public class AboutUsActivity extends BaseActivity implements  UpdateCallback,IValueNames {

    @Bind(R.id.ly_version_update)
    LinearLayout ly_version_update;
    @Bind(R.id.tv_newest_version)
    TextView tv_newest_version;
    @Bind(R.id.iv_red_icon)
    ImageView iv_red_icon;
    @Bind(R.id.ly_contact_us)
    LinearLayout ly_contact_us;
    @Bind(R.id.ly_tell_frends)
    LinearLayout ly_tell_frends;
    @Bind(R.id.ly_rule)
    LinearLayout ly_rule;
    @Bind(R.id.tv_version_num)
    TextView tv_version_num;


    private String qqAppId = "YOUR_QQ_APP_ID";
    private String qqAppKey = "YOUR_QQ_APP_KEY";
    private String wechatAppId = "YOUR_WECHAT_APP_ID";
    private String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    /**
     * setContentView comes before super.onCreate because BaseActivity.onCreate binds the annotated
     * fields and looks up the title views in the current layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.StatusBarLightMode(this);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void initView() {
        setTitleText(R.string.mor_about);
        // The label is the localized prefix followed directly by the version string from
        // SystemUtils, with no separator added here.
        tv_version_num.setText(getString(R.string.version_num)+SystemUtils.getVersionNum(context));

    }


    @Override
    protected void initData() {
    	
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the four annotated rows are handled here; any other id, such as title_left, falls
     * through to BaseActivity.onClick, which closes the screen.
     */
    @Override
    @OnClick({R.id.ly_version_update,R.id.ly_contact_us,R.id.ly_tell_frends,R.id.ly_rule})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_version_update:
                // The gates run in order, and the first one that fails shows its own toast and
                // returns without starting a check.
                if(!SystemUtils.getNetworkStatus(context)){
                    NewToastUtil.showToast(context,R.string.net_err);
                    return;
                }
                if (!Environment.MEDIA_MOUNTED.equals((Environment.getExternalStorageState()))) {
                    NewToastUtil.showToast(context,R.string.more_nosdcard);
                    return;
                }
                // The check is skipped silently while the service with this fully qualified name
                // is running, which keeps a second tap from starting a parallel update. The string
                // must match the service's class name exactly.
                if(!SystemUtils.isServiceRunning(context,"com.galbetra.PuTianTravel.service.UpgradeService")) {
                    UpdataAsync async = new UpdataAsync(context, false, this, "manual_update_version");
                    async.execute();
                }

                break;
            case R.id.ly_contact_us:
                startActivity(new Intent(this,ContactUsActivity.class));
                break;
            case R.id.ly_tell_frends:

                break;
            case R.id.ly_rule:
                if(context!=null)
                    context.startActivity(new Intent(context,UserRuleActivity.class));
                break;
            // Ids not listed above reach the base handler.
            default:
                super.onClick(v);
        }
    }
    /**
     * Offline, the red marker is hidden rather than left in its old state; online, the task
     * decides what happens next through the callbacks.
     */
    public void getVersion(){
        if(SystemUtils.getNetworkStatus(context)){
            UpdataAsync async=new UpdataAsync(context, false, this,"auto_update_version");
            async.execute();
        }else {
            iv_red_icon.setVisibility(View.GONE);
        }
    }
    @Override
    public void noNewerVersion() {

    }

    @Override
    public void haveNewerVersion() {

    }
}
