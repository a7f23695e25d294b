/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, types the code and
 * a new password twice, then submits. Two text watchers keep the buttons' enabled state in step
 * with the phone and code fields. Clicks hand the field texts to UpdatePasswdPresenterImp, which
 * calls back getCodeResult and updatePasswd with the server's answers. The password fields are not
 * watched; the presenter checks them on submit.
 */
package com.galbetra.PuTianTravel.AAModule.ModifyPasswd;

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

import com.galbetra.PuTianTravel.PT.activity.utils.TimeCountCode;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UpdatePasswordRevRepo;
import com.galbetra.PuTianTravel.Repo.model.ErrorEnum;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.PhoneUtils;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

@BindLayout(R.layout.f_modify_passwd)
public class UpdatePasswdAty extends UpdatePasswdMvp {
    @Bind(R.id.et_user)
    EditText mEtUser;
    @Bind(R.id.btn_get_code)
    Button mBtnGetCode;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.btn_bind)
    Button mBtnModify;
    @Bind(R.id.et_passwd)
    EditText mEtPasswd;
    @Bind(R.id.et_repasswd)
    EditText mEtRepasswd;

    UpdatePasswdPresenterImp presenter;
    private TimeCountCode timeCount;

    public static void startAty(Context context) {
        Intent intent = new Intent(context, UpdatePasswdAty.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        //状态栏亮色模式
        StatusBarUtil.StatusBarLightMode(this);
        // Built with 60000, 1000 and the send-code button; it is started on each code request and
        // cancelled in onDestroy.
        timeCount = new TimeCountCode(60000, 1000, mBtnGetCode);
        presenter = new UpdatePasswdPresenterImp(UpdatePasswdAty.this);
        mEtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or invalid phone disables both buttons. A valid phone enables code
                // sending, and enables submit only if a code is already typed; a valid phone with
                // an empty code leaves submit disabled.
                if (TextUtils.isEmpty(s) || !PhoneUtils.newPhoneValidation(mEtUser.getText().toString())) {
                    setSendCodeEnable(false);
                    setClickEnable(false);
                } else {
                    setSendCodeEnable(true);
                    setClickEnable(!TextUtils.isEmpty(mEtCode.getText()));
                }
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
                // Rechecks the phone too, so typing a code while the phone is invalid keeps submit
                // disabled. With a valid phone, the first typed character enables submit and
                // clearing the code disables it again.
                if (TextUtils.isEmpty(s) || !PhoneUtils.newPhoneValidation(mEtUser.getText().toString())) {
                    setClickEnable(false);
                } else {
                    setClickEnable(true);
                }
            }
        });
    }

    @Override
    public void setSendCodeEnable(boolean ret) {
        mBtnGetCode.setEnabled(ret);
    }

    @Override
    public void setClickEnable(boolean ret) {
        mBtnModify.setEnabled(ret);
    }

    @Override
    public void getCodeResult(GetCodeRevRepo ret) {
        if (ret.isSuccess()) {
            showSendCodeSuccess();
        } else {
            // Shows the ErrorEnum text for the error code the server returned, or the raw code
            // when it names no constant.
            showSendCodeFail(ErrorEnum.textOf(ret.getErrCode()));
        }
    }

    @Override
    public void updatePasswd(UpdatePasswordRevRepo ret) {
        // Success toasts and closes the screen; failure keeps it open with the entered values.
        if (ret.isSuccess()) {
            showUpdatePasswdSuccess();
            finish();
        } else {
            showUpdatePasswdFail(ErrorEnum.textOf(ret.getErrCode()));
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The timer starts before the request and whatever its outcome, while sendCode
                // also disables the send button until the request finishes.
                timeCount.start();
                presenter.sendCode(mEtUser.getText().toString());
                break;
            case R.id.btn_bind:
                // All four texts go through unchanged; the presenter validates the passwords, but
                // not the phone or the code.
                presenter.updatePasswd(mEtUser.getText().toString(), mEtCode.getText().toString(), mEtPasswd.getText().toString(), mEtRepasswd.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeCount.cancel();
    }

    @Override
    public String getTitleStr() {
        return "修改密码";
    }
}
