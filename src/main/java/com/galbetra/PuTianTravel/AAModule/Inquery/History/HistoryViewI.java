/*
 * Contract the presenter drives: loadHistory receives a full list that replaces what is shown.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery.History;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;
import com.galbetra.PuTianTravel.Repo.model.HistoryRepo;

import java.util.List;

public interface HistoryViewI extends BaseInterface
{
    void loadHistory(List<HistoryRepo> list);
}
