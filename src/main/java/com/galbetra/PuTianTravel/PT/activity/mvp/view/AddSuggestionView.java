/*
 * View contract for submitting feedback and returning to the feedback list.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

public interface AddSuggestionView extends BaseView {
    void backToSuggestionToBack();
}
