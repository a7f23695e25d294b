/*
 * Requests the new-message list and its deletion through NewsModel, and turns each outcome into an
 * INewsView call. Both methods give NewsModel an IDataRequestListener, and its loadSuccess or
 * loadFailed decides which view callback runs. The view is looked up through getView() when the
 * callback runs. initMsgStatus passes type straight through to initData, and deleteMessageList
 * reads the current user and the stored city code before sending.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter;

import android.util.Log;
import android.widget.Toast;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle.IDataRequestListener;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle.NewsModel;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.INewsView;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;

public class NewsPresenter extends BasePresenter<INewsView>{
    /**
     * Set from getView() in the constructor and cleared by recycle, but the callbacks below call
     * getView() instead of reading this field.
     */
    private INewsView view ;

    private NewsModel model ;
    public NewsPresenter(){
        this.model = new NewsModel();
        this.view = getView();
    }

    /**
     * Status 1 counts as success. A successful but empty list goes to dataIsEmpty() when page is
     * "1" and to nodata() otherwise. Only the success callback hides the loading indicator.
     */
    public void initMsgStatus(final int type, String userId, String appType, String cityCode, final String page,String pageSize){
        model.initNewMsgList(userId, appType, cityCode, page,pageSize,new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                getView().hideLoading();
                // A ResponseBean result is only logged, and no view method runs for it apart from
                // hideLoading.
                if (object instanceof ResponseBean){
                    Log.e("statussss",object.toString() +"ok");
                    if (((ResponseBean) object).getStatus() ==1){
                        Log.e("statussss","ok");
                    }
                }else if (object instanceof NewsMsgBean){
                    NewsMsgBean  bean = (NewsMsgBean) object;
                    if (bean.getStatus() == 1){
                        // A status-1 bean with at least one message goes to the view along with
                        // the caller's type.
                        if (bean.getNewMessages().size()>0) {
                            getView().initData(type, bean);
                        }else {
                            // page is dereferenced here, so it must not be null whenever the
                            // server returns an empty list.
                            if (page.equals("1")){
                                getView().dataIsEmpty();
                            }else {
                                getView().nodata();
                            }
                        }
                    }else {
                        getView().errStatus("请求失败");
                    }
                }
            }

            @Override
            public void loadFailed(Throwable e) {
                // The throwable's message becomes the error text, so the view gets whatever
                // getMessage returns, which can be null.
                getView().showError(e.getMessage());
            }
        });
    }
    public void recycle(){
        this.view = null;
    }

    public void deleteMessageList() {
        // DatasUtil.curUser must be set before this call, or getId throws NullPointerException.
        String userId = DatasUtil.curUser.getId();
        Log.e("userId",userId+"   ");
        String cityCode = SharedPreUtil.getStringValue(getContext(), "cityCode", "fuyang");
        model.deleteNewMsgList(userId, "ZhangChengTong", cityCode, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                // The result is cast without a check, so any object other than a ResponseBean
                // throws ClassCastException.
                ResponseBean statusBean = (ResponseBean) object;
                if (statusBean.getStatus() == 1){
                    // A successful delete switches the view to its empty state instead of
                    // reloading the list.
                    getView().dataIsEmpty();
                }else {
                    getView().showError("删除失败，请重新尝试！");
                }
            }

            @Override
            public void loadFailed(Throwable e) {
            // A failure shows a Toast through getContext() and calls no view method.
            Toast.makeText(getContext(),"网络请求错误",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
