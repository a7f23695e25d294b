/*
 * Runs the password-setting screen for a user id passed in through the launch intent. A text
 * watcher on each field enables the submit button only while both fields hold text. On submit, the
 * activity rejects all-digit passwords, hashes both entries and hands them to the presenter. The
 * presenter reports back through setPasswdSuccess. On success the activity returns the user id as
 * an OK result and closes.
 */
package com.galbetra.PuTianTravel.AAModule.Register.Second;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Base.StatusRevRepo;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.secre.MD5;
import com.galbetra.androidapi.util.ToastUtil;

/**
 * <p>
 * 注意入参！！！
 * 需要一个String的userId！！！
 * <p>
 * 所以绝对不能通过startActivity来start它，而要通过{@link #startAty(Context, String)}去启动它！！！
 */

@BindLayout(R.layout.f_set_passwd)
public class SetPasswdAty extends SetPasswdMvp {
    @Bind(R.id.et_passwd)
    EditText mEtPasswd;
    @Bind(R.id.et_repasswd)
    EditText mEtRepasswd;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    SetPasswdPresenterImp presenter;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen here, before initData touches tvTitle, the fields and the button.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("密码设置");
        StatusBarUtil.StatusBarLightMode(this);
        // The presenter keeps this activity as its view, so results come back to the overrides
        // below.
        presenter = new SetPasswdPresenterImp(this);
        // A missing extra throws inside checkIntentInfo; an extra that is present but empty or
        // null instead leads to finish().
        userId = checkIntentInfo();
        if (TextUtils.isEmpty(userId)) finish();
        mEtPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked because this watcher sees only its own text. Typing "a"
                // here while the other field is empty keeps the button disabled.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtRepasswd.getText())) {
                    setSetPasswdEnable(true);
                } else {
                    setSetPasswdEnable(false);
                }
            }
        });
        mEtRepasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the first watcher, so the button state is correct no matter which
                // field is edited last.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEtPasswd.getText())) {
                    setSetPasswdEnable(true);
                } else {
                    setSetPasswdEnable(false);
                }
            }
        });
    }

    @Override
    public void setPasswdSuccess(StatusRevRepo status) {
        // A server-side failure still arrives here rather than in onError; its message is shown
        // as-is.
        if (status.isSuccess()) {
            showSetPasswdSuccess();
            returnResult(userId);
        } else {
            showSetPasswdFail(status.getErrMsg());
        }
    }

    /**
     * The result is seen only by callers that launched through startAtyForResult; startAty callers
     * just see the screen close.
     */
    private void returnResult(String userId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(USER_ID, userId);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private String checkIntentInfo() {
        Bundle extras = getIntent().getExtras();
        // Throws instead of returning null, so a plain startActivity launch fails at once. A key
        // present with a null value passes and is handled by the empty check in initData.
        if (extras == null || !extras.containsKey(USER_ID)) {
            throw new IllegalStateException("you must call SetPasswdAty.startAty(context,mUserId)to start a activity!");
        }
        return extras.getString(USER_ID);
    }

    /**
     * One key is shared by both launch methods and the result intent, so callers read the returned
     * id with this same key.
     */
    private static final String USER_ID = "MineFragment_USER_ID";

    public static void startAtyForResult(Activity activity, int requestCode, String userId) {
        Intent intent = new Intent(activity, SetPasswdAty.class);
        intent.putExtra(USER_ID, userId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAty(Context context, String userId) {
        Intent intent = new Intent(context, SetPasswdAty.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public void setSetPasswdEnable(boolean enable) {
        mBtnLogin.setEnabled(enable);
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        // "123456" is rejected here before any request. Empty text also counts as digits-only, but
        // the button is disabled while either field is empty.
        if (TextUtils.isDigitsOnly(mEtPasswd.getText().toString())) {
            ToastUtil.showToast(this, "密码不能为全数字");
            return;
        }
        // The presenter's empty and match checks run on these hashes, not on the raw text.
        presenter.setPasswd(userId, MD5.set(mEtPasswd.getText().toString()), MD5.set(mEtRepasswd.getText().toString()));
    }
}
