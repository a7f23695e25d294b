/*
 * Hosts fragments in the fg_subitm container and shows WifiListFg first. initData calls goToFg,
 * which builds the fragment by reflection from its class and adds it. startAty opens this screen
 * from any context.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.content.Context;
import android.content.Intent;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseFgAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi.WifiListFg;

import java.util.HashMap;
import java.util.Map;

@BindLayout(R.layout.f_wifi)
public class WifiAty extends BaseFgAty {
    Map<String, BaseFg> fragmentMap = new HashMap<>();

    @Override
    public void initData() {
        super.initData();
        goToFg(WifiListFg.class);
    }

    /**
     * The class must be a BaseFg with an accessible no-argument constructor. If creating it fails,
     * the error is printed and a NullPointerException follows.
     */
    public void goToFg(Class fgClass) {
        String clsKey = fgClass.getSimpleName();
        BaseFg fragment = null;
        if (fragmentMap.containsKey(clsKey)) {
            fragment = fragmentMap.get(clsKey);
        } else {
            try {
                fragment = (BaseFg) fgClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (fragment == null) {
            throw new NullPointerException("illegal class fragment");
        }
        // add places the fragment over any already in the container instead of replacing them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fg_subitm, fragment).commit();

    }

    public static void startAty(Context ct) {
        ct.startActivity(new Intent(ct, WifiAty.class));

    }
}
