/*
 * Abstract login activity base that fulfils the loading and error parts of LoginViewI with a
 * dialog and toasts through the activity's mContext, leaving the two result callbacks to
 * subclasses.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public abstract class LoginMvp extends BaseAty implements LoginViewI {
    @Override
    public void showLoading(String show) {
        LoadingUIHelper.showDialogForLoading(mContext, show, true);
    }

    @Override
    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public void showError(String msg) {
        NewToastUtil.showToast(mContext, msg);
    }

    @Override
    public void showNetError() {
        NewToastUtil.showToast(mContext, "网络错误，请重试");
    }
}
