/*
 * Abstract fragment base that joins BaseFgMvp with the transfer-collection view contract.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectChange;

import com.galbetra.PuTianTravel.AAModule.Base.BaseFgMvp;

public abstract class CollectChangeMVP extends BaseFgMvp implements CollectChangeViewI {
    public CollectChangeMVP(){
        super();
    }


}
