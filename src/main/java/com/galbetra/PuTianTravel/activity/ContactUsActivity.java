/*
 * Static contact screen: onCreate sets the activity_contact_us layout before super.onCreate and
 * lightens the status bar, initView sets the title, and there is no data to load.
 */
package com.galbetra.PuTianTravel.activity;

import android.os.Bundle;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_us);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.tell_us);
    }

    @Override
    protected void initData() {

    }
}
