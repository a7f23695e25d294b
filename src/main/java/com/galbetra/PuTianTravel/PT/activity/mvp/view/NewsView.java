/*
 * Marker view contract for the news screen, adding nothing to BaseView.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

public interface NewsView extends BaseView{

}
