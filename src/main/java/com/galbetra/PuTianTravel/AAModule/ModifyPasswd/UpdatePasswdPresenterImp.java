/*
 * Presenter for the password-reset screen: sendCode and updatePasswd call UpdatePasswdModeImp and
 * disable the matching button while the request runs. Each re-enables its button on completion or
 * error and passes the server response to the view.
 */
package com.galbetra.PuTianTravel.AAModule.ModifyPasswd;

import android.text.TextUtils;

import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UpdatePasswordRevRepo;

import rx.Subscriber;

public class UpdatePasswdPresenterImp {
    UpdatePasswdViewI view;
    UpdatePasswdModeImp model;

    public UpdatePasswdPresenterImp(UpdatePasswdViewI view) {
        this.view = view;
        model = new UpdatePasswdModeImp();
    }

    public void sendCode(String phone) {
        view.setSendCodeEnable(false);//发验证码前，要禁用发送验证码按钮，onError,onCompleted后，要吧按钮设为可用
        // onNext delivers the response before onCompleted, so the view's result callback runs
        // while the send button is still disabled.
        model.getCode(phone).subscribe(new Subscriber<GetCodeRevRepo>() {
            @Override
            public void onNext(GetCodeRevRepo getCodeRevRepo) {
                handleCodeResult(getCodeRevRepo);
            }

            @Override
            public void onCompleted() {
                view.setSendCodeEnable(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setSendCodeEnable(true);
                view.showNetError();
            }

            private void handleCodeResult(GetCodeRevRepo result) {
                view.getCodeResult(result);
            }
        });
    }

    public void updatePasswd(String phone, String code, String password, String repassword) {
        // Checks run in order and stop at the first failure. "" gets the empty message even though
        // isDigitsOnly("") is true, "123456" gets the digits-only message even if repassword
        // differs, and "abc1" against "abc2" gets the mismatch message. When any check fails, no
        // request is sent and no button changes.
        if (TextUtils.isEmpty(password)) {
            view.showPasswdNoNull();
            return;
        }
        if (TextUtils.isDigitsOnly(password)) {
            view.showPasswdInvalid();
            return;
        }
        if (!password.equals(repassword)) {
            view.showPasswdNoMatch();
            return;
        }
        view.setClickEnable(false);//发修改密码请求前，要禁用点击按钮，onError,onCompleted后，要吧按钮设为可用
        view.showLoading("正在修改密码");
        model.updatePassword(phone, code, password, repassword).subscribe(new Subscriber<UpdatePasswordRevRepo>() {
            @Override
            public void onNext(UpdatePasswordRevRepo updatePasswordRevRepo) {
                handleUpdateResult(updatePasswordRevRepo);
            }

            @Override
            public void onCompleted() {
                view.setClickEnable(true);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setClickEnable(true);
                // Any error, whatever its cause, is shown as a network error.
                view.showNetError();
                view.hideLoading();
            }

            private void handleUpdateResult(UpdatePasswordRevRepo result) {
                view.updatePasswd(result);
            }
        });
    }

    public void isValidCode(String code) {
    }
}
