/*
 * Connects the transfer-collection view to CollectChangeModelImp. loadCollectChange subscribes to
 * the model's trip list and passes the result to the view on the main thread.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;

import java.util.List;

public class CollectChangePresenterImp {
    CollectChangeViewI view;
    CollectChangeModelImp model;

    public CollectChangePresenterImp(CollectChangeViewI view){
        this.view = view;
        this.model = new CollectChangeModelImp();
    }

    public void loadCollectChange(Context context){
        model.getCollectChangeList(context)
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showList((List<CollectChangeRepo>) o);
                    }
                    public void showList(List<CollectChangeRepo> collectChangeRepo){
                        // A null or empty list only switches on the empty view and leaves the
                        // view's list untouched. Otherwise the empty view is hidden before the
                        // rows are handed over.
                        if(collectChangeRepo==null|| collectChangeRepo.isEmpty()){
                            view.setEmptyEnable(true);
                        } else{
                            view.setEmptyEnable(false);
                            view.loadCollectChange(collectChangeRepo);
                        }
                    }
                });
    }
}
