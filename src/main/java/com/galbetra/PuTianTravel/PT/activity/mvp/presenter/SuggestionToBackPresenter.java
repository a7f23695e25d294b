/*
 * Fetches a user's submitted feedback entries through SuggestionToBackModel, passing limit along,
 * and forwards the list or the error message to the view.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.mvp.model.SuggestionToBackModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.SuggestionToBackView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class SuggestionToBackPresenter {
    private SuggestionToBackModel model;
    private SuggestionToBackView view;
    private Context context;

    public SuggestionToBackPresenter(SuggestionToBackView view,Context context){
        this.view=view;
        this.context=context;
        model=new SuggestionToBackModel();
    }


    public void getFeedBack(String userId,String limit){

        model.getFeedBack(context,userId, limit, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a raw List; its element type is whatever the model builds,
                // and the view receives it unchanged.
                List list= (List) result;
                view.setFeedBackData(list);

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
