/*
 * Lets the signed-in user edit a nickname and save it to the server. initData sets up the title
 * bar and prefills the field from the launching intent's PET_NAME extra, and onclick closes,
 * clears or saves according to view id. Saving builds a request from the cached account plus the
 * token, sends it asynchronously, and on success returns the new name to the caller as an activity
 * result before finishing.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Req.PersonCenterReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.PersonCenterRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.activity.Base.BaseAty;
import com.galbetra.PuTianTravel.activity.Base.BindLayout;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@BindLayout(R.layout.activity_modify_pet_name)
public class ModifyPetNameAty extends BaseAty {

    /**
     * Extra key a caller uses to pass the current nickname for prefill; the saved name comes back
     * under a different key, pet_name.
     */
    public static final String KEY_PET_NAME = "PET_NAME";
    @Bind(R.id.et_pet_name)
    EditText et_pet_name;
    @Bind(R.id.title_button_right)
    TextView title_button_right;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void initData() {

        StatusBarUtil.StatusBarLightMode(this);
        mTvTitle.setText("昵称");
        // The right title button is shown here and acts as the save button, which onclick handles.
        title_button_right.setVisibility(View.VISIBLE);
        title_button_right.setText("保存");


        // getExtras returns null when the intent carries no extras, hence the check before reading
        // the key; without the key the field keeps its layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(KEY_PET_NAME))
            et_pet_name.setText(extras.getString(KEY_PET_NAME));
    }


    @OnClick({R.id.title_left, R.id.iv_login_clear, R.id.title_button_right})
    public void onclick(View view) {
        switch (view.getId()) {
            //关闭
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_login_clear:
                et_pet_name.setText("");
                break;
            case R.id.title_button_right:
                savePetName();
                break;


        }
    }

    private void savePetName() {
        // The name is sent exactly as typed; only a fully empty string is rejected, so a name made
        // of spaces passes.
        final String petName = et_pet_name.getText().toString();
        if (petName.isEmpty()) {
            ToastUtil.showToast(mContext, R.string.login_hint_input_pet_name);
        } else {

            UserAccountBean appAccount = MyApplication.getAppAccount();
            // With no cached account, nothing is sent and no message appears.
            if (appAccount != null) {
                String appType = appAccount.getAppType();
                String id = appAccount.getId();
                String phone = appAccount.getPhone();
                PersonCenterReqRepo centerReqRepo = new PersonCenterReqRepo();
                centerReqRepo.setAppType(appType);
                centerReqRepo.setNickName(petName);
                centerReqRepo.setUserId(id);
                centerReqRepo.setPhone(phone);
                centerReqRepo.setToken(MyApplication.getToken());
                Log.i(TAG, "setPetNameReq: okhttp");
                // enqueue runs the call off the main thread, and Retrofit on Android delivers the
                // callbacks on the main thread, so they can show toasts and finish the activity.
                ApiManager.getService().updateUserAccountInfo(centerReqRepo).
                        enqueue(new Callback<PersonCenterRevRepo>() {
                            @Override
                            public void onResponse(Call<PersonCenterRevRepo> call, Response<PersonCenterRevRepo> response) {
                                // body is null for a non-2xx reply or an empty body; in that case
                                // the HTTP status message is shown instead.
                                PersonCenterRevRepo body = response.body();
                                if (body == null) {
                                    ToastUtil.showToast(mContext, response.message());
                                    return;
                                }
                                if (body.isSuccess()) {

                                    ToastUtil.showToast(mContext, R.string.pet_name_success);
                                    Intent intent = new Intent();
                                    intent.putExtra("pet_name",petName);
                                    // Result code 888 with the pet_name extra tells the starting
                                    // activity which name was saved, so callers must check for
                                    // 888.
                                    setResult(888,intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(mContext, body.getErrMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<PersonCenterRevRepo> call, Throwable t) {
                                // Falls back to the throwable's toString when it has no message,
                                // so the toast always has text.
                                ToastUtil.showToast(mContext, t.getMessage() != null ? t.getMessage() : t.toString());
                            }
                        });
            }
        }
    }

    @Override
    public String getTitleStr() {
        return mContext.getResources().getString(R.string.pet_name);
    }


}
