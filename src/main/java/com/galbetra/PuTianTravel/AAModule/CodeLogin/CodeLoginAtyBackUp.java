/*
 * Form of the code-login screen that does everything inside the activity, with no presenter or
 * model. Text watchers enable the buttons, and onClick dispatches to sendCode or login. Each of
 * those checks its inputs, builds a request object and subscribes to the API call, with the
 * network work on an io thread and results on the main thread. A failed response is logged and its
 * server message toasted, while a successful login stores the user id in MyApplication and leaves
 * the screen open.
 */
package com.galbetra.PuTianTravel.AAModule.CodeLogin;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Req.CodeLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Req.GetCodeReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.androidapi.util.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses the same layout as CodeLoginAty, so the ids bound below are identical.
 */
@BindLayout(R.layout.f_code_login_aty)
public class CodeLoginAtyBackUp extends BaseAty {

    @Bind(R.id.et_user)
    EditText mEtPhone;
    @Bind(R.id.btn_get_code)
    Button mBtnGetCode;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.btn_login)
    Button mBtnLogin;

    @Override
    protected void initData() {
        super.initData();
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone field disables the get-code button, and the login watcher below
                // reads this button's state.
                if (TextUtils.isEmpty(s))
                    mBtnGetCode.setEnabled(false);
                else
                    mBtnGetCode.setEnabled(true);
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only when the code field has text and the get-code button is
                // enabled at that moment. Example: with the phone empty, typing 1234 as the code
                // leaves login disabled. If the phone is typed afterwards, login stays disabled
                // until the code field changes again, since this watcher only runs on code edits.
                boolean flag = TextUtils.isEmpty(s) ?
                        false : mBtnGetCode.isEnabled();
                mBtnLogin.setEnabled(flag);
            }
        });
    }

    public static void startAty(Context context) {
        context.startActivity(new Intent(context, CodeLoginAtyBackUp.class));
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_get_code:
                sendCode();
                break;

            case R.id.btn_login:
                login();
                break;

        }
    }


    private void sendCode() {
        // Guards the request even though the watcher normally keeps the button disabled when the
        // phone field is empty.
        if (TextUtils.isEmpty(mEtPhone.getText()))
            ToastUtil.showToast(mContext, "手机号码不能为空");

        else {
            String phone = mEtPhone.getText().toString();
            GetCodeReqRepo reqRepo = new GetCodeReqRepo();
            reqRepo.setPhone(phone);
            // subscribeOn puts the HTTP work on the io scheduler and observeOn brings callbacks
            // back to the main thread, so the toasts below can touch the UI.
            ApiManager.getService().getCode(reqRepo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures are only printed, and the user sees no
                            // message.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleCodeResult((GetCodeRevRepo) o);
                        }

                        public void handleCodeResult(GetCodeRevRepo revRepo) {
                            if (revRepo.isSuccess()) {
                                ToastUtil.showToast(mContext, "发送验证码成功");
                            } else {
                                // Both the error code and the server's message are logged before
                                // the message is shown.
                                logError("code=" + revRepo.getErrCode());
                                logError("errror=" + revRepo.getErrMsg());
                                ToastUtil.showToast(mContext, revRepo.getErrMsg());
                            }
                        }
                    });
        }
    }


    private void login() {
        // The phone is checked before the code, so with both fields empty only the phone message
        // appears.
        if (TextUtils.isEmpty(mEtPhone.getText()))
            ToastUtil.showToast(mContext, "手机号码不能为空");
        else if (TextUtils.isEmpty(mEtCode.getText()))
            ToastUtil.showToast(mContext, "验证码不能为空");
        else {
            String phone = mEtPhone.getText().toString();
            String code = mEtCode.getText().toString();
            CodeLoginReqRepo reqReq = new CodeLoginReqRepo();
            reqReq.setPhone(phone);
            reqReq.setCode(code);
            ApiManager.getService().codeLogin(reqReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleLoginResult((CodeLoginRevRepo) o);
                        }

                        public void handleLoginResult(CodeLoginRevRepo revRepo) {
                            if (revRepo.isSuccess()) {
                                // Success only records the id application-wide; there is no toast
                                // and the screen stays open.
                                MyApplication.setUserId(revRepo.getUserId());
                            } else {
                                logError("code=" + revRepo.getErrCode());
                                logError("errror=" + revRepo.getErrMsg());
                                ToastUtil.showToast(mContext, revRepo.getErrMsg());
                            }
                        }
                    });
        }
    }

}
