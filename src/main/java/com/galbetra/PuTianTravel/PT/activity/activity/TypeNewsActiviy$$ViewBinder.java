/*
 * Binds the news list screen's views for ButterKnife. It finds seven required views by id and
 * casts each into the matching activity field, and a missing id fails during bind. The back image
 * in the title bar gets a click listener that calls the activity's no-argument onClick. unbind
 * nulls all seven fields.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class TypeNewsActiviy$$ViewBinder<T extends com.galbetra.PuTianTravel.PT.activity.activity.TypeNewsActiviy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_oder, "field 'lvOder'");
    target.lvOder = finder.castView(view, R.id.lv_oder, "field 'lvOder'");
    view = finder.findRequiredView(source, R.id.srl_bus, "field 'srlBus'");
    target.srlBus = finder.castView(view, R.id.srl_bus, "field 'srlBus'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // ButterKnife's debouncing wrapper ignores further clicks until a posted re-enable has run, so
    // a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // Called with no view argument, because the bound onClick method has no parameter.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.map_click, "field 'mapClick'");
    target.mapClick = finder.castView(view, R.id.map_click, "field 'mapClick'");
    view = finder.findRequiredView(source, R.id.title_comment, "field 'titleComment'");
    target.titleComment = finder.castView(view, R.id.title_comment, "field 'titleComment'");
  }

  /**
   * Only the field references are cleared, and the title's click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.lvOder = null;
    target.srlBus = null;
    target.titleRight = null;
    target.titleLeft = null;
    target.tvTitle = null;
    target.mapClick = null;
    target.titleComment = null;
  }
}
