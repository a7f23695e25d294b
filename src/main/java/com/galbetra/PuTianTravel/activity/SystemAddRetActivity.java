/*
 * Collects feedback text and sends it through AddSuggestionPresenter, with the device brand and
 * model and the fixed platform "Android". ButterKnife binds the views. The title bar's right
 * action submits, the left one goes back, and tv_tell offers a confirm dialog that opens the
 * dialer. The presenter reports back through the AddSuggestionView methods. backToSuggestionToBack
 * posts a refresh message on RxBus and closes the screen.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.AddSuggestionPresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.AddSuggestionView;
import com.galbetra.PuTianTravel.PT.activity.utils.MessageBean;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBus;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.manager.citylocation.RetListManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.ToastUtil;

public class SystemAddRetActivity extends BaseActivity implements AddSuggestionView, DialogCommDoneCallback {
    private RetListManager retManager;
    @Bind(R.id.et_ret_content)
    EditText et_ret_content;
    @Bind(R.id.tv_tell)
    TextView tv_tell;
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.title_right)
    TextView title_right;
    /**
     * Text from the "text" intent extra, appended after what the user types.
     */
    private String extraText;
    private AddSuggestionPresenter presenter;
    private String phoneModel = Build.MODEL;
    private String phoneBrand = Build.BRAND;
    private String feedbackType = "1";
    private String feedbackText;
    Boolean flag = false;
    private boolean submitEnabled = true;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.add_ret);
        // Views are bound before super.onCreate so the fields are set when base-class setup such
        // as initView uses title_right.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.mor_ret);
        title_right.setText(R.string.submit);
        retManager = new RetListManager(context);
    }

    @Override
    protected void initData() {
        extraText = getIntent().getStringExtra("text");
        // Defaults to "" so appending it never adds the text "null".
        if (extraText == null)
            extraText = "";

    }
    @Override
    @OnClick({R.id.title_left,R.id.tv_tell,R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_tell:
                DialogComm dialogCommon = new DialogComm(context, this, DialogTypeEnum.DialogCall);
                String phone = getString(R.string.phone_no_customer_service);
                // Shows the service number from resources in a confirmation dialog;
                // dialogCommConfirm runs if the user confirms.
                dialogCommon.show(getString(R.string.dialog_notice), getString(R.string.call_phone) + phone + "?");
                break;
            case R.id.title_right:
                startSubmit();
                break;
            default:
                super.onClick(v);
        }
    }

    public void startSubmit() {
        if(submitEnabled){
            // The typed text must itself be non-empty. With no input and extraText "abc",
            // feedbackText is "abc", but the length check fails and the error toast shows. Input
            // made only of spaces passes.
            feedbackText=et_ret_content.getText().toString()+extraText;
            if (et_ret_content.getText().toString().length() > 0 && !"".equals(feedbackText)) {
                // A new presenter is created for each submit.
                presenter = new AddSuggestionPresenter(this, this);
                presenter.addFeedBack(MyApplication.getUserId_2(), feedbackText, "Android", phoneBrand, phoneModel);
            } else {
                ToastUtil.showToast(context, R.string.more_tip_error_toast);
            }
        }
    }
    @Override
    public void dialogCommConfirm(DialogTypeEnum dialogType) {
        // ACTION_DIAL opens the dialer with this fixed tel: URI and leaves placing the call to the
        // user.
        Uri uri = Uri.parse("tel:0000-0000000");
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(it);
    }

    @Override
    public void dialogCommCancel() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void backToSuggestionToBack() {
        // The "refreshsSuggestion" message lets RxBus subscribers reload before this screen
        // closes.
        RxBus.getInstance().post(new MessageBean("refreshsSuggestion"));
        finish();
    }

    protected void desotryItems() {
    }

    @Override
    public void onBackPressed() {
        // The loading dialog is hidden before leaving, here and again in onDestroy.
        LoadingUIHelper.hideDialogForLoading();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LoadingUIHelper.hideDialogForLoading();
        super.onDestroy();
    }
}
