/*
 * Validates the hashed password pair, then subscribes to the model's request and turns its
 * lifecycle into view calls. onStart shows the loading dialog. Completion or error hides it, and
 * an error adds a network toast. Each returned status goes to the view, which decides between
 * success and failure.
 */
package com.galbetra.PuTianTravel.AAModule.Register.Second;

import android.text.TextUtils;

import com.galbetra.PuTianTravel.Repo.Base.StatusRevRepo;

import rx.Subscriber;

public class SetPasswdPresenterImp {
    SetPasswdViewI view;
    SetPasswdModelImp model;

    public SetPasswdPresenterImp(SetPasswdViewI view) {
        this.view = view;
        model = new SetPasswdModelImp();
    }

    public void setPasswd(String userId, String passwd, String repasswd) {
        // Only one message is shown per call: the empty check wins over the mismatch check, and no
        // request is made if either fails.
        if (TextUtils.isEmpty(passwd)) {
            view.showPasswdEmpty();
        }else if (!passwd.equals(repasswd)) {
            view.showPasswdNoMatch();
        } else {
            // Subscribing starts the request; onStart runs on the calling thread before it begins,
            // so the dialog appears immediately.
            model.setPasswd(userId, passwd, repasswd)
                    .subscribe(new Subscriber<StatusRevRepo>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            view.showLoading("正在修改密码");
                        }

                        @Override
                        public void onCompleted() {
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error onCompleted is not called, so the dialog has to be
                            // hidden here as well.
                            e.printStackTrace();
                            view.hideLoading();
                            view.showNetError();
                        }

                        @Override
                        public void onNext(StatusRevRepo statusRevRepo) {
                            // The status is forwarded whether it reports success or failure; the
                            // view inspects isSuccess.
                            handleResult(statusRevRepo);
                        }

                        public void handleResult(StatusRevRepo statusRevRepo) {
                            view.setPasswdSuccess(statusRevRepo);
                        }
                    });
        }
    }
}
