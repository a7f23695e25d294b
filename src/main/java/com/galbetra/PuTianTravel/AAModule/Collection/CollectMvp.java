/*
 * Activity base that joins BaseAtyMvp with the CollectViewI contract.
 */
package com.galbetra.PuTianTravel.AAModule.Collection;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public class CollectMvp extends BaseAtyMvp implements CollectViewI {
    public CollectMvp(){
        super();
    }

}
