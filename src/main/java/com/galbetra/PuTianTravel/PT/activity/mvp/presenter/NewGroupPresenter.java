/*
 * Presenter for a news screen that only creates its NewsGroupModel; it inherits view attach and
 * detach from BasePresenter and issues no requests.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.presenter;

import com.galbetra.PuTianTravel.PT.activity.mvp.model.NewsGroupModel;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.NewsView;

public class NewGroupPresenter extends BasePresenter<NewsView> {
    private NewsGroupModel model;
    private NewsView view;
    public NewGroupPresenter(){
         model=new NewsGroupModel();
         view= getView();
    }
}
