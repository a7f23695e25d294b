package com.galbetra.PuTianTravel.widget.SlideListView;

/**
 * Tap on a row of a SwipeListView.
 */
public interface OnItemClick {

	void onItemClick(int position);

}
