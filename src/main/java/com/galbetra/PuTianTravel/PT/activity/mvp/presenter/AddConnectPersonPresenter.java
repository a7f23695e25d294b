/*
 * Sends add, edit and delete requests for frequent contacts through AddConnectPersonModel and
 * turns each asynchronous result into feedback for the user. Each call gives the model an
 * anonymous ResultCallBackListener. On success it shows a toast and tells the view to go back to
 * the contact list. On failure it shows the message to the user, and it ignores other(...)
 * results. The presenter keeps no per-request state, so calls can be repeated freely.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.mvp.model.AddConnectPersonModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.AddConnectPersonView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public class AddConnectPersonPresenter {
    private AddConnectPersonModel model;
    private AddConnectPersonView view;
    private Context context;

    /**
     * The stored context field is kept, but each request method takes its own context argument,
     * and that argument is the one the model and the toasts actually use.
     */
    public AddConnectPersonPresenter(AddConnectPersonView view, Context context){
        this.view=view;
        this.context=context;
        model=new AddConnectPersonModel();
    }

    /**
     * 修改常用联系人
     */
    public void updateConnectPerson(final Context context,String userId,String contactsId,String mobile,
                                    String name,String picture,String identityType,String identityNo){

        // The overload with contactsId edits an existing contact. On success it shows a toast and
        // returns to the contact list.
        model.updateConnectPerson(context,  userId, contactsId, mobile, name, picture, identityType, identityNo, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                // This toast uses the method's context parameter, which is declared final so the
                // anonymous callback can capture it.
                NewToastUtil.showToast(context,"修改成功");
                view.goToOftenCpActivity();
            }
            @Override
            public void onFailed(String msg) {
                view.showError(msg);
            }

            @Override
            public void other(String msg) {

            }
        });
    }

    /**
     * 保存常用联系人
     */
    public void updateConnectPerson(final Context context,String userId,String mobile,
                                    String name,String picture,String identityType,String identityNo){

        // This overload has no contactsId, and its success toast reports a save rather than an
        // edit; both overloads end on the same contact-list navigation.
        model.updateConnectPerson(context,  userId, mobile, name, picture, identityType, identityNo,new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                NewToastUtil.showToast(context,"保存成功");
                view.goToOftenCpActivity();
            }
            @Override
            public void onFailed(String msg) {
                // Edit and save failures go to the view's own error display, not to a toast.
                view.showError(msg);
            }

            @Override
            public void other(String msg) {

            }
        });
    }

    /**
     * 删除常用联系人
     */
    public void deleteContactPerson(final Context context,String userId,String contactsId){
        model.deleteContactPerson(context, userId, contactsId, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                NewToastUtil.showToast(context,"删除成功");
                view.goToOftenCpActivity();
            }

            @Override
            public void onFailed(String msg) {
                // Unlike the update methods, a failed delete only shows a toast with the server
                // message appended, and the view stays where it is.
                NewToastUtil.showToast(context,"失败"+msg);
            }

            @Override
            public void other(String msg) {

            }
        });
    }




}
