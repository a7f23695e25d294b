/*
 * Model for the collection activity; it holds no state and does nothing.
 */
package com.galbetra.PuTianTravel.AAModule.Collection;

public class CollectModelImp {
    public CollectModelImp(){

    }
}
