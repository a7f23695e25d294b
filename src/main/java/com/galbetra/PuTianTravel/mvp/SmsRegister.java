/*
 * Activity that pairs BaseMvpActivity with SmsMvpPresenter and acts as its own NewMvpView over
 * String data; each view callback here takes no action, so presenter calls leave the screen
 * unchanged.
 */
package com.galbetra.PuTianTravel.mvp;

import com.galbetra.PuTianTravel.AABaseMvp.BaseMvpActivity;
import com.galbetra.PuTianTravel.basemvp.NewMvpView;

public class SmsRegister extends BaseMvpActivity<NewMvpView,SmsMvpPresenter> implements NewMvpView<String> {

    @Override
    public SmsMvpPresenter initPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public void initData(String mbean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void failedLoading(Throwable e) {

    }
}
