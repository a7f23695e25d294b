/*
 * Screen that binds a phone number to a user id passed in the launching intent. Setup reads the
 * id, builds the presenter and keeps the two buttons' enabled state in step with the text fields.
 * Button taps go to the presenter, which calls back through setGetCodeEnable, setBindEnable and
 * bindPhoneCompelete. A successful bind or the skip action closes the screen.
 */
package com.galbetra.PuTianTravel.AAModule.BindPhone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.model.ErrorEnum;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;

@BindLayout(R.layout.activity_bind_phone)
public class BindPhoneAty extends BindPhoneMvp {
    private BindPhonePresenterImp presenter;

    private String userId;

    @Bind(R.id.tv_right)
    TextView mTvRight;

    @Bind(R.id.et_user)
    EditText mEtUser;
    @Bind(R.id.btn_get_code)
    Button mBtnGetCode;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.btn_bind)
    Button mBtnBind;

    @Override
    protected void initData() {
        super.initData();
        // The id arrives under the USER_ID extra that startAty writes; without that extra, userId
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null&&bundle.containsKey("USER_ID")){
            userId = bundle.getString("USER_ID");
        }

        //如果userid不存在
        if(TextUtils.isEmpty(userId)){
            // finish() only asks for the screen to close, so the rest of the setup below still
            // runs on this pass.
            finish();
        }

        presenter = new BindPhonePresenterImp(this);

        mTvRight.setText("跳过");
        mTvRight.setVisibility(View.VISIBLE);
        // Skipping closes the screen without sending any bind request.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs once before the watchers are attached, so the buttons match the fields before any
        // typing.
        updateButtons();

        // One watcher serves both fields, so an edit in either one re-evaluates both buttons.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mEtUser.addTextChangedListener(textWatcher);
        mEtCode.addTextChangedListener(textWatcher);

    }

    //更新按钮状态
    private void updateButtons() {
        // Requesting a code needs only the phone, while binding needs both phone and code. For
        // example, a typed phone with an empty code leaves get-code enabled and bind disabled.
        mBtnGetCode.setEnabled(!TextUtils.isEmpty(mEtUser.getText()));
        mBtnBind.setEnabled(!TextUtils.isEmpty(mEtUser.getText())
                            &&!TextUtils.isEmpty(mEtCode.getText()));
    }

    @Override
    public void setGetCodeEnable(boolean enable) {
        mBtnGetCode.setEnabled(enable);
    }

    @Override
    public void bindPhoneCompelete(boolean isSuccess, String errcode, String errmsg) {
        if(isSuccess){
            finish();
        }else{
            //错误码无法识别时显示错误信息
            try {
                // errcode is looked up as an ErrorEnum constant name. valueOf throws
                // IllegalArgumentException for an unknown or empty name and NullPointerException
                // for null, and either way errmsg is shown if it is not empty. The presenter's
                // error path passes "" for both, so that case shows no toast.
                showToast(ErrorEnum.valueOf(errcode).toString());
            } catch (IllegalArgumentException | NullPointerException e) {
                if(!TextUtils.isEmpty(errmsg)){
                    showToast(errmsg);
                }
            }
        }

    }

    @Override
    public void setBindEnable(boolean enable) {
        mBtnBind.setEnabled(enable);

    }

    @OnClick({R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                presenter.getCode(mEtUser.getText().toString());
                break;
            case R.id.btn_bind:
                presenter.bindPhone(mEtUser.getText().toString(),userId,mEtCode.getText().toString());

                break;
        }
    }

    @Override
    public String getTitleStr() {
        return "绑定手机号码";
    }

    //启动aty
    public static void startAty(Context ctx,String userId){
        Intent intent = new Intent(ctx,BindPhoneAty.class);
        intent.putExtra("USER_ID",userId);
        ctx.startActivity(intent);
    }
}
