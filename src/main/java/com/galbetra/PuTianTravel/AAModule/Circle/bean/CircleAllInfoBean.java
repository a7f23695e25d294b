package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Reply of the feed request (ApiManager getDetailsRange): one page of posts, the pinned post if
 * any, and the number of new messages for the user.
 */
public class CircleAllInfoBean {
    private int status;
    private int quantity;
    private PageViewBean pageView;
    private TopPublishContentBean topPublishContent;

    public int getStatus() {
        return status;
    }

    public int getQuantity() {
        return quantity;
    }

    public PageViewBean getPageView() {
        return pageView;
    }

    public TopPublishContentBean getTopPublishContent() {
        return topPublishContent;
    }

    public static class PageViewBean extends PageBean<PageViewBean.RecordsBean> {

        public static class RecordsBean extends PostBean<RecordsBean.MessagesBean> {

            public static class MessagesBean extends MessageBean {
            }
        }
    }

    public static class TopPublishContentBean extends PostBean<TopPublishContentBean.MessagesBean> {

        public static class MessagesBean extends MessageBean {
        }
    }
}
