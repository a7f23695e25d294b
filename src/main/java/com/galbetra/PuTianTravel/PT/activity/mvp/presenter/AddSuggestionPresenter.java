/*
 * Submits one feedback entry, together with the platform and phone details, through
 * AddSuggestionModel. When the asynchronous result arrives, success shows a toast and tells the
 * view to go back, and failure shows a generic toast.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.mvp.model.AddSuggestionModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.AddSuggestionView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;
import com.galbetra.androidapi.util.ToastUtil;

public class AddSuggestionPresenter {
    private AddSuggestionModel model;
    private AddSuggestionView view;
    private Context context;
    public AddSuggestionPresenter(AddSuggestionView view,Context context){
        this.context=context;
        this.view=view;
        model=new AddSuggestionModel();
    }


    /**
     * Uses the context stored at construction rather than a parameter; all five values go to the
     * model unchanged, and nothing is validated here.
     */
    public void addFeedBack(String userId,String content,String terminalPlatform,String phoneBrand,String phoneModel){

        model.addFeedBack(context,userId, content, terminalPlatform, phoneBrand, phoneModel, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showToast(context,"提交成功");
                view.backToSuggestionToBack();
            }

            @Override
            public void onFailed(String msg) {
                // The server's failure message is dropped here, so the user sees only the fixed
                // failure toast.
                ToastUtil.showToast(context,"失败");

            }

            @Override
            public void other(String msg) {

            }
        });
    }
}
