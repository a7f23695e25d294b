package com.galbetra.PuTianTravel.widget.calendar;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Selection modes of a month selector: INTERVAL picks single days, SEGMENT a run of days.
 */
@IntDef({Mode.INTERVAL, Mode.SEGMENT})
@Retention(RetentionPolicy.SOURCE)
public @interface Mode {
    int INTERVAL = 0;
    int SEGMENT = 1;
}
