package com.galbetra.PuTianTravel.AAModule.Circle.bean;

/**
 * One entry of the like / comment popup.
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
