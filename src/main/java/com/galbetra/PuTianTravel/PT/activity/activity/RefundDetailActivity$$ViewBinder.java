/*
 * Finds the order number text and the refund list in the given source, casts each to its field's
 * type and stores it on RefundDetailActivity; unbind sets both fields back to null. Each lookup is
 * required, so a missing id fails the bind.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;

public class RefundDetailActivity$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_oder_number, "field 'tvOderNumber'");
    target.tvOderNumber = finder.castView(view, R.id.tv_oder_number, "field 'tvOderNumber'");
    view = finder.findRequiredView(source, R.id.list_refund_details, "field 'listRefundDetails'");
    target.listRefundDetails = finder.castView(view, R.id.list_refund_details, "field 'listRefundDetails'");
  }

  @Override public void unbind(T target) {
    target.tvOderNumber = null;
    target.listRefundDetails = null;
  }
}
