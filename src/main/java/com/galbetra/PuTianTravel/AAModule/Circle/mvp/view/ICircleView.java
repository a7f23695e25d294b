/*
 * Callbacks that let a presenter drive a circle feed screen. They cover paged items with total
 * page, current page and a has-more flag, and changes to single items. Favourites and comments are
 * addressed by list position plus an id, and a deleted circle by its id. Other callbacks control
 * the comment box's visibility, open a user's page or a comment page, and show empty, no-data or
 * offline states.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.mvp.view;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.CircleItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentConfig;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.bean.FavortItem;

import java.util.List;

public interface ICircleView extends BaseView {
    void update2loadData(int loadType, List<CircleItem> datas, int totalPage, int page, boolean hasMore);
    void update2DeleteCircle(String circleId);
    void noData();
    void go2Info(String userId, String userName);
    void go2NewCommentPage(String circleId, String userId);
    void updateDelFav();
    void update2AddFavorite(int circlePosition, FavortItem addItem);
    void update2DeleteFavort(int circlePosition, String favortId);
    void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, CircleItem item);
    void update2AddComment(int circlePosition, CommentItem addItem);
    void update2DeleteComment(int circlePosition, String commentId);
    void updateHeadMsgVisible(Object status);
    void deleteAdvertisment();
    void goNewMsgList();
    void changeStatus(Object object);
    void dataIsEmpty();
    void noInternet();
}
