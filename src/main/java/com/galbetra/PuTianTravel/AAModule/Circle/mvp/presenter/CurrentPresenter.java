/*
 * Loads one page of posts for a given user id and city and delivers them to a CurrentView as
 * CircleItem lists. initCurrentInfo starts a CircleModel request whose listener maps each record
 * to a CircleItem, then calls update2loadData, dataIsEmpty or noData. go2MsgList only forwards
 * navigation to the view. The view is looked up through getView() when callbacks fire.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ContentsBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.FavortItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.User;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle.CircleModel;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle.IDataRequestListener;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.CurrentView;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

public class CurrentPresenter extends BasePresenter<CurrentView> {
    private CircleModel currentModel;
    /**
     * Filled from getView() at construction and cleared by recycle(); the other methods read the
     * view through getView() instead.
     */
    private CurrentView currentView;
    public CurrentPresenter() {
        currentModel = new CircleModel();
        currentView = getView();
    }


    public void initCurrentInfo(final int loadType,int page,String userID) {
        // The city code falls back to the default when none is stored, while the app type and the
        // page size of 10 are fixed.
        String currentCity = SharedPreUtil.getStringValue(getContext(), "cityCode", "fuyang");
        String currentPage = "" + page;
        currentModel.initInfo(userID, "ZhangChengTong", currentCity, currentPage, "10", new IDataRequestListener() {
            @Override
            public void loadSuccess(Object result) {
                // Loading is hidden before the status check, so a response with a status other
                // than 1 ends with no further view call.
                getView().hideLoading();
                List<CircleItem> datas=new ArrayList<>();
                ContentsBean data=(ContentsBean)result;
                int status=data.getStatus();
                if(status==1){
                    ContentsBean.PageViewBean pageViewBean=data.getPageView();
                    int    currentPage=pageViewBean.getCurrentPage();
                    int    totalPage=pageViewBean.getTotalPage();
                    List<ContentsBean.PageViewBean.RecordsBean>  recodesBeens=pageViewBean.getRecords();

                    for (ContentsBean.PageViewBean.RecordsBean  recordsBean: recodesBeens) {

                        CircleItem item=new CircleItem();
                        List<FavortItem> favortItems=new ArrayList<>();
                        int commentNum=recordsBean.getCommentNum();

                        List<String>   pictures=recordsBean.getContentPictures();
                        String headPortrait=recordsBean.getHeadPortrait();
                        int    likeNum=recordsBean.getLikeNum();
                        String  publishContent=recordsBean.getPublishContent();
                        String  publishNickname=recordsBean.getPublishNickname();
                        String   userId=recordsBean.getPublishObjId();
                        // The record id goes to publishContentId, while setId below receives the
                        // publisher's user id, not the post id.
                        item.setPublishContentId(recordsBean.getId());
                        List<String>  likes=recordsBean.getLikeIds();
                        // Each liked id becomes a favort entry with only its id set. Messages are
                        // not read here, so items get no comment list. getLikeIds() must be
                        // non-null.
                        for(String id:likes){
                            FavortItem favortItem=new FavortItem();
                            favortItem.setId(id);
                            favortItems.add(favortItem);
                        }

                        item.setUser(new User(userId,publishNickname,headPortrait));
                        item.setPhotos(pictures);
                        item.setId(userId);
                        item.setContent(publishContent);
                        item.setLikeCount(""+likeNum);
                        String  publishTime=recordsBean.getPublishTime();
                        item.setCommentCount(""+commentNum);
                        item.setCreateTime(publishTime);
                        item.setFavorters(favortItems);

                        // Type "1" marks a post with no pictures and "2" one with at least one
                        // picture; the picture list must be non-null.
                        if(pictures.size()==0){
                            item.setType("1");
                        }else{
                            item.setType("2");
                        }
                        datas.add(item);
                    }

                    // An empty record list gives dataIsEmpty on the server's page 1 and noData on
                    // later pages.
                    if(datas.size()>0){
                        getView().update2loadData(loadType,datas,totalPage,currentPage,true);
                    }else{
                        if(currentPage==1){
                            getView().dataIsEmpty();
                        }else{
                            getView().noData();
                        }
                    }


                }
            }

            @Override
            public void loadFailed(Throwable t) {
                // On failure only the error text is shown; hideLoading is not called on this path.
                getView().showError(t.getMessage());
            }
        });
    }

    public void recycle(){
        currentView=null;
    }

    public void go2MsgList(){
        getView().goNewMsgList();
    }
}
