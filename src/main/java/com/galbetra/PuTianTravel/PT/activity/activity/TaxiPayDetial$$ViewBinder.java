/*
 * Binds the taxi payment screen's views for ButterKnife. It finds five required views in the
 * source by id and casts each into the matching activity field. It also routes clicks on the retry
 * button to the activity's onClick. The required lookups make a layout that lacks any of these ids
 * fail during bind rather than leave a null field. unbind clears the same five fields.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class TaxiPayDetial$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.TaxiPayDetial> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.main_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.frame_for_news_web, "field 'frameForNewsWeb'");
    target.frameForNewsWeb = finder.castView(view, R.id.frame_for_news_web, "field 'frameForNewsWeb'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    // The listener goes on the retry button while the view still refers to it, because the next
    // lookup reassigns the view. The debouncing wrapper drops a rapid second tap before it reaches
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = finder.castView(view, R.id.error, "field 'mError'");
  }

  /**
   * Only the field references are cleared here, and the retry button's click listener stays
   * attached to the view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.frameForNewsWeb = null;
    target.progressbar = null;
    target.btnRetry = null;
    target.mError = null;
  }
}
