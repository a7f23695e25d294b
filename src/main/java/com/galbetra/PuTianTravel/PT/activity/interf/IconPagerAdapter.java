package com.galbetra.PuTianTravel.PT.activity.interf;

/*
 * This interface allows for simple dynamic icons indicators as well
 */
public interface IconPagerAdapter {
    /**
     * Get the icon resource at the specified position.
     *
     * @param index current position
     * @return resource for the icon
     */
    int getIconResId(int index);

    /**
     * Number of pages the indicator shows icons for.
     */
    int getCount();
}
