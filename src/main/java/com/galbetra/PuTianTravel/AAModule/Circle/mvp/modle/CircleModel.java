/*
 * Turns each circle-feed server operation into a one-shot request whose outcome goes to an
 * IDataRequestListener. The operations are deleting a post, loading content and the activity feed,
 * paging comments, changing message status, publishing and deleting a comment, and counting
 * messages. Every network method takes the service from ApiManager, subscribes on RxJava's io
 * scheduler and observes on the Android main thread, so loadSuccess and loadFailed both run on the
 * main thread and may touch views. Results arrive typed as Object, so each caller must cast to the
 * bean type its method produces. Methods that take only a listener call back through loadAsync
 * instead.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.modle;

import android.os.AsyncTask;

import com.galbetra.PuTianTravel.AAModule.Circle.api.ApiManager;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.AllMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleAllInfoBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ContentsBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgCountBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.PublicCommentBean;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.ResponseBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no fields, so one instance can serve many callers at once; each call builds and subscribes
 * its own independent chain.
 */
public class CircleModel {

    public void loadData(IDataRequestListener listener) {
        loadAsync(listener);
    }


    /**
     * 删除信息数据
     * @param id
     * @param listener
     */
    public void deleteCircle(String id, IDataRequestListener listener) {
        // The Subscription returned by subscribe is not kept, so nothing here can cancel the
        // request, and the listener is called whenever it finishes. listener is captured by the
        // anonymous actions below, so it has to stay effectively final in this method.
        ApiManager.getApi().getService()
                .delDetailsContent(id)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ResponseBean<Object>>() {
                    // Runs on the main thread because of observeOn, after the io-thread request
                    // has completed.
                    @Override
                    public void call(ResponseBean<Object> noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    // A null listener is tolerated: the delete still reaches the server but its
                    // answer is dropped.
                    private void handleSuccess(ResponseBean<Object> responseBean) {
                        if (listener != null) {
                            // Reaching here only means the call completed; the ResponseBean is
                            // passed on unchecked, so any server-side status inside it must be
                            // examined by the caller.
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Supplying this error action keeps RxJava from throwing
                    // OnErrorNotImplementedException; any error from the request ends here
                    // instead.
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // With a null listener the failure is consumed here and reported nowhere.
                    private void handleError(Throwable throwable) {
                        if (listener != null) {
                            listener.loadFailed(throwable);
                        }
                    }
                });
    }

    /**
     * 添加点赞数据
     * @param listener
     */
    public void addFavort(IDataRequestListener listener) {
        loadAsync(listener);
    }


    /**
     * 删除点赞数据
     * @param listener
     */
    public void deleteFavort(IDataRequestListener listener) {

        loadAsync(listener);
    }


    /**
     * 添加评论
     * @param listener
     */
    public void addComment(IDataRequestListener listener) {

        loadAsync(listener);

    }



    public void go2NewPage(){
    }



    /**
     * 删除评论
     * @param listener
     */
    public void deleteComment(IDataRequestListener listener) {
        loadAsync(listener);
    }

    /**
     * 初始化信息数据
     * @param userId
     * @param appType
     * @param cityCode
     * @param page
     * @param num
     * @param listener
     */
    public void initInfo(String userId,String appType,String cityCode,
                         String page,String num,
                         IDataRequestListener listener) {
        // Sends page and num as strings exactly as given, so page numbering and page size are set
        // by the caller; the listener receives a ContentsBean.
        ApiManager.getApi().getService()
                .getContent(userId,appType,cityCode,page,num)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ContentsBean>() {
                    @Override
                    public void call(ContentsBean noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    // Keeping the null-listener check in a helper gives each action one place to
                    // change how results are forwarded.
                    private void handleSuccess(ContentsBean responseBean) {
                        if (listener != null) {
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        // A failed page load reaches loadFailed with the original Throwable and
                        // nothing is retried, so the caller decides whether to request the same
                        // page again.
                        if (listener != null) {
                            listener.loadFailed(throwable);
                        }
                    }
                });
    }
    /**
     * 请求更多评论
     * @param publishContentId
     * @param userId
     * @param page
     * @param num
     * @param listener
     */
    public void getMoreComment(String publishContentId, String userId, int page, int num, IDataRequestListener listener) {
        // Unlike initInfo, page and num are ints here; the listener receives an AllMsgBean, and
        // nothing is merged with earlier pages, so appending them is the caller's job.
        ApiManager.getApi().getService()
                .getAllComment(publishContentId,userId,page,num)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<AllMsgBean>() {
                    @Override
                    public void call(AllMsgBean noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(AllMsgBean responseBean) {
                        if (listener != null) {
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        if (listener != null) {
                            listener.loadFailed(throwable);
                        }
                    }
                });
    }
    /**
     * 修改消息状态
     * @param messageIds
     * @param listener
     */
    public void dealMsgData(String messageIds, IDataRequestListener listener) {
        // messageIds goes straight to changeStatus. NewsModel uses the same endpoint with a joined
        // list of message ids.
        ApiManager.getApi().getService()
                .changeStatus(messageIds)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ResponseBean<Object>>() {
                    @Override
                    public void call(ResponseBean<Object> noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    // Like deleteCircle, the raw ResponseBean<Object> is forwarded, so the caller
                    // sees the status-change answer itself.
                    private void handleSuccess(ResponseBean<Object> responseBean) {
                        if (listener != null) {
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        listener.loadFailed(throwable);

                    }
                });
    }



    /**
     * 发布评论
     */
    public void publicComment(PublicCommentBean bean, IDataRequestListener listener) {
        // The bean goes to publicMessage as a single argument; how its fields are sent is decided
        // by the service interface behind ApiManager. The listener receives the raw
        // ResponseBean<Object>.
        ApiManager.getApi().getService()
                .publicMessage(bean)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ResponseBean<Object>>() {
                    @Override
                    public void call(ResponseBean<Object> noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(ResponseBean<Object> responseBean) {
                        if (listener != null) {
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        listener.loadFailed(throwable);

                    }
                });
            }
    /**
     * 初始化动态数据
     * @param userId
     * @param appType
     * @param cityCode
     * @param page
     * @param num
     * @param listener
     */
    public void initAllCicleInfo(String userId,String appType,String cityCode,
                         String page,String num,
                         IDataRequestListener listener) {
        // cityCode is passed as given to getDetailsRange. On success the listener receives a
        // CircleAllInfoBean.
        ApiManager.getApi().getService()
                .getDetailsRange(userId,appType,cityCode,page,num)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<CircleAllInfoBean>() {
                    @Override
                    public void call(CircleAllInfoBean noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(CircleAllInfoBean responseBean) {
                        if (listener != null) {
                            // Shares initInfo's string paging but calls a different endpoint and
                            // yields a different bean type, so the two results cannot be handled
                            // by the same cast.
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        listener.loadFailed(throwable);

                    }
                });
    }
    /**
     * 获取消息统计数
     * @param userId
     * @param appType
     * @param cityCode
     * @param listener
     */
    public void getMsgCount(String userId,String appType,String cityCode,
                                 IDataRequestListener listener) {
        // Takes no paging arguments; the listener receives a NewsMsgCountBean.
        ApiManager.getApi().getService()
                .getMessageCount(userId,appType,cityCode)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<NewsMsgCountBean>() {
                    @Override
                    public void call(NewsMsgCountBean noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(NewsMsgCountBean responseBean) {
                        if (listener != null) {
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        listener.loadFailed(throwable);

                    }
                });
    }

    /**
     * This overload calls deleteMessage with commentId. The single-argument deleteComment sends no
     * request.
     */
    public void deleteComment(String commentId, IDataRequestListener listener) {
        ApiManager.getApi().getService()
                .deleteMessage(commentId)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Action1<ResponseBean<Object>>() {
                    @Override
                    public void call(ResponseBean<Object> noticeBeen) {
                        handleSuccess(noticeBeen);
                    }

                    private void handleSuccess(ResponseBean<Object> responseBean) {
                        if (listener != null) {
                            // Forwards the raw ResponseBean<Object>; removing the comment from
                            // anything shown on screen is left to the caller.
                            listener.loadSuccess(responseBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        listener.loadFailed(throwable);

                    }
                });

    }


    private void loadAsync(final IDataRequestListener listener) {
        // AsyncTask has to be created and executed on the main thread, so callers of the
        // listener-only methods must run there.
        new AsyncTask<Object, Integer, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Object data) {
                // onPostExecute runs on the main thread, the same thread the network methods
                // deliver on, so callers can treat both paths alike.
                listener.loadSuccess(data);
            }
        }.execute();
    }



}
