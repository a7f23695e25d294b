/*
 * Registration screen where the user enters a phone number, asks for an SMS code, then submits the
 * phone and code. Button enabling is driven by text watchers and by the presenter. A successful
 * submit opens the set-password screen for a result and passes that result back to this screen's
 * caller. The countdown timer is started on a code request and cancelled in onDestroy.
 */
package com.galbetra.PuTianTravel.AAModule.Register.First;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Register.Second.SetPasswdAty;
import com.galbetra.PuTianTravel.PT.activity.utils.TimeCountCode;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.model.ErrorEnum;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.PhoneUtils;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;

@BindLayout(R.layout.f_register_aty)
public class RegisterAty extends RegisterMvp {

    /**
     * Created in initData with this activity as its view, so presenter callbacks land in the
     * setters and result methods below.
     */
    RegisterPresenterImp presenter;
    @Bind(R.id.et_user)
    EditText mEtUser;
    @Bind(R.id.btn_get_code)
    Button mBtnGetCode;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    /**
     * 60000 ms total with 1000 ms ticks, which is 60 ticks. It is bound to mBtnGetCode.
     */
    private TimeCountCode timer;

    @Override
    protected void initData() {
        super.initData();
        // The timer, the presenter and the watchers all use the bound views directly, so the views
        // must already be bound when initData runs.
        timer = new TimeCountCode(60000L, 1000L, mBtnGetCode);
        StatusBarUtil.StatusBarLightMode(this);
        presenter = new RegisterPresenterImp(this);
        mEtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button follows only the phone check. For example, a valid number
                // with an empty code field enables get-code and leaves next disabled.
                if (!TextUtils.isEmpty(s) && PhoneUtils.newPhoneValidation(mEtUser.getText().toString())) {
                    setSendCodeEnable(true);
                } else {
                    setSendCodeEnable(false);
                }
                // The next button is recomputed here as well, so editing the phone after a code
                // has been typed still re-checks it.
                setClickEnable(!TextUtils.isEmpty(mEtCode.getText())
                        && PhoneUtils.newPhoneValidation(mEtUser.getText().toString()));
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
                // Next needs both a non-empty code and a phone that passes validation. An empty
                // code field always disables it.
                if (!TextUtils.isEmpty(s) && PhoneUtils.newPhoneValidation(mEtUser.getText().toString())) {
                    setClickEnable(true);
                } else {
                    setClickEnable(false);
                }
            }
        });
    }

    @Override
    public void setSendCodeEnable(boolean able) {
        mBtnGetCode.setEnabled(able);
    }

    @Override
    public void setClickEnable(boolean able) {
        mBtnNext.setEnabled(able);
    }

    @Override
    public void getCodeResult(GetCodeRevRepo data) {
        if (data.isSuccess()) {
            showSendCodeSuccess();
        } else {
            // errCode is looked up as the name of an ErrorEnum constant. Any other value, or
            // null, falls back to the raw code text.
            showSendCodeFail(ErrorEnum.textOf(data.getErrCode()));
        }
    }

    @Override
    public void codeLoginResult(CodeLoginRevRepo data) {
        if (data.isSuccess()) {
            showRegisterSuccess();
            // Request code 125 has to match the check in onActivityResult. The returned user id is
            // passed on to the password screen.
            SetPasswdAty.startAtyForResult((Activity) mContext,125,data.getUserId());
        } else {
            showRegisterFail(ErrorEnum.textOf(data.getErrCode()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the password screen, carrying the user-id extra, is
        // forwarded. Any other result leaves this screen open.
        if (requestCode == 125 && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("MineFragment_USER_ID")) {
                // The same intent is handed back to whoever started this activity. A caller
                // started through startAty, without a request for a result, gets no result.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The countdown starts before the request is sent, whether or not the send later
                // succeeds.
                timer.start();
                presenter.sendCode(mEtUser.getText().toString());
                break;
            case R.id.btn_next:
                presenter.codeLogin(mEtUser.getText().toString(), mEtCode.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from ticking against the button after the activity is gone.
        timer.cancel();
    }

    @Override
    public String getTitleStr() {
        return "注册";
    }

    /**
     * Starts the screen without asking for a result.
     */
    public static void startAty(Context mContext) {
        Intent intent = new Intent(mContext, RegisterAty.class);
        mContext.startActivity(intent);
    }
}
