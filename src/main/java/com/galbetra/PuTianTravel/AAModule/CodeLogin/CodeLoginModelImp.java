/*
 * Builds the request objects for the two code-login API calls and returns their observables,
 * already set to run on the io scheduler and report on the main thread. Nothing is sent until
 * CodeLoginPresenterImp subscribes.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.Req.CodeLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.GetCodeReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeLoginModelImp {


    public Observable<GetCodeRevRepo> getCode(String phone) {

        GetCodeReqRepo reqRepo = new GetCodeReqRepo();
        reqRepo.setPhone(phone);
        return ApiManager.getService().getCode(reqRepo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The phone and code are copied into one request as given, and empty values are not rejected
     * here.
     */
    public Observable<CodeLoginRevRepo> codeLogin(String phone, String code) {
        CodeLoginReqRepo reqReq = new CodeLoginReqRepo();
        reqReq.setPhone(phone);
        reqReq.setCode(code);
        return ApiManager.getService().codeLogin(reqReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
