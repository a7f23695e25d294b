/*
 * Connects NotifySetAtyBack's seven view fields to the views of its layout. bind looks up each
 * required view by id in source, casts it to the field's type and stores it in target. tv_save and
 * tv_notify also get a DebouncingOnClickListener that forwards to target.onClick, which tells the
 * two apart by view id. unbind sets the same seven fields back to null.
 */
package com.galbetra.PuTianTravel.AAModule.Collection.CollectLine.Notify;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.DateSelect.WheelView;

public class NotifySetAtyBack$$ViewBinder<T extends NotifySetAtyBack> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method in the error ButterKnife raises when
        // this id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
        // DebouncingOnClickListener ignores clicks that arrive right after one has been handled,
        // and that gate is shared by both listeners here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSwitchNotify = finder.castView(finder.findRequiredView(source, R.id.switch_notify, "field 'mSwitchNotify'"), R.id.switch_notify, "field 'mSwitchNotify'");
        view = finder.findRequiredView(source, R.id.tv_notify, "field 'mTvNotify' and method 'onClick'");
        target.mTvNotify = finder.castView(view, R.id.tv_notify, "field 'mTvNotify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvHour = finder.castView(finder.findRequiredView(source, R.id.tv_hour, "field 'mTvHour'"), R.id.tv_hour, "field 'mTvHour'");
        target.mTvMinute = finder.castView(finder.findRequiredView(source, R.id.tv_minute, "field 'mTvMinute'"), R.id.tv_minute, "field 'mTvMinute'");
        target.mWvHour = finder.castView(finder.findRequiredView(source, R.id.wv_hour, "field 'mWvHour'"), R.id.wv_hour, "field 'mWvHour'");
        target.mWvMinute = finder.castView(finder.findRequiredView(source, R.id.wv_minute, "field 'mWvMinute'"), R.id.wv_minute, "field 'mWvMinute'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the references to the views once the screen is unbound.
        target.mTvSave = null;
        target.mSwitchNotify = null;
        target.mTvNotify = null;
        target.mTvHour = null;
        target.mTvMinute = null;
        target.mWvHour = null;
        target.mWvMinute = null;
    }
}
