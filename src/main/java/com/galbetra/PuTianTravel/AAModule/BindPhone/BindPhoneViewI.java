/*
 * Callbacks the bind-phone presenter drives: toggling both buttons, reporting the code send, and
 * passing the bind result with the server's error code and message.
 */
package com.galbetra.PuTianTravel.AAModule.BindPhone;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;

public interface BindPhoneViewI extends BaseInterface {

    //设置获取验证码按钮是否可用
    public void setGetCodeEnable(boolean enable);
    //显示获取验证码成功
    public void showGetCodeSuccess();
    //显示获取验证码失败
    public void showGetCodeFail();

    //绑定手机号结果
    public void bindPhoneCompelete(boolean isSuccess,String errcode,String errmsg);

    //设置绑定按钮是否可用
    public void setBindEnable(boolean enable);
}
