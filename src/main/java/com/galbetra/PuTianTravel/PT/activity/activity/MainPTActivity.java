package com.galbetra.PuTianTravel.PT.activity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galbetra.PuTianTravel.AppManager;
import com.galbetra.PuTianTravel.PT.activity.fragment.MainFragment;
import com.galbetra.PuTianTravel.PT.activity.fragment.MinePTFragment;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.androidapi.util.SharedPreUtil;

/**
 * Main screen opened by the splash: the home tiles (MainFragment) and the user's page
 * (MinePTFragment) under two bottom tabs. Back asks before leaving the app.
 * Login results the fragments ask for (request codes 1, 121, 122) reach them through
 * FragmentActivity's own routing.
 */
public class MainPTActivity extends PTBaseActivity implements RadioGroup.OnCheckedChangeListener,
        DialogCommDoneCallback {
    private static final String TAG_HOME = "pt_home";
    private static final String TAG_MINE = "pt_mine";
    private static final int TAB_CHECKED_COLOR = Color.parseColor("#0ca0e6");
    private static final int TAB_NORMAL_COLOR = Color.parseColor("#666666");

    private RadioButton homeTab;
    private RadioButton mineTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pt);
        // Reaching the main screen ends the first run. The splash reads the app's own flag and
        // MyApplication the library one, so both are cleared.
        SharedPreUtil.putBooleanValue(this, "isFirstRun", false);
        com.galbetra.PuTianTravel.untils.SharedPreUtil.putBooleanValue(this, "isFirstRun", false);

        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_pt_tab);
        homeTab = (RadioButton) findViewById(R.id.rb_pt_home);
        mineTab = (RadioButton) findViewById(R.id.rb_pt_mine);
        tabGroup.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            tabGroup.check(R.id.rb_pt_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean mine = checkedId == R.id.rb_pt_mine;
        showTab(mine ? TAG_MINE : TAG_HOME, mine ? TAG_HOME : TAG_MINE);
        homeTab.setTextColor(mine ? TAB_NORMAL_COLOR : TAB_CHECKED_COLOR);
        mineTab.setTextColor(mine ? TAB_CHECKED_COLOR : TAB_NORMAL_COLOR);
    }

    /**
     * Shows the tab's fragment, creating it on first use, and hides the other one so both keep
     * their state.
     */
    private void showTab(String showTag, String hideTag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag(showTag);
        if (shown == null) {
            shown = TAG_MINE.equals(showTag) ? MinePTFragment.getFragment(this) : new MainFragment();
            transaction.add(R.id.fl_pt_content, shown, showTag);
        } else {
            transaction.show(shown);
        }
        Fragment hidden = manager.findFragmentByTag(hideTag);
        if (hidden != null) {
            transaction.hide(hidden);
        }
        // Now, not later: RadioGroup.check() reports a change twice, and the second report must
        // find the fragment the first one added.
        transaction.commitNow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new DialogComm(this, this, DialogTypeEnum.DialogMain).show("", getString(R.string.exitCofirm));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dialogCommConfirm(DialogTypeEnum dialogType) {
        AppManager.getInstance().AppExit();
    }

    @Override
    public void dialogCommCancel() {
    }
}
