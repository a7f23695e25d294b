package com.galbetra.PuTianTravel.AAModule.Circle.bean;

import android.text.TextUtils;

import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;

import java.util.List;

/**
 * One post of the circle feed as the adapters show it. type is "1" (text / link), "2" (pictures)
 * or "3" (video); counts are kept as decimal strings.
 */
public class CircleItem {
    private String id;
    private String publishContentId;
    private String content;
    private String createTime;
    private String type;
    private String linkImg;
    private String linkTitle;
    private String videoUrl;
    private String videoImgUrl;
    private String commentCount;
    private String likeCount;
    private boolean hotType;
    private int quantity;
    private List<String> photos;
    private List<FavortItem> favorters;
    private List<CommentItem> comments;
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishContentId() {
        return publishContentId;
    }

    public void setPublishContentId(String publishContentId) {
        this.publishContentId = publishContentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getHotType() {
        return hotType;
    }

    public void setHotType(boolean hotType) {
        this.hotType = hotType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<FavortItem> favorters) {
        this.favorters = favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * True when the signed-in user (DatasUtil.curUser) is among the likers. The placeholder
     * entries the presenters add for comments carry no id and never match.
     */
    public boolean hasFavort() {
        String curUserId = DatasUtil.curUser.getId();
        if (favorters == null || TextUtils.isEmpty(curUserId)) {
            return false;
        }
        for (FavortItem favortItem : favorters) {
            if (curUserId.equals(favortItem.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one real comment (non-empty content) is attached; like placeholders
     * don't count.
     */
    public boolean hasComment() {
        if (comments == null) {
            return false;
        }
        for (CommentItem commentItem : comments) {
            if (!TextUtils.isEmpty(commentItem.getContent())) {
                return true;
            }
        }
        return false;
    }
}
