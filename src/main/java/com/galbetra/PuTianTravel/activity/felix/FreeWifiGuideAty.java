/*
 * Sets activity_free_wifi_guide as the content view in onCreate, with no bound views, handlers or
 * data.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.os.Bundle;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;

/** 免费WIFI页 **/

public class FreeWifiGuideAty extends BaseAty {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_wifi_guide);
    }
}
