/*
 * Collects a group charter request (start and end place, start and end time, head count, contact
 * name and phone, car type and remarks) and exposes each value to a CharterPresenter through the
 * CharterView getters. Every click arrives in onClick, which asks the presenter for time pickers,
 * offers map or manual entry for either place, loads car types over the network, or submits once a
 * user id is present. Map picks come back in onActivityResult, where the isStartPosition flag, set
 * just before the picker opens, picks the field to fill. The presenter is created in initData and
 * calls back into display and set methods here.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.eneity.Bean_BaocheDrop;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.bao_che_select_point.BaoCheMapAddActivity;
import com.galbetra.PuTianTravel.mvp.presenter.CharterPresenter;
import com.galbetra.PuTianTravel.mvp.view.CharterView;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.SelfDialog;
import com.galbetra.PuTianTravel.widget.SelfEditDialog;
import com.galbetra.PuTianTravel.widget.TextView.NoUnderLineSpan;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.ChangeStation;

public class CharterActivity extends BaseActivity implements CharterView {


    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_start_postion)
    TextView etStartPostion;
    @Bind(R.id.et_end_postion)
    TextView etEndPostion;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_people_count)
    EditText etPeopleCount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_car_type)
    TextView mTvCarType;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_infor)
    TextView tvInfor;
    private CharterPresenter presenter;
    /**
     * Both map branches use request code 805, so this flag is the only thing that tells
     * onActivityResult which field the returned station belongs to.
     */
    private boolean isStartPosition = true;
    /**
     * Created on the first manual entry for the start place and reused after that; its initial
     * text is taken from the field only at creation.
     */
    private SelfEditDialog startEditDialog;
    private SelfEditDialog endEditDialog;
    /**
     * Raw position from the presenter, kept apart from the "我的位置(...)" label shown in the start
     * field; getCurPostion returns it while that label is showing.
     */
    private String currentPosition;
    /**
     * Stays 0 until a car type is picked from the loaded list; getCarType returns it unchanged.
     */
    private int carTypeId=0;


    @Override
    protected int getLayoutId() {
        return R.layout.actvitiy_charter_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarUtil.StatusBarLightMode(this);
        // The presenter gets this activity both as context and as its view, and it must exist
        // before setCurPostion on the next lines, which reports back through setCurrentPostion.
        presenter = new CharterPresenter(this,this);
        tvTitle.setText("团体包车");
        presenter.setCurPostion();

        //说明文字末尾12个字符不显示下划线
        NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();
        // The span is added only when the text is already Spannable; plain text is left as it is.
        // For text of length 40 the span covers indices 28 to 40, and INCLUSIVE_EXCLUSIVE extends
        // it over text inserted at index 28 but not at the end.
        if (tvInfor.getText() instanceof Spannable) {
            Spannable spannableStr = (Spannable) tvInfor.getText();
            spannableStr.setSpan(noUnderLineSpan, spannableStr.length() - 12, spannableStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Only pre-fills the phone when an account is present; the field stays editable.
        if (MyApplication.getUserAccount() != null) {
            etPhone.setText(MyApplication.getUserAccount().getPhone());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.img_close, R.id.et_start_postion_right, R.id.et_end_postion_right, R.id.et_start_postion, R.id.et_end_postion, R.id.et_car_type, R.id.btn_check_price, R.id.btn_appoint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                presenter.showStartPop();
                break;
            case R.id.tv_end_time:
                presenter.showEndPop();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.et_start_postion:
                // The index passed as which follows the array order: 0 opens the map picker, 1
                // opens manual entry.
                new AlertDialog.Builder(mContext).setItems(new String[]{"地图选点", "手动输入"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Set before launching because the result arrives later, in
                                // onActivityResult, which has no other way to tell the start and
                                // end requests apart.
                                isStartPosition=true;
                                Intent intent = new Intent(mContext, BaoCheMapAddActivity.class);
                                // The picker's result is read back under the key "intent_station"
                                // in onActivityResult.
                                intent.putExtra("intent_change_result_type", BaoCheMapAddActivity.changeType);
                                startActivityForResult(intent, 805);
                                break;
                            case 1:
                                if (startEditDialog == null) {
                                    startEditDialog = new SelfEditDialog(mContext);
                                    startEditDialog.setTitle("手动输入");
                                    startEditDialog.setMessage(etStartPostion.getText().toString());
                                    startEditDialog.setYesOnclickListener("确定",
                                            new SelfEditDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick(String msg) {
                                                    //输入文字回调
                                                    if(!TextUtils.isEmpty(msg)){
                                                        etStartPostion.setText(msg);
                                                    }
                                                }
                                            });
                                    // Cancel has no effect on the field.
                                    startEditDialog.setNoOnclickListener("取消",
                                            new SelfEditDialog.onNoOnclickListener() {
                                                @Override
                                                public void onNoClick(String msg) {
                                                }
                                            });
                                }
                                startEditDialog.show();
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.et_end_postion:
                new AlertDialog.Builder(mContext).setItems(new String[]{"地图选点", "手动输入"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Mirrors the start branch, only routing the map result to the end
                                // field instead.
                                isStartPosition=false;

                                Intent intent = new Intent(mContext, BaoCheMapAddActivity.class);
                                intent.putExtra("intent_change_result_type", BaoCheMapAddActivity.changeType);
                                startActivityForResult(intent, 805);
                                break;
                            case 1:
                                if (endEditDialog == null) {
                                    endEditDialog = new SelfEditDialog(mContext);
                                    endEditDialog.setTitle("手动输入");
                                    endEditDialog.setMessage(etEndPostion.getText().toString());
                                    endEditDialog.setYesOnclickListener("确定",
                                            new SelfEditDialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick(String msg) {
                                                    //输入文字回调
                                                    if(!TextUtils.isEmpty(msg)){
                                                        etEndPostion.setText(msg);
                                                    }
                                                }
                                            });
                                    endEditDialog.setNoOnclickListener("取消",
                                            new SelfEditDialog.onNoOnclickListener() {
                                                @Override
                                                public void onNoClick(String msg) {
                                                }
                                            });
                                }
                                endEditDialog.show();
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.et_car_type:
                showCarTypePicker();
                break;
            case R.id.btn_check_price:
                // Price checking is handed entirely to the presenter.
                presenter.jumpCheck();
                break;
            case R.id.btn_appoint:

                // A non-empty user id counts as logged in. Otherwise the login screen opens with
                // request code 121, which onActivityResult does not handle, so the user taps again
                // after logging in.
                if (!TextUtils.isEmpty(MyApplication.getUserId_2())) {

                    presenter.submit();
                } else {
                    NewToastUtil.showToast(this, "请先登录");
                    startActivityForResult(new Intent(this, LoginAty.class), 121);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map picker's code is handled, and only when it sent data back.
        if (requestCode == 805 && data != null) {
            ChangeStation station = ((ChangeStation) data.getSerializableExtra("intent_station"));
            if(isStartPosition){
                // Overwrites any "我的位置(...)" label, so afterwards getCurPostion returns this
                // station name rather than currentPosition.
                etStartPostion.setText(station.name);
            }else {
                etEndPostion.setText(station.name);
            }
        }

    }

    /**
     * Built lazily on first use in jumpToCheck and reused on later calls.
     */
    SelfDialog refundDialog;

    @Override
    public void jumpToCheck() {
        if (refundDialog == null) {
            refundDialog = new SelfDialog(mContext);
            refundDialog.setTitle("退款说明");
            refundDialog.setMessage("请您先通过拨打服务热线0000-0000000或13800000000咨询具体费用，公司业务人员将24小时为您提供耐心解答。双方友好协商后，包车费用在服务开始前需通过现金、微信或银行转账方式支付给公司，支付成功即完成预约包车业务，任何人不得更改，如需发票，可在行程终结后找公司财务统一开具。\n用车前12小时可免费取消，所有费用将于次日通过银行转账方式给予退还，超时取消将收取订单全额费用。\n");
            // The left button is hidden, and both the yes and no listeners only dismiss the
            // dialog.
            refundDialog.hideLeftButton();
            refundDialog.setYesOnclickListener("关闭",
                    new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            refundDialog.dismiss();
                        }
                    });
            refundDialog.setNoOnclickListener("取消",
                    new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            refundDialog.dismiss();
                        }
                    });
        }
        refundDialog.show();
    }

    @Override
    public void displayStartTime(String time) {
        tvStartTime.setText(time);
    }

    @Override
    public void displayEndTime(String time) {
        tvEndTime.setText(time);
    }

    @Override
    public void setCurrentPostion(String position) {
        currentPosition = position;
        // An empty position leaves the field empty; otherwise position "A" shows as "我的位置(A)", the
        // label getCurPostion looks for.
        etStartPostion.setText("".equals(position) ? "" : "我的位置(" + position + ")");
    }

    @Override
    public String getStartTime() {
        return tvStartTime.getText().toString();

    }

    @Override
    public String getEndTime() {
        return tvEndTime.getText().toString();

    }

    @Override
    public String getCurPostion() {
        // Any text containing "我的位置" yields the raw currentPosition (for "我的位置(A)" that is "A");
        // any other text, such as a map pick or typed input, is returned as shown.
        return etStartPostion.getText().toString().contains("我的位置") ? currentPosition : etStartPostion.getText().toString();
    }

    @Override
    public String getEndPostion() {
        return etEndPostion.getText().toString();
    }

    @Override
    public String getCount() {
        // Getters return raw field text; nothing here checks for empty or non-numeric values.
        return etPeopleCount.getText().toString();

    }

    @Override
    public String getName() {
        return etName.getText().toString();

    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();

    }

    @Override
    public String getMarks() {
        return etRemark.getText().toString();

    }

    @Override
    public LinearLayout getParentView() {
        return llRoot;
    }

    @Override
    public int getCarType() {

        return carTypeId;
    }

    //【车型】数据
    private void showCarTypePicker() {
        // Each tap on the car type field fetches the list again, with a loading message shown
        // through BaseSubscriber.
        new MyRequest(this).getDrop(new BaseSubscriber(this, "正在加载...") {

            @Override
            public void onNext(Object o) {
                // The result arrives as Object and is cast to ResultBean before the list is built.
                showCarTypes((Bean_BaocheDrop.ResultBean) o);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(CharterActivity.this, msg);
            }

            public void showCarTypes(final Bean_BaocheDrop.ResultBean resultBean) {
                Log.i("返回的垃圾", resultBean.toString());

                // carNames runs parallel to getBusTypeList(), so a dialog index maps straight back
                // to the same list entry.
                final String[] carNames = new String[resultBean.getBusTypeList().size()];
                for (int i = 0; i < resultBean.getBusTypeList().size(); i++) {
                    carNames[i] = resultBean.getBusTypeList().get(i).getCarName();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(CharterActivity.this.mContext);
                builder.setTitle("    选择车型").
                        setItems(carNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvCarType.setText(carNames[which]);
                                // With which = 2 the third name is shown and carTypeId takes the
                                // third entry's id, read from the same resultBean captured when
                                // the dialog was built.
                                carTypeId = resultBean.getBusTypeList().get(which).getCarTypeId();
                            }
                        });
                builder.create().show();
            }
        });
    }
}
