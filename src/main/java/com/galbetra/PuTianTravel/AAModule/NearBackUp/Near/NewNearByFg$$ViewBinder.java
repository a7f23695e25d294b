/*
 * Wires the nearby fragment's views for ButterKnife. bind looks up each required view by id in the
 * source, casts it into the matching field of the target, and attaches debounced click listeners
 * that forward to the target's onClick. unbind sets those fields back to null. bind needs the
 * layout in place, because findRequiredView is asked for every id.
 */
package com.galbetra.PuTianTravel.AAModule.NearBackUp.Near;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.MyPinListView;

public class NewNearByFg$$ViewBinder<T extends com.galbetra.PuTianTravel.AAModule.NearBackUp.Near.NewNearByFg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.pelv_bus, "field 'mPelvBus'");
    target.mPelvBus = finder.castView(view, R.id.pelv_bus, "field 'mPelvBus'");
    // The description names both the field and the method because this one view is stored and also
    // given a click listener, reusing the same local view.
    view = finder.findRequiredView(source, R.id.tv_change_to_near, "field 'mTvChangeToNear' and method 'onClick'");
    target.mTvChangeToNear = finder.castView(view, R.id.tv_change_to_near, "field 'mTvChangeToNear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.srl_bus, "field 'mSrlBus'");
    target.mSrlBus = finder.castView(view, R.id.srl_bus, "field 'mSrlBus'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = view;
    // The map icon gets no field, only a forwarded click, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_nav_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mPelvBus = null;
    target.mTvChangeToNear = null;
    target.mSrlBus = null;
    target.emptyView = null;
  }
}
