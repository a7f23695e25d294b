package com.galbetra.PuTianTravel.widget.DateSelect;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /**
     * Length of the longest item text.
     */
    int getMaximumLength();
}
