/*
 * Single callback carrying one boolean shown-or-not flag.
 */
package com.galbetra.PuTianTravel.mvp.modle;

public interface PopwindowCallBack{
    void setPopSate(boolean isShow);
}
