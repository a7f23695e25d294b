/*
 * Connects the near-by fragment's views to its fields and click handling. bind looks up each
 * required view by id in the source and casts it into the target's field. It also attaches a
 * debouncing listener that passes clicks on the change-to-near text and the map icon to
 * target.onClick. unbind clears the four fields so the fragment no longer holds the views. The
 * fragment's fields are only usable after bind has run.
 */
package com.galbetra.PuTianTravel.AAModule.Near;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.MyPinnedHeaderExpandableListView;

public class NewNearByFg$$ViewBinder<T extends NewNearByFg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description string when the id is absent, so a layout
        // missing any of these views breaks binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
        view = finder.findRequiredView(source, R.id.pelv_bus, "field 'mPelvBus'");
        target.mPelvBus = finder.castView(view, R.id.pelv_bus, "field 'mPelvBus'");
        view = finder.findRequiredView(source, R.id.tv_change_to_near, "field 'mTvChangeToNear' and method 'onClick'");
        target.mTvChangeToNear = finder.castView(view, R.id.tv_change_to_near, "field 'mTvChangeToNear'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one is handled,
        // so a double tap starts the target action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.emptyView = view;
        // The map icon is only a click target, so no field receives it and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_nav_map, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtSearch = null;
        target.mPelvBus = null;
        target.mTvChangeToNear = null;
        target.emptyView = null;
    }
}
