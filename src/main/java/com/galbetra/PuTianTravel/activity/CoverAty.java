/*
 * Page whose layout is named by the BindLayout annotation instead of a setContentView call;
 * tapping ll_close finishes it, and startAty opens it from any context without extras.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

@BindLayout(R.layout.f_cover_aty)
public class CoverAty extends BaseAty {

    @OnClick(R.id.ll_close)
    public void onClick() {
        finish();
    }

    public static void startAty(Context context){
        Intent intent = new Intent(context, CoverAty.class);
        context.startActivity(intent);
    }
}
