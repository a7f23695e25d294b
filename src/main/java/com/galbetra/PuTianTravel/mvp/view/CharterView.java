/*
 * Lets the presenter read the charter form's times, places, count, name, phone, remarks and car
 * type, fill in the times and current position, and move on to the check step.
 */
package com.galbetra.PuTianTravel.mvp.view;

import android.widget.LinearLayout;

/**
 * The charter booking form as its presenter sees it.
 */
public interface CharterView {
    void jumpToCheck();

    void displayStartTime(String time);

    void displayEndTime(String time);

    void setCurrentPostion(String position);

    String getStartTime();

    String getEndTime();

    String getCurPostion();

    String getEndPostion();

    String getCount();

    String getName();

    String getPhone();

    String getMarks();

    LinearLayout getParentView();

    int getCarType();
}
