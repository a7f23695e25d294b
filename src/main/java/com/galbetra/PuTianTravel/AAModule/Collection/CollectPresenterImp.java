/*
 * Stores the given view and a new CollectModelImp, and defines no other methods.
 */
package com.galbetra.PuTianTravel.AAModule.Collection;

public class CollectPresenterImp {
    private CollectViewI view;
    private CollectModelImp model;

    public CollectPresenterImp(CollectViewI view){
        this.view = view;
        this.model = new CollectModelImp();
    }

}
