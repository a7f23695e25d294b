/*
 * Gathers a user, a code and a new password entered twice, validates them in order, and stores the
 * accepted values in the inherited mDatas. onClick dispatches by view id: the get-code button
 * writes a fixed code into its field, and the submit button calls modifyPassword, which goes past
 * checkInput only when every check passes.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

@BindLayout(R.layout.f_modify_passwd)
public class ModifyPasswdAty extends BaseAty {

    @Bind(R.id.et_user)
    EditText etUser;

    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_passwd)
    EditText etPasswd;
    @Bind(R.id.et_repasswd)
    EditText etRepasswd;

    private final String userKey =  "user";
    private final String passwordKey =  "password";
    private final String codeKey =  "code";

    @Override
    public void initData() {
        super.initData();

    }

    @OnClick({R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_get_code:
                etCode.setText("1234");
                break;
            case R.id.btn_bind:
                modifyPassword();
                break;
        }
    }

    private void modifyPassword() {
        if (checkInput())  {

        }
    }

    /**
     * Checks stop at the first failure and show one toast, in this order: empty user, empty code,
     * empty password, mismatch. An empty repeat field with a filled password fails as a mismatch,
     * because only the first password is checked for emptiness. Returns true only after all three
     * values are put into mDatas.
     */
    private boolean checkInput() {
        boolean mark = false;
        if (TextUtils.isEmpty(etUser.getText())) {
            NewToastUtil.showToast(mContext, "user cann't be null");
        } else if (TextUtils.isEmpty(etCode.getText())) {
            NewToastUtil.showToast(mContext, "code cann't be null");
        } else if (TextUtils.isEmpty(etPasswd.getText())) {
            NewToastUtil.showToast(mContext, "password cann't be null");
        } else if (!etPasswd.getText().toString().equals(etRepasswd.getText().toString())) {
            NewToastUtil.showToast(mContext, "password is Inconsistent");
        } else {
            mDatas.put(userKey, etUser.getText().toString());
            mDatas.put(passwordKey, etPasswd.getText().toString());
            mDatas.put(codeKey, etCode.getText().toString());
            mark = true;
        }
        return mark;
    }
}
