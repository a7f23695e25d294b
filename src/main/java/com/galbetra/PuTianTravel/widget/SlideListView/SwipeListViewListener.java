/*
 * Callbacks for a swipeable list: opening and closing as they start and finish, row movement,
 * clicks on a row's front or back view, dismissed positions, the first or last item, and choice
 * mode changes; onChangeSwipeMode returns an int for each position.
 */
package com.galbetra.PuTianTravel.widget.SlideListView;

public interface SwipeListViewListener {

	void onOpened(int position, boolean toRight);

	void onClosed(int position, boolean fromRight);

	void onListChanged();

	void onMove(int position, float x);

	void onStartOpen(int position, int action, boolean right);

	void onStartClose(int position, boolean right);

	void onClickFrontView(int position);

	void onClickBackView(int position);

	void onDismiss(int[] reverseSortedPositions);

	void onFirstListItem();

	void onLastListItem();

	int onChangeSwipeMode(int position);

	void onChoiceChanged(int position, boolean selected);

	void onChoiceStarted();

	void onChoiceEnded();
	
}
