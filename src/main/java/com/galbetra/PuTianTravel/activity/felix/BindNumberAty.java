/*
 * Collects a user value and a code, checks that both are filled in, and stores them in the
 * inherited mDatas under fixed keys. Clicks arrive through onClick and are told apart by view id:
 * the get-code button fills the code field with a fixed value, and the bind button runs the check.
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

@BindLayout(R.layout.f_bind_number)
public class BindNumberAty extends BaseAty {

    @Bind(R.id.et_user)
    EditText etUser;
    @Bind(R.id.et_code)
    EditText etCode;
    private final String  userKey =  "user";
    private final String  codeKey =  "code";

    @OnClick({R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_get_code:
                etCode.setText("12345");
                break;
            case R.id.btn_bind:
                bindNumber();
                break;
        }
    }


    private void bindNumber() {
        if (checkInput())  {
        }
    }

    private boolean checkInput() {
        // Stays false whenever a toast is shown. The first empty field decides the message, user
        // before code, and mDatas is written only when both fields are non-empty.
        boolean mark = false;
        if (TextUtils.isEmpty(etUser.getText())) {
            NewToastUtil.showToast(mContext, "user can't be null");
        } else if (TextUtils.isEmpty(etCode.getText())) {
            NewToastUtil.showToast(mContext, "code can't be null");
        } else {
            mDatas.put(userKey, etUser.getText().toString());
            mDatas.put(codeKey, etCode.getText().toString());
            mark = true;
        }
        return mark;
    }
}
