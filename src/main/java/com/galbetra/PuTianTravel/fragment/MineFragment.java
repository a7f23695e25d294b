/*
 * Fragment that answers its base class and the update-check callback with empty methods, so it
 * reacts to no clicks and no version result.
 */
package com.galbetra.PuTianTravel.fragment;

import android.view.View;

import com.galbetra.PuTianTravel.interfaces.Callback.UpdateCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;

public class MineFragment extends BaseFragment implements UpdateCallback,IValueNames {


    @Override
    protected void onDestory() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void noNewerVersion() {

    }

    @Override
    public void haveNewerVersion() {

    }
}
