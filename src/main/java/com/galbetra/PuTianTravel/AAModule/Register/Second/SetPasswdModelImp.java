/*
 * Builds a set-password request from the user id and both password values and returns the API call
 * as an Observable. The call does its work on the IO scheduler and delivers results on the Android
 * main thread.
 */
package com.galbetra.PuTianTravel.AAModule.Register.Second;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.Base.StatusRevRepo;
import com.galbetra.PuTianTravel.Repo.Req.SetPasswdReqRepo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPasswdModelImp {
    public Observable<StatusRevRepo> setPasswd(String userId, String passwd, String repasswd) {
        SetPasswdReqRepo req = new SetPasswdReqRepo();
        req.setUserId(userId);
        req.setPassword(passwd);
        req.setRePassword(repasswd);

        // Nothing is sent until the presenter subscribes.
        return ApiManager.getService().setPasswd(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
