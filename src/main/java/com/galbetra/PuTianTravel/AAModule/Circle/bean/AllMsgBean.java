package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * Reply of the post-detail request (ApiManager getAllComment): the post with one page of its
 * messages (likes and comments).
 */
public class AllMsgBean {
    private int status;
    private PublishContentBean publishContent;

    public int getStatus() {
        return status;
    }

    public PublishContentBean getPublishContent() {
        return publishContent;
    }

    public static class PublishContentBean extends PostBean<PublishContentBean.MessagesBean> {

        public static class MessagesBean extends MessageBean {
        }
    }
}
