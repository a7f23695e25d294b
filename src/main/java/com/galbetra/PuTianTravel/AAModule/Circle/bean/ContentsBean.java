package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Reply of the one-user page request (ApiManager getContent): one page of that user's posts.
 */
public class ContentsBean {
    private int status;
    private PageViewBean pageView;

    public int getStatus() {
        return status;
    }

    public PageViewBean getPageView() {
        return pageView;
    }

    public static class PageViewBean extends PageBean<PageViewBean.RecordsBean> {

        public static class RecordsBean extends PostBean<MessageBean> {
        }
    }
}
