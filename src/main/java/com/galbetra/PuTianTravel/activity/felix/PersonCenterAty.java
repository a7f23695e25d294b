/*
 * Shows and edits the signed-in user's sex, birthday, nickname and photo. onCreate binds the
 * views, then initPage takes the account from MyApplication and showProfile fills the rows. Each
 * edit updates its row and the local userAccount copy. Every edit except the nickname then sends a
 * PersonCenterReqRepo through uploadUserInfo, which adds the user id and token. A photo goes from
 * the picker to onPickImage, then to ImageUpload, then to upLoadFinish, which sends the returned
 * picture id. Back writes userAccount to MyApplication, while logout finishes with a result code
 * instead.
 */
package com.galbetra.PuTianTravel.activity.felix;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Login.IOSSelectDialog;
import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.PTBaseActivity;
import com.galbetra.PuTianTravel.PT.activity.fragment.MinePTFragment;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Req.PersonCenterReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.PersonCenterRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.imageOperation.ImagePicker;
import com.galbetra.PuTianTravel.untils.imageOperation.ImageUpload;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

// 个人中心也
public class PersonCenterAty extends PTBaseActivity implements ImagePicker.ImagePickerListener, ImageUpload.ImageUploadSta {
    /**
     * Tags that the shared listener in showSelectDialog switches on to know which list was shown;
     * only the photo and sex tags are handled there.
     */
    public final int DIALOG_TYPE_PHOTO = 0, DIALOG_TYPE_PET_NAME = 1;
    public final int DIALOG_TYPE_SEX = 2, DIALOG_TYPE_BIRTHDAY = 3;
    public final static String KEY_USER_ACCOUNT = "user_account";
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Uses the runtime class name, so a subclass logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Replaced in initPage by the account from MyApplication, which can be null; every later use
     * checks for null.
     */
    private UserAccountBean userAccount = new UserAccountBean();
    private ImagePicker imagePicker;

    @Bind(R.id.iv_photo_detail)
    ImageView iv_photo_detail;
    @Bind(R.id.tv_pet_name_detail)
    TextView tv_pet_name_detail;
    @Bind(R.id.tv_birthday_detail)
    TextView tv_birthday_detail;
    @Bind(R.id.tv_sex_detail)
    TextView tv_sex_detail;


    /**
     * userAccount must be loaded before showProfile reads it, and initImage must run before the
     * photo dialog can reach imagePicker.
     */
    private void initPage() {
        StatusBarUtil.StatusBarLightMode(this);
        userAccount = MyApplication.getUserAccount();
        if (userAccount != null) {
            Log.i(TAG, "MyApplication  user not null");
        }
        initImage();

        showProfile();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, which looks the views up in the
        // inflated layout. initTitle and initPage use those fields, so they follow the bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pserson_center);
        ButterKnife.bind(this);
        initTitle();
        initPage();
    }


    private void initTitle() {
        tvTitle.setText(R.string.person_center);
    }

    private void showProfile() {
        // With no account the rows keep their layout text.
        if (userAccount == null) {
            return;
        }

        // The default covers codes outside 0 to 2, so a sex of 5 shows "男". This mapping is the
        // inverse of the one in showSelectDialog.
        String sex = "男";
        switch (userAccount.getSex()) {
            case 1:
                sex = "男";
                break;
            case 0:
                sex = "女";
                break;
            case 2:
                sex = "保密";
                break;
        }
        tv_sex_detail.setText(sex);

        if (!TextUtils.isEmpty(userAccount.getBirthday())) {
            // Only the date part is shown: "1990-05-01 00:00:00" becomes "1990-05-01", the form
            // the birthday click parses back.
            String birthday = userAccount.getBirthday();
            if (birthday.indexOf(" ") != -1) {
                birthday = birthday.split(" ")[0];
                tv_birthday_detail.setText(birthday);
            } else {
                tv_birthday_detail.setText(birthday);
            }
        }

        if (!TextUtils.isEmpty(userAccount.getNickName())) {
            String nickName = userAccount.getNickName();
            tv_pet_name_detail.setText(nickName);
        }

        Log.i(TAG, "initProfile: " + new Gson().toJson(userAccount));
        // A bitmap picked in this or an earlier visit is stored on the account and takes priority
        // over the URL. That way a new photo shows before its upload has set a URL.
        Bitmap photo = userAccount.getBitmap();
        if (photo != null) {
            iv_photo_detail.setImageBitmap(photo);
        } else {
            // The filter drops a null or empty URL, so no image request starts. Because of
            // observeOn, onNext runs on the main thread, where the ImageView may be touched.
            Observable.just(userAccount.getHeadPortrait())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String url) {
                            Log.i(TAG, "call: " + url);
                            return !TextUtils.isEmpty(url);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            String url = (String) o;
                            Log.i(TAG, "onNext: url=" + url);
                            // When the view already shows a drawable, that drawable is the
                            // placeholder, so it stays up while the new one loads; dontAnimate
                            // skips the crossfade.
                            Drawable oldDraw = iv_photo_detail.getDrawable();
                            if (oldDraw != null) {
                                Glide.with(PersonCenterAty.this)
                                        .load(url)
                                        .dontAnimate()
                                        .placeholder(oldDraw)
                                        .into(new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                                applyDrawable((GlideDrawable) resource, glideAnimation);
                                            }

                                            public void applyDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                iv_photo_detail.setImageDrawable(resource);
                                            }
                                        });
                            } else {
                                Glide.with(PersonCenterAty.this)
                                        .load(url)
                                        .dontAnimate()
                                        .into(new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                                applyDrawable((GlideDrawable) resource, glideAnimation);
                                            }

                                            public void applyDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                iv_photo_detail.setImageDrawable(resource);
                                            }
                                        });
                            }
                        }
                    });
        }
    }


    @OnClick({R.id.tv_photo, R.id.tv_pet_name, R.id.tv_sex, R.id.tv_birthday, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_photo:
                showSelectDialog(DIALOG_TYPE_PHOTO, "拍照", "我的相册");
                break;
            case R.id.tv_pet_name:
                // The nickname screen gets the current text under "PET_NAME". onActivityResult
                // recognises its reply by result code 888, not by this request code 999.
                Intent intent = new Intent(this, ModifyPetNameAty.class);
                intent.putExtra("PET_NAME", tv_pet_name_detail.getText().toString());
                startActivityForResult(intent, 999);
                break;
            case R.id.tv_sex:
                showSelectDialog(DIALOG_TYPE_SEX, "男", "女", "保密");
                break;
            case R.id.tv_birthday:
                final int year;
                final int month;
                final int day;
                // The birthday is read back from the row text, not the account. Only three
                // all-digit parts count: "1990-05-01" gives 1990, 5, 1, while "" or "1990/05/01"
                // leaves the -1 sentinel and falls back to today.
                String birthday = tv_birthday_detail.getText().toString();
                int tem_year = -1;
                int tem_month = -1;
                int tem_day = -1;
                if (!TextUtils.isEmpty(birthday)) {
                    String[] arr = birthday.split("-");
                    if (arr != null && arr.length == 3) {
                        boolean isLongFormat = true;
                        for (String x : arr) {
                            if (TextUtils.isEmpty(x) || !TextUtils.isDigitsOnly(x)) {
                                isLongFormat = false;
                                break;
                            }
                        }
                        if (isLongFormat) {
                            tem_year = Integer.parseInt(arr[0]);
                            tem_month = Integer.parseInt(arr[1]);
                            tem_day = Integer.parseInt(arr[2]);
                        }
                    }
                }
                if (tem_year == -1) {
                    Calendar rightNow = new GregorianCalendar();
                    year = rightNow.get(Calendar.YEAR);
                    // Calendar months start at 0; month is 1-based here
                    month = rightNow.get(Calendar.MONTH) + 1;
                    day = rightNow.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = tem_year;
                    month = tem_month;
                    day = tem_day;
                }

                // The picker takes a 0-based month, so month - 1 is passed at the end of this
                // call.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports a 0-based month. After adding one, the month and day
                        // are zero-padded, so 1990 with month 4 and day 1 gives "1990-05-01", the
                        // form the parser above accepts.
                        monthOfYear += 1;
                        StringBuilder sb = new StringBuilder();
                        sb.append(year).append("-");
                        if (monthOfYear < 10) {
                            sb.append("0");
                        }
                        sb.append(monthOfYear).append("-");
                        if (dayOfMonth < 10) {
                            sb.append("0");
                        }
                        sb.append(dayOfMonth);
                        String showStr = sb.toString();
                        tv_birthday_detail.setText(showStr);
                        PersonCenterReqRepo reqRepo = new PersonCenterReqRepo();
                        reqRepo.setBirthday(showStr);
                        // The local copy changes before the request completes. onFailure only
                        // reports the error, so it is kept even if the server never stores it.
                        if (userAccount != null) {
                            userAccount.setBirthday(showStr);
                        }
                        uploadUserInfo(reqRepo);

                    }
                }, year, month - 1, day).show();
                break;
            default:
                break;
        }
    }


    private void showSelectDialog(final int type, final String... strings) {
        // The strings become the dialog's items in order, so position 0 is the first one passed.
        // For the photo dialog that index goes straight to imagePicker.pickImage.
        IOSSelectDialog dialog = new IOSSelectDialog(this);
        dialog.setData(strings);
        dialog.setOnItemClickListenner(new IOSSelectDialog.IOSItemClickListenner() {
            @Override
            public boolean onItemClick(int position, String str) {
                switch (type) {
                    case DIALOG_TYPE_PHOTO:
                        imagePicker.pickImage(position);
                        break;
                    case DIALOG_TYPE_SEX:
                        tv_sex_detail.setText(str);
                        PersonCenterReqRepo reqRepo = new PersonCenterReqRepo();
                        if (userAccount != null) {
                            // The label maps back to the stored code ("男" is 1, "女" is 0, "保密" is
                            // 2), while the request sends the label text itself. The row and the
                            // local copy change before the server answers.
                            switch (str) {
                                case "男":
                                    userAccount.setSex(1);
                                    break;
                                case "女":
                                    userAccount.setSex(0);
                                    break;
                                case "保密":
                                    userAccount.setSex(2);
                                    break;
                            }
                        }
                        reqRepo.setSex(str);
                        uploadUserInfo(reqRepo);
                        break;
                }
                return true;
            }

            @Override
            public boolean onCancelClick(String str) {
                return true;
            }
        });
        dialog.show();
    }

    public void initImage() {
        // The null check lets repeated calls reuse one picker, and registering this activity
        // routes picked images to onPickImage.
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
            imagePicker.setImagePickerListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 888 is checked whatever the request code. The nickname changes only on
        // screen and in the local copy, and no request is sent from here. Any other result goes to
        // the picker, which reads the request code itself.
        if (resultCode == 888) {
            String petName = data.getStringExtra("pet_name");
            if (userAccount != null) {
                userAccount.setNickName(petName);
            }
            tv_pet_name_detail.setText(petName);
        } else if (imagePicker != null) {
            imagePicker.onImagePickResult(requestCode, resultCode, data);
        }
    }

    //   ImagePicker.ImagePickerListener  选取回调
    @Override
    public void onPickImage(Bitmap photo) {
        // Storing the bitmap lets showProfile prefer it over the URL next time. The upload reports
        // back through upLoadFinish.
        if (userAccount != null) {
            userAccount.setBitmap(photo);
        }
        iv_photo_detail.setImageBitmap(photo);
        ImageUpload.startUpload(photo, this);
    }

    @OnClick(R.id.btn_login_out)
    public void btnLoginOut() {
        // Unlike back, this does not write userAccount to MyApplication; the result code tells the
        // calling screen that the user logged out.
        MyApplication.logOut();
        setResult(MinePTFragment.KEY_RESULT_LOG_OUT);
        finish();
    }


    private void uploadUserInfo(PersonCenterReqRepo reqRepo) {
        // The id comes from the app account, not from userAccount. With no app account nothing is
        // sent and nothing is shown.
        UserAccountBean appAccount = MyApplication.getAppAccount();
        if (appAccount != null) {
            String userId = appAccount.getId();
            String token = MyApplication.getApp().getToken();
            reqRepo.setUserId(userId);
            reqRepo.setToken(token);
            Call<PersonCenterRevRepo> call = ApiManager.getService().updateUserAccountInfo(reqRepo);
            call.enqueue(new Callback<PersonCenterRevRepo>() {
                @Override
                public void onResponse(Call<PersonCenterRevRepo> call, Response<PersonCenterRevRepo> response) {
                    // A null body, as with a non-2xx reply, shows the HTTP message. A body that is
                    // not a success shows the server's error text. The success toast uses the same
                    // string for every field.
                    PersonCenterRevRepo rep = response.body();
                    if (rep == null) {
                        ToastUtil.showToast(PersonCenterAty.this, response.message());
                    } else if (rep.isSuccess()) {
                        ToastUtil.showToast(PersonCenterAty.this, R.string.pet_name_success);
                    } else {
                        ToastUtil.showToast(PersonCenterAty.this, rep.getErrMsg());
                    }
                }

                @Override
                public void onFailure(Call<PersonCenterRevRepo> call, Throwable t) {
                    // Network or conversion errors show the exception text, and the local edits
                    // are kept.
                    ToastUtil.showToast(PersonCenterAty.this, t.toString());
                }
            });
        }
    }

    @Override
    public void upLoadFinish(String body) {
        PersonCenterReqRepo reqRepo = new PersonCenterReqRepo();
        Log.i(TAG, "upLoadFinish: body=" + body);
        Gson gson = new Gson();
        // The upload reply is JSON read into a map. A non-empty pictureUrl becomes the account's
        // head portrait, and pictureId is what the profile update sends.
        HashMap<String, String> map = gson.fromJson(body, HashMap.class);
        if (userAccount != null && !TextUtils.isEmpty(map.get("pictureUrl"))) {
            userAccount.setHeadPortrait(map.get("pictureUrl"));
        }
        reqRepo.setPictureId(map.get("pictureId"));
        uploadUserInfo(reqRepo);
    }

    @Override
    public void onBackPressed() {
        // The local copy, with any edits, becomes the app's account, so other screens read the
        // changes.
        super.onBackPressed();
        MyApplication.setUserAccount(userAccount);
        finish();
    }
}
