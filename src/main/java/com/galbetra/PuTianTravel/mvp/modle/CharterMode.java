/*
 * Contract for submitting a charter appointment with its form fields and a result listener, and
 * for reading the current position text.
 */
package com.galbetra.PuTianTravel.mvp.modle;

import android.content.Context;

public interface CharterMode {

    void submitAppoint(Context context,ResultCallBackListener listener,int carTypeId, String sPostion,String sDestination,
                       String sStartTime, String sEndTime,String sPersonCount,String contact, String mphone,String sRemark);

    String getCurentPostion();

}
