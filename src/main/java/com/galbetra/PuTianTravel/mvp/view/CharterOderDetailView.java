package com.galbetra.PuTianTravel.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.eneity.CharterOderbean;

/**
 * The charter order detail screen as its presenter sees it.
 */
public interface CharterOderDetailView {
    String getOderid();

    void setCancelResult();

    void showData(CharterOderbean oderbean);
}
