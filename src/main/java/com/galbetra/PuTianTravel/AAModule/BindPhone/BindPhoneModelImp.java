/*
 * Builds the request objects for sending a verification code and for binding a phone, and hands
 * them to the shared API service. It returns Observables that run the network work on the io
 * scheduler and deliver on the Android main thread, so the presenter's subscribers can update
 * views directly.
 */
package com.galbetra.PuTianTravel.AAModule.BindPhone;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;
import com.galbetra.PuTianTravel.Repo.Req.BindPhoneReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.GetCodeReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneModelImp {
    public Observable<GetCodeRevRepo> getCode(String phone){
        GetCodeReqRepo getCodeReqRepo = new GetCodeReqRepo();
        getCodeReqRepo.setPhone(phone);
        // The send type is the same fixed value for every code requested through this model.
        getCodeReqRepo.setSendType("BindPhone");
        return ApiManager.getService().getCode(getCodeReqRepo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRevRepo> bindPhone(String phone,String userId,String verifyCode){
        BindPhoneReqRepo bindPhoneReqRepo = new BindPhoneReqRepo();
        bindPhoneReqRepo.setPhone(phone);
        bindPhoneReqRepo.setUserId(userId);
        bindPhoneReqRepo.setCode(verifyCode);

        return ApiManager.getService().bindPhone(bindPhoneReqRepo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
