/*
 * Screen for logging in with a phone number and a verification code, acting as the view in a
 * view/presenter/model trio. Text watchers keep each button enabled only while its input has text.
 * Clicks hand the raw input to CodeLoginPresenterImp, and the presenter calls back getCodeResult
 * or codeLoginResult on the main thread. A successful login shows a toast, puts the returned user
 * id into the result intent and closes the screen.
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

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.CodeLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.GetCodeRevRepo;
import com.galbetra.PuTianTravel.Repo.model.ErrorEnum;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

@BindLayout(R.layout.f_code_login_aty)
public class CodeLoginAty extends CodeLoginMvp {

    @Bind(R.id.et_user)
    EditText mEtUser;
    @Bind(R.id.btn_get_code)
    Button mBtnGetCode;

    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    /**
     * Created in initData with this activity as its view, so every presenter callback lands on the
     * methods below.
     */
    CodeLoginPresenterImp presenter;

    @Override
    protected void initData() {
        super.initData();
        presenter = new CodeLoginPresenterImp(this);

        mEtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only runs after an edit, so the button's state before the first
                // keystroke comes from the layout. Clearing the field, for example by deleting the
                // last digit, disables the button again.
                if(TextUtils.isEmpty(s)){
                    setSendCodeEnable(false);
                }else {
                    setSendCodeEnable(true);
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
                if(TextUtils.isEmpty(s)){
                    setClickEnable(false);
                }else {
                    setClickEnable(true);
                }
            }
        });
    }

    /* *
     * @Description:設置发送验证码按钮的选中状态
     *
     */
    @Override
    public void setSendCodeEnable(boolean isClickEnable) {
        // Also driven by the presenter, which turns the button off while a code request is in
        // flight and back on when the request ends or fails.
        mBtnGetCode.setEnabled(isClickEnable);
    }

    /* *
     * @Description:設置登錄按钮的选中状态
     *
     */
    @Override
    public void setClickEnable(boolean isClickEnable) {
        // The presenter likewise disables this button for the length of a login request and
        // re-enables it afterwards, even if the code field was emptied in the meantime.
        mBtnLogin.setEnabled(isClickEnable);
    }

    /* *
     * @Description:设置验证码接口返回处理
     *
     */
    @Override
    public void getCodeResult(GetCodeRevRepo revRepo) {
        if (revRepo.isSuccess()) {
            showSendCodeSuccess();

        } else {
            // The ErrorEnum text of the error code, or the code itself when it names no constant.
            showSendCodeFail(ErrorEnum.textOf(revRepo.getErrCode()));
        }

    }


    /**
     * @Description: 设置登录接口返回处理
     */
    @Override
    public void codeLoginResult(CodeLoginRevRepo revRepo) {
        if (revRepo.isSuccess()) {
            showCodeLoginSuccess();
           finishWithUserId(revRepo.getUserId());
        } else {
            showCodeLoginFail(ErrorEnum.textOf(revRepo.getErrCode()));
        }
    }


    /**
     * Returns the user id to the activity that asked for a result, under the extra key below, then
     * closes this one.
     */
    private void finishWithUserId(String userId) {
        Intent intent = new Intent();
        intent.putExtra("MineFragment_USER_ID", userId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The text goes to the presenter as typed, with no trimming or format check.
                presenter.sendCode(mEtUser.getText().toString());
                break;

            case R.id.btn_login:
                presenter.codeLogin(mEtUser.getText().toString(), mEtCode.getText().toString());
                break;

        }
    }

    @Override
    public String getTitleStr() {
        return "验证码登录";
    }

    public static void startAty(Context context) {
        context.startActivity(new Intent(context, CodeLoginAty.class));
    }


}
