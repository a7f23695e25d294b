/*
 * Shows the connection-success screen from f_fg_connectsuccess. btn_ok calls confirm and then,
 * like btn_noneed, finishes the host activity via closeAty.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi;

import android.view.View;

import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;

@BindLayout(R.layout.f_fg_connectsuccess)
public class ConnectSuccessFg extends BaseFg {


    @OnClick({R.id.btn_ok, R.id.btn_noneed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                confirm();
                break;
        }
        closeAty();
    }

    private void confirm() {
    }
}
