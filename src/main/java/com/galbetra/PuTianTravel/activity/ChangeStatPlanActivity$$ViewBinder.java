/*
 * Connects ChangeStatPlanActivity's view fields and click handler to an inflated layout. bind
 * looks up each id in source through the finder, which fails with the quoted description when an
 * id is missing. It then casts the view to the field's declared type and stores it on target. The
 * two station text fields also get a debounced listener that forwards to target.onClick, and
 * unbind sets the same eighteen fields back to null.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class ChangeStatPlanActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.activity.ChangeStatPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView are paired for every field: the first finds the view in
    // source, the second casts it to the field's type, and both reuse the same id and description
    // so an error message names the field.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_button_right, "field 'titleButtonRight'");
    target.titleButtonRight = finder.castView(view, R.id.title_button_right, "field 'titleButtonRight'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_comment, "field 'titleComment'");
    target.titleComment = finder.castView(view, R.id.title_comment, "field 'titleComment'");
    view = finder.findRequiredView(source, R.id.bus_iv_from, "field 'busIvFrom'");
    target.busIvFrom = finder.castView(view, R.id.bus_iv_from, "field 'busIvFrom'");
    view = finder.findRequiredView(source, R.id.bus_iv_to, "field 'busIvTo'");
    target.busIvTo = finder.castView(view, R.id.bus_iv_to, "field 'busIvTo'");
    view = finder.findRequiredView(source, R.id.layout_bus_change, "field 'layoutBusChange'");
    target.layoutBusChange = finder.castView(view, R.id.layout_bus_change, "field 'layoutBusChange'");
    // This view is both a bound field and a click source, so its description mentions both; after
    // the cast, the same local view receives the listener.
    view = finder.findRequiredView(source, R.id.bus_edt_change_from, "field 'busEdtChangeFrom' and method 'onClick'");
    target.busEdtChangeFrom = finder.castView(view, R.id.bus_edt_change_from, "field 'busEdtChangeFrom'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap opens the station search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bus_ib_change_from_choice, "field 'busIbChangeFromChoice'");
    target.busIbChangeFromChoice = finder.castView(view, R.id.bus_ib_change_from_choice, "field 'busIbChangeFromChoice'");
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    // Same pattern as the start field: one debounced listener per view, both routed into the
    // single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bus_edt_change_to, "field 'busEdtChangeTo' and method 'onClick'");
    target.busEdtChangeTo = finder.castView(view, R.id.bus_edt_change_to, "field 'busEdtChangeTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bus_ib_change_to_choice, "field 'busIbChangeToChoice'");
    target.busIbChangeToChoice = finder.castView(view, R.id.bus_ib_change_to_choice, "field 'busIbChangeToChoice'");
    view = finder.findRequiredView(source, R.id.layout_to, "field 'layoutTo'");
    target.layoutTo = finder.castView(view, R.id.layout_to, "field 'layoutTo'");
    view = finder.findRequiredView(source, R.id.bus_iv_change, "field 'busIvChange'");
    target.busIvChange = finder.castView(view, R.id.bus_iv_change, "field 'busIvChange'");
    view = finder.findRequiredView(source, R.id.lv_change_list, "field 'lvChangeList'");
    target.lvChangeList = finder.castView(view, R.id.lv_change_list, "field 'lvChangeList'");
  }

  @Override
  public void unbind(T target) {
    target.pbLoading = null;
    target.tvClose = null;
    target.titleRight = null;
    target.titleButtonRight = null;
    target.titleLeft = null;
    target.tvTitle = null;
    target.titleComment = null;
    target.busIvFrom = null;
    target.busIvTo = null;
    target.layoutBusChange = null;
    target.busEdtChangeFrom = null;
    target.busIbChangeFromChoice = null;
    target.layoutFrom = null;
    target.busEdtChangeTo = null;
    target.busIbChangeToChoice = null;
    target.layoutTo = null;
    target.busIvChange = null;
    target.lvChangeList = null;
  }
}
