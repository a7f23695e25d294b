/*
 * Shows the connection-failure screen from f_fg_connectfail. Either button finishes the host
 * activity, and btn_retry runs retry first.
 */
package com.galbetra.PuTianTravel.activity.felix.Fragment.Wifi;

import android.view.View;

import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;

@BindLayout(R.layout.f_fg_connectfail)
public class ConnectFailFg extends BaseFg {


    @OnClick({R.id.btn_close, R.id.btn_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                retry();
                break;
            case R.id.btn_close:

                break;
        }
        // Reached for both bound buttons, so the screen closes after any click.
        closeAty();
    }



    /**
     * 重新连接wifi
     */
    private void retry() {
        // TODO 重新连接wifi才实现

    }
}
