/*
 * Loads a user's frequent contacts through OftenCPModel and shows them on whichever view is
 * attached through BasePresenter. The callbacks look the view up again when the response arrives
 * and do nothing if no view is attached. A result that lands after detachView is therefore
 * dropped.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import android.content.Context;

import com.galbetra.PuTianTravel.PT.activity.bean.OftenCP;
import com.galbetra.PuTianTravel.PT.activity.mvp.model.OftenCPModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.OftenCPView;
import com.galbetra.PuTianTravel.mvp.modle.ResultCallBackListener;

import java.util.List;

public class OftenContactPersonPresenter extends BasePresenter<OftenCPView> {
    private OftenCPModel model;
    private OftenCPView view;
    private Context context;

    /**
     * A view must be attached with attachView before results can be shown; the context given here
     * is the one the model uses.
     */
    public OftenContactPersonPresenter(Context context) {
        model=new OftenCPModel();
        view=getView();
        this.context=context;
    }

    public void loadData(String userId){
        model.getContactList(context, userId, new ResultCallBackListener() {
            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: the model is expected to deliver List<OftenCP>.
                List<OftenCP> list= (List<OftenCP>) result;
                showContacts(list);
            }
            public void showContacts(List<OftenCP> list){
                OftenCPView v = getView();
                if (v != null) {
                    v.setConnectPersonList(list);
                }
            }

            @Override
            public void onFailed(String msg) {
                OftenCPView v = getView();
                if (v != null) {
                    v.showError(msg);
                }
            }

            @Override
            public void other(String msg) {

            }
        });
    }
}
