/*
 * View contract for an order detail screen: supplies the order id, receives the loaded detail bean
 * and hears of successful cancellation.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

import com.galbetra.PuTianTravel.PT.activity.eneity.CustomOderDetailBean;

public interface CustomOderDetailView {

    String getOderid();
    /**
     * setOderDetail
     * @param oderDetailBean
     */
    void showData(CustomOderDetailBean oderDetailBean);

    /**
     * cannel oder success
     */
    void setCancelResult();
}
