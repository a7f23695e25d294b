/*
 * Contract for acting on one order by its id: placing a phone call, cancelling, loading its
 * detail, and starting payment.
 */
package com.galbetra.PuTianTravel.mvp.modle;

import android.content.Context;

public interface CharterOderDetailMode {
    void takeCall(Context context, String mphone);

    void cancelOder(Context context, String oderid, ResultCallBackListener listener);

    void getDetail(Context context, String oderid, ResultCallBackListener listener);

    void topay(Context context, String oder);
}
