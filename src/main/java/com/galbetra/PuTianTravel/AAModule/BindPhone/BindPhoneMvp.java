/*
 * Abstract base that joins the shared activity base to BindPhoneViewI and supplies fixed toasts
 * for a code send succeeding or failing.
 */
package com.galbetra.PuTianTravel.AAModule.BindPhone;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public abstract class BindPhoneMvp extends BaseAtyMvp implements BindPhoneViewI {
    @Override
    public void showGetCodeSuccess() {
        showToast("发送验证码成功");
    }

    @Override
    public void showGetCodeFail() {
        showToast("发送验证码失败");
    }
}
