/*
 * Builds the request bodies for the two registration calls and returns the API observables. Both
 * are set to run the network work on the io scheduler and to deliver results on the Android main
 * thread, so subscribers can update views directly.
 */
package com.galbetra.PuTianTravel.AAModule.Register.First;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.Req.CodeLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.GetCodeReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterModeImp {

    /**
     * 验证码
     *
     * */
    public Observable<GetCodeRevRepo> getCode(String phone){
        GetCodeReqRepo body = new GetCodeReqRepo();
        body.setPhone(phone);
        // observeOn(mainThread) is what lets the presenter's callbacks touch buttons and toasts
        // without switching threads.
        return ApiManager.getService().getCode(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 手机动态登陆(注册)
     */
    public Observable<CodeLoginRevRepo> codeLogin(String phone, String code) {
        CodeLoginReqRepo body = new CodeLoginReqRepo();
        body.setPhone(phone);
        body.setCode(code);
        // The phone and code are passed through exactly as typed. Validation happens only in the
        // activity's watchers.
        return ApiManager.getService().codeLogin(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
