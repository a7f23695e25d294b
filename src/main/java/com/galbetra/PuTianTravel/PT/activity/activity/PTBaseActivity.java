package com.galbetra.PuTianTravel.PT.activity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galbetra.PuTianTravel.AppManager;

/**
 * Base of the PT screens that set up their own content and title. It keeps each screen in
 * AppManager's stack so that exiting the app closes it too.
 */
public class PTBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
