/*
 * Binds the views of SystemAddRetActivity by resource id and wires the title_left, tv_tell and
 * title_right clicks to its onClick. bind sets four fields, and unbind clears the same four.
 */
package com.galbetra.PuTianTravel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;

public class SystemAddRetActivity$$ViewBinder<T extends SystemAddRetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input field is bound without a click listener.
    target.et_ret_content = finder.castView(finder.findRequiredView(source, R.id.et_ret_content, "field 'et_ret_content'"), R.id.et_ret_content, "field 'et_ret_content'");
    view = finder.findRequiredView(source, R.id.tv_tell, "field 'tv_tell' and method 'onClick'");
    target.tv_tell = finder.castView(view, R.id.tv_tell, "field 'tv_tell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views after unbinding.
    target.title_right = null;
    target.et_ret_content = null;
    target.tv_tell = null;
    target.titleLeft = null;
  }
}
