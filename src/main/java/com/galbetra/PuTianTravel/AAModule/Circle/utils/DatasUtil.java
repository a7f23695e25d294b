package com.galbetra.PuTianTravel.AAModule.Circle.utils;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.FavortItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in circle user (curUser, id "" when nobody is signed in) and the local items built
 * for that user's own likes and comments once the server has accepted them.
 */
public class DatasUtil {

    public static final User curUser = new User("", "", "");

    public static FavortItem createCurUserFavortItem() {
        FavortItem item = new FavortItem();
        item.setId(curUser.getId());
        return item;
    }

    public static CommentItem createPublicComment(String content, String commentId, String contentId) {
        return createComment(content, commentId, contentId);
    }

    public static CommentItem createReplyComment(User replyUser, String content, String commentId, String contentId) {
        CommentItem item = createComment(content, commentId, contentId);
        item.setToReplyUser(replyUser);
        return item;
    }

    private static CommentItem createComment(String content, String commentId, String contentId) {
        CommentItem item = new CommentItem();
        item.setCommentType("Comment");
        item.setId(commentId);
        item.setPublicId(contentId);
        item.setContent(content);
        item.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // A copy, so later changes to curUser (sign-in, sign-out) don't rewrite old comments.
        item.setUser(new User(curUser.getId(), curUser.getName(), curUser.getHeadUrl()));
        item.setHeadUrl(curUser.getHeadUrl());
        return item;
    }
}
