/*
 * Runs the login screen. It offers phone-and-password login over a REST call, social login through
 * UMShareAPI authorization, and links to the register, code-login and password screens. The login
 * button is enabled only while both fields have text and the user field passes
 * PhoneUtils.newPhoneValidation. A password login saves the phone, sets the user id and asks the
 * presenter for the profile. loadUserInfo then stores the account, returns id, name and avatar as
 * the activity result, may open phone binding, and finishes. The keyboardVisible flag is kept up
 * to date by a layout listener and is read before finishing to hide the keyboard.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.BindPhone.BindPhoneAty;
import com.galbetra.PuTianTravel.AAModule.CodeLogin.CodeLoginAty;
import com.galbetra.PuTianTravel.AAModule.ModifyPasswd.UpdatePasswdAty;
import com.galbetra.PuTianTravel.AAModule.Register.First.RegisterAty;
import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Req.LoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.LoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.SocialAccountLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.Repo.model.ErrorEnum;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.PhoneUtils;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.secre.MD5;
import com.galbetra.androidapi.util.SharedPreUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.f_login_aty)
public class LoginAty extends LoginMvp {
    /**
     * Created in initData and released in onDestroy.
     */
    LoginPresenterImp presenter;

    private final String tag = this.getClass().getSimpleName();

    @Bind(R.id.et_user)
    EditText etUser;
    @Bind(R.id.et_passwd)
    EditText etPasswd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @Bind(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @Bind(R.id.iv_login_weibo)
    ImageView ivLoginWeibo;
    @Bind(R.id.iv_login_closed)
    ImageView closed;
    @Bind(R.id.iv_login_pw)
    CheckBox mIvLoginPw;

    /**
     * Obtained in initData. It is used to start authorization in onClick(View) and is given every
     * activity result in onActivityResult.
     */
    private UMShareAPI shareApi = null;

    @Override
    protected void initData() {
        super.initData();
        //设置字体颜色为黑色
        StatusBarUtil.StatusBarLightMode(this);

        // The content view is measured on every layout pass to infer whether the soft keyboard is
        // open.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);

                // Root height minus the visible frame height. For example, a 1920 px root with a
                // visible frame from 0 to 1150 gives a difference of 770, which counts as open.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                // Differences under 200 px count as no keyboard.
                if (heightDiff < 200) { //软键盘隐藏状态
                    keyboardVisible = false;
                    Log.i(tag, "onGlobalLayout: hide");
                } else {
                    //软键盘显示状态
                    keyboardVisible = true;
                    Log.i(tag, "onGlobalLayout: display");
                }
                com.umeng.socialize.utils.Log.d("Keyboard Size", "Size: " + heightDiff);
            }
        });

        presenter = new LoginPresenterImp(this);
        shareApi = UMShareAPI.get(LoginAty.this);
        // Checked before the saved phone is filled in, so it reflects only what the fields held at
        // this point.
        if (this.hasUserAndPassword()) {
            btnLogin.setEnabled(true);
        }
        // This is the phone stored after the last successful password login. setText runs before
        // the watcher below is added, so the prefill does not re-evaluate the button.
        String phone = SharedPreUtil.getStringValue(mContext, "phone", "");
        etUser.setText(phone);
        etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != btnLogin) {
                    // Both watchers apply the same rule, because editing either field can change
                    // the outcome.
                    if (hasUserAndPassword() && PhoneUtils.newPhoneValidation(etUser.getText().toString())) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                }
            }
        });

        etPasswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != btnLogin) {
                    if (hasUserAndPassword() && PhoneUtils.newPhoneValidation(etUser.getText().toString())) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                }
            }
        });

        mIvLoginPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked shows the password as plain text; unchecked switches back to the type
                // given as a literal.
                if (mIvLoginPw.isChecked()) {
                    etPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else
                    etPasswd.setInputType(129);
            }
        });
    }

    @Override
    public void getLoginUserId(SocialAccountLoginRevRepo revRepo) {
        if (revRepo.isSuccess()) {
            UserAccountBean userAccountBean = revRepo.getUserAccount();
            loadUserInfo(userAccountBean);
        } else {
            String mes = ErrorEnum.textOf(revRepo.getErrCode());
            showError(mes);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If nothing has focus, this call throws; the catch below then shows the message and
            // no request is sent.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            if (hasUserAndPassword()) {
                final String account = etUser.getText().toString();
                LoginReqRepo loginReqRepo = new LoginReqRepo();
                loginReqRepo.setLoginId(account);
                // The server receives the MD5 digest of the password, never the typed text.
                loginReqRepo.setPassword(MD5.set(etPasswd.getText().toString()));
                loginReqRepo.setIMEI(MyApplication.getImei());
                // Uses the stored "sha_mac" value, or an empty string when none was saved.
                loginReqRepo.setWifiMac(SharedPreUtil.getStringValue(mContext, "sha_mac", ""));
                Call<LoginRevRepo> repoCall = ApiManager.getService().getLogin(loginReqRepo);
                // Each failure path below hides this dialog. On the success path it stays up, and
                // loadUserInfo is the method here that hides it.
                LoadingUIHelper.showDialogForLoading(mContext, "正在登录", true);
                repoCall.enqueue(new Callback<LoginRevRepo>() {
                    @Override
                    public void onResponse(Call<LoginRevRepo> call, Response<LoginRevRepo> response) {
                        if (response.isSuccessful()) {
                            LoginRevRepo revRepo = response.body();
                            if (revRepo.isSuccess() == true) {
                                // Saved so initData can prefill the user field next time.
                                SharedPreUtil.putStringValue(mContext, "phone", account);
                                MyApplication.setUserId(revRepo.getUserId());
                                Log.e(tag, revRepo.getUserId());
                                loadUserInfoById(revRepo.getUserId());
                            } else {
                                logError("code=" + revRepo.getErrCode());
                                logError("msg=" + revRepo.getErrMsg());
                                ToastUtil.showToast(LoginAty.this, ErrorEnum.textOf(revRepo.getErrCode()));
                                LoadingUIHelper.hideDialogForLoading();
                            }
                        } else {
                            ToastUtil.showToast(LoginAty.this, "服务器错误，请稍后重试");
                            LoadingUIHelper.hideDialogForLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginRevRepo> call, Throwable t) {
                        t.printStackTrace();
                        LoadingUIHelper.hideDialogForLoading();
                        new AlertDialog.Builder(mContext).setMessage("接口:" + t.getMessage()).show();
                    }
                });
            }
        } catch (Exception e) {
            new AlertDialog.Builder(mContext).setMessage(e.getMessage()).show();
        }
    }

    private void loadUserInfoById(String userId) {
        presenter.loadUserInfo(userId);
    }

    @Override
    public void loadUserInfo(UserAccountBean user) {
        LoadingUIHelper.hideDialogForLoading();
        MyApplication.setUserAccount(user);
        com.umeng.socialize.utils.Log.i(tag, "login: " + new Gson().toJson(user));
        Intent intent = new Intent();
        intent.putExtra("MineFragment_USER_ID", user.getId());
        intent.putExtra("MineFragment_USER_NAME", user.getNickName());
        intent.putExtra("MineFragment_USER_HEADURL", user.getHeadPortrait());
        // The result carries the id under the same "MineFragment_USER_ID" key that
        // onActivityResult reads from the register and code-login screens.
        setResult(RESULT_OK, intent);
        // 判断绑定手机号
        if (TextUtils.isEmpty(user.getPhone())) {
            BindPhoneAty.startAty(mContext, user.getId());
        }
        // toggleSoftInput flips the keyboard state, so it is only called when the flag says the
        // keyboard is open, and the flag is cleared first.
        if (keyboardVisible) {
            keyboardVisible = false;
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        finish();
    }

    /**
     * Written by the global layout listener and cleared just before the keyboard is toggled away.
     */
    private boolean keyboardVisible = false;


    /**
     * Social login runs in two stages: authorization, then getPlatformInfo for profile fields,
     * which are then passed to presenter.socialLogin.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(final SHARE_MEDIA play_form, int i, final Map<String, String> map) {
            shareApi.getPlatformInfo(LoginAty.this, play_form, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Set<String> key = map.keySet();
                    String loginWay = "";
                    // Maps the authorized platform to the login-way string sent to the server. Any
                    // other platform is logged and sends an empty string.
                    switch (play_form) {
                        case QQ:
                            loginWay = "QQ";
                            break;
                        case WEIXIN:
                            loginWay = "Wechat";
                            break;
                        case SINA:
                            loginWay = "MicroBlog";
                            break;
                        default:
                            Log.w(tag, "onComplete: platform" + play_form.name());
                            break;
                    }
                    // The avatar URL, openid and gender come from the platform's info map; the two
                    // remaining arguments are sent as empty strings.
                    presenter.socialLogin(mContext, map.get("profile_image_url"), map.get("openid"), loginWay, "", map.get("gender"), "");

                    for (String list : key) {
                        com.umeng.socialize.utils.Log.i("msg", "============================Map=========================");
                        // only the keys are logged, the values may hold access tokens
                        com.umeng.socialize.utils.Log.i("msg", list);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                }
            });
            // The success toast appears once authorization completes, whatever happens with the
            // profile request.
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();

        }
    };


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestory();
        }
        hideLoading();
        super.onDestroy();
    }

    /**
     * The null checks let this return false while the views are unbound.
     */
    private boolean hasUserAndPassword() {
        return etUser != null && !TextUtils.isEmpty(etUser.getText())
                && etPasswd != null && !TextUtils.isEmpty(etPasswd.getText());
    }

    public static void startAty(Context context) {
        context.startActivity(new Intent(context, LoginAty.class));
    }

    /**
     * The result overloads receive the id, name and avatar extras that loadUserInfo sets.
     */
    public static void startAtyForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginAty.class), requestCode);
    }

    public static void startAtyForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginAty.class), requestCode);
    }

    @OnClick({R.id.iv_login_qq, R.id.iv_login_wechat, R.id.iv_login_weibo, R.id.iv_login_closed, R.id.tv_register, R.id.tv_login_connot,R.id.iv_login_clear, R.id.tv_code_login})
    public void onClick(View v) {
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.iv_login_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.iv_login_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.iv_login_weibo:
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.iv_login_closed:
                // 关闭的时候，隐藏键盘
                if (keyboardVisible) {
                    keyboardVisible = false;
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                finish();
                platform = null;
                break;
            case R.id.tv_register:
                Intent intent = new Intent(mContext, RegisterAty.class);
                // Request codes: 123 is register, 124 is code login, 125 is the password screen.
                // onActivityResult tells them apart by these values.
                this.startActivityForResult(intent, 123);
                platform = null;
                break;
            case R.id.tv_login_connot:
                Intent registerIntent = new Intent(mContext, UpdatePasswdAty.class);
                this.startActivityForResult(registerIntent, 125);
                platform = null;
                break;
            case R.id.tv_code_login:
                this.startActivityForResult(new Intent(mContext, CodeLoginAty.class), 124);
                platform = null;
                break;
            case R.id.iv_login_clear:
               // No break here, so execution continues into default, which clears platform.
               etPasswd.setText("");
            default:
                platform = null;
        }
        shareApi.doOauthVerify(LoginAty.this, platform, authListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 123 || requestCode == 124) && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey("MineFragment_USER_ID")) {
                String userId = bundle.getString("MineFragment_USER_ID");
                this.loadUserInfoById(userId);
            }
        }
    }
}
