/*
 * Contract the presenter drives: setEmptyEnable toggles the empty state, and loadCollectChange
 * receives the loaded trips.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.PuTianTravel.Repo.model.CollectChangeRepo;

import java.util.List;

public interface CollectChangeViewI extends BaseInterface {
    void setEmptyEnable(boolean enable);

    void loadCollectChange(List<CollectChangeRepo> collectChangeRepo);
}
