/*
 * Shows the find page inside this activity's fl_content container. The back key first goes to the
 * static NewFindFg.instance. The activity closes only when that instance is null or reports that
 * it did not handle the key.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.fragment.NewFindFg;

/**
 * The find page (and the city Wi-Fi portal): hosts NewFindFg, whose web history the back key
 * walks first.
 */
@BindLayout(R.layout.activity_new_web)
public class NewWebAty extends BaseAty {

    /**
     * Call this with an activity context, because no new-task flag is added to the intent.
     */
    public static void startAty(Context context) {
        context.startActivity(new Intent(context, NewWebAty.class));
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.find);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new NewFindFg()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // backClick() returning true means the fragment used the key. A null instance goes
        // straight to the default close.
        if (NewFindFg.instance == null || !NewFindFg.instance.backClick()) {
            super.onBackPressed();
        }
    }
}
