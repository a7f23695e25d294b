/*
 * Sits between BindPhoneAty and BindPhoneModelImp. Each action first checks its inputs and shows a
 * toast for the first empty one, then subscribes to the model's request. Subscribing disables the
 * matching button, and either a result or an error re-enables it before the outcome is reported
 * through BindPhoneViewI.
 */
package com.galbetra.PuTianTravel.AAModule.BindPhone;

import android.text.TextUtils;

import com.galbetra.PuTianTravel.AAModule.Base.MySubscriber;
import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;

public class BindPhonePresenterImp {
    private BindPhoneViewI view;
    private BindPhoneModelImp model;

    public BindPhonePresenterImp(BindPhoneViewI view){
        this.view = view;
        model = new BindPhoneModelImp();
    }

    //获取验证码
    public void getCode(String phone){
        if(TextUtils.isEmpty(phone)){
            view.showToast("账号不能为空");
            return;
        }
        // onStart runs synchronously inside subscribe, so the button is disabled before the
        // request goes out. Another code cannot be requested until this request ends.
        model.getCode(phone).subscribe(new MySubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                view.setGetCodeEnable(false);
            }

            @Override
            public void onNext(Object o) {
                handleCode((GetCodeRevRepo) o);
            }

            public void handleCode(GetCodeRevRepo revRepo){
                view.setGetCodeEnable(true);
                // A reply that arrives but reports failure gets the same fail toast as a network
                // error.
                if(revRepo.isSuccess()){
                    view.showGetCodeSuccess();
                }else{
                    view.showGetCodeFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setGetCodeEnable(true);
                view.showGetCodeFail();
            }
        });
    }

    //绑定手机号
    public void bindPhone(String phone,String userId,String verifyCode){
        if(TextUtils.isEmpty(phone)){
            view.showToast("账号不能为空");
            return;
        }

        // userId comes from the launching intent, not from user input, so this toast asks the user
        // to redo the binding instead of filling in a field.
        if(TextUtils.isEmpty(userId)){
            view.showToast("系统异常，请重新绑定");
            return;
        }

        if(TextUtils.isEmpty(verifyCode)){
            view.showToast("验证码不能为空");
            return;
        }
        model.bindPhone(phone,userId,verifyCode)
                .subscribe(new MySubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setBindEnable(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBind((BaseRevRepo) o);
                    }

                    public void handleBind(BaseRevRepo baseRevRepo){
                        view.setBindEnable(true);
                        view.bindPhoneCompelete(baseRevRepo.isSuccess(),
                                                baseRevRepo.getErrCode(),
                                                baseRevRepo.getErrMsg());
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setBindEnable(true);
                        // An error carries no server code or message, so the view receives empty
                        // strings.
                        view.bindPhoneCompelete(false,"","");
                    }
                });
    }

}
