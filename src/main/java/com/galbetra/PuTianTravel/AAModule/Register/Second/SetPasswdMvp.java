/*
 * Provides the view-side feedback of the set-password flow as toasts and a loading dialog.
 * setSetPasswdEnable and setPasswdSuccess are left to the concrete activity.
 */
package com.galbetra.PuTianTravel.AAModule.Register.Second;

import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public abstract class SetPasswdMvp extends BaseAty implements SetPasswdViewI {
    @Override
    public void showPasswdEmpty() {
        NewToastUtil.showToast(mContext, "密码不能为空");
    }

    @Override
    public void showPasswdNoMatch() {
        NewToastUtil.showToast(mContext, "两次密码不一致");
    }

    @Override
    public void showSetPasswdSuccess() {
        NewToastUtil.showToast(mContext, "设置密码成功");
    }

    @Override
    public void showSetPasswdFail(String errMsg) {
        // The text comes straight from the status the server returns, with no fallback when it is
        // empty.
        NewToastUtil.showToast(mContext, errMsg);
    }

    @Override
    public void showLoading(String msg) {
        LoadingUIHelper.showDialogForLoading(mContext, msg, true);
    }

    @Override
    public void hideLoading() {
        LoadingUIHelper.hideDialogForLoading();
    }

    @Override
    public void showNetError() {
        // Used only for stream errors, not for failure statuses.
        NewToastUtil.showToast(mContext, "网络错误，请重试");
    }
}
