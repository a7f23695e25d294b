/*
 * Presenter linking the register view to RegisterModeImp. Each action disables its button,
 * subscribes to the model's observable, and hands the response to the view. It re-enables the
 * button on completion or on error, and RxJava calls exactly one of those, so the button never
 * stays disabled after a finished request.
 */
package com.galbetra.PuTianTravel.AAModule.Register.First;

import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

import rx.Subscriber;

public class RegisterPresenterImp {

    RegisterViewI view;

    RegisterModeImp model;

    public RegisterPresenterImp(RegisterViewI view) {
        this.view = view;
        this.model = new RegisterModeImp();
    }


    public void isValidCode(String phone) {
    }

    public void sendCode(String phone) {
        view.setSendCodeEnable(false);
        // A raw Subscriber is used, so onNext receives Object and casts it to the expected
        // response type.
        model.getCode(phone).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                view.setSendCodeEnable(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed request re-enables the button and shows the network error toast.
                // getCodeResult is not called.
                view.setSendCodeEnable(true);
                view.showNetError();
            }

            @Override
            public void onNext(Object o) {
                handleCodeResult((GetCodeRevRepo) o);
            }

            public void handleCodeResult(GetCodeRevRepo data) {
                view.getCodeResult(data);
            }
        });
    }

    /**
     * 手机动态登陆(注册)
     */
    public void codeLogin(String phone,String code) {
        view.setClickEnable(false);
        // The loading message is ignored by RegisterMvp, whose showLoading is empty.
        view.showLoading("正在注册");
        model.codeLogin(phone,code).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                view.setClickEnable(true);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setClickEnable(true);
                view.showNetError();
                // hideLoading is reached on both the error path and the completion path, matching
                // the showLoading above.
                view.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleLoginResult((CodeLoginRevRepo) o);
            }

            public void handleLoginResult(CodeLoginRevRepo data) {
                view.codeLoginResult(data);
            }
        });
    }



}
