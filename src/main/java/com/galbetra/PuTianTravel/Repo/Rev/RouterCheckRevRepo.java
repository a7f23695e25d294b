/*
 * Response carrying a list of NewWifiBO routers; the getter returns the stored list itself, which
 * is null until one is set.
 */
package com.galbetra.PuTianTravel.Repo.Rev;

import com.galbetra.PuTianTravel.Repo.Base.BaseRevRepo;
import com.galbetra.PuTianTravel.model.NewWifiBO;

import java.util.List;

public class RouterCheckRevRepo extends BaseRevRepo {

    private List<NewWifiBO> routers;

    public List<NewWifiBO> getRouters() {
        return routers;
    }

    public void setRouters(List<NewWifiBO> routers) {
        this.routers = routers;
    }
}
