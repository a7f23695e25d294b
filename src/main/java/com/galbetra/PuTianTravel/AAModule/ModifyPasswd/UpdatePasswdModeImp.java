/*
 * Builds request bodies for the phone-code APIs and returns their ApiManager streams, each
 * subscribed on the I/O scheduler and observed on the Android main thread. Nothing is sent until a
 * caller subscribes, and the class keeps no state.
 */
package com.galbetra.PuTianTravel.AAModule.ModifyPasswd;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.Req.CodeLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.GetCodeReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.UpdatePasswordReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UpdatePasswordRevRepo;
import com.galbetra.androidapi.secre.MD5;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePasswdModeImp {

    public UpdatePasswdModeImp() {

    }

    public Observable<GetCodeRevRepo> getCode(String phoneNumber) {
        GetCodeReqRepo req = new GetCodeReqRepo();
        // Every code requested through this method carries this fixed send type, regardless of the
        // caller.
        req.setSendType("ForgetPassword");
        req.setPhone(phoneNumber);
        return ApiManager
                .getService().getCode(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread());//最后在主线程中执行

    }

    /**
     * 验证码登录
     *
     * @param phone 电话
     * @param code  验证码
     * @return 验证码登录结果
     */
    public Observable<CodeLoginRevRepo> codeLogin(String phone, String code) {
        CodeLoginReqRepo req = new CodeLoginReqRepo();
        req.setPhone(phone);
        req.setCode(code);
        return ApiManager
                .getService().codeLogin(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread());//最后在主线程中执行

    }

    public Observable<UpdatePasswordRevRepo> updatePassword(String phone, String code, String password, String rePassword) {
        UpdatePasswordReqRepo req = new UpdatePasswordReqRepo();
        req.setPhone(phone);
        req.setCode(code);
        // Both passwords pass through MD5.set before sending, so the request carries the digests
        // instead of the typed text; the presenter's equality check runs on the raw strings before
        // this.
        req.setPassword(MD5.set(password));
        req.setRePassword(MD5.set(rePassword));
        return ApiManager
                .getService().updatePassword(req)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread());//最后在主线程中执行
    }
}
