/*
 * Gives InquiryViewI's showCitySelected an empty body and passes setUserVisibleHint straight
 * through to BaseFgMvp.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery;

import com.galbetra.PuTianTravel.AAModule.Base.BaseFgMvp;

public abstract class InquiryMVP extends BaseFgMvp implements InquiryViewI {

    @Override public void showCitySelected() {
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
