/*
 * Screen for adding a frequent contact, or for editing one passed in the intent under "OftenCp".
 * onCreate inflates the layout, binds the views, fills the form when a contact was passed,
 * requests the contact list and creates the presenter. User input flows through one onClick
 * switch. The identity-type popup writes a label into zhengjianType, and a picked avatar is shown,
 * uploaded, and its returned save_path stored on the active contact object. The save button copies
 * the form into that object, validates it and hands it to the presenter, which reports back
 * through goToOftenCpActivity or showError.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galbetra.PuTianTravel.AAModule.Circle.widgets.TitleBar;
import com.galbetra.PuTianTravel.AAModule.Login.IOSSelectDialog;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.AddConnectPersonPresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.AddConnectPersonView;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.PT.activity.utils.MessageBean;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBus;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.imageOperation.ImagePicker;
import com.galbetra.PuTianTravel.untils.imageOperation.ImageUpload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for both the bound views and the popup options, as the
 * presenter's view, as the image picker's listener and as the upload callback.
 */
public class AddContactPersonActivity extends PTBaseActivity implements View.OnClickListener, AddConnectPersonView, ImagePicker.ImagePickerListener, ImageUpload.ImageUploadSta {

    /**
     * These are recreated on every showIdentityTypePopup call and get this activity as listener,
     * so their ids land in onClick.
     */
    private TextView idCardOption, passportOption, cancelOption, officerIdOption, otherOption; //证件类型弹窗标签
    private PopupWindow identityTypePopup = null; //证件类型弹窗


    @Bind(R.id.main_title_bar)
    TitleBar mainTitleBar;

    @Bind(R.id.input_connect_person_name)
    EditText inputConnectPersonName;
    @Bind(R.id.input_connect_person_phone)
    EditText inputConnectPersonPhone;
    @Bind(R.id.zhengjian_type)
    TextView zhengjianType;
    @Bind(R.id.input_connect_person_zhengjian_number)
    EditText inputConnectPersonZhengjianNumber;
    @Bind(R.id.keep_data)
    Button keepData;
    @Bind(R.id.up_head_img)
    ImageView upHeadImg;
    @Bind(R.id.delete_data)
    Button deleteData;

    public static final int FROMADDCONTACTPERSON = 3;

    private ImagePicker imagePicker;

    /**
     * Null selects add mode: save builds newContact, the delete button is hidden, and upload
     * results go to newContact instead.
     */
    private OftenCP editingContact; //如果本次操作是编辑联系人的功能，则此值存在,如果是新增联系人的功能，则此值为null

    /**
     * Set only while saving, from the type label text. Any label other than the three compared
     * literals, including an empty one, becomes "Other".
     */
    private String identityTypeCode;
    private AddConnectPersonPresenter presenter;

    public final int DIALOG_TYPE_PHOTO = 0;
    public final int DIALOG_TYPE_PET_NAME = 1;
    public final int DIALOG_TYPE_SEX = 2;

    /**
     * Starts empty; its picture is filled only by a successful upload, which the add-mode check
     * requires.
     */
    private OftenCP newContact = new OftenCP(); //新增联系人对象
    /**
     * Replaced wholesale by the loadContacts response; stays an empty list if that request fails.
     */
    private List<OftenCP> contactList = new ArrayList<>(); //联系人列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the ids up in the inflated
        // layout. bind must come before initViews, which reads the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_often_connect_person);
        //更改状态栏字体颜色
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initViews();
        loadContacts(this, MyApplication.getUserId_2());
        // The presenter is created last; the save and delete clicks that use it are handled only
        // after onCreate returns.
        presenter = new AddConnectPersonPresenter(this, this);
    }

    /**
     * 拉取联系人列表
     */
    private void loadContacts(final Context context, String userId) {
        // On success the returned list replaces contactList; on failure the error text is shown as
        // a toast and the list is left as it was.
        new MyRequest(context).getContact(new BaseSubscriber<List<OftenCP>>(context, "正在加载...") {

            @Override
            public void onNext(List<OftenCP> t) {
                setContacts(t);
            }

            public void setContacts(List<OftenCP> list) {
                AddContactPersonActivity.this.contactList = list;
            }

            @Override
            public void onError(String e) {
                NewToastUtil.showToast(context, e);
            }

        }, userId);
    }

    /**
     * 打开选择证件类型弹窗
     */
    private void showIdentityTypePopup() {
        // Each call inflates a fresh popup layout and PopupWindow and overwrites
        // identityTypePopup, so only the latest popup can be dismissed through that field.
        View contentView = LayoutInflater.from(AddContactPersonActivity.this).inflate(R.layout.often_connect_persoon_popupwindows, null);
        idCardOption = (TextView) contentView.findViewById(R.id.shenfenzheng);
        passportOption = (TextView) contentView.findViewById(R.id.huzhao);
        cancelOption = (TextView) contentView.findViewById(R.id.cancle);
        officerIdOption = (TextView) contentView.findViewById(R.id.junguanzheng);
        otherOption = (TextView) contentView.findViewById(R.id.other);
        otherOption.setOnClickListener(this);
        officerIdOption.setOnClickListener(this);
        idCardOption.setOnClickListener(this);
        passportOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);

        // The popup is full-screen and focusable, so the colour background set below covers the
        // whole screen around the options.
        identityTypePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        View v = LayoutInflater.from(AddContactPersonActivity.this).inflate(R.layout.add_often_connect_person, null);

        identityTypePopup.setOutsideTouchable(true);

        identityTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        identityTypePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_translate)));
        identityTypePopup.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    private void initViews() {
        // Filling runs first so the setSelection calls below place each cursor after the prefilled
        // text in edit mode.
        fillContactInfo();
        initImage();
        inputConnectPersonName.setSelection(inputConnectPersonName.getText().length());
        inputConnectPersonPhone.setSelection(inputConnectPersonPhone.getText().length());
        inputConnectPersonZhengjianNumber.setSelection(inputConnectPersonZhengjianNumber.getText().length());
        mainTitleBar.setTitle(R.string.add_new_connect_person);
        mainTitleBar.setTitleSize(17f);
        mainTitleBar.setTitleColor(getResources().getColor(R.color.textView_color));
        mainTitleBar.setDivider(getResources().getDrawable(R.drawable.custom_line_grey));
        mainTitleBar.setDividerHeight(1);
        mainTitleBar.setLeftImageResource(R.mipmap.icon_nav_return_n);
        // The back icon goes through onBackPressed so the popup and the loading dialog are closed
        // too.
        mainTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * 在编辑联系人信息时，填充联系人信息
     */
    private void fillContactInfo() {
        // The extra decides the mode: a passed contact means edit, its absence means add.
        editingContact = (OftenCP) getIntent().getSerializableExtra("OftenCp");//获取上一页传过来的联系人信息
        if (editingContact != null) { //如果是更新联系人
            //设置头像图片
            Glide.with(this).load(editingContact.getPicture()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_mine_head).fitCenter().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    //将图片设置给imageView
                    showDrawable(resource, glideAnimation);
                }

                private void showDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    upHeadImg.setImageDrawable(resource);
                }
            });
            //设置联系人姓名
            inputConnectPersonName.setText(editingContact.getName());
            //设置联系人电话
            inputConnectPersonPhone.setText(editingContact.getMobile());
            //设置联系人证件号
            inputConnectPersonZhengjianNumber.setText(editingContact.getIdentity_no());
            //设置联系人证件类型
            if (editingContact.getIdentity_type().equals("ID")) {
                zhengjianType.setText(R.string.shenfenzheng);
            } else if (editingContact.getIdentity_type().equals("Passport")) {
                zhengjianType.setText(R.string.huzao);
            } else if (editingContact.getIdentity_type().equals("OfficerID")) {
                zhengjianType.setText(R.string.junguanzheng);
            } else {
                zhengjianType.setText(R.string.other);
            }
            //显示删除按钮
            deleteData.setVisibility(View.VISIBLE);
        } else {
            //隐藏删除按钮
            deleteData.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.input_connect_person_name, R.id.input_connect_person_phone, R.id.zhengjian_type, R.id.input_connect_person_zhengjian_number, R.id.keep_data, R.id.up_head_img, R.id.delete_data})
    @Override
    public void onClick(View view) {
        // Handles the bound form views and the popup's option views alike. The name, phone and
        // number fields have no case, so their clicks do nothing here.
        switch (view.getId()) {
            case R.id.up_head_img: // 上传头像
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the photo source dialog.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                showImageSourceDialog(DIALOG_TYPE_PHOTO, "拍照", "我的相册");
                break;
            case R.id.zhengjian_type: // 选择证件类型
                showIdentityTypePopup();
                break;
            case R.id.keep_data: //保存新增联系人内容
                // Edit and add follow the same steps. They differ in the target object, in whether
                // contacts_id is also required, and in which presenter overload is called.
                if (editingContact != null) {// 如果是编辑联系人
                    //填充联系人姓名
                    editingContact.setName(removeWhitespace(inputConnectPersonName.getText().toString()));
                    //填充联系人手机
                    editingContact.setMobile(removeWhitespace(inputConnectPersonPhone.getText().toString()));
                    //填充联系人证件类型（身份证/护照/……）
                    editingContact.setIdentity_type(zhengjianType.getText().toString());
                    if (zhengjianType.getText().toString().equals("身份证")) {
                        identityTypeCode = "ID";
                    } else if (zhengjianType.getText().toString().equals("护照")) {
                        identityTypeCode = "Passport";
                    } else if (zhengjianType.getText().toString().equals("军官证")) {
                        identityTypeCode = "OfficerID";
                    } else {
                        identityTypeCode = "Other";
                    }

                    //设置联系人证件号码
                    editingContact.setIdentity_no(inputConnectPersonZhengjianNumber.getText().toString());
                    //校验输入的内容是否正确，如果正确，则上传服务器
                    if (!TextUtils.isEmpty(editingContact.getContacts_id()) && !TextUtils.isEmpty(editingContact.getIdentity_no()) && !TextUtils.isEmpty(editingContact.getIdentity_type()) && !TextUtils.isEmpty(editingContact.getMobile()) && !TextUtils.isEmpty(editingContact.getName()) && !TextUtils.isEmpty(editingContact.getPicture())) {
                        presenter.updateConnectPerson(this, MyApplication.getUserId_2(), editingContact.getContacts_id(), editingContact.getMobile(), editingContact.getName(), editingContact.getPicture(), identityTypeCode, editingContact.getIdentity_no());
                    } else {
                        NewToastUtil.showToast(this, "请确保信息完整");
                    }

                } else {//否则是新增联系人
                    //填充联系人姓名
                    newContact.setName(removeWhitespace(inputConnectPersonName.getText().toString()));
                    //填充联系人手机
                    newContact.setMobile(removeWhitespace(inputConnectPersonPhone.getText().toString()));
                    //填充联系人证件类型（身份证/护照/……）
                    newContact.setIdentity_type(zhengjianType.getText().toString());
                    if (zhengjianType.getText().toString().equals("身份证")) {
                        identityTypeCode = "ID";
                    } else if (zhengjianType.getText().toString().equals("护照")) {
                        identityTypeCode = "Passport";
                    } else if (zhengjianType.getText().toString().equals("军官证")) {
                        identityTypeCode = "OfficerID";
                    } else {
                        identityTypeCode = "Other";
                    }
                    //设置联系人证件号码
                    newContact.setIdentity_no(inputConnectPersonZhengjianNumber.getText().toString());
                    //校验输入的内容是否正确，如果正确，则上传服务器
                    if (!TextUtils.isEmpty(newContact.getIdentity_no()) && !TextUtils.isEmpty(newContact.getIdentity_type()) && !TextUtils.isEmpty(newContact.getMobile()) && !TextUtils.isEmpty(newContact.getName()) && !TextUtils.isEmpty(newContact.getPicture())) {
                        // The add case calls the overload that takes no contact id.
                        presenter.updateConnectPerson(this, MyApplication.getUserId_2(), newContact.getMobile(), newContact.getName(), newContact.getPicture(), identityTypeCode, newContact.getIdentity_no());

                    } else {
                        NewToastUtil.showToast(this, "请确保信息完整");
                    }
                }
                break;
            case R.id.delete_data: // 删除联系人信息
                // Ignored in add mode; the button is hidden then anyway.
                if (editingContact != null) {//存在则是删除常用联系人
                    presenter.deleteContactPerson(this, MyApplication.getUserId_2(), editingContact.getContacts_id());
                }
                break;
            case R.id.cancle: // 证件类型弹窗关闭
                // These option views get this listener only inside showIdentityTypePopup, which
                // also sets identityTypePopup, so the popup exists when these cases run.
                identityTypePopup.dismiss();
                break;
            case R.id.shenfenzheng: // 选择证件类型为身份证
                // Selecting an option only changes the label; the code is derived from it at save
                // time.
                zhengjianType.setText(R.string.shenfenzheng);
                identityTypePopup.dismiss();
                break;
            case R.id.huzhao: // 选择证件类型为护照
                zhengjianType.setText(R.string.huzao);
                identityTypePopup.dismiss();
                break;
            case R.id.junguanzheng: // 选择证件类型为军官证
                zhengjianType.setText(R.string.junguanzheng);
                identityTypePopup.dismiss();
                break;
            case R.id.other: // 选择证件类型为其他
                zhengjianType.setText(R.string.other);
                identityTypePopup.dismiss();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The popup exists only after it was opened once, hence the null check.
        if (identityTypePopup != null) {
            identityTypePopup.dismiss();
        }
        LoadingUIHelper.hideDialogForLoading();

        this.finish();
        super.onBackPressed();
    }


    /**
     * The guard keeps a single picker and a single listener registration if this runs again.
     */
    public void initImage() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
            imagePicker.setImagePickerListener(this);
        }
    }

    /**
     * Description:弹出选择对话框
     */
    private void showImageSourceDialog(final int type, String... param) {
        IOSSelectDialog dialog = new IOSSelectDialog(this);
        dialog.setData(param);
        dialog.setOnItemClickListenner(new IOSSelectDialog.IOSItemClickListenner() {
            @Override
            public boolean onItemClick(int pos, String id) {
                switch (type) {
                    case DIALOG_TYPE_PHOTO:// 头像
                        imagePicker.pickImage(pos);
                        break;
                }
                return true;
            }

            @Override
            public boolean onCancelClick(String id) {
                return true;
            }
        });
        dialog.show();
    }

    @Override
    public void onPickImage(Bitmap bitmap) {
        // The bitmap is shown at once, while the contact's picture field changes only when the
        // upload reports back.
        upHeadImg.setImageBitmap(bitmap);

        // This activity is passed as the upload callback, so the result arrives in upLoadFinish.
        ImageUpload.startUpload_PT(this, bitmap, this);

    }

    @Override
    public void upLoadFinish(String body) {
        Log.i("picture", "upLoadFinish: body=" + body);
        try {
            // Expects a JSON object with a status field. For example,
            // {"status":"1","result":{"save_path":"p"}} stores "p" on the active contact, while a
            // status of "0" or an empty save_path leaves the picture unchanged.
            JSONObject object = new JSONObject(body);
            if (!object.getString("status").equals("0")) {
                JSONObject result = object.getJSONObject("result");
                String save_path = result.getString("save_path");
                Log.i("picture", save_path);
                if (!TextUtils.isEmpty(save_path)) {
                    if (editingContact != null) {
                    //设置联系人照片url
                        editingContact.setPicture(save_path);
                    } else {//否则是新增联系人
                        newContact.setPicture(save_path);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 去掉参数中的各項特殊字符
     *
     * @param str 源字符串
     * @return 返回去掉特殊字符后的字符串
     */
    private String removeWhitespace(String str) {
        // Removes line feeds, carriage returns and spaces, but not tabs or other whitespace; for
        // example "ab c\r\n" becomes "abc".
        return str.replaceAll("\n", "").replaceAll("\r", "").replaceAll(" ", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the picker without any requestCode filtering here.
        if (imagePicker != null) {
            imagePicker.onImagePickResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is hidden so it does not outlive this screen.
        LoadingUIHelper.hideDialogForLoading();
        super.onDestroy();
    }

    @Override
    public void goToOftenCpActivity() {
        // The "refreshContacts" message is posted before finishing, so RxBus subscribers receive
        // it as this screen closes.
        RxBus.getInstance().post(new MessageBean("refreshContacts"));
        AddContactPersonActivity.this.finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // msg must not be null, since toString is called on it.
        NewToastUtil.showToast(this, msg.toString());
    }
}
