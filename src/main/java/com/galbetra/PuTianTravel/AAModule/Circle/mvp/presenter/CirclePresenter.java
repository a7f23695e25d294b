/*
 * Turns feed responses from the server into CircleItem lists and pushes them to the attached
 * ICircleView, along with the results of delete, like and comment requests. Each public method
 * either forwards straight to a view callback or starts a CircleModel request. That request's
 * IDataRequestListener updates the view in loadSuccess or takes an error path in loadFailed.
 * Callbacks fetch the view through getView() when they fire, so a view must be attached by then.
 * Likes and unlikes sent through addComment appear in the view before the request and are reversed
 * if it fails. Posted comments and replies appear only after the server confirms them.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.AllMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleAllInfoBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.FavortItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgCountBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.PublicCommentBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.User;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle.CircleModel;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle.IDataRequestListener;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.view.ICircleView;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

public class CirclePresenter  extends BasePresenter<ICircleView>
{
    /**
     * One model instance serves every request this presenter makes.
     */
    private CircleModel circleModel;
    /**
     * Filled once in the constructor from getView() and cleared by recycle(); none of the methods
     * below read it, since each calls getView() when it needs the view.
     */
    private ICircleView circleView;
    public  CirclePresenter(){
        circleModel=new CircleModel();
        circleView=getView();
    }


    /**
     * Requests one page of 10 records. The server's top-pinned post, if any, goes first in the
     * delivered list and is marked hot. loadType is passed back unchanged to update2loadData.
     */
    public void loadData(final  int loadType, final  int page){
        // DatasUtil.curUser must be set before this call, because its id is read without a check.
        // The city code comes from shared preferences and falls back to the default when none is
        // stored.
        String userid=DatasUtil.curUser.getId();
        String currentCity=SharedPreUtil.getStringValue(getContext(),"cityCode","fuyang");
        final String currentpage=""+page;
        String pagesize="10";
        final String appType="ZhangChengTong";
        // Page size is fixed at 10 and the page number is sent as text, so page 3 goes out as "3".
        circleModel.initAllCicleInfo(userid, appType,currentCity, currentpage, pagesize,new IDataRequestListener(){

            @Override
            public void loadSuccess(Object data) {
                // The listener's data is expected to be a CircleAllInfoBean; any other type throws
                // ClassCastException here.
                CircleAllInfoBean circleAllInfoBean=(CircleAllInfoBean)data;
                List<CircleItem> datas=new ArrayList<>();


                // The server's quantity is copied unchanged onto every item built from this
                // response, pinned or not.
                int quantity=circleAllInfoBean.getQuantity();
                List<CircleAllInfoBean.PageViewBean.RecordsBean> recordsBeanList=circleAllInfoBean.getPageView().getRecords();
                CircleAllInfoBean.TopPublishContentBean topPublishContentBean=circleAllInfoBean.getTopPublishContent();

                //对置顶的一条数据进行加载操作
                if(topPublishContentBean!=null){
                    CircleItem  hotCircleItem=new CircleItem();
                    List<FavortItem> favortItems = new ArrayList<>();
                    List<CommentItem>  commentItems = new ArrayList<>();

                    // The post's author becomes the item's user, and the hot flag set below lets
                    // the view tell the pinned item apart from page records, which get false.
                    hotCircleItem.setUser(new User(topPublishContentBean.getPublishObjId(),topPublishContentBean.getPublishNickname(),topPublishContentBean.getHeadPortrait()));
                    hotCircleItem.setPhotos(topPublishContentBean.getContentPictures());
                    hotCircleItem.setId(topPublishContentBean.getId());
                    hotCircleItem.setCommentCount(""+topPublishContentBean.getCommentNum());
                    hotCircleItem.setLikeCount(""+topPublishContentBean.getLikeNum());
                    hotCircleItem.setHotType(true);
                    hotCircleItem.setCreateTime(topPublishContentBean.getPublishTime());

                    // Type "1" marks a text-only post and "2" a post with pictures; the picture
                    // list must be non-null, because size() is called on it directly.
                    if(topPublishContentBean.getContentPictures().size()==0){
                        hotCircleItem.setType("1");
                    }else{
                        hotCircleItem.setType("2");
                    }
                    hotCircleItem.setContent(topPublishContentBean.getPublishContent());
                    List<CircleAllInfoBean.TopPublishContentBean.MessagesBean> messeagesList=topPublishContentBean.getMessages();

                    // Each message adds exactly one entry to favortItems and one to commentItems,
                    // so the two lists grow in step. A like adds a real favort plus a Like comment
                    // with empty content; a comment adds an empty FavortItem plus the real
                    // comment.
                    if(messeagesList!=null&&messeagesList.size()>0){
                        for(CircleAllInfoBean.TopPublishContentBean.MessagesBean message:messeagesList){
                            // getCommentType() must be non-null, and any value other than "Like"
                            // is handled as a comment.
                            String publicid=message.getPublishContentId();
                            String commentcontent=message.getCommentContent();
                            String commentobjid=message.getCommentObjId();
                            String commentid= message.getId();
                            String  commonName=message.getCommentObjNickname();
                            String  replyName=message.getBeCommentObjNickname();

                            //点赞
                            if(message.getCommentType().equals("Like")){
                                // For the pinned post, as for page records below, the favort id
                                // is the liker's id.
                                FavortItem praise =new FavortItem();
                                praise.setPublicId(publicid);
                                praise.setId(commentobjid);
                                favortItems.add(praise);

                                // This Like entry only keeps the comment list aligned with the
                                // favort list; it carries no user, id or text.
                                CommentItem comment= new CommentItem();
                                comment.setCommentType("Like");
                                comment.setContent("");
                                commentItems.add(comment);

                            }else{//评论
                                favortItems.add(new FavortItem());
                                CommentItem comment= new CommentItem();
                                comment.setCommentType("Comment");
                                comment.setPublicId(publicid);
                                comment.setId(commentid);
                                comment.setContent(commentcontent);

                                comment.setUser(new User(commentobjid,commonName,""));
                                // A reply target is attached only when the replied-to id is
                                // neither null nor empty; otherwise the comment stays top-level.
                                String  replyUserid= message.getBeCommentObjId();
                                if(!TextUtils.isEmpty(replyUserid))
                                    comment.setToReplyUser(new User(replyUserid,replyName,""));
                                commentItems.add(comment);

                            }
                        }

                    }else{
                        // A post with no messages still gets one placeholder pair, a Like comment
                        // with empty content and an empty FavortItem, so neither list is empty for
                        // the pinned item.
                        CommentItem comment= new CommentItem();
                        comment.setCommentType("Like");
                        comment.setContent("");
                        commentItems.add(comment);
                        favortItems.add(new FavortItem());
                    }

                    hotCircleItem.setFavorters(favortItems);
                    hotCircleItem.setComments(commentItems);
                    hotCircleItem.setQuantity(quantity);
                    // Added before any page record, so when a pinned post exists it is always at
                    // index 0 of the delivered list.
                    datas.add(hotCircleItem);
                }


                circleAllInfoBean.getStatus();
                // Paging values come from the server's page view, not from the page argument of
                // this method.
                int  totalPage=circleAllInfoBean.getPageView().getTotalPage();
                int  currentPage=circleAllInfoBean.getPageView().getCurrentPage();

                Log.i("currentPage",currentpage+"   付费、");

                List<CircleAllInfoBean.PageViewBean.RecordsBean>  circleAllbeanList=circleAllInfoBean.getPageView().getRecords();

                // The emptiness check and the loop below both read getRecords() of the same page
                // view.
                if(circleAllbeanList!=null&&circleAllbeanList.size()>0){
                    for (CircleAllInfoBean.PageViewBean.RecordsBean bean:recordsBeanList) {
                        CircleItem  circleItem=new CircleItem();
                        List<FavortItem>  favortItems=new ArrayList<>();
                        List<CommentItem>  commentItems=new ArrayList<>();


                        circleItem.setUser(new User(bean.getPublishObjId(),bean.getPublishNickname(),bean.getHeadPortrait()));
                        circleItem.setPhotos(bean.getContentPictures());
                        circleItem.setId(bean.getId());
                        circleItem.setCommentCount(""+bean.getCommentNum());
                        circleItem.setLikeCount(""+bean.getLikeNum());
                        circleItem.setHotType(false);
                        // Favorters start with one entry per liked id, which is used as both
                        // publicId and id, and message entries are appended after them. For
                        // example, likeIds [a, b] with messages [Like by c, Comment by d] give
                        // favorters a, b, c and one empty item, and comments a Like placeholder
                        // followed by d's comment. getLikeIds() must be non-null.
                        List<String> likes=bean.getLikeIds();
                        for(String idString:likes){
                            FavortItem favortItem=new FavortItem();
                            favortItem.setPublicId(idString);
                            favortItem.setId(idString);
                            favortItems.add(favortItem);
                        }

                        circleItem.setCreateTime(bean.getPublishTime());
                        // Same rule as for the pinned item: no pictures gives "1", any picture
                        // gives "2".
                        if(bean.getContentPictures().size()==0) {
                            circleItem.setType("1");
                        }else{
                            circleItem.setType("2");
                        }
                        circleItem.setContent(bean.getPublishContent());

                        List<CircleAllInfoBean.PageViewBean.RecordsBean.MessagesBean>  messeages=bean.getMessages();


                        // Messages map exactly as for the pinned item, with one favort entry and
                        // one comment entry per message.
                        if(messeages!=null&&messeages.size()>0){
                            for(CircleAllInfoBean.PageViewBean.RecordsBean.MessagesBean message:messeages){

                                String commentContent=message.getCommentContent();
                                String commentid= message.getId();
                                String publicid=message.getPublishContentId();
                                String  commonName=message.getCommentObjNickname();
                                String  replyName=message.getBeCommentObjNickname();
                                String   commentobjid=message.getCommentObjId();


                                //点赞
                                if(message.getCommentType().equals("Like")){


                                    FavortItem praise =new FavortItem();
                                    praise.setId(message.getCommentObjId());
                                    praise.setPublicId(publicid);

                                    favortItems.add(praise);
                                    CommentItem comment= new CommentItem();
                                    comment.setCommentType("Like");
                                    comment.setContent("");
                                    commentItems.add(comment);


                                }else{//评论
                                    favortItems.add(new FavortItem());
                                    CommentItem comment= new CommentItem();
                                    comment.setPublicId(publicid);
                                    comment.setCommentType("Comment");
                                    comment.setId(commentid);
                                    comment.setContent(commentContent);
                                    comment.setUser(new User(commentobjid,commonName,""));
                                    String  replyUserid= message.getBeCommentObjId();
                                    if(!TextUtils.isEmpty(replyUserid))
                                        comment.setToReplyUser(new User(replyUserid,replyName,""));
                                    commentItems.add(comment);

                                }
                            }

                        }else{
                            // Records without messages get the same placeholder pair as the pinned
                            // item.
                            CommentItem comment= new CommentItem();
                            comment.setCommentType("Like");
                            comment.setContent("");
                            commentItems.add(comment);
                            favortItems.add(new FavortItem());
                        }

                        circleItem.setFavorters(favortItems);
                        circleItem.setComments(commentItems);
                        circleItem.setQuantity(quantity);
                        datas.add(circleItem);

                        Log.i("这个是评论的",datas.size()+"=="+"sss"+circleItem.getComments().toString()+"kkk");

                    }
                    // Every record in the non-empty list adds an item, so delivery happens from
                    // here. The last argument is true, while initCurrentStatusMsg passes false.
                    if(datas.size()>0){
                        getView().update2loadData(loadType,datas,totalPage,currentPage,true);
                    }else{
                        if(currentPage==1){
                            getView().dataIsEmpty();
                        }else{
                            getView().noData();
                        }
                    }
                }else{

                    // With no page records, the view gets dataIsEmpty for the server's first page
                    // and noData for later pages, and the pinned item built above is not
                    // delivered. For example, a pinned post with an empty page 2 ends in noData.
                    if(currentPage==1){
                        getView().dataIsEmpty();
                    }else{
                        getView().noData();
                    }
                }






            }

            @Override
            public void loadFailed(Throwable t) {
                Log.e("wtf",t.getMessage()+"dfasdf");
                // The loading indicator is hidden before the error text is shown.
                getView().hideLoading();
                getView().showError(t.getMessage());
            }
        });
    }

    /**
     * Asks the server to delete a post. The view removes it by circleId only when the response
     * status is 1; any other status shows a delete-failed message asking the user to retry.
     */
    public void deleteCircle(final  String circleId){

        circleModel.deleteCircle(circleId, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object result) {
                ResponseBean data=(ResponseBean)result;
                Log.e("返回",data.toString());

                if(data.getStatus()==1){
                    getView().update2DeleteCircle(circleId);
                }else{
                    getView().showError("删除失败，请重试");
                }


            }

            @Override  public void loadFailed(Throwable t) {
                // A transport failure shows the exception message and leaves the post in the view.
                getView().showError(t.getMessage());
            }
        });
    }



    /**
     * Navigation only: no request is made, and the view opens the new-message list.
     */
    public void go2MsgList(){
        getView().goNewMsgList();
    }

    /**
     * Delegates straight to the view without any model call.
     */
    public  void deleteAdvertisment(){
        getView().deleteAdvertisment();
    }

    /**
     * Sends the message ids to the model and hands the raw response object to the view's
     * changeStatus without casting it. On failure, no view method is called.
     */
    public void dealQualityMsg(String messageIds){
        circleModel.dealMsgData(messageIds, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object data) {

                getView().changeStatus(data);

            }

            @Override
            public void loadFailed(Throwable t) {

            }
        });
    }
    /**
     * Navigation only: the view opens the info page for userId with the given title.
     */
    public void go2DetailInf(String userId,String title){
        getView().go2Info(userId,title);
    }



    /**
     * The like request gives the model neither a post id nor the position. On success, the view
     * adds the current user's favort item, built by DatasUtil, at position. Failures leave the
     * view unchanged.
     */
    public void addFavort(final int position){
        circleModel.addFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object data) {
                FavortItem praise =DatasUtil.createCurUserFavortItem();

                getView().update2AddFavorite(position, praise);



            }

            @Override  public void loadFailed(Throwable t) {

            }
        });
    }

    /**
     * Navigation only; both ids reach the view exactly as given.
     */
    public void go2MoreComment(String publicid,String gztcontentid){

        getView().go2NewCommentPage(publicid,gztcontentid);
    }


    /**
     * Loads one post together with its messages and delivers it as a one-item list with totalPage
     * and currentPage both fixed at 1. The currentpage and pagesize arguments are forwarded to
     * getMoreComment.
     */
    public void initCurrentStatusMsg(final int loadType,String publishContentId,String  userId, final int currentpage, int pagesize){

        circleModel.getMoreComment(publishContentId,userId,currentpage,pagesize,new IDataRequestListener(){

            @Override
            public void loadSuccess(Object result) {
                AllMsgBean data=(AllMsgBean)result;
                 List<CircleItem> datas=new ArrayList<>();


                data.getStatus();
                // The response must contain a publish content, because the fields below are read
                // from it without a null check.
                AllMsgBean.PublishContentBean itm=data.getPublishContent();

                CircleItem circleItem=new CircleItem();
                List<FavortItem>  favortItems=new ArrayList<>();
                List<CommentItem>  commentItems=new ArrayList<>();


                circleItem.setUser(new User(itm.getPublishObjId(),itm.getPublishNickname(),itm.getHeadPortrait()));
                circleItem.setPhotos(itm.getContentPictures());
                circleItem.setId(itm.getId());
                circleItem.setCommentCount(""+itm.getCommentNum());
                circleItem.setLikeCount(""+itm.getLikeNum());

                circleItem.setCreateTime( itm.getPublishTime());
                if(itm.getContentPictures().size()==0) {
                    circleItem.setType("1");
                }else{
                    circleItem.setType("2");
                }
                circleItem.setContent(itm.getPublishContent());
                // Liked ids map as in loadData: each id becomes both publicId and id of a favort
                // entry, ahead of any message entries. getLikeIds() must be non-null.
                List<String> likes=itm.getLikeIds();

                for(String id:likes){
                    FavortItem favortItem=new FavortItem();
                    favortItem.setPublicId(id);
                    favortItem.setId(id);
                    favortItems.add(favortItem);
                }


                List<AllMsgBean.PublishContentBean.MessagesBean>  messeages=itm.getMessages();

                if(messeages!=null&&messeages.size()>0){
                    for(AllMsgBean.PublishContentBean.MessagesBean message:messeages){

                        String commentContent=message.getCommentContent();
                        String publicid= message.getPublishContentId();
                        String commentid= message.getId();
                        String  commonName=message.getCommentObjNickname();
                        String  replyName=message.getBeCommentObjNickname();
                        String commentType=message.getCommentType();
                        String   commentTime=message.getCommentTime();
                        String commentObjHeadPic=message.getCommentObjHeadPic();
                        Log.e("touxiangMessage:",commentObjHeadPic+"");

                        //点赞
                        if(commentType.equals("Like")){
                            FavortItem praise =new FavortItem();
                            praise.setId(message.getCommentObjId());
                            praise.setPublicId(publicid);
                            favortItems.add(praise);

                            CommentItem comment= new CommentItem();
                            comment.setCommentType("Like");
                            comment.setContent("");
                            commentItems.add(comment);


                        }else{//评论
                            favortItems.add(new FavortItem());
                            // Unlike loadData, comment items here also carry the comment time and
                            // the commenter's head picture, both on the item and on its user.
                            CommentItem comment= new CommentItem();
                            comment.setPublicId(publicid);
                            comment.setCommentType("Comment");
                            comment.setId(commentid);
                            comment.setContent(commentContent);
                            comment.setCreateTime(commentTime);
                            comment.setHeadUrl(commentObjHeadPic);

                            comment.setUser(new User(message.getCommentObjId(),commonName,message.getCommentObjHeadPic()));


                            String  replyUserid= message.getBeCommentObjId();
                            if(!TextUtils.isEmpty(replyUserid))
                                comment.setToReplyUser(new User(replyUserid,replyName,""));
                            commentItems.add(comment);

                        }
                    }

                }else{
                    // Unlike loadData, no placeholder pair reaches the lists here, so a post
                    // without messages keeps an empty comment list. The check after delivery tests
                    // that list.
                    CommentItem comment= new CommentItem();
                    comment.setContent("111");
                    new FavortItem();
                }

                circleItem.setFavorters(favortItems);
                circleItem.setComments(commentItems);

                datas.add(circleItem);
                Log.i("这个是评论的",datas.size()+"=="+"sss"+circleItem.getComments().toString()+"kkk");


                // datas always holds the single item here, so delivery always happens. Afterwards,
                // the view gets noData when the item has no comment entries and the requested page
                // is not 1, and dataIsEmpty in every other case, including when comments exist.
                // hideLoading precedes each of these calls.
                if(datas.size()>0){
                    getView().hideLoading();
                    getView().update2loadData(loadType,datas,1,1,false);
                    if(circleItem.getComments().size()==0&&currentpage!=1){
                        getView().hideLoading();
                        getView().noData();
                    }else{
                        getView().hideLoading();
                        getView().dataIsEmpty();

                    }
                }



            }

            @Override
            public void loadFailed(Throwable t) {
                // A failure hides the loader and shows the exception message.
                getView().hideLoading();
                getView().showError(t.getMessage());

            }
        });
    }

    /**
     * The unlike request is sent without a post id or position. On success, the view removes
     * userId's favort at position; failures leave the view as it was.
     */
    public void deleteFavort(final int position,final String userId){
        circleModel.deleteFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object data) {
                getView().update2DeleteFavort(position, userId);
            }

            @Override
            public void loadFailed(Throwable t) {

            }
        });
        
    }

    /**
     * Does nothing when config is null. For PUBLIC and REPLY, the text is posted and the view gets
     * the new comment only after status 1, built with the server's comment id. FAVORT and
     * DELFAVORT change the view at once, and the failure listener undoes that change.
     */
    public void addComment(final  String content, final  CommentConfig config,final  CircleItem item){


        if (config != null) {

            PublicCommentBean publicCommentBean=new PublicCommentBean();
            FavortItem praise =new FavortItem();
            // Every request carries the stored location, falling back to the default coordinates
            // when none is saved, and names the current user as the commenter.
            publicCommentBean.setLon(SharedPreUtil.getStringValue(getContext(),"location_lon","115.81"));
            publicCommentBean.setLat(SharedPreUtil.getStringValue(getContext(),"location_lat","32.89"));

            final  String  contentId=item.getId();
            publicCommentBean.setPublishContentId(contentId);

            publicCommentBean.setCommentObjId(DatasUtil.curUser.getId());
            if(config.commentType== CommentConfig.Type.REPLY){
                // REPLY needs config.replyUser, whose id becomes the replied-to id sent to the
                // server.
                publicCommentBean.setBeCommentObjId(config.replyUser.getId());
                publicCommentBean.setCommentContent(content);

            }else if(config.commentType==CommentConfig.Type.PUBLIC){
                publicCommentBean.setCommentContent(content);
                Log.e("发布的评论",content+"sss");
            }else if(config.commentType==CommentConfig.Type.FAVORT){
                // 1 marks a like and 0 an unlike. Here the current user's favort is added to the
                // view at circlePosition before the server answers.
                publicCommentBean.setIsLike(1);//点赞

                praise.setId(DatasUtil.curUser.getId());
                getView().update2AddFavorite(config.circlePosition, praise);


            }else if(config.commentType==CommentConfig.Type.DELFAVORT){
                publicCommentBean.setIsLike(0);

                // The current user's favort is removed from the view before the server answers.
                getView().update2DeleteFavort(config.circlePosition, DatasUtil.curUser.getId());

            }


            circleModel.publicComment(publicCommentBean,new IDataRequestListener(){
                @Override
                public void loadSuccess(Object result) {
                    ResponseBean data=(ResponseBean)result;
                    data.toString();
                    // The server's comment id becomes the id of the comment item added to the view
                    // below.
                    String  commentId=data.getCommentId();
                    if(data.getStatus()==1){

                        new User();

                        if(config.commentType== CommentConfig.Type.PUBLIC){

                            // contentId ties the new comment to the post it was typed under.
                            final CommentItem addItem = DatasUtil.createPublicComment(content,commentId,contentId);
                            getView().update2AddComment(config.circlePosition, addItem);
                        }else if(config.commentType==CommentConfig.Type.REPLY){
                            final CommentItem addItem  = DatasUtil.createReplyComment(config.replyUser,content,commentId,contentId);
                            getView().update2AddComment(config.circlePosition, addItem);
                        }else if(config.commentType==CommentConfig.Type.FAVORT){
                            // the view was already updated before the request
                        }else if(config.commentType==CommentConfig.Type.DELFAVORT){
                            // the view was already updated before the request
                        }


                    }else{
                        // Any status other than 1 shows a comment-failed message asking the user
                        // to try again.
                        getView().showError("评论失败，请重新尝试！");
                    }
                }

                @Override
                public void loadFailed(Throwable t) {
                    // Only the like toggles are reversed on failure: a failed like removes the
                    // current user's favort again, and a failed unlike adds a fresh one back. For
                    // PUBLIC and REPLY nothing was shown yet, so nothing is undone.
                    if(config.commentType==CommentConfig.Type.FAVORT){
                        getView().update2DeleteFavort(config.circlePosition, DatasUtil.curUser.getId());
                    }else if(config.commentType==CommentConfig.Type.DELFAVORT){
                        getView().update2AddFavorite(config.circlePosition, DatasUtil.createCurUserFavortItem());
                    }
                }
            });
        }
    }


    /**
     * Deletes a comment. The view drops commentId at position only for status 1; otherwise a
     * delete-failed message is shown, and a transport failure leaves the view unchanged.
     */
    public void deleteComment(final int position,final String commentId){

        circleModel.deleteComment(commentId,new IDataRequestListener(){
            @Override
            public void loadSuccess(Object data) {
                ResponseBean responseBean=(ResponseBean)data;
                if(responseBean.getStatus()==1){
                    getView().update2DeleteComment(position,commentId);
                }else{
                    getView().showError("删除失败，请重新尝试！");
                }

            }

            @Override
            public void loadFailed(Throwable t) {

            }
        });



    }

    /**
     * Skipped when no view is attached; otherwise the view shows the input bar for this config and
     * item.
     */
    public  void  showEditTextBody(CommentConfig config,CircleItem item){
        if(getView()!=null){
            getView().updateEditTextBodyVisible(View.VISIBLE,config,item);
        }
    }

    /**
     * Clears only the field cached in the constructor. That field is private to this class, so
     * getView() is not affected.
     */
    public void recycle() {
        circleView=null;
    }

    /**
     * Requests the message count for the user, app type and city. The response is logged, cast to
     * NewsMsgCountBean, and its status is compared as a string.
     */
    public void loadMsgCount(String userId,String appType,String cityCode){

        circleModel.getMsgCount(userId, appType, cityCode, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object data) {


                Log.e("okkk",""+data);

                if(((NewsMsgCountBean)data).getStatus().equals("1")){
                }

            }

            @Override
            public void loadFailed(Throwable t) {

            }
        });

    }

}
