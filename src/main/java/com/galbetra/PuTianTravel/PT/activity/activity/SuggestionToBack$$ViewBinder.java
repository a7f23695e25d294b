/*
 * Looks up the back arrow of the feedback list screen and stores it in the activity's titleLeft
 * field; binding fails with an exception if that view is missing or of another type, and unbind
 * clears the field.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

/**
 * 代表反馈信息（反馈列表）
 */
public class SuggestionToBack$$ViewBinder<T extends SuggestionToBack> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.titleLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    }

    @Override
    public void unbind(T target) {
        target.titleLeft = null;
    }
}
