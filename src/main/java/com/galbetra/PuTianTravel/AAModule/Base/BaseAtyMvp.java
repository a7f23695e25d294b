/*
 * Activity base that fulfils BaseInterface: showToast passes the message with mContext to
 * NewToastUtil, and showNetError does nothing.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public class BaseAtyMvp extends BaseAty implements BaseInterface{


    @Override
    public void showNetError() {

    }

    @Override
    public void showToast(String msg) {
        NewToastUtil.showToast(mContext,msg);
    }

}
