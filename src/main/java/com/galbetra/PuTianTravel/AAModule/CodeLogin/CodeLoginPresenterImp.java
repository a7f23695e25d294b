/*
 * Sits between the login screen and CodeLoginModelImp. Each request first disables the matching
 * button, then subscribes to the model's observable and passes the response to the view unchanged.
 * The button is re-enabled when the stream ends. Whether a response counts as a success is decided
 * by the view, not here.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

import rx.Subscriber;

public class CodeLoginPresenterImp {

    CodeLoginViewI view;
    CodeLoginModelImp model;

    public CodeLoginPresenterImp(CodeLoginViewI view) {
        this.view = view;
        model = new CodeLoginModelImp();
    }

    public void isValidCode(String code){
    }

    public void sendCode(String phone) {
        view.setSendCodeEnable(false);
        model.getCode(phone).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // In RxJava 1 a stream ends with either onCompleted or onError, never both, so the
                // button is re-enabled in each. Leaving out either call would keep the button
                // disabled after that outcome.
                view.setSendCodeEnable(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.setSendCodeEnable(true);
                view.showNetError();

            }

            @Override
            public void onNext(Object o) {
                handleCodeResult((GetCodeRevRepo) o);

            }

            public void handleCodeResult(GetCodeRevRepo revRepo) {
                view.getCodeResult(revRepo);
            }
        });

    }

    public void codeLogin(String phone, String code) {
        view.setClickEnable(false);
        // showLoading is matched by hideLoading in both onCompleted and onError for the same
        // reason.
        view.showLoading("正在登陆");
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
                view.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                handleLoginResult((CodeLoginRevRepo) o);

            }

            public void handleLoginResult(CodeLoginRevRepo revRepo) {
                view.codeLoginResult(revRepo);
            }
        });
    }

}
