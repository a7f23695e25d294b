/*
 * Defines the callbacks the inquiry presenter uses: supplying the banner web view and receiving
 * the circle-message result.
 */
package com.galbetra.PuTianTravel.AAModule.Inquery;

import android.webkit.WebView;

import com.galbetra.PuTianTravel.AAModule.Base.BaseInterface;

public interface InquiryViewI extends BaseInterface {
    WebView getWebView();

    void hasCircle(boolean hasCircle);

    void showCitySelected();
}
