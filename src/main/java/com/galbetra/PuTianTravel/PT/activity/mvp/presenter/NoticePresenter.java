/*
 * Fetches new messages of a given type and count through NoticeModel, then passes the resulting
 * list or the error message to the view.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.mvp.model.NoticeModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.NoticeView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class NoticePresenter {
    private NoticeView view;
    private Context context;
    private NoticeModel model;

    public NoticePresenter(NoticeView view,Context context){
        this.view=view;
        this.context=context;
        model=new NoticeModel();
    }
    public void getNewMessage(String type,String limit){

        // type and limit are passed through as strings without checks.
        model.getNewMessage(context,type, limit, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                // The raw List from the model reaches the view unchecked, so the model decides its
                // element type.
                List list= (List) result;
                view.setNewMessage(list);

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
}
